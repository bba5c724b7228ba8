// Stand-in for the DynamoDB client (no AWS here): the tables live in memory in this process, shared by
// every client, as one remote database is.
package com.amazonaws.services.dynamodbv2;

import com.amazonaws.auth.AWSCredentialsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmazonDynamoDBClient {

	/** Items by table name. */
	public static final Map<String, List<Object>> TABLES = new HashMap<>();

	public AmazonDynamoDBClient(AWSCredentialsProvider credentials) {
	}

	public synchronized List<Object> table(String name) {
		synchronized (TABLES) {
			return TABLES.computeIfAbsent(name, key -> new ArrayList<>());
		}
	}
}
