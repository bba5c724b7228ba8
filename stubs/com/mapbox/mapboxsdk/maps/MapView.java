// Stand-in for Mapbox's MapView (the renderer is not rebuilt here), under the obfuscated names the app
// calls: a plain view that hands out its map (l), calls its camera (i, j) and loading (h) listeners,
// and records the lifecycle calls it gets (q..w).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	public interface OnCameraDidChangeListener {
		void onCameraDidChange(boolean animated);
	}

	public interface OnDidBecomeIdleListener {
		void onDidBecomeIdle();
	}

	public interface OnDidFinishLoadingStyleListener {
		void onDidFinishLoadingStyle();
	}

	private final List<OnCameraDidChangeListener> cameraListeners = new ArrayList<>();
	private final List<OnDidBecomeIdleListener> idleListeners = new ArrayList<>();
	private final List<OnDidFinishLoadingStyleListener> styleListeners = new ArrayList<>();
	private T_2 map;
	/** The last lifecycle call: created, started, resumed, paused, stopped, destroyed, low memory. */
	public String lifecycleState = "created";

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void i(OnCameraDidChangeListener listener) { cameraListeners.add(listener); }

	public void j(OnDidBecomeIdleListener listener) { idleListeners.add(listener); }

	public void h(OnDidFinishLoadingStyleListener listener) { styleListeners.add(listener); }

	/** Hands the map to the callback once the view is ready, as the real view does, asynchronously. */
	public void l(OnMapReadyCallback callback) {
		if (map == null) {
			map = new T_2(this);
		}
		post(() -> callback.onMapReady(map));
	}

	void cameraMoved() {
		for (OnCameraDidChangeListener listener : cameraListeners) listener.onCameraDidChange(false);
		for (OnDidBecomeIdleListener listener : idleListeners) listener.onDidBecomeIdle();
	}

	void styleLoaded() {
		for (OnDidFinishLoadingStyleListener listener : styleListeners) listener.onDidFinishLoadingStyle();
	}

	public void q() { lifecycleState = "destroyed"; }

	public void r() { lifecycleState = "low memory"; }

	public void s() { lifecycleState = "paused"; }

	public void t() { lifecycleState = "resumed"; }

	public void u(Bundle outState) { outState.putString("map_lifecycle", lifecycleState); }

	public void v() { lifecycleState = "started"; }

	public void w() { lifecycleState = "stopped"; }
}
