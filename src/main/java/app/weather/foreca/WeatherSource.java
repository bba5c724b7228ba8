package app.weather.foreca;

/** The weather service a location's data comes from. */
public enum WeatherSource {
	FORECA,
	WEATHER_KIT
}
