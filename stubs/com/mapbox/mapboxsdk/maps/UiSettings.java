// Stand-in for the map's UI settings (the map renderer is not rebuilt here), under the obfuscated
// names the app calls: A/B/C/E switch off the compass, logo, attribution and rotate gestures,
// z sets tilt gestures, x the attribution margin. It records what it is told.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

	public boolean compassEnabled = true;
	public boolean logoEnabled = true;
	public boolean attributionEnabled = true;
	public boolean rotateGesturesEnabled = true;
	public boolean tiltGesturesEnabled = true;
	public int attributionMargin;

	public void A() { compassEnabled = false; }

	public void B() { logoEnabled = false; }

	public void C() { attributionEnabled = false; }

	public void E() { rotateGesturesEnabled = false; }

	public void z(boolean enabled) { tiltGesturesEnabled = enabled; }

	public void x(int margin) { attributionMargin = margin; }
}
