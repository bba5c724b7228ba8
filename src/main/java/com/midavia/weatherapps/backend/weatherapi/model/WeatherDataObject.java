/*
 * Holds one location and its latest weather; WeatherDataStore writes its list of these to app
 * storage with Java serialization. Unit-dependent values live in two-element arrays indexed by
 * Units.ordinal(), METRIC at 0 and US at 1. Text fields start as "", sunrise and sunset as "--",
 * lastRefreshed as "0", while each unit array starts with both slots null. Day and hour forecasts
 * sit in the public mDaysArray and mHoursArrays, which the getters return as they are, so callers
 * change the same lists.
 */
package com.midavia.weatherapps.backend.weatherapi.model;

import java.io.Serializable;
import java.util.ArrayList;

import alerts.WeatherAlert;

/**
 * One location and its weather as the parsers fill it. Values shown in two unit systems are kept
 * per {@link Units}.
 */
public class WeatherDataObject implements Serializable {

	/**
	 * Used only as array indexes through ordinal(). A third constant would index past the
	 * two-element arrays and throw ArrayIndexOutOfBoundsException, and reordering the constants
	 * swaps the slots of objects already stored.
	 */
	public enum Units { METRIC, US }

	/**
	 * There is no serialVersionUID, so adding or removing a field changes the default one. A
	 * stored file then fails to load, and WeatherDataStore falls back to a single current-location
	 * entry.
	 */
	private int id;
	private String city = "";
	private String country = "";
	private String timeZone = "";
	/**
	 * Kept as float, about seven significant digits; fetchWeatherData narrows the device's double
	 * latitude and longitude into these.
	 */
	private float lat;
	private float lng;
	private String dataSource = "";
	private String observationLocation = "";
	private boolean night;
	private String conditionCode = "";
	private String currentCondition = "";
	private String celsius = "";
	/**
	 * A unit array never set returns null for that unit, unlike the text fields, which start as
	 * "".
	 */
	private final String[] temperature = new String[2];
	private final String[] feelsLike = new String[2];
	private final String[] heatIndex = new String[2];
	private final String[] windChill = new String[2];
	private double feelsLikeF;
	private String windDir = "";
	private final String[] wind = new String[2];
	private final String[] windGust = new String[2];
	private String humidity = "";
	private String uvIndex = "";
	private final String[] visibility = new String[2];
	private final String[] pressure = new String[2];
	private final String[] dewPoint = new String[2];
	private double cloudCover;
	private String sunrise = "--";
	private String sunset = "--";
	private String lastRefreshed = "0";
	private String caption = "";
	private String captionTitle = "";
	private boolean reloadDataOnFragmentFlag;
	private String moonPhase = "";
	/**
	 * Starts at 0, the same value WeatherIcons.moonPhaseIcon gives for an unknown phase.
	 */
	private int moonIcon;
	private String moonIllumination = "";
	private final String[] precipNextHour = new String[2];
	/**
	 * Set on its own, not derived from the size of weatherAlertsList.
	 */
	private boolean hasAlerts;
	/**
	 * Starts as an empty list, never null until a setter stores null.
	 */
	private ArrayList<WeatherAlert> weatherAlertsList = new ArrayList<>();
	private long reportedReadTimeDelta;

