// Stand-in for the DynamoDB mapper's query expression (no AWS here): a hash key object and one range
// key condition.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import com.amazonaws.services.dynamodbv2.model.Condition;

public class DynamoDBQueryExpression<T> {

	T hashKeyValues;
	String rangeKeyName;
	Condition rangeKeyCondition;

	public DynamoDBQueryExpression<T> withHashKeyValues(T hashKeyValues) {
		this.hashKeyValues = hashKeyValues;
		return this;
	}

	public DynamoDBQueryExpression<T> withRangeKeyCondition(String rangeKeyName, Condition condition) {
		this.rangeKeyName = rangeKeyName;
		this.rangeKeyCondition = condition;
		return this;
	}
}
