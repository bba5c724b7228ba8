package weatherview;

import android.view.View;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Ends the radar load: the style is in, so the refresh bar goes. */
class StyleLoadedCallback implements Style.OnStyleLoaded {

	private final WeatherViewFragment fragment;

	StyleLoadedCallback(WeatherViewFragment fragment, MapboxMap map) {
		this.fragment = fragment;
	}

	@Override
	public void onStyleLoaded(Style style) {
		fragment.refreshBar.setVisibility(View.GONE);
	}
}
