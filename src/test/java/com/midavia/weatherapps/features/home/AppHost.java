/*
 * Helpers the Robolectric tests call to stand in for the device and drive the app: preferences,
 * location permission and a last known GPS fix, starting HomeActivity, running the main looper
 * until posted work and network replies are handled, finding a weather page by index, and storing
 * one place of canned weather in the weather store. start settles once itself, so tests call
 * settle again after their own actions.
 */
package com.midavia.weatherapps.features.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectDay;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.weather.foreca.WeatherDataStore;
import helpers.AppHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import weatherview.WeatherViewFragment;

/** What the Android host does for the tests: device state, the app's start, the main looper. */
public final class AppHost {

	/** A local port nothing listens on: fetches fail at once without leaving the machine. */
	public static final String NO_SERVER = "http://127.0.0.1:1";
	/** 2099-01-01, a Thursday, 00:00 UTC. */
	public static final long BASE = 4070908800000L;

	/**
	 * Builds a DynamoDB mapper on a client that takes its credentials from the mobile client's
	 * provider.
	 */
	public static com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper dynamoMapper() {
		com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient client = new com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient(
				com.amazonaws.mobile.client.AWSMobileClient.getInstance().getCredentialsProvider());
		return com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper.builder().dynamoDBClient(client).build();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Location on and granted, WeatherKit requests sent to baseUrl. */
	public static void device(String baseUrl) {
		Application app = app();
		// commit writes the preferences synchronously, so they are in place when the activity
		// starts; the two flags mark those steps as done.
		AppHelper.getPreferences(app).edit().putString("weatherkit_base_url", baseUrl)
				.putBoolean("is_bible_version_selected", true).putBoolean("subscription_flow_done", true).commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(60.17);
		location.setLongitude(24.94);
		// The fix is stamped with the current wall-clock time.
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	public static HomeActivity start() {
		// setup takes the activity through create, start and resume before the looper is settled.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper, its clock moving on, until network answers, animations and posted work are done. */
	public static void settle() {
		// Fifteen rounds each advance the paused main looper's clock by 50 ms and sleep 40 ms of
		// real time, so work on other threads such as network replies can post back; the final
		// idle runs what is left without moving the clock.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static WeatherViewFragment page(HomeActivity activity, int index) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Pages are matched by fragmentIndex, not by their position in the fragment manager; a
			// missing page fails the test.
			if (fragment instanceof WeatherViewFragment && ((WeatherViewFragment) fragment).fragmentIndex == index) {
				return (WeatherViewFragment) fragment;
			}
		}
		throw new AssertionError("no page " + index);
	}

	/** Replaces the stored locations by one place with seven days and 72 hours from BASE. */
	public static WeatherDataObject storeWeather(int hours) {
		WeatherDataObject data = new WeatherDataObject();
		data.setCity("Testville");
		data.setTimeZone("UTC");
		data.setCurrentCondition("Clear");
		data.setTemperature("21°", WeatherDataObject.Units.US);
		data.setTemperature("-6°", WeatherDataObject.Units.METRIC);
		data.setWindChill("18°", WeatherDataObject.Units.US);
		// Sunrise and sunset are seven and seventeen hours after BASE, stored as epoch
		// milliseconds in strings.
		data.setSunrise(Long.toString(BASE + 7 * 3600_000L));
		data.setSunset(Long.toString(BASE + 17 * 3600_000L));
		data.setMoonPhase("Full Moon");
		data.setLastRefeshed(Long.toString(BASE));
		data.setDataSource("Apple Weather");
		SimpleDateFormat shortDay = new SimpleDateFormat("EEE", Locale.US);
		SimpleDateFormat fullDay = new SimpleDateFormat("EEEE", Locale.US);
		shortDay.setTimeZone(TimeZone.getTimeZone("UTC"));
		fullDay.setTimeZone(TimeZone.getTimeZone("UTC"));
		for (int d = 0; d < 7; d++) {
			WeatherDataObjectDay day = new WeatherDataObjectDay();
			// Day d starts d times 86,400,000 ms after BASE; even days are clear with pop 0, odd
			// days rain with pop 40, and the high is d+30 and the low d+10, so d=3 gives 33°, 13°
			// and 0.13 in.
			Date date = new Date(BASE + d * 86_400_000L);
			day.setDay(shortDay.format(date));
			day.setFullDay(fullDay.format(date));
			day.setConditionCode(d % 2 == 0 ? "clear" : "rain");
			day.setTextForecast(d % 2 == 0 ? "Clear" : "Rain", WeatherDataObject.Units.US);
			day.setHigh(d + 30 + "°", WeatherDataObject.Units.US);
			day.setLow(d + 10 + "°", WeatherDataObject.Units.US);
			day.setPop(d % 2 == 0 ? "0" : "40");
			day.setPrecipAllDay("0.1" + d + " in", WeatherDataObject.Units.US);
			data.mDaysArray.add(day);
		}
		for (int h = 0; h < hours; h++) {
			WeatherDataObjectHour hour = new WeatherDataObjectHour();
			// Hour h is stamped h hours after BASE, labelled h followed by its number, with a
			// temperature equal to h.
			hour.setTimestampInMilli(BASE + h * 3600_000L);
			hour.setHour("h" + h);
			hour.setConditionCode("clear");
			hour.setTemp(Integer.toString(h), WeatherDataObject.Units.US);
			data.mHoursArrays.add(hour);
		}
		WeatherDataStore store = WeatherDataStore.getInstance(app());
		// The store's list is cleared so this place is the only one, then the store is saved.
		store.getItems().clear();
		store.getItems().add(data);
		store.save(app());
		return data;
	}
}
