/*
 * Runs the Foreca parser under Robolectric on a bundled sample response and on small hand-built
 * responses, checking the WeatherDataObject it fills: current conditions in both unit systems,
 * daily and hourly lists, moon phase, sunrise and alerts. Helpers load a sample from the test
 * resources, parse into an object whose time zone is set first, and build a one-day response.
 * Separate cases cover symbol mapping and its crash reports, the moon phase bands, the choice
 * between heat index and wind chill, and whether the first day is labelled Tonight.
 */
package app.weather.foreca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherpuppy.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject.Units.METRIC;
import static com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject.Units.US;

@RunWith(RobolectricTestRunner.class)
public class ForecaParserTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Package-visible so the WeatherKit test reads its sample from the same /samples/ resource
	 * folder; the stream is read whole as UTF-8 and closed by try-with-resources.
	 */
	static JSONObject sample(String name) throws Exception {
		try (InputStream in = ForecaParserTest.class.getResourceAsStream("/samples/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * The zone is set on the object before parsing, as the tests choose it to place local hours
	 * and day boundaries.
	 */
	private WeatherDataObject parse(JSONObject json, String timeZone) throws Exception {
		WeatherDataObject data = new WeatherDataObject();
		data.setTimeZone(timeZone);
		ForecaParser.parseForecaResponse(context, json, data);
		return data;
	}

	/** A minimal response: one day with the given fields, and the given current conditions. */
	private static JSONObject minimal(JSONObject day, JSONObject current) throws Exception {
		// hourlyForecast is left empty, current conditions sit under current.current, and the
		// single day goes into dailyForecast.forecast.
		return new JSONObject().put("hourlyForecast", new JSONObject())
				.put("current", new JSONObject().put("current", current))
				.put("dailyForecast", new JSONObject().put("forecast", new org.json.JSONArray().put(day)));
	}

	@Test
	public void parsesTheWholeResponse() throws Exception {
		WeatherDataObject data = parse(sample("foreca.json"), "GMT+01:00");

		assertEquals("Foreca Weather", data.getDataSource());
		assertEquals("cloudy", data.getConditionCode());
		assertEquals("Cloudy", data.getCurrentCondition());
		assertEquals("3°", data.getTemperature(METRIC));
		assertEquals("38°", data.getTemperature(US));
		assertEquals("10.0 kph", data.getWind(METRIC));
		// 10 kph converts to 6.21 mph at about 0.621 miles per kilometre.
		assertEquals("6.21 mph", data.getWind(US));
		assertEquals("SW", data.getWindDir());
		assertEquals("87%", data.getHumidity());
		assertEquals("10.00 km", data.getVisibility(METRIC));
		assertEquals(95.0, data.getCloudCover(), 0);

		assertEquals(2, data.getDaysArray().size());
		WeatherDataObjectDay today = data.getDaysArray().get(0);
		assertEquals("Mostly Cloudy", today.getCurrentCondition());
		assertEquals("9°", today.getHigh(METRIC));
		// the overnight low is the lower of the day (4.0) and night (1.4) minima
		assertEquals("1°", today.getLow(METRIC));
		assertEquals("70%", today.getAvgHumidity());
		assertEquals("5.00 kph E", today.getAvWind(METRIC));
		assertEquals("40", today.getPop());
		assertEquals("4.0 mm", today.getPrecipAllDay(METRIC));
		assertEquals("0.5 cm", today.getSnowFall(METRIC));
		assertTrue(today.isPrecipTypeSnow());
		WeatherDataObjectDay tomorrow = data.getDaysArray().get(1);
		assertEquals("Fri", tomorrow.getDay());
		assertEquals("unknown", tomorrow.getConditionCode());
		assertEquals("4°", tomorrow.getLow(METRIC));

		// Four hourly entries come from the sample; the first, at 5 AM in the GMT+01:00 zone, is
		// marked as night.
		assertEquals(4, data.getHoursArrays().size());
		assertEquals("5 AM", data.getHoursArrays().get(0).getHour());
		assertTrue(data.getHoursArrays().get(0).isNight());
		assertEquals("46", data.getHoursArrays().get(2).getTemp(US));
		assertEquals("0.6 mm", data.getPrecipNextHour(METRIC));

		assertEquals(context.getString(R.string.moon_waxing_crescent), data.getMoonPhase());
		assertEquals(R.drawable.moon_waxing_crescent, data.getMoonIcon());
		assertEquals("1772690000000", data.getSunrise());

		assertTrue(data.isHasAlerts());
		assertEquals(1, data.getWeatherAlertsList().size());
		assertEquals("Wind Warning", data.getWeatherAlertsList().get(0).getTitle());
		assertEquals("Strong winds", data.getWeatherAlertsList().get(0).getDescription());
		assertTrue(data.getWeatherAlertsList().get(0).getExpires().startsWith("Expires "));
	}

	@Test
	public void mapsSymbolsAndReportsTheUnmapped() {
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		// The code decides the condition: n432 becomes heavysnow even though the phrase passed in
		// is snow.
		assertEquals("drizzle", ForecaParser.mapSymbolToCondition("d210", "drizzle", "test"));
		assertEquals("heavysnow", ForecaParser.mapSymbolToCondition("n432", "snow", "test"));
		// recorded holds the exceptions reported so far, so counting from here isolates the
		// reports this test causes.
		int reported = crashlytics.recorded.size();
		for (String code : new String[] {null, "", "d", "d999"}) {
			assertEquals("unknown", ForecaParser.mapSymbolToCondition(code, "phrase", "test"));
		}
		// Null, empty, a bare prefix and an unknown number each give unknown and one report, four
		// in all, and the last report names the d999 code.
		assertEquals(reported + 4, crashlytics.recorded.size());
		assertTrue(crashlytics.recorded.get(reported + 3).getMessage().startsWith("d999 weather code not mapped"));
	}

	@Test
	public void moonPhaseBands() throws Exception {
		// Each degree value sets moonPhase on a one-day response; the expected names run around
		// the cycle, and -5 gives the waning crescent, the same as 300.
		int[] degrees = {0, 45, 90, 135, 180, 200, 270, 300, -5};
		int[] texts = {R.string.moon_new, R.string.moon_waxing_crescent, R.string.moon_first_quarter,
				R.string.moon_waxing_gibbous, R.string.moon_full, R.string.moon_waning_gibbous,
				R.string.moon_third_quarter, R.string.moon_waning_crescent, R.string.moon_waning_crescent};
		for (int i = 0; i < degrees.length; i++) {
			// Sunrise and sunset are fixed at epoch zero so only the phase differs between rounds.
			JSONObject day = new JSONObject().put("sunriseEpoch", 0).put("sunsetEpoch", 0).put("moonPhase", degrees[i]);
			WeatherDataObject data = parse(minimal(day, new JSONObject()), "UTC");
			assertEquals("phase " + degrees[i], context.getString(texts[i]), data.getMoonPhase());
		}
	}

	@Test
	public void feelsLikeIsHeatIndexAtFiftyFahrenheitOrWindChillWhenColder() throws Exception {
		JSONObject day = new JSONObject().put("sunriseEpoch", 0).put("sunsetEpoch", 0);
		// 24 °C is 75.2 °F, not below 50 °F, so the feels-like 26 is reported as heat index and
		// wind chill stays null.
		WeatherDataObject warm = parse(minimal(day, new JSONObject().put("temperature", 24).put("feelsLikeTemp", 26)), "UTC");
		assertEquals("26°", warm.getHeatIndex(METRIC));
		assertNull(warm.getWindChill(METRIC));

		// 2 °C is 35.6 °F, below 50, and feels-like -3 is colder, so it becomes wind chill; -3 °C
		// is 26.6 °F, shown as 27°.
		WeatherDataObject cold = parse(minimal(day, new JSONObject().put("temperature", 2).put("feelsLikeTemp", -3)), "UTC");
		assertEquals("-3°", cold.getWindChill(METRIC));
		assertEquals("2", cold.getCelsius());
		assertEquals("27°", cold.getWindChill(US));
		assertNull(cold.getHeatIndex(METRIC));

		// Below 50 °F but with feels-like 4 warmer than the temperature 2, neither value is set.
		WeatherDataObject mild = parse(minimal(day, new JSONObject().put("temperature", 2).put("feelsLikeTemp", 4)), "UTC");
		assertNull(mild.getWindChill(METRIC));
		assertNull(mild.getHeatIndex(METRIC));
	}

	@Test
	public void firstDayIsTonightOnlyAtNight() throws Exception {
		// Epoch seconds, matching the sunriseEpoch and sunsetEpoch fields of the day entries.
		long now = System.currentTimeMillis() / 1000;
		// sunrise a minute ahead and sunset two: night whichever side of midnight it falls
		JSONObject night = new JSONObject().put("date", "2026-03-05").put("sunriseEpoch", now + 60).put("sunsetEpoch", now + 120);
		// With sunrise still ahead the object is marked as night and the first day is renamed
		// Tonight.
		WeatherDataObject data = parse(minimal(night, new JSONObject()), "UTC");
		assertTrue(data.isNight());
		assertEquals("Tonight", data.getDaysArray().get(0).getDay());

		// local noon now: sunrise at 06:00 and sunset at 18:00 of today
		int hourUtc = (int) (now / 3600 % 24);
		// The offset makes the local hour 12 and is folded into -11 to +12; at 20 UTC, floorMod(3,
		// 24) - 11 = -8, and 20 - 8 = 12.
		int offset = Math.floorMod(12 - hourUtc + 11, 24) - 11;
		JSONObject day = new JSONObject().put("date", "2026-03-05")
				.put("sunriseEpoch", now - 6 * 3600).put("sunsetEpoch", now + 6 * 3600);
		// GMT%+03d:00 writes the signed offset with two digits, for example GMT-08:00 or
		// GMT+00:00.
		data = parse(minimal(day, new JSONObject()), String.format("GMT%+03d:00", offset));
		assertFalse(data.isNight());
		// In daytime the first entry keeps the short weekday of its date field, Thu.
		assertEquals("Thu", data.getDaysArray().get(0).getDay());
	}
}
