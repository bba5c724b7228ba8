package weatherview;

import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.T_2;

/** Hands the ready radar map to its page. */
class MapIdleListener implements OnMapReadyCallback {

	private final WeatherViewFragment fragment;

	MapIdleListener(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapReady(T_2 map) {
		if (fragment.isAdded()) {
			fragment.onMapReady(map);
		}
	}
}
