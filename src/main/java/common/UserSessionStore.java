/*
 * Keeps per-install flags in the private "user_session" preferences, through one shared instance
 * tied to the application context.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Flags that are kept once per install, such as the one-time onboarding analytics events. */
public class UserSessionStore {

	private static UserSessionStore instance;
	private final Context context;
	private final SharedPreferences preferences;

	private UserSessionStore(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	public static synchronized UserSessionStore getInstance(Activity activity) {
		// Rebuilds the instance when the activity's application context differs from the one it
		// was made with, so the returned store always matches the current application.
		if (instance == null || instance.context != activity.getApplicationContext()) {
			instance = new UserSessionStore(activity.getApplicationContext());
		}
		return instance;
	}

	public boolean isDataScrollLogged() {
		return preferences.getBoolean("data_scroll_logged", false);
	}

	public void setDataScrollLogged(boolean logged) {
		// apply() writes to disk in the background, but isDataScrollLogged sees the new value at
		// once.
		preferences.edit().putBoolean("data_scroll_logged", logged).apply();
	}
}
