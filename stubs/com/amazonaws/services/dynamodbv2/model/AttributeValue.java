// Stand-in for DynamoDB's AttributeValue (no AWS here): a string value.
package com.amazonaws.services.dynamodbv2.model;

public class AttributeValue {

	private String s;

	public AttributeValue withS(String s) {
		this.s = s;
		return this;
	}

	public String getS() {
		return s;
	}
}
