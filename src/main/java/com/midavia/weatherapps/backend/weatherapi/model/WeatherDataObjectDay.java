/*
 * Holds one forecast day as display-ready strings. Values with a single form are plain fields.
 * Values kept once per WeatherDataObject.Units sit in two-slot arrays, and each getter and setter
 * pair picks the slot by the units' ordinal. Nothing is computed or converted here: callers fill
 * each units slot themselves and read back exactly what they wrote.
 */
package com.midavia.weatherapps.backend.weatherapi.model;

import java.io.Serializable;

/** One forecast day of a {@link WeatherDataObject}. */
public class WeatherDataObjectDay implements Serializable {

	/**
	 * Scalar text fields start as empty strings, so a day that was never filled reads as blank
	 * rather than null.
	 */
	private String day = "";
	private String fullDay = "";
	private String conditionCode = "";
	private String currentCondition = "";
	/**
	 * Each per-units array has two slots indexed by Units.ordinal(). A slot never set reads as
	 * null, unlike the scalar fields, so a caller that fills only one units slot gets null from
	 * the other.
	 */
	private final String[] textForecast = new String[2];
	private final String[] high = new String[2];
	private final String[] low = new String[2];
	private String avgHumidity = "";
	private final String[] avWind = new String[2];
	/**
	 * Starts at "0" rather than empty, so an unset value still reads as a number string.
	 */
	private String pop = "0";
	private final String[] precipAllDay = new String[2];
	private final String[] snowFall = new String[2];
	private boolean precipTypeIsSnow;

	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public String getFullDay() { return fullDay; }
	public void setFullDay(String fullDay) { this.fullDay = fullDay; }
	public String getConditionCode() { return conditionCode; }
	public void setConditionCode(String conditionCode) { this.conditionCode = conditionCode; }
	public String getCurrentCondition() { return currentCondition; }
	public void setCurrentCondition(String currentCondition) { this.currentCondition = currentCondition; }
	/**
	 * Reading and writing use the same ordinal, so setTextForecast(v, u) followed by
	 * getTextForecast(u) returns v and leaves the other units slot untouched; the other per-units
	 * pairs below work the same way.
	 */
	public String getTextForecast(WeatherDataObject.Units units) { return textForecast[units.ordinal()]; }
	public void setTextForecast(String value, WeatherDataObject.Units units) { textForecast[units.ordinal()] = value; }
	public String getHigh(WeatherDataObject.Units units) { return high[units.ordinal()]; }
	public void setHigh(String value, WeatherDataObject.Units units) { high[units.ordinal()] = value; }
	public String getLow(WeatherDataObject.Units units) { return low[units.ordinal()]; }
	public void setLow(String value, WeatherDataObject.Units units) { low[units.ordinal()] = value; }
	public String getAvgHumidity() { return avgHumidity; }
	public void setAvgHumidity(String avgHumidity) { this.avgHumidity = avgHumidity; }
	public String getAvWind(WeatherDataObject.Units units) { return avWind[units.ordinal()]; }
	public void setAvWind(String value, WeatherDataObject.Units units) { avWind[units.ordinal()] = value; }
	public String getPop() { return pop; }
	public void setPop(String pop) { this.pop = pop; }
	public String getPrecipAllDay(WeatherDataObject.Units units) { return precipAllDay[units.ordinal()]; }
	public void setPrecipAllDay(String value, WeatherDataObject.Units units) { precipAllDay[units.ordinal()] = value; }
	public String getSnowFall(WeatherDataObject.Units units) { return snowFall[units.ordinal()]; }
	public void setSnowFall(String value, WeatherDataObject.Units units) { snowFall[units.ordinal()] = value; }
	public boolean isPrecipTypeSnow() { return precipTypeIsSnow; }
	public void setPrecipTypeIsSnow(boolean precipTypeIsSnow) { this.precipTypeIsSnow = precipTypeIsSnow; }
}
