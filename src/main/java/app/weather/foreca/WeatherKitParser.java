/*
 * Fetches a WeatherKit report over Volley and fills a caller-supplied WeatherDataObject with
 * current conditions, daily and hourly forecasts and alerts. fetch builds the request URL from the
 * object's location, country and time zone and queues it. Its response callback hands the JSON to
 * parse, then reports to the listener, and a Firebase Performance trace spans the whole exchange.
 * parse first buckets the hourly array with DailyForecastAggregator, so the daily pass can refine
 * lows and add averages, then writes current weather, days, hours and alerts in that order. Nearly
 * every value is stored twice, as a metric and a US string, both formatted from metric inputs.
 */
package app.weather.foreca;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.midavia.weatherpuppy.R;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alerts.WeatherAlert;
import weather.ConditionCodeMap;
import helpers.AppHelper;
import helpers.Logger2;
import helpers.RequestQueueManager;

/**
 * Holds only static members; being abstract keeps it from being instantiated.
 */
public abstract class WeatherKitParser {

	/**
	 * Shared by fetch and parse. The 'T' and 'Z' are quoted literals, so they carry no zone
	 * information and the zone comes only from the static block below.
	 */
	private final static SimpleDateFormat UTC_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public static final int ZERO_CODE = 0;

    static {
        // Without this, timestamps would be read and written in the device zone even though they
        // end in a literal Z.
        UTC_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

	/**
	 * Returns as soon as the request is queued; the listener is called later from a Volley
	 * callback. onSuccess follows a complete parse, onFailure follows a parse exception, and
	 * onError follows a network or HTTP error.
	 */
	public static void fetch (final String tag,
						      final Context context,
						      final WeatherDataObject weatherDataObject,
						      final WeatherResultListener wListener) {

		// The trace name is "WeatherKit" plus the caller's tag, so each tag is measured
		// separately; every callback branch stops it.
		final Trace myTrace = FirebasePerformance.getInstance().newTrace("WeatherKit"+tag);
		myTrace.start();

		// Current time in UTC, format: yyyy-MM-dd'T'HH:mm:ss'Z'
		String current = UTC_DATE_FORMAT.format(new Date());

		String string_url;

		// The preference defaults to false. When it is true, nextInt(2) == 0 picks the alternate
		// template on roughly half of the calls.
		if (AppHelper.getPreferences(context).getBoolean("wk_refresh_mode",false) && new Random().nextInt(2) == 0) {
			// A trailing character makes the request URL differ from the plain one
			string_url = "https://weatherkit.apple.com/api/v1/weather/%s/%s/%s?dataSets=currentWeather,forecastHourly,forecastDaily,weatherAlerts&country=%s&timezone=%s&hourlyStart=%sx";
		} else {
			// The placeholders are filled in this order: language, latitude, longitude, country,
			// time zone, hourlyStart. The four requested dataSets are the four sections parse
			// reads.
			string_url = "https://weatherkit.apple.com/api/v1/weather/%s/%s/%s?dataSets=currentWeather,forecastHourly,forecastDaily,weatherAlerts&country=%s&timezone=%s&hourlyStart=%s";
		}

		// Locale.toString gives language and country joined by an underscore, such as en_US, or
		// only the language when no country is set.
		String languageCode = Locale.getDefault().toString();

		// The coordinates go through %s, so Double.toString prints the widened float in full;
		// 51.48f, for example, becomes 51.47999954223633.
		String url = String.format(Locale.US, string_url
				, languageCode
				, (double) weatherDataObject.getLat()
				, (double) weatherDataObject.getLng()
				, weatherDataObject.getCountry()
				, weatherDataObject.getTimeZone()
				, current
		);

		Logger2.log(context, "WeatherKitTag", url);

		Request wkReq = new WeatherKitRequest(url,
				(JSONObject response) -> {
					try {
						// parse writes into the caller's object in place, so the listener receives
						// that same instance.
						parse(context, response, weatherDataObject);

						wListener.onSuccess(context, weatherDataObject);
						myTrace.stop();

					} catch (Exception e) {
						
						AppHelper.logException(e);
						Logger2.log(context, "WeatherKitTag", "WeatherKitParser parse Exception " + e.toString());

						// The object may already hold fields written before the exception was
						// thrown.
						wListener.onFailure(context, weatherDataObject);
						myTrace.stop();
					}
				},
				error -> {
					try {

						AppHelper.logException(error);
						
						wListener.onError(error);
						myTrace.stop();
					} catch (Exception e) {
						AppHelper.logException(e);
					}
				});

		// The initial timeout is 15000 ms, with Volley's default retry count and backoff
		// multiplier.
		wkReq.setRetryPolicy(new DefaultRetryPolicy(
				15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The queue tag joins a fixed prefix with the object's id; id 7 gives "_weather_kit_7".
		RequestQueueManager.getInstance().addToRequestQueue(wkReq, "_weather_kit_" + weatherDataObject.getId(), context);
	}

	/**
	 * Sections missing from the response are skipped, so their fields keep whatever they held
	 * before. Bad timestamps throw ParseException, and required keys that are absent throw
	 * JSONException. The hourly aggregation must run before the daily pass that reads it.
	 */
	public static void parse(Context context, JSONObject response, WeatherDataObject wObject) throws ParseException, JSONException {

		Logger2.log(context, "WeatherKitTag", "parsing response");

		wObject.setDataSource("Apple Weather");

		// An unknown zone ID makes TimeZone.getTimeZone return GMT, which then affects every day
		// name, date key and hour label below.
		TimeZone timeZone = TimeZone.getTimeZone(wObject.getTimeZone());

		// Get the segmented hourly forecast data
		// Parse the segmented results before setting the hour array data. That way a temp high/low
		// temperature can be determined and added to WeatherDataObjectDay
		JSONObject segments = null;
		if (response.has("forecastHourly")) {
			JSONArray array = response.getJSONObject("forecastHourly").getJSONArray("hours");
			// A failed aggregation is only logged. segments stays null, and the daily pass keeps
			// the service's own temperatureMin.
			try {
				segments = DailyForecastAggregator.aggregateByDate(array, timeZone, WeatherSource.WEATHER_KIT);
			} catch (Exception e) {

				Logger2.log(context, "WeatherKitTag","Segmented Daily Forecast Report Failed " + e.getLocalizedMessage());
				AppHelper.logException(e);
			}
		}

		if (response.has("currentWeather")) {
			JSONObject jsonObject = response.getJSONObject("currentWeather");
			if (jsonObject.has("metadata")) {
				wObject.setLat((float) jsonObject.getJSONObject("metadata").getDouble("latitude"));
				wObject.setLng((float) jsonObject.getJSONObject("metadata").getDouble("longitude"));
				Date serverReadTime = UTC_DATE_FORMAT.parse(jsonObject.getJSONObject("metadata").getString("readTime"));
				Date serverReportedTime = UTC_DATE_FORMAT.parse(jsonObject.getJSONObject("metadata").getString("reportedTime"));
				// Gives the difference in whole seconds, which is then truncated to minutes: 330
				// seconds becomes 5.
				long delta = TimeUnit.MILLISECONDS.toSeconds(serverReadTime.getTime() - serverReportedTime.getTime());
				wObject.setReportedReadTimeDelta(delta / 60);
			}
			if (jsonObject.has("conditionCode")) {
				String code = jsonObject.getString("conditionCode");
				// The lowercased code is both the stored value and the lookup key. An unmapped
				// code falls back to the default label and reports a non-fatal exception without
				// stopping the parse.
				wObject.setConditionCode(code.toLowerCase());

				Integer res = ConditionCodeMap.conditionLabels.get(code.toLowerCase());
				if (res == null) {
					res = R.string.weather_condition_default;
					Logger2.log(context, "WeatherKitTag", " Weather kit currentWeather condition code not mapped:" + code);
					AppHelper.logException(new Exception("Weather Kit condition code not mapped"));
				}
				wObject.setCurrentCondition(context.getString(res));
			}

			// A missing cloudCover is stored as 0.0.
			wObject.setCloudCover(jsonObject.has("cloudCover") ? jsonObject.getDouble("cloudCover") : Double.parseDouble("0.0"));

			if (jsonObject.has("humidity")) {
				double humidity = jsonObject.getDouble("humidity");
				// Humidity arrives as a fraction: 0.734 is stored as "73%".
				wObject.setHumidity(String.format(Locale.US, "%.0f%%",humidity * 100));
			}

			if (jsonObject.has("uvIndex")) {
				int uvIndex = jsonObject.getInt("uvIndex");
				wObject.setUVIndex(Integer.toString(uvIndex));
			}
			wObject.setObservationLocation("Apple Weather Kit");

			double lat = Double.parseDouble("0.0");

			if (jsonObject.has("windSpeed")) {
				double wind = jsonObject.getDouble("windSpeed");
				// A calm reading of 0 leaves the direction empty instead of naming a heading.
				if (wind > 0) {
					wObject.setWindDir(WeatherIcons.windDirection(jsonObject.getDouble("windDirection")));
				} else {
					wObject.setWindDir("");
				}

				// The metric string concatenates the raw double (12.0 gives "12.0 kph"), while the
				// US string is rounded to two decimals (7.46 mph).
				wObject.setWind(wind + " kph", WeatherDataObject.Units.METRIC);
				double mph = wind * 0.6213709712028503;
				wObject.setWind(String.format(Locale.getDefault(), "%.2f", mph) + " mph", WeatherDataObject.Units.US);
			}

			if (jsonObject.has("windGust")) {
				double gust = jsonObject.getDouble("windGust");
				wObject.setWindGust(gust + " kph", WeatherDataObject.Units.METRIC);
				double mph = gust  * 0.6213709712028503;
				wObject.setWindGust(String.format(Locale.getDefault(), "%.2f", mph) + " mph", WeatherDataObject.Units.US);
			}

			// For the first forecast day this is overwritten by the sunrise/sunset check further
			// down.
			wObject.setNight(jsonObject.has("daylight") ? !jsonObject.getBoolean("daylight") : false);

			if (jsonObject.has("temperature")) {
				double temperature_c = jsonObject.getDouble("temperature");
				wObject.setCelsius(String.format(Locale.getDefault(), "%.0f", temperature_c));
				wObject.setTemperature(String.format(Locale.getDefault(), "%.0f°", temperature_c), WeatherDataObject.Units.METRIC);
				// The 1.8f constant is a float widened to double; 21.0 °C gives 69.8, printed as
				// "70°".
				double temperature_f = temperature_c * 1.8f + 32;
				wObject.setTemperature(String.format(Locale.getDefault(), "%.0f°", temperature_f), WeatherDataObject.Units.US);
			}

			// Runs after the temperature block and keeps setCelsius on the air temperature. It
			// reads "temperature" without checking for it, so a response with temperatureApparent
			// but no temperature throws JSONException and fails the whole parse.
			if (jsonObject.has("temperatureApparent")) {
				double temperatureF = jsonObject.getDouble("temperature") * 1.8f + 32;
				double temperatureApparentC = jsonObject.getDouble("temperatureApparent");
				double temperatureApparentF = temperatureApparentC * 1.8f + 32;
				wObject.setCelsius(String.format(Locale.getDefault(), "%.0f", jsonObject.getDouble("temperature")));
				wObject.setFeelsLike(String.format(Locale.getDefault(), "%.0f°", temperatureApparentC), WeatherDataObject.Units.METRIC);
				wObject.setFeelsLike(String.format(Locale.getDefault(), "%.0f°", temperatureApparentF), WeatherDataObject.Units.US);
				// Apparent temperatures of 50 °F or more set the heat index. Below that, wind
				// chill is set only when the apparent temperature is lower than the air
				// temperature, for example air 5 °C (41 °F) with apparent 2 °C (35.6 °F) gives
				// "2°" and "36°". In every other case neither is set.
				if (temperatureApparentF >= 50.0) {
					wObject.setHeatIndex(String.format(Locale.getDefault(), "%.0f°", temperatureApparentC), WeatherDataObject.Units.METRIC);
					wObject.setHeatIndex(String.format(Locale.getDefault(), "%.0f°", temperatureApparentF), WeatherDataObject.Units.US);
				} else {
					if (temperatureApparentF < temperatureF) {
						wObject.setWindChill(String.format(Locale.getDefault(), "%.0f°", temperatureApparentC), WeatherDataObject.Units.METRIC);
						wObject.setWindChill(String.format(Locale.getDefault(), "%.0f°", temperatureApparentF), WeatherDataObject.Units.US);
					}
				}
				wObject.setFeelsLikeF(temperatureApparentF);
			}

			if (jsonObject.has("visibility")) {
				// Visibility comes in metres: 10000 gives "10.00 km" and "6.21 miles".
				double visibility_km = jsonObject.getDouble("visibility") / 1000.0;
				wObject.setVisibility(String.format(Locale.getDefault(), "%.2f km", visibility_km), WeatherDataObject.Units.METRIC);
				wObject.setVisibility(String.format(Locale.getDefault(), "%.2f miles", visibility_km * 0.621371), WeatherDataObject.Units.US);
			}

			if (jsonObject.has("pressure")) {
				double pressure = jsonObject.getDouble("pressure");
				// Both unit systems get the same millibar string.
				wObject.setPressure(String.format(Locale.getDefault(), "%.2f mb", pressure), WeatherDataObject.Units.METRIC);
				wObject.setPressure(String.format(Locale.getDefault(), "%.2f mb", pressure), WeatherDataObject.Units.US);
			}

			if (jsonObject.has("temperatureDewPoint")) {
				double temperatureDewPoint_c = jsonObject.getDouble("temperatureDewPoint");
				wObject.setDewPoint(String.format(Locale.getDefault(), "%.0f°", temperatureDewPoint_c), WeatherDataObject.Units.METRIC);
				double temperatureDewPoint_f = temperatureDewPoint_c * 1.8f + 32;
				wObject.setDewPoint(String.format(Locale.getDefault(), "%.0f°", temperatureDewPoint_f), WeatherDataObject.Units.US);
			}
		}

		if (response.has("forecastDaily")) {
			JSONObject jsonObject = response.getJSONObject("forecastDaily");
			if (jsonObject.has("days")) {
				JSONArray daily = jsonObject.getJSONArray("days");

				SimpleDateFormat shortDay = new SimpleDateFormat("EEE", Locale.getDefault());
				shortDay.setTimeZone(timeZone);

				SimpleDateFormat fullDay = new SimpleDateFormat("EEEE", Locale.getDefault());
				fullDay.setTimeZone(timeZone);

				SimpleDateFormat dateKey = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
				dateKey.setTimeZone(timeZone);

				// Replaces any earlier day list, but only when the response contains days.
				wObject.mDaysArray = new ArrayList<>();
				for (int i = 0; i < daily.length(); i++) {
					WeatherDataObjectDay wodDay = new WeatherDataObjectDay();
					JSONObject jsonDay = daily.getJSONObject(i);
					JSONObject jsonDayDaytimeForecast = jsonDay.has("daytimeForecast") ?
							jsonDay.getJSONObject("daytimeForecast") :
							null;

					// For today the rest-of-day forecast replaces the daytime forecast.
					if (jsonDay.has("restOfDayForecast") && i == 0) {
						jsonDayDaytimeForecast = jsonDay.getJSONObject("restOfDayForecast");
					}

					String dateBucketKey = null;
					if (jsonDay.has("forecastStart")) {
						// The timestamp is parsed as UTC, then formatted in the location's zone,
						// so the weekday names and the yyyy-MM-dd bucket key reflect local dates.
						// Day names follow the device locale.
						Date forecastStart = UTC_DATE_FORMAT.parse(jsonDay.getString("forecastStart"));
						String formattedDate = shortDay.format(forecastStart);
						String formattedFullDate = fullDay.format(forecastStart);
						wodDay.setDay(formattedDate);
						wodDay.setFullDay(formattedFullDate);
						dateBucketKey = dateKey.format(forecastStart);
					}

					// With neither a daytime nor a rest-of-day forecast, the day's condition and
					// text forecast stay unset.
					if (jsonDayDaytimeForecast != null && jsonDayDaytimeForecast.has("conditionCode")) {
						String code = jsonDayDaytimeForecast.getString("conditionCode");
						wodDay.setConditionCode(code.toLowerCase());

						Integer res = ConditionCodeMap.conditionLabels.get(code.toLowerCase());
						if (res == null) {
							res = R.string.weather_condition_default;
							Logger2.log(context, "WeatherKitTag", " Weather kit forecastDaily condition code not mapped:" + code);
							AppHelper.logException(new Exception("Weather Kit condition code not mapped"));
						}
						String text = context.getString(res);
						wodDay.setCurrentCondition(text);
						wodDay.setTextForecast(text, WeatherDataObject.Units.METRIC);
						wodDay.setTextForecast(text, WeatherDataObject.Units.US);
					}

					if (jsonDay.has("temperatureMax")) {
						double tempHigh = jsonDay.getDouble("temperatureMax");
						wodDay.setHigh(String.format(Locale.getDefault(), "%.0f°", tempHigh), WeatherDataObject.Units.METRIC);
						double tempHighF = tempHigh * 1.8f + 32;
						wodDay.setHigh(String.format(Locale.getDefault(), "%.0f°", tempHighF), WeatherDataObject.Units.US);
					}

					if (jsonDay.has("temperatureMin")) {
						double tempLow = jsonDay.getDouble("temperatureMin");
						wodDay.setLow(String.format(Locale.getDefault(), "%.0f°", tempLow), WeatherDataObject.Units.METRIC);
						double tempLowF = tempLow * 1.8f + 32;
						wodDay.setLow(String.format(Locale.getDefault(), "%.0f°", tempLowF), WeatherDataObject.Units.US);
					}

					// Overrides the low with the smaller of the day and night section minima from
					// the hourly buckets. For example, a service min of 4, a day min of 6 and a
					// night min of 3 yields "3°". The high is never overridden.
					if (segments != null && dateBucketKey != null) {
						if (segments.has(dateBucketKey)) {
							JSONObject hoursSegmentedByDay = segments.getJSONObject(dateBucketKey);
							Double dayTime = DailyForecastAggregator.getSectionValue("day", hoursSegmentedByDay, "temperature", "min");
							Double nightTime = DailyForecastAggregator.getSectionValue("night", hoursSegmentedByDay, "temperature", "min");
							Double lTemperature = null;
							if (dayTime != null && nightTime != null) {
								lTemperature = Math.min(dayTime, nightTime);
							} else if (dayTime != null) {
								lTemperature = dayTime;
							} else if (nightTime != null) {
								lTemperature = nightTime;
							}
							if (lTemperature != null) {
								wodDay.setLow(String.format(Locale.getDefault(), "%.0f°", lTemperature), WeatherDataObject.Units.METRIC);
								double lTemperatureF = lTemperature * 1.8f + 32;
								wodDay.setLow(String.format(Locale.getDefault(), "%.0f°", lTemperatureF), WeatherDataObject.Units.US);
							} else {
								Logger2.log(context, "WeatherKitTag", " null overnight low temperature");
								AppHelper.logException(new Exception("null overnight low temperature"));
							}

							// The averages come from the day section when it exists and otherwise
							// from the night section; the two are not combined.
							String partOfDay = hoursSegmentedByDay.has("day") ? "day" : "night";
							Double avHumidity = DailyForecastAggregator.getSectionValue(partOfDay, hoursSegmentedByDay, "humidity", "avg");
							if (avHumidity != null) {
								wodDay.setAvgHumidity(String.format(Locale.getDefault(), "%.0f%%", avHumidity * 100));
							}

							Double avgWindSpeed = DailyForecastAggregator.getSectionValue(partOfDay, hoursSegmentedByDay, "windSpeed", "avg");
							if (avgWindSpeed != null) {
								double mph = avgWindSpeed * 0.6213709712028503;
								String dir = "";
								if ( mph > 0 ) {
									Double avWindDir = DailyForecastAggregator.getSectionValue(partOfDay, hoursSegmentedByDay, "windDirection", "avg");
									if (avWindDir != null) {
										dir = WeatherIcons.windDirection(avWindDir);
									}
								}
								wodDay.setAvWind(String.format(Locale.getDefault(), "%.2f kph %s", avgWindSpeed, dir), WeatherDataObject.Units.METRIC);
								wodDay.setAvWind(String.format(Locale.getDefault(), "%.2f mph %s", mph, dir), WeatherDataObject.Units.US);
							}

							// The average chance is a fraction: 0.35 is stored as "35".
							Double precipitationChange = DailyForecastAggregator.getSectionValue(partOfDay, hoursSegmentedByDay, "precipitationChance", "avg");
							if (precipitationChange != null) {
								wodDay.setPop(String.format(Locale.getDefault(), "%.0f", precipitationChange * 100));
							}

							// Sums the day and night totals and treats a missing section as zero.
							// With nothing available it stores "0 mm" and "0.00 in"; 12.7 mm gives
							// "13 mm" and "0.50 in".
							Double precipAcc = 0.0;
							Double daytimeAmount = DailyForecastAggregator.getSectionValue("day", hoursSegmentedByDay, "precipitationAmount", "sum");
							Double nighttimeAmount = DailyForecastAggregator.getSectionValue("night", hoursSegmentedByDay, "precipitationAmount", "sum");
							if (daytimeAmount != null) {
								precipAcc += daytimeAmount;
							}
							if (nighttimeAmount != null) {
								precipAcc += nighttimeAmount;
							}
						    Double precipMm = precipAcc;
							Double precipIn = precipAcc / 25.4;
							wodDay.setPrecipAllDay(String.format(Locale.getDefault(), "%.0f mm", precipMm), WeatherDataObject.Units.METRIC);
							wodDay.setPrecipAllDay(String.format(Locale.getDefault(), "%.2f in", precipIn), WeatherDataObject.Units.US);

							Double precipSnowAcc = 0.0;
							daytimeAmount = DailyForecastAggregator.getSectionValue("day", hoursSegmentedByDay, "snowfallAmount", "sum");
							nighttimeAmount = DailyForecastAggregator.getSectionValue("night", hoursSegmentedByDay, "snowfallAmount", "sum");
							if (daytimeAmount != null) {
								precipSnowAcc += daytimeAmount;
							}
							if (nighttimeAmount != null) {
								precipSnowAcc += nighttimeAmount;
							}
							precipMm = precipSnowAcc;
							precipIn = precipSnowAcc / 25.4;
							wodDay.setSnowFall(String.format(Locale.getDefault(), "%.0f mm", precipMm), WeatherDataObject.Units.METRIC);
							wodDay.setSnowFall(String.format(Locale.getDefault(), "%.2f in", precipIn), WeatherDataObject.Units.US);

							// Only ever set to true here; a day without snowfall keeps the
							// object's own default.
							if (precipSnowAcc > 0.0f) {
								wodDay.setPrecipTypeIsSnow(true);
							}
						} else {
							Logger2.log(context, "WeatherKitTag", " forecastDaily aggregateDateKey not found:" + dateBucketKey);
							AppHelper.logException(new Exception("aggregateDateKey not found"));
						}
					}

					// first day
					if (i == 0) {
						// Sunrise and sunset are read without a has() check, so the first day must
						// carry both.
						Date sunriseDate = UTC_DATE_FORMAT.parse(jsonDay.getString("sunrise"));
						wObject.setSunrise(Long.toString(sunriseDate.getTime()));
						Date sunsetDate = UTC_DATE_FORMAT.parse(jsonDay.getString("sunset"));
						wObject.setSunset(Long.toString(sunsetDate.getTime()));
						if (jsonDay.has("moonPhase")) {
							String moonPhaseString = jsonDay.getString("moonPhase");
							wObject.setMoonPhase(context.getString(WeatherIcons.moonPhaseTextId(moonPhaseString)));
							wObject.setMoonIcon(WeatherIcons.moonPhaseIcon(moonPhaseString));
							// Moon illumination is set to an empty string whenever a phase is
							// present.
							wObject.setMoonIllumination("");
						}

						// Judges night from the current time against today's sunrise and sunset,
						// replacing the value taken from currentWeather's daylight flag.
						final boolean isNight = WeatherIcons.isNight(System.currentTimeMillis(), sunriseDate.getTime(), sunsetDate.getTime(), timeZone);
						wObject.setNight(isNight);
						if (isNight) {
							// Label today as night
							wodDay.setDay(context.getString(R.string.night_condition));
							wodDay.setFullDay(context.getString(R.string.night_condition));
						}
					}
					wObject.mDaysArray.add(wodDay);
				}
			}
		}

		if (response.has("forecastHourly")) {
			JSONObject jsonObject = response.getJSONObject("forecastHourly");
			if (jsonObject.has("hours")) {
				// Rebuilds the hour list, adding only hours that start after now.
				wObject.mHoursArrays = new ArrayList<>();
				SimpleDateFormat SDF_H_AM_PM = new SimpleDateFormat("h aa", Locale.getDefault());
				SDF_H_AM_PM.setTimeZone(timeZone);

				JSONArray hourly = jsonObject.getJSONArray("hours");
				for (int i = 0; i < hourly.length(); i++) {
					WeatherDataObjectHour wodHour = new WeatherDataObjectHour();
					JSONObject jsonHour = (JSONObject) hourly.get(i);

					// Check if the hour started in the future
					boolean isHourInFuture = false;
					if (jsonHour.has("forecastStart")) {
						Date forecastStart = UTC_DATE_FORMAT.parse(jsonHour.getString("forecastStart"));
						// An hour that starts at or before the current moment, including the hour
						// in progress, is dropped. An hour without forecastStart is never added.
						isHourInFuture = forecastStart.after(Calendar.getInstance().getTime());
						String formattedTime = SDF_H_AM_PM.format(forecastStart);
						wodHour.setHour(formattedTime);
						wodHour.setTimestampInMilli(forecastStart.getTime());
					}

					if (jsonHour.has("daylight")) {
						wodHour.setNight(!jsonHour.getBoolean("daylight"));
					}

					if (jsonHour.has("conditionCode")) {
						String code = jsonHour.getString("conditionCode");
						wodHour.setConditionCode(code.toLowerCase());
					}

					if (jsonHour.has("precipitationChance")) {
						double precipitationChance = jsonHour.getDouble("precipitationChance");
						wodHour.setPop(String.format(Locale.getDefault(), "%.0f", precipitationChance * 100));
					}

					if (jsonHour.has("temperature")) {
						double temperature_c = jsonHour.getDouble("temperature");
						wodHour.setTemp(String.format(Locale.getDefault(), "%.0f", temperature_c), WeatherDataObject.Units.METRIC);
						// 9f / 5f is the same 1.8 factor used elsewhere, so 20 °C gives "68".
						double temperature_f = temperature_c * 9f / 5f + 32f;
						wodHour.setTemp(String.format(Locale.getDefault(), "%.0f", temperature_f), WeatherDataObject.Units.US);
					}

					// next hour
					if (i == 0) {
						// Rain and snowfall amounts from the first entry are summed, whether or
						// not that hour is kept in the list: 0.4 mm plus 0.2 mm gives "0.6 mm" and
						// "0.02 in".
						double precipAcc = 0.0;
						if (jsonHour.has("precipitationAmount")) {
							precipAcc += jsonHour.getDouble("precipitationAmount");
						}
						if (jsonHour.has("snowfallAmount")) {
							precipAcc += jsonHour.getDouble("snowfallAmount");
						}

						Double precipMm = precipAcc;
						Double precipIn = precipAcc /25.4;
						wObject.setPrecipNextHour(String.format(Locale.getDefault(), "%.1f mm", precipMm), WeatherDataObject.Units.METRIC);
						wObject.setPrecipNextHour(String.format(Locale.getDefault(), "%.2f in", precipIn), WeatherDataObject.Units.US);
					}

					if (isHourInFuture) {
						wObject.mHoursArrays.add(wodHour);
					}
				}
			}
		}

		if (response.has("weatherAlerts")) {
			JSONObject jsonObject = response.getJSONObject("weatherAlerts");
			if (jsonObject.has("alerts")) {
				JSONArray array = jsonObject.getJSONArray("alerts");

				String alertsUrl = "";
				if (jsonObject.has("detailsUrl")) {
					alertsUrl = jsonObject.getString("detailsUrl");
				}

				ArrayList<WeatherAlert> alerts = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject dict = array.getJSONObject(i);
					String severity = dict.getString("severity");
					// Only extreme, severe and unknown alerts are kept; other severities are
					// skipped. Every alert must carry a severity and, when kept, a description.
					if (severity.equals("extreme") || severity.equals("severe") || severity.equals("unknown")) {
						String message = dict.getString("description");
						WeatherAlert alert = new WeatherAlert();
						alert.setMessage(message);
						alert.setUrl(alertsUrl);
						alerts.add(alert);
					}
				}
				// When no alert qualifies, hasAlerts and the alert list keep their earlier values.
				if (alerts.size() > 0) {
					wObject.setHasAlerts(true);
					wObject.setWeatherAlertsList(alerts);
				}
			}
		}
	}
}
