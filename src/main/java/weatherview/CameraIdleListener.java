package weatherview;

import android.util.Log;

import com.mapbox.mapboxsdk.maps.MapView;

/** Logs when the radar map's camera comes to rest. */
class CameraIdleListener implements MapView.OnDidBecomeIdleListener {

	@Override
	public void onDidBecomeIdle() {
		Log.d("RadarMap", "camera idle");
	}
}
