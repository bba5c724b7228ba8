package helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/** Writes the app's log lines to Android's log. */
public abstract class Logger2 {

	public static void log(Context context, String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void logDebug(Context context, String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void logInfo(Context context, String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	/** Pixels of the given density-independent size on this screen. */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
