/*
 * A DynamoDB mapper bean: the mapper reads and writes each annotated getter as an attribute of the
 * purchases table. orderId is the only key, with no range key, so two saves with the same orderId
 * write to the same item. The mapper needs the public no-argument constructor and a setter for
 * each annotated getter. No field is checked or converted here; values go to the table as set.
 */
package com.midavia.weatherapps;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.Date;

/** The record of a purchase kept in the purchases table, one per store order. */
@DynamoDBTable(tableName = "purchases")
public class DDBPurchase {

	private String orderId;
	/**
	 * A primitive, so an item without userId loads as 0.
	 */
	private int userId;
	private String advertisingId;
	private String experimentName;
	private String adIdType;
	private String country;
	/**
	 * date and timestamp are stored as separate attributes; the mapper writes the Date as a string
	 * by default, while timestamp stays a number.
	 */
	private Date date;
	private long timestamp;
	private String appKey;
	private String payload;
	private String productId;
	private String token;
	private String store;
	/**
	 * A primitive, so an item without isRestore loads as false.
	 */
	private boolean isRestore;

	/**
	 * The hash key must be set before saving; the mapper rejects a null hash key.
	 */
	@DynamoDBHashKey(attributeName = "orderId")
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	/** The Android user the app runs as (see HomeActivity). */
	@DynamoDBAttribute(attributeName = "userId")
	public int getUserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	/**
	 * The annotations fix the attribute names, so renaming a field or getter keeps the table
	 * column unless the annotation string changes too.
	 */
	@DynamoDBAttribute(attributeName = "advertisingId")
	public String getAdvertisingId() { return advertisingId; }
	public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
	@DynamoDBAttribute(attributeName = "experimentName")
	public String getExperimentName() { return experimentName; }
	public void setExperimentName(String experimentName) { this.experimentName = experimentName; }
	@DynamoDBAttribute(attributeName = "adIdType")
	public String getAdIdType() { return adIdType; }
	public void setAdIdType(String adIdType) { this.adIdType = adIdType; }
	@DynamoDBAttribute(attributeName = "country")
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	@DynamoDBAttribute(attributeName = "date")
	public Date getDate() { return date; }
	public void setDate(Date date) { this.date = date; }
	@DynamoDBAttribute(attributeName = "timestamp")
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	@DynamoDBAttribute(attributeName = "appKey")
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	@DynamoDBAttribute(attributeName = "payload")
	public String getPayload() { return payload; }
	public void setPayload(String payload) { this.payload = payload; }
	@DynamoDBAttribute(attributeName = "productId")
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	@DynamoDBAttribute(attributeName = "token")
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	@DynamoDBAttribute(attributeName = "store")
	public String getStore() { return store; }
	public void setStore(String store) { this.store = store; }
	@DynamoDBAttribute(attributeName = "isRestore")
	public boolean getIsRestore() { return isRestore; }
	public void setIsRestore(boolean isRestore) { this.isRestore = isRestore; }
}
