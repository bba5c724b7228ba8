package helpers;

import android.content.Context;
import android.util.Log;

/** Writes the app's log lines to Android's log. */
public abstract class Logger2 {

	public static void log(Context context, String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
