package weatherview;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mapbox.mapboxsdk.maps.T_2;

import config.RemoteConfigLoader;

/** Sets up the radar map once the remote settings (its style) are ready. */
class RadarConfigCallback implements RemoteConfigLoader.Callback {

	private final WeatherViewFragment fragment;
	private final T_2 map;

	RadarConfigCallback(WeatherViewFragment fragment, T_2 map) {
		this.fragment = fragment;
		this.map = map;
	}

	@Override
	public void onConfigLoaded(FirebaseRemoteConfig config) {
		if (fragment.isAdded()) {
			fragment.setupRadarMap(map);
		}
	}
}
