package com.midavia.weatherapps.ui.croppicture;

/** The theme being made: its category name, text colour, and the names it is saved under. */
public final class ThemeDraft {

	/** A category key of the theme JSON's "Image Map". */
	public static String themeName = "";
	public static String textR = "255";
	public static String textG = "255";
	public static String textB = "255";
	public static String themeId = "";
	public static String themeSuffix = "";
	public static String imageFileName = "";

	private ThemeDraft() {
	}
}
