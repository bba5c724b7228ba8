package weatherview;

import android.util.Log;

import com.mapbox.mapboxsdk.maps.MapView;

/** Logs the radar map's camera moves. */
class CameraChangeListener implements MapView.OnCameraDidChangeListener {

	@Override
	public void onCameraDidChange(boolean animated) {
		Log.d("RadarMap", "camera changed");
	}
}
