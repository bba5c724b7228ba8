package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** App-wide helpers: the app's preferences and error reports. */
public abstract class AppHelper {

	/** The app's default preferences, the same file AppPreferences writes. */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** Reports a caught exception to Crashlytics. */
	public static void logException(Throwable e) {
		FirebaseCrashlytics.getInstance().recordException(e);
	}
}
