// Stand-in for the Mapbox map object (the renderer is not rebuilt here): it moves the camera, gives the
// UI settings and loads a style by URL. It records camera and style and tells the view's listeners.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

public class MapboxMap {

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	public CameraPosition cameraPosition;
	public Style style;

	MapboxMap(MapView view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
		view.cameraMoved();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setStyle(String styleUrl, Style.OnStyleLoaded callback) {
		style = new Style(styleUrl);
		view.post(() -> {
			callback.onStyleLoaded(style);
			view.styleLoaded();
		});
	}
}
