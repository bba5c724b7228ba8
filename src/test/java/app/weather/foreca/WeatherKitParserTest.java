/*
 * Runs the WeatherKit parser under Robolectric on a bundled sample, read through
 * ForecaParserTest.sample, and on small hand-built objects, with the result's zone always UTC.
 * Checks cover the current conditions, days where the rest-of-day forecast overrides the first
 * day, hourly entries with past hours dropped, which alerts are kept, wind chill against heat
 * index, and the night relabelling of the first day.
 */
package app.weather.foreca;

import static com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject.Units.METRIC;
import static com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject.Units.US;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherpuppy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherKitParserTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private WeatherDataObject parse(JSONObject json) throws Exception {
		WeatherDataObject data = new WeatherDataObject();
		data.setTimeZone("UTC");
		WeatherKitParser.parse(context, json, data);
		return data;
	}

	@Test
	public void parsesTheWholeResponse() throws Exception {
		WeatherDataObject data = parse(ForecaParserTest.sample("weatherkit.json"));

		assertEquals("Apple Weather", data.getDataSource());
		assertEquals(60.17f, data.getLat(), 0.001);
		assertEquals(10, data.getReportedReadTimeDelta());
		assertEquals("mostlyclear", data.getConditionCode());
		assertEquals("Mostly Clear", data.getCurrentCondition());
		assertEquals("63%", data.getHumidity());
		assertEquals("SSW", data.getWindDir());
		assertEquals("20°", data.getTemperature(METRIC));
		assertEquals("22°", data.getHeatIndex(METRIC));
		assertEquals("12.50 km", data.getVisibility(METRIC));

		assertEquals(2, data.getDaysArray().size());
		WeatherDataObjectDay today = data.getDaysArray().get(0);
		// the rest-of-day forecast replaces the daytime one on the first day
		assertEquals("drizzle", today.getConditionCode());
		assertEquals("12°", today.getHigh(METRIC));
		// low from the segments: day 8, night 3
		assertEquals("3°", today.getLow(METRIC));
		assertEquals("50%", today.getAvgHumidity());
		assertEquals("10.00 kph E", today.getAvWind(METRIC));
		assertEquals("30", today.getPop());
		assertEquals("3 mm", today.getPrecipAllDay(METRIC));
		// 3 mm converts at 25.4 mm per inch to about 0.118, shown as 0.12 in.
		assertEquals("0.12 in", today.getPrecipAllDay(US));
		assertTrue(today.isPrecipTypeSnow());
		assertEquals(context.getString(R.string.moon_full), data.getMoonPhase());
		assertEquals("snow", data.getDaysArray().get(1).getConditionCode());
		assertEquals("-3°", data.getDaysArray().get(1).getLow(METRIC));

		// the past hour is dropped, but still gives the next-hour precipitation
		assertEquals(2, data.getHoursArrays().size());
		// After the past hour is dropped, the first hour left is shown in UTC as 10 AM.
		assertEquals("10 AM", data.getHoursArrays().get(0).getHour());
		assertTrue(data.getHoursArrays().get(1).isNight());
		assertEquals("1.5 mm", data.getPrecipNextHour(METRIC));

		assertTrue(data.isHasAlerts());
		assertEquals(2, data.getWeatherAlertsList().size());
		assertEquals("Flooding", data.getWeatherAlertsList().get(0).getMessage());
		assertEquals("Other", data.getWeatherAlertsList().get(1).getMessage());
		assertEquals("https://alerts.example/details", data.getWeatherAlertsList().get(1).getUrl());
	}

	@Test
	public void onlyMinorAlertsLeaveTheAlertsUnset() throws Exception {
		// A single moderate alert is not kept: hasAlerts stays false and the list stays empty.
		JSONObject json = new JSONObject().put("weatherAlerts", new JSONObject().put("alerts",
				new JSONArray().put(new JSONObject().put("severity", "moderate").put("description", "Wind"))));
		WeatherDataObject data = parse(json);
		assertEquals(false, data.isHasAlerts());
		assertTrue(data.getWeatherAlertsList().isEmpty());
	}

	@Test
	public void apparentTemperatureBelowFiftyFahrenheitIsWindChillOnlyWhenColder() throws Exception {
		// 5 °C is 41 °F, below 50, and apparent 1 is colder, so it becomes wind chill; apparent 7
		// is warmer, so neither value is set.
		WeatherDataObject cold = parse(new JSONObject().put("currentWeather",
				new JSONObject().put("temperature", 5).put("temperatureApparent", 1)));
		assertEquals("1°", cold.getWindChill(METRIC));
		assertNull(cold.getHeatIndex(METRIC));
		WeatherDataObject mild = parse(new JSONObject().put("currentWeather",
				new JSONObject().put("temperature", 5).put("temperatureApparent", 7)));
		assertNull(mild.getWindChill(METRIC));
		assertNull(mild.getHeatIndex(METRIC));
	}

	@Test
	public void firstDayIsRelabelledAtNight() throws Exception {
		// Times are written in the ISO form with a Z suffix, as the forecastStart, sunrise and
		// sunset fields take them.
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		// Sunrise one minute and sunset two minutes ahead make now count as night even though
		// currentWeather says daylight is true, so the first day's label becomes the
		// night_condition string.
		JSONObject day = new JSONObject().put("forecastStart", utc.format(new Date(now)))
				.put("sunrise", utc.format(new Date(now + 60_000))).put("sunset", utc.format(new Date(now + 120_000)));
		WeatherDataObject data = parse(new JSONObject().put("currentWeather", new JSONObject().put("daylight", true))
				.put("forecastDaily", new JSONObject().put("days", new JSONArray().put(day))));
		assertTrue(data.isNight());
		assertEquals(context.getString(R.string.night_condition), data.getDaysArray().get(0).getDay());
	}
}
