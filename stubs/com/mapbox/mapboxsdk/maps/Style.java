// Stand-in for a Mapbox style (the map renderer is not rebuilt here): the URL it was loaded from.
package com.mapbox.mapboxsdk.maps;

public class Style {

	public interface OnStyleLoaded {
		void onStyleLoaded(Style style);
	}

	public final String uri;

	public Style(String uri) {
		this.uri = uri;
	}
}
