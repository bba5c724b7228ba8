// Stand-in for Mapbox's CameraUpdate (the map renderer is not rebuilt here): a move to a camera position.
package com.mapbox.mapboxsdk.camera;

public class CameraUpdate {

	public final CameraPosition position;

	public CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
