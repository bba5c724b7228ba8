package app.weather.foreca;

import java.util.Calendar;
import java.util.TimeZone;

import com.midavia.weatherpuppy.R;

/** Lookups the weather parsers and screens share: compass points, moon phases, day or night. */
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
}
