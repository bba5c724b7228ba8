// Stand-in for DynamoDB's comparison operators (no AWS here): the one the app uses.
package com.amazonaws.services.dynamodbv2.model;

public enum ComparisonOperator {
	EQ
}
