package settings;

import android.content.Context;
import android.content.SharedPreferences;

import helpers.AppHelper;

/** The user's settings and flow flags, in the app's default preferences (those AppHelper reads). */
public abstract class AppPreferences {

	private static SharedPreferences preferences;

	/** Called once when the app starts. */
	public static void init(Context context) {
		preferences = AppHelper.getPreferences(context.getApplicationContext());
	}

	public static void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public static void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public static boolean isSubscriptionFlowDone() {
		return preferences.getBoolean("subscription_flow_done", false);
	}

	public static void setSubscriptionFlowDone(boolean done) {
		putBoolean("subscription_flow_done", done);
	}

	public static void setSubscriptionScreenShown(boolean shown) {
		putBoolean("subscription_screen_shown", shown);
	}

	/** Whether the user lets ads be personalised with the advertising id. */
	public static boolean isAdTrackingAllowed() {
		return preferences.getBoolean("ad_tracking_allowed", false);
	}

	/** The paywall experiment this install takes part in, or "" for none. */
	public static String getExperimentName() {
		return preferences.getString("experiment_name", "");
	}
}
