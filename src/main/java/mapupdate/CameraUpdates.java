package mapupdate;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

/** Camera moves for the radar map. */
public abstract class CameraUpdates {

	public static CameraUpdate fromCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
