/*
 * Checks how the daily aggregator groups hourly forecast entries into local dates with day and
 * night sections, how the time and field keys depend on the weather source, and how a section's
 * values are reduced by min, max, avg and sum.
 */
package app.weather.foreca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyForecastAggregatorTest {

	private static JSONObject hour(String key, String time, double temperature) throws Exception {
		return new JSONObject().put(key, time).put("temperature", temperature);
	}

	@Test
	public void splitsLocalDaysIntoDayAndNightSections() throws Exception {
		JSONArray hours = new JSONArray()
				.put(hour("forecastStart", "2026-03-05T04:59:00Z", 1))   // 05:59 local: night
				.put(hour("forecastStart", "2026-03-05T05:00:00Z", 2))   // 06:00: day
				.put(hour("forecastStart", "2026-03-05T16:59:00Z", 3))   // 17:59: day
				.put(hour("forecastStart", "2026-03-05T17:00:00Z", 4))   // 18:00: night
				.put(hour("forecastStart", "2026-03-05T23:30:00Z", 5));  // 00:30 of the next day
		// With a GMT+01:00 zone each UTC time moves one hour later, so the 23:30Z entry lands at
		// 00:30 of the following date and opens a new date key.
		JSONObject result = DailyForecastAggregator.aggregateByDate(hours, TimeZone.getTimeZone("GMT+01:00"), WeatherSource.WEATHER_KIT);

		JSONObject march5 = result.getJSONObject("2026-03-05");
		// Local 06:00 through 17:59 counts as day, and values keep input order, so day holds 2 and
		// 3 while night holds the early 1 and the 18:00 entry 4.
		assertEquals("[2,3]", march5.getJSONObject("day").getJSONArray("temperature").toString());
		assertEquals("[1,4]", march5.getJSONObject("night").getJSONArray("temperature").toString());
		// The only entry on the next date is at 00:30, which is night, so that date has no day
		// section.
		assertFalse(result.getJSONObject("2026-03-06").has("day"));
	}

	@Test
	public void fieldNamesFollowTheSource() throws Exception {
		// A Foreca entry is keyed by time and carries its own offset; relHumidity is kept in the
		// section while the humidity field is not.
		JSONObject foreca = new JSONObject().put("time", "2026-03-05T12:00+01:00").put("relHumidity", 70).put("humidity", 0.1);
		JSONObject section = DailyForecastAggregator.aggregateByDate(new JSONArray().put(foreca),
				TimeZone.getTimeZone("GMT+01:00"), WeatherSource.FORECA).getJSONObject("2026-03-05").getJSONObject("day");
		// getSectionValue looks the section up inside a date object, so the section is wrapped
		// under day again; a single value averages to itself, 70.0.
		assertEquals(70.0, DailyForecastAggregator.getSectionValue("day", new JSONObject().put("day", section), "relHumidity", "avg"), 0);
		assertFalse(section.has("humidity"));
	}

	@Test
	public void sectionFunctions() throws Exception {
		JSONObject date = new JSONObject().put("day", new JSONObject()
				.put("temperature", new JSONArray().put(3).put(-1.5).put(7.5))
				.put("symbol", new JSONArray().put("d100")));
		assertEquals(-1.5, DailyForecastAggregator.getSectionValue("day", date, "temperature", "min"), 0);
		assertEquals(7.5, DailyForecastAggregator.getSectionValue("day", date, "temperature", "max"), 0);
		// The average of 3, -1.5 and 7.5 is 9 divided by 3, which is 3.0, and the sum is the 9.0
		// itself.
		assertEquals(3.0, DailyForecastAggregator.getSectionValue("day", date, "temperature", "avg"), 0);
		assertEquals(9.0, DailyForecastAggregator.getSectionValue("day", date, "temperature", "sum"), 0);
		// Null comes back for a missing section, a missing field, or a text-valued field such as
		// symbol.
		assertNull(DailyForecastAggregator.getSectionValue("night", date, "temperature", "min"));
		assertNull(DailyForecastAggregator.getSectionValue("day", date, "windSpeed", "avg"));
		assertNull(DailyForecastAggregator.getSectionValue("day", date, "symbol", "sum"));
	}
}
