/*
 * Turns one JSON weather response into a filled WeatherDataObject: current conditions, a list of
 * days, a list of hours, astronomy data for the first day, and alerts. The hourly array is first
 * grouped into day and night sections per date by DailyForecastAggregator, so that the daily loop
 * can replace each day's low, humidity, wind, precipitation chance and accumulations with values
 * for that date. Symbol codes from all three blocks go through mapSymbolToCondition, which reports
 * unknown codes to Crashlytics and falls back to "unknown". A missing required object or field
 * throws out of the parse, while aggregation and alert failures are only logged.
 */
package app.weather.foreca;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.midavia.weatherpuppy.R;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour;
import alerts.WeatherAlert;
import weather.ConditionCodeMap;
import helpers.AppHelper;
import helpers.Logger2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, and being abstract it cannot be instantiated, so callers use it as a
 * namespace for parsing the provider's JSON.
 */
public abstract class ForecaParser {

	/**
	 * Returns a condition key such as "rain" for a symbol code, or "unknown" when the code is
	 * null, empty or not in the table; symbolPhrase and dataSection are used only in the crash
	 * report text so a bad code can be traced to its block.
	 */
	public static String mapSymbolToCondition(String symbolCode, String symbolPhrase, String dataSection) {

		String conditionCode = "unknown"; // default condition

		// A null or empty code is reported but not thrown, so parsing goes on with the "unknown"
		// condition.
		if(symbolCode==null || symbolCode.isEmpty()){
			String logmsg = String.format("Invalid or nil weather code returned from Foreca. symbolPhrase:%s sourceDataSet:%s",
					symbolPhrase, dataSection);
			Exception e = new Exception(logmsg);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		else {

			// Drops only the first character, so the lookup ignores whether the code was for day
			// or night; a one-character code becomes an empty string, misses the table and is
			// reported as unmapped.
			String code = symbolCode.substring(1); // remove leading 'd' or 'n' from code

			// build hashmap
			HashMap<String, String> codeMap = new HashMap<>();
			// Keys are the code without its first character, and several keys share one condition
			// key; the table is rebuilt on every call, so a new code needs only one more put here.
			codeMap.put("000", "clear");
			codeMap.put("100", "mostlyclear");
			codeMap.put("200", "partlycloudy");
			codeMap.put("300", "mostlycloudy");
			codeMap.put("400", "cloudy");
			codeMap.put("500", "partlycloudy");
			codeMap.put("600", "foggy");
			codeMap.put("210", "drizzle");
			codeMap.put("310", "drizzle");
			codeMap.put("410", "drizzle");
			codeMap.put("220", "rain");
			codeMap.put("320", "rain");
			codeMap.put("420", "rain");
			codeMap.put("430", "heavyrain");
			codeMap.put("240", "thunderstorms");
			codeMap.put("340", "thunderstorms");
			codeMap.put("440", "thunderstorms");
			codeMap.put("211", "sleet");
			codeMap.put("311", "sleet");
			codeMap.put("411", "sleet");
			codeMap.put("221", "sleet");
			codeMap.put("321", "sleet");
			codeMap.put("421", "sleet");
			codeMap.put("431", "sleet");
			codeMap.put("212", "flurries");
			codeMap.put("312", "flurries");
			codeMap.put("412", "flurries");
			codeMap.put("222", "snow");
			codeMap.put("322", "snow");
			codeMap.put("422", "snow");
			codeMap.put("432", "heavysnow");

			// map symbol code to weather condition
			String foundCode = codeMap.get(code);
			// Only a table hit replaces the default, so any code missing from the table yields
			// "unknown".
			if (foundCode != null) {
				conditionCode = foundCode;
			} else {
				// send crash report
				String logmsg = String.format("%s weather code not mapped. symbolPhrase:%s sourceDataSet:%s",
						symbolCode, symbolPhrase, dataSection);
				// Recorded as a non-fatal exception rather than thrown, so one unmapped symbol
				// never stops the parse.
				Exception e = new Exception(logmsg);
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}

		return conditionCode;
	}

	/**
	 * Fills weatherData in place from the response and returns nothing; weatherData's time zone
	 * must be set before the call, since every date format here uses it. The objects
	 * "hourlyForecast", "current" and "dailyForecast" are required, and getJSONObject throws
	 * JSONException when any of them is absent; a date that will not parse throws ParseException
	 * to the caller.
	 */
	public static void parseForecaResponse(Context c, JSONObject weatherObj, WeatherDataObject weatherData) throws ParseException, JSONException
	{
		String LOG_TAG = "ForecaTag";

		Logger2.log(c, LOG_TAG, "parsing response");

		// Set first, so the data source is recorded even when a later step throws.
		weatherData.setDataSource("Foreca Weather");

		// get station time zoneId
		String timezone = weatherData.getTimeZone();
		// TimeZone.getTimeZone returns GMT for an ID it does not know, so a bad or null ID yields
		// GMT times instead of an error.
		TimeZone tz = TimeZone.getTimeZone(timezone);

		// get hourly object, may contain the daily condition forecast data
		JSONObject hourlyObj = weatherObj.getJSONObject("hourlyForecast");

		// aggregate the hourly forecast into day and night sections per date
		JSONObject aggregateDay1 = null;
		// The aggregation has to run before the daily loop, because that loop reads aggregateDay1
		// to override each day's values.
		if( hourlyObj.has("forecast") ) {
			JSONArray hoursArray = hourlyObj.getJSONArray("forecast");
			try {
				WeatherSource ws = WeatherSource.FORECA;
				// On success aggregateDay1 is keyed by date string, the same form as the daily
				// "date" field, which is how the two are matched later.
				aggregateDay1 = DailyForecastAggregator.aggregateByDate(hoursArray, tz, ws);
			} catch (Exception e) {
				// Failure leaves aggregateDay1 null, so the daily loop keeps the values from the
				// daily forecast alone.
				Logger2.log(c, LOG_TAG, "Segmented Daily Forecast Report Failed " + e.getLocalizedMessage());
				AppHelper.logException(e);
			}
		}

		// current conditions
		JSONObject dailyObj = weatherObj.getJSONObject("current");

		// The current block is read from a nested "current" object inside the outer "current"
		// object; without it none of the current fields are set.
		if (dailyObj.has("current"))
		{
			JSONObject currentObj = dailyObj.getJSONObject("current");

			if (currentObj.has("symbol"))
			{
				String condition_code = currentObj.getString("symbol");

				// check night time
				if (condition_code!=null && condition_code.contains("n")) {
					// Any 'n' in the symbol sets night here, but the daily loop later overwrites
					// the night flag from sunrise and sunset when the first day is parsed.
					weatherData.setNight(true);
				}

				// getString throws JSONException if the phrase is missing, which ends the whole
				// parse even though the phrase is used only for reporting.
				String symbolPhrase = currentObj.getString("symbolPhrase");
				String conditionCode = mapSymbolToCondition(condition_code, symbolPhrase, "current");
				weatherData.setConditionCode(conditionCode);

				// Condition keys are lowercased before the label lookup; "unknown" must itself
				// have a label or it takes the error path below.
				Integer conditionResId = ConditionCodeMap.conditionLabels.get(conditionCode.toLowerCase());
				if(conditionResId==null) {
					// Falls back to the f_err string resource so getString below always gets a
					// valid id.
					conditionResId = R.string.f_err;
					// log and send crash report, data source returned a weather code that is not mapped
					String logmsg = " Foreca currentWeather condition code not mapped:" + conditionCode;
					Logger2.log(c, LOG_TAG, logmsg);
					AppHelper.logException(new Exception("Foreca condition code not mapped"));
				}
				String condition = c.getString( conditionResId );
				weatherData.setCurrentCondition(condition);
			}
			if (currentObj.has("temperature"))
			{
				double t = currentObj.getDouble("temperature");
				// Rounded with no decimals; for 20.4 the metric value is "20°" and the US value is
				// 20.4 * 1.8 + 32 = 68.72, shown as "69°".
				weatherData.setCelsius(String.format(Locale.getDefault(), "%.0f", t));
				weatherData.setTemperature(String.format(Locale.getDefault(), "%.0f°", t), WeatherDataObject.Units.METRIC);
				weatherData.setTemperature(String.format(Locale.getDefault(), "%.0f°", t * 1.8f + 32), WeatherDataObject.Units.US);
			}
			if (currentObj.has("feelsLikeTemp"))
			{
				// Reads temperature again for the wind chill comparison, so this block expects
				// temperature to be present whenever feelsLikeTemp is; getDouble throws otherwise.
				double t = currentObj.getDouble("temperature");
				double t_f = t * 1.8f + 32;

				double f = currentObj.getDouble("feelsLikeTemp");
				double f_f = f * 1.8f + 32;


				weatherData.setCelsius(String.format(Locale.getDefault(), "%.0f", t));

				weatherData.setFeelsLike(String.format(Locale.getDefault(), "%.0f°", f), WeatherDataObject.Units.METRIC);
				weatherData.setFeelsLike(String.format(Locale.getDefault(), "%.0f°", f_f), WeatherDataObject.Units.US);



				// set heat index or wind chill if required
				if (f_f >= 50) {
					// Heat index is set whenever the feels-like value is 50°F or more; for 12°C,
					// 12 * 1.8 + 32 = 53.6, so both heat index strings are set.
					weatherData.setHeatIndex(String.format(Locale.getDefault(), "%.0f°", f), WeatherDataObject.Units.METRIC);
					weatherData.setHeatIndex(String.format(Locale.getDefault(), "%.0f°", f_f), WeatherDataObject.Units.US);
				}
				else {
					// Below 50°F a wind chill is set only when it feels colder than the air; for
					// 5°C feels-like against 8°C air, 41°F is below 46.4°F, so wind chill is "5°"
					// and "41°".
					if (f_f < t_f) {
						weatherData.setWindChill(String.format(Locale.getDefault(), "%.0f°", f), WeatherDataObject.Units.METRIC);
						weatherData.setWindChill(String.format(Locale.getDefault(), "%.0f°", f_f), WeatherDataObject.Units.US);
					}
				}

				// Stores the unrounded Fahrenheit value as a number, unlike the formatted strings
				// above.
				weatherData.setFeelsLikeF(f_f);
			}
			if (currentObj.has("windSpeed"))
			{
				double ws_kph = currentObj.getDouble("windSpeed");
				// Converts kph to mph; 10 kph becomes 6.2137, shown as "6.21 mph".
				double ws_mph = ws_kph * 0.62137097f;

				// Direction is read only for a nonzero speed, and then windDirString must be
				// present or getString throws; calm air gets an empty direction.
				if (ws_kph > 0) {
					String wind_direction = currentObj.getString("windDirString");
					weatherData.setWindDir(wind_direction);
				} else {
					weatherData.setWindDir("");
				}


				// The metric string is the raw double joined with text, so 10 reads "10.0 kph",
				// not a two-decimal value like the US string.
				weatherData.setWind(ws_kph + " kph", WeatherDataObject.Units.METRIC);
				weatherData.setWind(String.format(Locale.getDefault(), "%.2f", ws_mph) + " mph", WeatherDataObject.Units.US);
			}
			if (currentObj.has("windGust"))
			{
				double g_kph = currentObj.getDouble("windGust");
				double g_mph = g_kph * 0.62137097f;

				weatherData.setWindGust(g_kph + " kph", WeatherDataObject.Units.METRIC);
				weatherData.setWindGust(String.format(Locale.getDefault(), "%.2f", g_mph) + " mph", WeatherDataObject.Units.US);
			}
			if (currentObj.has("relHumidity"))
			{
				double h = currentObj.getDouble("relHumidity");
				// Formatted with Locale.US, unlike the other values, so the percent text always
				// uses ASCII digits; 64.6 becomes "65%".
				weatherData.setHumidity(String.format(Locale.US, "%.0f%%", h));
			}
			if (currentObj.has("uvIndex"))
			{
				int uvIndex = currentObj.getInt("uvIndex");
				weatherData.setUVIndex(Integer.toString(uvIndex));
			}
			if(currentObj.has("visibility")) {
				double v_metres = currentObj.getDouble("visibility");
				// Visibility arrives in metres; 8500 becomes 8.50 km and 8.5 * 0.621371 = 5.28
				// miles.
				double v_km = v_metres /1000;
				double v_miles = v_km * 0.621371;

				weatherData.setVisibility(String.format(Locale.getDefault(), "%.2f km", v_km), WeatherDataObject.Units.METRIC);
				weatherData.setVisibility(String.format(Locale.getDefault(), "%.2f miles", v_miles), WeatherDataObject.Units.US);
			}
			if (currentObj.has("pressure"))
			{
				double pressure = currentObj.getDouble("pressure");

				// Both unit systems get the same millibar string; no conversion is applied for US
				// units.
				weatherData.setPressure(String.format(Locale.getDefault(), "%.2f mb", pressure), WeatherDataObject.Units.METRIC);
				weatherData.setPressure(String.format(Locale.getDefault(), "%.2f mb", pressure), WeatherDataObject.Units.US);
			}
			if (currentObj.has("dewPoint"))
			{
				double dew_c = currentObj.getDouble("dewPoint");
				double dew_f = dew_c * 1.8f + 32;


				weatherData.setDewPoint(String.format(Locale.getDefault(), "%.0f°", dew_c), WeatherDataObject.Units.METRIC);
				weatherData.setDewPoint(String.format(Locale.getDefault(), "%.0f°", dew_f), WeatherDataObject.Units.US);
			}
			// Cloud cover is always set for the current block, defaulting to 0.0 when the field is
			// absent.
			double cloudiness = 0.0;
			if (currentObj.has("cloudiness"))
			{
				cloudiness = currentObj.getDouble("cloudiness");
			}
			weatherData.setCloudCover(cloudiness);
		}

		// daily data
		JSONObject currentObjDaily = weatherObj.getJSONObject("dailyForecast");
		if (currentObjDaily.has("forecast"))
		{

			// Each entry becomes one WeatherDataObjectDay, added in array order, so index 0 is
			// treated as today below.
			JSONArray forecastArray = currentObjDaily.getJSONArray("forecast");

			// date formats in the station time zone
			SimpleDateFormat shortWeekday = new SimpleDateFormat("EEE", Locale.getDefault());
			// All three formatters use the station zone, so the weekday name matches the station's
			// calendar date, not the device's.
			shortWeekday.setTimeZone(tz);
			SimpleDateFormat longWeekday = new SimpleDateFormat("EEEE", Locale.getDefault());
			longWeekday.setTimeZone(tz);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			simpleDateFormat.setTimeZone(tz);

			// The day list is replaced only when a daily forecast array exists; otherwise any
			// earlier list on weatherData is left as it was.
			weatherData.mDaysArray = new ArrayList<>();
			for (int i = 0; i < forecastArray.length(); i++)
			{
				// forecast_date stays null when "date" is missing, which skips the aggregate
				// override for this day; a date string that does not parse as yyyy-MM-dd throws
				// ParseException out of the method.
				JSONObject dayObj = forecastArray.getJSONObject(i);

				WeatherDataObjectDay dayItem = new WeatherDataObjectDay();

				String forecast_date = null;

				// day of week

				if (dayObj.has("date"))
				{
					// convert the string to a formatted date

					Date forecastDate = simpleDateFormat.parse(dayObj.getString("date"));

					String day = shortWeekday.format(forecastDate);
					String fullDay = longWeekday.format(forecastDate);

					dayItem.setDay(day);
					dayItem.setFullDay(fullDay);

					// save date for matching with aggregate data
					forecast_date = dayObj.getString("date");
				}

				if (dayObj.has("symbol"))
				{
					String condition_code = dayObj.getString("symbol");
					String symbolPhrase = dayObj.getString("symbolPhrase");
					// Unlike the current block, day symbols do not set any night flag.
					String conditionCode = mapSymbolToCondition(condition_code, symbolPhrase, "forecastDay");
					dayItem.setConditionCode(conditionCode);

					Integer conditionResId = ConditionCodeMap.conditionLabels.get(conditionCode.toLowerCase());
					if(conditionResId==null) {
						// Same fallback as for current conditions, so an unlabelled condition
						// shows the f_err text instead of throwing.
						conditionResId = R.string.f_err;
						// log and send crash report, data source returned a weather code that is not mapped
						String logmsg = " Foreca currentWeather condition code not mapped:" + conditionCode;
						Logger2.log(c, LOG_TAG, logmsg);
						AppHelper.logException(new Exception("Foreca condition code not mapped"));
					}
					String condition = c.getString( conditionResId );

					dayItem.setCurrentCondition(condition);
					// The condition label serves as the text forecast for both unit systems.
					dayItem.setTextForecast(condition, WeatherDataObject.Units.METRIC);
					dayItem.setTextForecast(condition, WeatherDataObject.Units.US);
				}

				if (dayObj.has("maxTemp"))
				{
					double high_c = dayObj.getDouble("maxTemp");
					// 25°C gives 25 * 1.8 + 32 = 77, so the high reads "25°" and "77°"; the low
					// below follows the same rule.
					double high_f = high_c * 1.8f + 32;

					dayItem.setHigh(String.format(Locale.getDefault(), "%.0f°", high_c), WeatherDataObject.Units.METRIC);
					dayItem.setHigh(String.format(Locale.getDefault(), "%.0f°", high_f), WeatherDataObject.Units.US);
				}
				if (dayObj.has("minTemp"))
				{
					double low_c = dayObj.getDouble("minTemp");
					double low_f = low_c * 1.8f + 32;
					dayItem.setLow(String.format(Locale.getDefault(), "%.0f°", low_c), WeatherDataObject.Units.METRIC);
					dayItem.setLow(String.format(Locale.getDefault(), "%.0f°", low_f), WeatherDataObject.Units.US);
				}

				// override the day values with the aggregated day and night section data for the same date
				if (aggregateDay1 != null && forecast_date!= null)
				{
					// Overrides happen only when the aggregate has an exact key for this day's
					// date string; a miss is reported below and the daily values stay.
					if (aggregateDay1.has(forecast_date))
					{
						JSONObject dateAggregate = aggregateDay1.getJSONObject(forecast_date);
						Double srcValue;
						String section="day";
						String field="temperature";
						String function="min";
						String day_low=null;
						// Each getSectionValue call takes the section name, the date's aggregate,
						// a field from the hourly data and a function name, and returns null when
						// no value is found.
						srcValue = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if(srcValue!=null) {
							day_low = srcValue.toString();
						}
						section="night";
						String night_low=null;
						srcValue = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if(srcValue!=null) {
							night_low = srcValue.toString();
						}
						// The low is the smaller of the day and night minimums; day 4.0 and night
						// 1.5 give 1.5, shown as "2°" and 34.7°F as "35°".
						if(day_low!=null && night_low!=null) {
							double low1 = Double.valueOf(day_low);
							double low2 = Double.valueOf(night_low);
							low1 = Math.min(low1, low2);
							day_low = Double.toString(low1);
						} else if(day_low==null){
							// When only one section has a minimum, that one is used; if neither
							// does, day_low stays null and the daily low is kept.
							day_low = night_low;
						}
						// save as overnight low
						if(day_low!=null) {
							// This replaces the low set from minTemp, so the aggregated hours win
							// over the daily forecast value.
							double low_c = Double.valueOf(day_low);
							double low_f = low_c * 1.8f + 32;
							dayItem.setLow(String.format(Locale.getDefault(), "%.0f°", low_c), WeatherDataObject.Units.METRIC);
							dayItem.setLow(String.format(Locale.getDefault(), "%.0f°", low_f), WeatherDataObject.Units.US);
						} else {
							String logmsg = " null overnight low temperature";
							Logger2.log(c, LOG_TAG, logmsg);
							AppHelper.logException(new Exception("null overnight low temperature"));
						}

						// humidity, taken from the day section if present, else the night section
						field="relHumidity";
						function="avg";
						// The day section is preferred and the night section used only when the
						// date has no day section; the same section then serves for humidity, wind
						// and precipitation chance.
						section = "day";
						if(!dateAggregate.has("day"))
							section = "night";
						Double avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							double ah = avg_value;
							dayItem.setAvgHumidity(String.format(Locale.getDefault(), "%.0f%%", ah));
						}
						// wind speed and direction
						field="windSpeed";
						function="avg";
						// average wind speeds
						// Use direction from same section.
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							double ws_kph = avg_value;
							double ws_mph = ws_kph * 0.62137097f;
							// Direction stays empty unless the average speed is above zero and a
							// windDir average exists, so a calm day reads like "0.00 kph " with a
							// trailing space.
							String av_wdir = "";
							if(ws_mph > 0) {
								// avg wind direction
								field = "windDir";
								function = "avg";
								Double wdir_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
								if (wdir_value != null) {
									av_wdir = WeatherIcons.windDirection(wdir_value);
								}
							}

							// Averages 12.5 kph give "12.50 kph" and 12.5 * 0.62137 = 7.77, "7.77
							// mph", each followed by the direction text from WeatherIcons.
							dayItem.setAvWind(String.format(Locale.getDefault(), "%.2f kph %s", ws_kph, (av_wdir)), WeatherDataObject.Units.METRIC);
							dayItem.setAvWind(String.format(Locale.getDefault(), "%.2f mph %s", ws_mph, (av_wdir)), WeatherDataObject.Units.US);
						}
						// average precipitation probability
						field="precipProb";
						function="avg";
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							double pop = avg_value;
							// The chance is rounded to a whole number with no percent sign.
							dayItem.setPop(String.format(Locale.getDefault(), "%.0f", pop));
						}
						// liquid precipitation accumulated amount of both sections
						double precip_daily = 0.0;
						field="precipAccum";
						function="sum";

						// Unlike the averages above, accumulations sum both sections so the total
						// covers the whole date; a missing section adds nothing.
						section = "day";
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							precip_daily += avg_value;
						}
						section = "night";
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							precip_daily += avg_value;
						}

						double accrual_mm = precip_daily;
						// Day 2.5 mm plus night 1.3 mm gives 3.8 mm, shown as "3.8 mm" and 3.8 /
						// 25.4 = 0.1496 as "0.15 in".
						double accrual_in = accrual_mm / 25.4; // convert to inch

						dayItem.setPrecipAllDay(String.format(Locale.getDefault(), "%.1f mm", accrual_mm), WeatherDataObject.Units.METRIC);
						dayItem.setPrecipAllDay(String.format(Locale.getDefault(), "%.2f in", accrual_in), WeatherDataObject.Units.US);

						// snow precipitation accumulated amount
						double snow_daily = 0.0;
						field="snowAccum";
						function="sum";

						section = "day";
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							snow_daily += avg_value;
						}
						section = "night";
						avg_value = DailyForecastAggregator.getSectionValue(section, dateAggregate, field, function);
						if (avg_value != null) {
							snow_daily += avg_value;
						}

						// set daily snow accrual in cm
						double accrual_cm = snow_daily;
						dayItem.setSnowFall(String.format(Locale.getDefault(), "%.1f cm", accrual_cm), WeatherDataObject.Units.METRIC);
						// Snow is treated as centimetres; 5.08 cm becomes 5.08 / 2.54 = "2.00 in".
						dayItem.setSnowFall(String.format(Locale.getDefault(), "%.2f in", accrual_cm/2.54), WeatherDataObject.Units.US);

						// any snow accrual marks snow as the precipitation type
						if (accrual_cm > 0) {
							// The flag is only ever set true here, never cleared, so a day with no
							// snow keeps whatever the new day item starts with.
							dayItem.setPrecipTypeIsSnow(true);
						}
					}
					else {
						// log error and send crash report, data source failed to return match
						String logmsg = " forecastDaily aggregateDateKey not found:" + forecast_date;
						Logger2.log(c, LOG_TAG, logmsg);
						// A missing date key is reported but not thrown, and the day keeps its
						// daily forecast values.
						AppHelper.logException(new Exception("aggregateDateKey not found"));
					}
				}

				// get astronomy info from today forecast (index 0), for example sunrise time and moon phase
				if (i == 0)
				{
					// Both epoch fields are required for the first day; getLong throws if either
					// is missing. Seconds become milliseconds, so 1,234 s is stored as 1234000.
					long sunrise = dayObj.getLong("sunriseEpoch");
					sunrise = sunrise * 1000;
					String sunriseStr = Long.toString(sunrise);
					weatherData.setSunrise(sunriseStr);

					long sunset = dayObj.getLong("sunsetEpoch");
					sunset = sunset * 1000;
					String sunsetStr = Long.toString(sunset);
					weatherData.setSunset(sunsetStr);

					if (dayObj.has("moonPhase")) {
						int moonphase_value = dayObj.getInt("moonPhase");

						// moon phase in degrees: first quarter = 90, full = 180, third quarter = 270

						String phase_id="";

						// Phase is read as degrees; exact values 0, 90, 180 and 270 get their own
						// phase, and open ranges between them get the crescent or gibbous phases,
						// for example 45 is waxing crescent.
						if(moonphase_value == 0) {
							phase_id="new";
						}
						else if(moonphase_value > 0 && moonphase_value < 90) {
							phase_id="waxingCrescent";
						}
						else if(moonphase_value == 90) {
							phase_id="firstQuarter";
						}
						else if(moonphase_value > 90 && moonphase_value < 180) {
							phase_id="waxingGibbous";
						}
						else if(moonphase_value == 180) {
							phase_id="full";
						}
						else if(moonphase_value > 180 && moonphase_value < 270) {
							phase_id="waningGibbous";
						}
						else if(moonphase_value == 270) {
							phase_id="thirdQuarter";
						}
						else
						{
							// Every value not caught above lands here, including 271 to 359 and
							// any value below 0 or above 359.
							phase_id="waningCrescent";
						}

						// map moon phase to text string, icon
						String phase_str = c.getString( WeatherIcons.moonPhaseTextId(phase_id) );
						// The phase id is mapped to a string resource through WeatherIcons, so a
						// new phase id needs entries there too.
						weatherData.setMoonPhase(phase_str);

						// set moon phase icon
						int iMoonPhase = WeatherIcons.moonPhaseIcon(phase_id);
						weatherData.setMoonIcon(iMoonPhase);

						// Illumination is always set to empty, as the response gives only a phase
						// angle.
						weatherData.setMoonIllumination("");
					}

					long timestamp = System.currentTimeMillis();
					// This overwrites the night flag set from the current symbol, using the
					// current time against today's sunrise and sunset in the station zone.
					boolean isNight = WeatherIcons.isNight(timestamp, sunrise, sunset, tz);
					weatherData.setNight(isNight);
					// At night the first day is relabelled with the tonight string, replacing its
					// weekday names.
					if(isNight) {
						// change names
						dayItem.setDay(c.getString(R.string.tonight));
						dayItem.setFullDay(c.getString(R.string.tonight));
					}
				}

				// Added after all overrides, so the list holds each day's final values.
				weatherData.mDaysArray.add(dayItem);
			}
		}

		// day hours data
		if (hourlyObj.has("forecast"))
		{
			// The hour list is replaced only when the hourly array exists, and it is read again
			// here separately from the aggregation above.
			weatherData.mHoursArrays = new ArrayList <>();

			// Hour labels such as "2 PM" are formatted in the station zone.
			SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("h aa", Locale.US);
			simpleDateTimeFormat.setTimeZone(tz);

			// The Z pattern reads a numeric offset such as +0200, so the parsed instant is
			// absolute whatever zone this formatter has.
			SimpleDateFormat fromWeatherUnderground = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US);
			simpleDateTimeFormat.setTimeZone(tz);

			JSONArray forecastArray = hourlyObj.getJSONArray("forecast");
			for (int i = 0; i < forecastArray.length(); i++)
			{

				WeatherDataObjectHour hourItem = new WeatherDataObjectHour();

				JSONObject hourObj = (JSONObject) forecastArray.get(i);


				if (hourObj.has("time"))
				{
					// Remove colon in timezone offset
					String timeWithTimezoneOffset = hourObj.getString("time").replaceAll(":(?=\\d{2}$)", "");

					// The regex removes only a colon followed by exactly two digits at the end,
					// turning an offset like +02:00 into +0200 so the Z pattern can parse it.
					Date hourDateTime = fromWeatherUnderground.parse(timeWithTimezoneOffset);

					String forecastTime = simpleDateTimeFormat.format(hourDateTime);
					hourItem.setHour(forecastTime);
					// The epoch milliseconds are kept alongside the label so hours can be compared
					// by time, not by text.
					hourItem.setTimestampInMilli(hourDateTime.getTime());
				}

				if (hourObj.has("symbol"))
				{
					String hourCode = hourObj.getString("symbol");
					// Hourly night is decided by a leading 'n' only, stricter than the contains
					// check used for current conditions.
					hourItem.setNight(hourCode.startsWith("n"));

					String symbolPhrase = hourObj.getString("symbolPhrase");
					String condition = mapSymbolToCondition(hourCode, symbolPhrase, "hourly");
					hourItem.setConditionCode(condition);
				}

				if(hourObj.has("precipProb")) {
					Double value = hourObj.getDouble("precipProb");
					// Rounded to a whole number with no percent sign, matching the daily value.
					String v = String.format(Locale.getDefault(), "%.0f", value);
					hourItem.setPop(v);
				}

				if(hourObj.has("temperature")) {
					double value_c = hourObj.getDouble("temperature");
					// Exact double arithmetic here, so 21.5°C gives 70.7°F, shown as "71".
					double value_f = 9 * value_c / 5 + 32;

					String v = String.format(Locale.getDefault(), "%.0f", value_c);
					hourItem.setTemp(v, WeatherDataObject.Units.METRIC);

					v = String.format(Locale.getDefault(), "%.0f", value_f);
					hourItem.setTemp(v, WeatherDataObject.Units.US);
				}

				// precipitation for the next hour, taken from the first hour
				if (i == 0)
				{
					// liquid and snow precipitation accrual
					double precip_h_mm = 0.0;
					// Only the first hour is used for the next-hour amount, liquid plus snow; 0.4
					// and 0.6 give "1.0 mm" and 1.0 / 25.4 = "0.04 in".
					if(hourObj.has("precipAccum")) {
						precip_h_mm = hourObj.getDouble("precipAccum");
					}
					if(hourObj.has("snowAccum")) {
						precip_h_mm += hourObj.getDouble("snowAccum");
					}
					double precip_h_in = precip_h_mm / 25.4; // convert to inch

					weatherData.setPrecipNextHour(String.format(Locale.getDefault(), "%.1f mm", (precip_h_mm)), WeatherDataObject.Units.METRIC);
					weatherData.setPrecipNextHour(String.format(Locale.getDefault(), "%.2f in", (precip_h_in)), WeatherDataObject.Units.US);
				}

				// Hours are added in array order, so the first item is the hour used for the
				// next-hour precipitation.
				weatherData.mHoursArrays.add(hourItem);
			}
		}



		// get weatherAlerts
		try {

			// The whole alert block is wrapped so any failure here is logged and the already
			// parsed weather data is kept.
			if (weatherObj.has("warnings")) {
				JSONObject dataAlerts = weatherObj.getJSONObject("warnings")		;

				if (dataAlerts.has("warnings")) {


					JSONArray weatherAlertsArray = dataAlerts.getJSONArray("warnings");

					ArrayList<WeatherAlert> weatherAlertsList = new ArrayList<>();

					for (int x = 0; x < weatherAlertsArray.length(); x++) {
						// Each alert has its own try, so one bad alert is skipped while the rest
						// are still added.
						try {

							JSONObject data = weatherAlertsArray.getJSONObject(x);

							WeatherAlert weatherAlert = new WeatherAlert();

							// Only the language part of the device locale is compared, for example
							// "en" without a region.
							String locale = Locale.getDefault().getLanguage()	;
							String description = "";

							String event_id = data.optString("name", "Weather Alert");
							// An empty name gets the same default title as a missing one.
							if(event_id.isEmpty()) {
								event_id = "Weather Alert";
							}
							String displayName = WordUtils.capitalize(event_id);

							// use the description in the device language, else the last one
							JSONArray textArray = data.getJSONArray("description");
							// Each entry overwrites description, and the loop stops at the first
							// match with the device language, so with no match the last entry's
							// text is kept and an empty array leaves it empty.
							for(int i=0; i<textArray.length(); i++) {
								JSONObject textObj = textArray.getJSONObject(i);
								String language = textObj.getString("lang");
								description = textObj.getString("text");
								if(language.equals(locale)) {
									break;
								}
							}

							// getString throws if validUntil is missing, which skips this alert; a
							// JSON null read as the text "null" means no expiry text is shown.
							String end = data.getString("validUntil");

							String ends = "";

							if(end != null && !end.equals("null")) {
								// The end time is parsed as UTC, matching the literal Z in the
								// pattern.
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
								simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

								// No time zone is set on this formatter, so the expiry is shown in
								// the device's default zone with US day names.
								SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("EEEE h:mm a", Locale.US);

								Date date = simpleDateFormat.parse(end);

								if (date != null) {
									String dateTime = simpleDateTimeFormat.format(date);

									// The formatted end time is inserted into the expews string
									// resource.
									ends = String.format(Locale.getDefault(), c.getString(R.string.expews), dateTime);
								}
							}

							// there may be a link url
							String url = "";
							// isNull is true for both a missing key and a JSON null, so either
							// leaves the link empty.
							if (!data.isNull("attributionUrl")) {
								url = data.getString("attributionUrl");
							}

							weatherAlert.setTitle(displayName);
							weatherAlert.setDescription(description);
							weatherAlert.setExpires(ends);
							weatherAlert.setUrl(url);

							// An alert with neither description text nor a link is dropped.
							if (description.length() > 0 || url.length() > 0) {
								weatherAlertsList.add(weatherAlert);
							}

						} catch (Exception e) {
							AppHelper.logException(e);
							Logger2.log(c, LOG_TAG, e.getLocalizedMessage());

						}
					}

					// The alert flag and list are set only when at least one alert survives;
					// otherwise weatherData keeps its earlier alert state.
					if (weatherAlertsList.size() > 0) {
						weatherData.setHasAlerts(true);
						weatherData.setWeatherAlertsList(weatherAlertsList);

					}
				}
			}
		}
		catch (Exception e) {
			AppHelper.logException(e);
			Logger2.log(c, LOG_TAG, e.getLocalizedMessage());
		}


	}

}
