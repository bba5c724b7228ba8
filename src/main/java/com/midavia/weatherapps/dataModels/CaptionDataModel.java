/*
 * Maps one item of the DynamoDB table "captions" for DynamoDBMapper. The getter annotations bind
 * each property to an attribute of the same name, with themeKey as the partition key and
 * languageIndex as the sort key. One item is therefore found by that pair, and all captions with
 * the same themeKey share a partition.
 */
package com.midavia.weatherapps.dataModels;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/** A daily caption: one verse of a Bible version, keyed by version and "language-index". */
@DynamoDBTable(tableName = "captions")
public class CaptionDataModel {

	private String themeKey;
	private String languageIndex;
	private String caption;
	private String captionTitle;
	/**
	 * Starts as FALSE rather than null, so a new object reads as not last until setLastIndex is
	 * called.
	 */
	private Boolean lastIndex = Boolean.FALSE;

	@DynamoDBHashKey(attributeName = "themeKey")
	public String getThemeKey() { return themeKey; }
	public void setThemeKey(String themeKey) { this.themeKey = themeKey; }

	/**
	 * As a string sort key, values in one partition are ordered character by character, not
	 * numerically.
	 */
	@DynamoDBRangeKey(attributeName = "languageIndex")
	public String getLanguageIndex() { return languageIndex; }
	public void setLanguageIndex(String languageIndex) { this.languageIndex = languageIndex; }

	@DynamoDBAttribute(attributeName = "caption")
	public String getCaption() { return caption; }
	public void setCaption(String caption) { this.caption = caption; }

	@DynamoDBAttribute(attributeName = "captionTitle")
	public String getCaptionTitle() { return captionTitle; }
	public void setCaptionTitle(String captionTitle) { this.captionTitle = captionTitle; }

	/** True on the last caption of a version, after which the cycle starts again. */
	@DynamoDBAttribute(attributeName = "lastIndex")
	public Boolean getLastIndex() { return lastIndex; }
	public void setLastIndex(Boolean lastIndex) { this.lastIndex = lastIndex; }
}
