// Stand-in for DynamoDB's key Condition (no AWS here): an operator and its values.
package com.amazonaws.services.dynamodbv2.model;

import java.util.Arrays;
import java.util.List;

public class Condition {

	private String comparisonOperator;
	private List<AttributeValue> attributeValueList;

	public Condition withComparisonOperator(String comparisonOperator) {
		this.comparisonOperator = comparisonOperator;
		return this;
	}

	public Condition withAttributeValueList(AttributeValue... values) {
		this.attributeValueList = Arrays.asList(values);
		return this;
	}

	/** Whether a stored value meets this condition. */
	public boolean matches(Object value) {
		if (!ComparisonOperator.EQ.toString().equals(comparisonOperator)) {
			throw new IllegalArgumentException("Unsupported operator " + comparisonOperator);
		}
		return value != null && value.toString().equals(attributeValueList.get(0).getS());
	}
}
