/*
 * Passes the ready map from the map library to its weather page fragment.
 */
package weatherview;

import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Hands the ready radar map to its page. */
class MapReadyCallback implements OnMapReadyCallback {

	private final WeatherViewFragment fragment;

	MapReadyCallback(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapReady(MapboxMap map) {
		// A page that was detached before the map loaded gets nothing.
		if (fragment.isAdded()) {
			fragment.onMapReady(map);
		}
	}
}
