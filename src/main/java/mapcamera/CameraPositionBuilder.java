package mapcamera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** Builds the radar map's camera: the location, seen from straight above at region zoom. */
public class CameraPositionBuilder {

	private LatLng target;
	private double zoom;
	private double tilt;
	private double bearing;

	public CameraPositionBuilder target(LatLng target) {
		this.target = target;
		return this;
	}

	public CameraPositionBuilder applyDefaults() {
		zoom = 6;
		tilt = 0;
		bearing = 0;
		return this;
	}

	public CameraPosition build() {
		return new CameraPosition(target, zoom, tilt, bearing);
	}
}
