package com.midavia.weatherapps;

import android.app.Application;

import settings.AppPreferences;
import utils.ThemeImageStore;

/** The app process: makes the settings ready before any screen starts. */
public class WeatherApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppPreferences.init(this);
		ThemeImageStore.init(this);
	}
}
