/*
 * Holds one forecast hour: its label, timestamp in milliseconds, night flag, condition code and
 * pop as plain fields, and the temperature once per WeatherDataObject.Units in a two-slot array
 * chosen by the units' ordinal.
 */
package com.midavia.weatherapps.backend.weatherapi.model;

import java.io.Serializable;

/** One forecast hour of a {@link WeatherDataObject}. */
public class WeatherDataObjectHour implements Serializable {

	private String hour = "";
	private long timestampInMilli;
	private boolean night;
	private String conditionCode = "";
	/**
	 * Starts at "0" rather than empty, like the other text fields that default to a value.
	 */
	private String pop = "0";
	/**
	 * Slots are indexed by Units.ordinal(); a slot never passed to setTemp reads back as null,
	 * unlike the scalar fields.
	 */
	private final String[] temp = new String[2];

	public String getHour() { return hour; }
	public void setHour(String hour) { this.hour = hour; }
	public long getTimestampInMilli() { return timestampInMilli; }
	public void setTimestampInMilli(long timestampInMilli) { this.timestampInMilli = timestampInMilli; }
	public boolean isNight() { return night; }
	public void setNight(boolean night) { this.night = night; }
	public String getConditionCode() { return conditionCode; }
	public void setConditionCode(String conditionCode) { this.conditionCode = conditionCode; }
	public String getPop() { return pop; }
	public void setPop(String pop) { this.pop = pop; }
	public String getTemp(WeatherDataObject.Units units) { return temp[units.ordinal()]; }
	public void setTemp(String value, WeatherDataObject.Units units) { temp[units.ordinal()] = value; }
}
