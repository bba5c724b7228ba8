// Stand-in for the Mapbox map object, under its obfuscated name (the renderer is not rebuilt here):
// p moves the camera, k gives the UI settings, B loads a style by URL. It records camera and style and
// tells the view's listeners.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

public class T_2 {

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	public CameraPosition cameraPosition;
	public Style style;

	T_2(MapView view) {
		this.view = view;
	}

	public void p(CameraUpdate update) {
		cameraPosition = update.position;
		view.cameraMoved();
	}

	public UiSettings k() {
		return uiSettings;
	}

	public void B(String styleUrl, Style.OnStyleLoaded callback) {
		style = new Style(styleUrl);
		view.post(() -> {
			callback.onStyleLoaded(style);
			view.styleLoaded();
		});
	}
}
