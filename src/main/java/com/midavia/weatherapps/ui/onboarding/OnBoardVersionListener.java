package com.midavia.weatherapps.ui.onboarding;

/**
 * Onboarding's version-selection listener: it holds the OnBoardActivity that the version list
 * continues from.
 */
public final class OnBoardVersionListener implements OnBoardActivity.VersionSelectedListener {

	public final OnBoardActivity activity;

	public OnBoardVersionListener(OnBoardActivity activity) {
		this.activity = activity;
	}
}
