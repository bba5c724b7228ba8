package config;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.midavia.weatherpuppy.R;

import java.util.Collections;

/** Makes the remote settings ready, with the app's defaults, and tells the caller on the UI thread. */
public class RemoteConfigLoader {

	public interface Callback {
		void onConfigLoaded(FirebaseRemoteConfig config);
	}

	private static final RemoteConfigLoader INSTANCE = new RemoteConfigLoader();

	public static RemoteConfigLoader getInstance() {
		return INSTANCE;
	}

	public void load(Activity activity, Callback callback) {
		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		config.setDefaultsAsync(Collections.singletonMap("map_style_url", activity.getString(R.string.default_map_style_url)));
		activity.runOnUiThread(() -> callback.onConfigLoaded(config));
	}
}
