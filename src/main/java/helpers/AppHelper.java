package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.revenuecat.purchases.Purchases;

import java.util.Locale;

import app.weather.foreca.WeatherSource;

/** App-wide helpers: the app's preferences, the user's settings and entitlement, error reports. */
public abstract class AppHelper {

	/** The app's default preferences, the same file AppPreferences writes. */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** Reports a caught exception to Crashlytics. */
	public static void logException(Throwable e) {
		FirebaseCrashlytics.getInstance().recordException(e);
	}

	/** Writes an error to the log and reports it. */
	public static void logError(Throwable e) {
		Log.e("AppHelper", String.valueOf(e.getMessage()), e);
		logException(e);
	}

	/** "YES", "NO" or "NOT_SET": what the user answered to the location permission. */
	public static String getLocationPermissionState(Context context) {
		return getPreferences(context).getString("location_permission_state", "NOT_SET");
	}

	public static void setLocationPermissionState(Context context, String state) {
		getPreferences(context).edit().putString("location_permission_state", state).apply();
	}

	/** The chosen units; by default metric everywhere but the United States. */
	public static boolean isMetricUnits(Context context) {
		return getPreferences(context).getBoolean("metric_units", !"US".equals(Locale.getDefault().getCountry()));
	}

	/** Whether the store reports an active subscription. */
	public static boolean isPremiumUser(Context context) {
		return Purchases.getSharedInstance().hasActiveSubscription();
	}

	public static WeatherSource getWeatherSource(Context context) {
		return WeatherSource.valueOf(getPreferences(context).getString("weather_source", WeatherSource.WEATHER_KIT.name()));
	}
}
