package com.midavia.weatherapps.ui.selectbibleversion;

/** One Bible version the captions come in. */
public class BibleVersion {

	public final String title;
	public final String languageCode;
	public final String key;

	public BibleVersion(String title, String languageCode, String key) {
		this.title = title;
		this.languageCode = languageCode;
		this.key = key;
	}
}
