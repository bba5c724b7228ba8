/*
 * Writes an info log entry under the RadarMap tag, naming the page's fragment index, each time the
 * map view finishes loading its style.
 */
package weatherview;

import com.mapbox.mapboxsdk.maps.MapView;

import helpers.Logger2;

/** Logs when the radar map has drawn its style. */
class MapStateListener implements MapView.OnDidFinishLoadingStyleListener {

	private final WeatherViewFragment fragment;

	MapStateListener(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDidFinishLoadingStyle() {
		Logger2.logInfo(fragment.getActivity(), "RadarMap", "style drawn on page " + fragment.fragmentIndex);
	}
}
