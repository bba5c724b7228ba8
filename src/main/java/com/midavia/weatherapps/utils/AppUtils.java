package com.midavia.weatherapps.utils;

/** Small text helpers of the paywall. */
public abstract class AppUtils {

	/** The unit of an ISO-8601 billing period: "P1Y" gives yearUnit, "P1M" monthUnit, "P1W" weekUnit. */
	public static String getPeriodUnit(String billingPeriod, String yearUnit, String monthUnit, String weekUnit) {
		if (billingPeriod.endsWith("Y")) return yearUnit;
		if (billingPeriod.endsWith("M")) return monthUnit;
		if (billingPeriod.endsWith("W")) return weekUnit;
		return "";
	}
}
