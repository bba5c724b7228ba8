package viewbinding;

import android.view.View;

import butterknife.internal.Utils;

/** View lookups for the hand-written ButterKnife bindings. */
public abstract class ViewBindingHelper {

	public static View findRequiredView(View source, int id, String who) {
		return Utils.findRequiredView(source, id, who);
	}

	public static <T> T castView(View view, int id, String who, Class<T> type) {
		return Utils.castView(view, id, who, type);
	}
}
