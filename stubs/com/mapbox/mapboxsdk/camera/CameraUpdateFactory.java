// Stand-in for Mapbox's CameraUpdateFactory (the map renderer is not rebuilt here): camera moves.
package com.mapbox.mapboxsdk.camera;

public abstract class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
