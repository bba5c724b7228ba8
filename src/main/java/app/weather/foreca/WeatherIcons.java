package app.weather.foreca;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherpuppy.R;

import common.LocationHelper;
import weather.ConditionCodeMap;
import weatherview.WeatherFetchCallback;

/**
 * Lookups the weather parsers and screens share (condition icons, compass points, moon phases, day or
 * night), and the start of a page's weather fetch.
 */
public abstract class WeatherIcons {

	private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
			"S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

	/** The 16-point compass name of a direction in degrees, e.g. 200 gives "SSW". */
	public static String windDirection(double degrees) {
		int index = (int) Math.round(((degrees % 360) + 360) % 360 / 22.5) % 16;
		return COMPASS[index];
	}

	/** The text of a phase id ("new", "waxingCrescent", ... "waningCrescent"). */
	public static int moonPhaseTextId(String phase) {
		switch (phase) {
			case "new": return R.string.moon_new;
			case "waxingCrescent": return R.string.moon_waxing_crescent;
			case "firstQuarter": return R.string.moon_first_quarter;
			case "waxingGibbous": return R.string.moon_waxing_gibbous;
			case "full": return R.string.moon_full;
			case "waningGibbous": return R.string.moon_waning_gibbous;
			case "thirdQuarter": return R.string.moon_third_quarter;
			case "waningCrescent": return R.string.moon_waning_crescent;
			default: return R.string.weather_condition_default;
		}
	}

	/** The icon of a phase id; 0 for an unknown one. */
	public static int moonPhaseIcon(String phase) {
		switch (phase) {
			case "new": return R.drawable.moon_new;
			case "waxingCrescent": return R.drawable.moon_waxing_crescent;
			case "firstQuarter": return R.drawable.moon_first_quarter;
			case "waxingGibbous": return R.drawable.moon_waxing_gibbous;
			case "full": return R.drawable.moon_full;
			case "waningGibbous": return R.drawable.moon_waning_gibbous;
			case "thirdQuarter": return R.drawable.moon_third_quarter;
			case "waningCrescent": return R.drawable.moon_waning_crescent;
			default: return 0;
		}
	}

	/**
	 * True when the time of day of timestamp, in the location's zone, is before sunrise's or at or
	 * after sunset's, so sunrise and sunset of another day still answer for today.
	 */
	public static boolean isNight(long timestamp, long sunrise, long sunset, TimeZone timeZone) {
		int now = minuteOfDay(timestamp, timeZone);
		return now < minuteOfDay(sunrise, timeZone) || now >= minuteOfDay(sunset, timeZone);
	}

	private static int minuteOfDay(long millis, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	}

	/**
	 * The icon of a condition for the screen's theme (dark in night mode, else light); an unmapped
	 * condition gets the "unknown" icon.
	 */
	public static int getIconRes(String conditionCode, IconSize size, boolean night, Context context) {
		Map<String, Integer> icons = ConditionCodeMap.conditionIcons.get(conditionCode);
		if (icons == null) {
			icons = ConditionCodeMap.conditionIcons.get("unknown");
		}
		int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		String theme = uiMode == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
		return icons.get(theme + (night ? "_night_" : "_day_") + size.name().toLowerCase(Locale.US));
	}

	/** The data-source line: when the data was refreshed and where it came from. */
	public static String formatUpdateTime(long updateTimeMillis, String provider, Context context) {
		String time = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(new Date(updateTimeMillis));
		return context.getString(R.string.updated_from, time, provider);
	}

	/**
	 * Fetches the weather of the page's location. The primary page (index 0) follows the device
	 * when location may be used; the other pages keep their stored place.
	 */
	public static void fetchWeatherData(Activity activity, String tag, int index, Boolean useLocation,
			boolean fromWidget, WeatherFetchCallback callback) {
		WeatherDataStore store = WeatherDataStore.getInstance(activity);
		if (index >= store.getItems().size()) {
			callback.onError(new com.android.volley.VolleyError("No location stored at index " + index));
			return;
		}
		WeatherDataObject weatherData = store.getItem(index);
		if (index == 0 && useLocation) {
			android.location.Location location = LocationHelper.getInstance(activity).getLastLocation(activity);
			if (location != null) {
				weatherData.setLat((float) location.getLatitude());
				weatherData.setLng((float) location.getLongitude());
			}
		}
		WeatherKitParser.fetch(tag, activity, weatherData, callback);
	}
}
