// Stand-in for Mapbox's MapView (the renderer is not rebuilt here): a plain view that hands out its map,
// calls its camera and style listeners, and records the lifecycle calls it gets.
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
	private MapboxMap map;
	/** The last lifecycle call: created, started, resumed, paused, stopped, destroyed, low memory. */
	public String lifecycleState = "created";

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) { cameraListeners.add(listener); }

	public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) { idleListeners.add(listener); }

	public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) { styleListeners.add(listener); }

	/** Hands the map to the callback once the view is ready, as the real view does, asynchronously. */
	public void getMapAsync(OnMapReadyCallback callback) {
		if (map == null) {
			map = new MapboxMap(this);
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

	public void onDestroy() { lifecycleState = "destroyed"; }

	public void onLowMemory() { lifecycleState = "low memory"; }

	public void onPause() { lifecycleState = "paused"; }

	public void onResume() { lifecycleState = "resumed"; }

	public void onSaveInstanceState(Bundle outState) { outState.putString("map_lifecycle", lifecycleState); }

	public void onStart() { lifecycleState = "started"; }

	public void onStop() { lifecycleState = "stopped"; }
}