	/**
	 * The high and low getters read index 0 of this list, so they throw IndexOutOfBoundsException
	 * while it is empty.
	 */
	public ArrayList<WeatherDataObjectDay> mDaysArray = new ArrayList<>();
	public ArrayList<WeatherDataObjectHour> mHoursArrays = new ArrayList<>();

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getTimeZone() { return timeZone; }
	public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
	public float getLat() { return lat; }
	public void setLat(float lat) { this.lat = lat; }
	public float getLng() { return lng; }
	public void setLng(float lng) { this.lng = lng; }
	public String getDataSource() { return dataSource; }
	public void setDataSource(String dataSource) { this.dataSource = dataSource; }
	public String getObservationLocation() { return observationLocation; }
	public void setObservationLocation(String observationLocation) { this.observationLocation = observationLocation; }
	public boolean isNight() { return night; }
	public void setNight(boolean night) { this.night = night; }
	public String getConditionCode() { return conditionCode; }
	public void setConditionCode(String conditionCode) { this.conditionCode = conditionCode; }
	public String getCurrentCondition() { return currentCondition; }
	public void setCurrentCondition(String currentCondition) { this.currentCondition = currentCondition; }
	public String getCelsius() { return celsius; }
	public void setCelsius(String celsius) { this.celsius = celsius; }
	/**
	 * E.g. getTemperature(Units.US) reads temperature[1].
	 */
	public String getTemperature(Units units) { return temperature[units.ordinal()]; }
	public void setTemperature(String value, Units units) { temperature[units.ordinal()] = value; }
	public String getFeelsLike(Units units) { return feelsLike[units.ordinal()]; }
	public void setFeelsLike(String value, Units units) { feelsLike[units.ordinal()] = value; }
	public String getHeatIndex(Units units) { return heatIndex[units.ordinal()]; }
	public void setHeatIndex(String value, Units units) { heatIndex[units.ordinal()] = value; }
	public String getWindChill(Units units) { return windChill[units.ordinal()]; }
	public void setWindChill(String value, Units units) { windChill[units.ordinal()] = value; }
	public double getFeelsLikeF() { return feelsLikeF; }
	public void setFeelsLikeF(double feelsLikeF) { this.feelsLikeF = feelsLikeF; }
	public String getWindDir() { return windDir; }
	public void setWindDir(String windDir) { this.windDir = windDir; }
	public String getWind(Units units) { return wind[units.ordinal()]; }
	public void setWind(String value, Units units) { wind[units.ordinal()] = value; }
	public String getWindGust(Units units) { return windGust[units.ordinal()]; }
	public void setWindGust(String value, Units units) { windGust[units.ordinal()] = value; }
	public String getHumidity() { return humidity; }
	public void setHumidity(String humidity) { this.humidity = humidity; }
	public String getUVIndex() { return uvIndex; }
	public void setUVIndex(String uvIndex) { this.uvIndex = uvIndex; }
	public String getVisibility(Units units) { return visibility[units.ordinal()]; }
	public void setVisibility(String value, Units units) { visibility[units.ordinal()] = value; }
	public String getPressure(Units units) { return pressure[units.ordinal()]; }
	public void setPressure(String value, Units units) { pressure[units.ordinal()] = value; }
	public String getDewPoint(Units units) { return dewPoint[units.ordinal()]; }
	public void setDewPoint(String value, Units units) { dewPoint[units.ordinal()] = value; }
	public double getCloudCover() { return cloudCover; }
	public void setCloudCover(double cloudCover) { this.cloudCover = cloudCover; }
	public String getSunrise() { return sunrise; }
	public void setSunrise(String sunrise) { this.sunrise = sunrise; }
	public String getSunset() { return sunset; }
	public void setSunset(String sunset) { this.sunset = sunset; }
	public String getMoonPhase() { return moonPhase; }
	public void setMoonPhase(String moonPhase) { this.moonPhase = moonPhase; }
	public int getMoonIcon() { return moonIcon; }
	public void setMoonIcon(int moonIcon) { this.moonIcon = moonIcon; }
	public String getMoonIllumination() { return moonIllumination; }
	public void setMoonIllumination(String moonIllumination) { this.moonIllumination = moonIllumination; }
	public String getPrecipNextHour(Units units) { return precipNextHour[units.ordinal()]; }
	public void setPrecipNextHour(String value, Units units) { precipNextHour[units.ordinal()] = value; }
	public boolean isHasAlerts() { return hasAlerts; }
	public void setHasAlerts(boolean hasAlerts) { this.hasAlerts = hasAlerts; }
	public ArrayList<WeatherAlert> getWeatherAlertsList() { return weatherAlertsList; }
	/**
	 * Stores the caller's list itself, so later edits to that list show here; null is accepted,
	 * and then the getter returns null.
	 */
	public void setWeatherAlertsList(ArrayList<WeatherAlert> weatherAlertsList) { this.weatherAlertsList = weatherAlertsList; }
	public long getReportedReadTimeDelta() { return reportedReadTimeDelta; }
	public void setReportedReadTimeDelta(long reportedReadTimeDelta) { this.reportedReadTimeDelta = reportedReadTimeDelta; }
	/**
	 * Accessors of lastRefreshed, kept as text and starting as "0" before any refresh.
	 */
	public String getLastRefeshed() { return lastRefreshed; }
	public void setLastRefeshed(String lastRefreshed) { this.lastRefreshed = lastRefreshed; }
	public String getCaption() { return caption; }
	public void setCaption(String caption) { this.caption = caption; }
	public String getCaptionTitle() { return captionTitle; }
	public void setCaptionTitle(String captionTitle) { this.captionTitle = captionTitle; }
	/** Set when the chosen Bible version changed, until the page reloads. */
	public boolean isReloadDataOnFragmentFlag() { return reloadDataOnFragmentFlag; }
	public void setReloadDataOnFragmentFlag(boolean reload) { this.reloadDataOnFragmentFlag = reload; }
	/** Today's high, from the first forecast day. */
	public String getTemperatureHigh(Units units) { return mDaysArray.get(0).getHigh(units); }
	/** Today's low, from the first forecast day. */
	public String getTemperatureLow(Units units) { return mDaysArray.get(0).getLow(units); }
	/**
	 * These return the live lists, not copies, so adding a day or an hour here changes the stored
	 * object.
	 */
	public ArrayList<WeatherDataObjectDay> getDaysArray() { return mDaysArray; }
	public ArrayList<WeatherDataObjectHour> getHoursArrays() { return mHoursArrays; }
}
