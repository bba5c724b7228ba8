package common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device location, from Android's LocationManager. */
public class LocationHelper {

	private static LocationHelper instance;

	public static synchronized LocationHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	/** Whether any location provider is switched on. */
	public boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	/** The newest last-known fix of any provider, or null; callers hold the location permission. */
	@SuppressLint("MissingPermission")
	public Location getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}
}
