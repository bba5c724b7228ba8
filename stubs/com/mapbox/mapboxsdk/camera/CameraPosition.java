// Stand-in for Mapbox's CameraPosition (the map renderer is not rebuilt here): where the camera looks.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class CameraPosition {

	public final LatLng target;
	public final double zoom;
	public final double tilt;
	public final double bearing;

	public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}
}
