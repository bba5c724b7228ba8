package androidx.media2.session;

import com.midavia.weatherapps.ui.onboarding.OnBoardActivity;

/**
 * Onboarding's version-selection listener, under the name the version list casts to: it holds the
 * OnBoardActivity that the list continues from.
 */
public final class b_2 implements OnBoardActivity.VersionSelectedListener {

	public final OnBoardActivity b;

	public b_2(OnBoardActivity activity) {
		this.b = activity;
	}
}
