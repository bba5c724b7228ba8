package app.weather.foreca;

import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups hourly forecast entries by local date into a day section (06:00 to 17:59) and a night
 * section, and reduces a section's values of one field.
 */
public abstract class DailyForecastAggregator {

	/**
	 * Returns { "yyyy-MM-dd": { "day": { field: [values] }, "night": { field: [values] } } }; a
	 * section is present only when it has entries. Entries are dated by "time" (Foreca) or
	 * "forecastStart" (WeatherKit) in the given zone.
	 */
	public static JSONObject aggregateByDate(JSONArray hours, java.util.TimeZone timeZone, WeatherSource source) throws JSONException {
		List<String> fields = new ForecaFieldList(source == WeatherSource.FORECA ? 1 : 0);
		String timeKey = source == WeatherSource.FORECA ? "time" : "forecastStart";
		JSONObject result = new JSONObject();
		for (int i = 0; i < hours.length(); i++) {
			JSONObject hour = hours.getJSONObject(i);
			ZonedDateTime local = OffsetDateTime.parse(hour.getString(timeKey)).atZoneSameInstant(timeZone.toZoneId());
			String date = local.toLocalDate().toString();
			String sectionName = local.getHour() >= 6 && local.getHour() < 18 ? "day" : "night";
			JSONObject dateAggregate = result.optJSONObject(date);
			if (dateAggregate == null) {
				dateAggregate = new JSONObject();
				result.put(date, dateAggregate);
			}
			JSONObject section = dateAggregate.optJSONObject(sectionName);
			if (section == null) {
				section = new JSONObject();
				dateAggregate.put(sectionName, section);
			}
			for (String field : fields) {
				if (hour.has(field) && !hour.isNull(field)) {
					JSONArray values = section.optJSONArray(field);
					if (values == null) {
						values = new JSONArray();
						section.put(field, values);
					}
					values.put(hour.get(field));
				}
			}
		}
		return result;
	}

	/**
	 * Applies "min", "max", "avg" or "sum" to the numeric values of one field in one section;
	 * null when the section or field is absent or holds no number.
	 */
	public static Double getSectionValue(String section, JSONObject dateAggregate, String field, String function) {
		JSONObject values = dateAggregate.optJSONObject(section);
		JSONArray array = values == null ? null : values.optJSONArray(field);
		if (array == null) {
			return null;
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
		int count = 0;
		for (int i = 0; i < array.length(); i++) {
			double value = array.optDouble(i);
			if (Double.isNaN(value)) {
				continue;
			}
			min = Math.min(min, value);
			max = Math.max(max, value);
			sum += value;
			count++;
		}
		if (count == 0) {
			return null;
		}
		switch (function) {
			case "min": return min;
			case "max": return max;
			case "avg": return sum / count;
			case "sum": return sum;
			default: return null;
		}
	}
}
