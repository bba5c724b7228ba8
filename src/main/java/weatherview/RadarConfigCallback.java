package weatherview;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import config.RemoteConfigLoader;

/** Sets up the radar map once the remote settings (its style) are ready. */
class RadarConfigCallback implements RemoteConfigLoader.Callback {

	private final WeatherViewFragment fragment;
	private final MapboxMap map;

	RadarConfigCallback(WeatherViewFragment fragment, MapboxMap map) {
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
