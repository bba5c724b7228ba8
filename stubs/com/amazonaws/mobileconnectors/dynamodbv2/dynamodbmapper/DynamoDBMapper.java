// Stand-in for the DynamoDB object mapper (no AWS here): saves annotated objects into the client's
// in-memory tables and queries them by hash key and range key condition.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DynamoDBMapper {

	public static class Builder {
		private AmazonDynamoDBClient client;

		public Builder dynamoDBClient(AmazonDynamoDBClient client) {
			this.client = client;
			return this;
		}

		public Builder awsConfiguration(AWSConfiguration configuration) {
			return this;
		}

		public DynamoDBMapper build() {
			return new DynamoDBMapper(client);
		}
	}

	private final AmazonDynamoDBClient client;

	private DynamoDBMapper(AmazonDynamoDBClient client) {
		this.client = client;
	}

	public static Builder builder() {
		return new Builder();
	}

	/** Stores the item, replacing one with the same hash and range key. */
	public void save(Object item) {
		List<Object> table = client.table(tableName(item.getClass()));
		synchronized (table) {
			table.removeIf(old -> Objects.equals(key(old, DynamoDBHashKey.class), key(item, DynamoDBHashKey.class))
					&& Objects.equals(key(old, DynamoDBRangeKey.class), key(item, DynamoDBRangeKey.class)));
			table.add(item);
		}
	}

	public <T> List<T> query(Class<T> type, DynamoDBQueryExpression<T> expression) {
		Object hash = key(expression.hashKeyValues, DynamoDBHashKey.class);
		// Results are a plain list in insertion order, while a real query returns a lazily loaded
		// list sorted by range key.
		List<T> results = new ArrayList<>();
		List<Object> table = client.table(tableName(type));
		synchronized (table) {
			for (Object item : table) {
				if (!type.isInstance(item) || !Objects.equals(hash, key(item, DynamoDBHashKey.class))) {
					continue;
				}
				if (expression.rangeKeyCondition == null
						|| expression.rangeKeyCondition.matches(attribute(item, expression.rangeKeyName))) {
					results.add(type.cast(item));
				}
			}
		}
		return results;
	}

	private static String tableName(Class<?> type) {
		DynamoDBTable table = type.getAnnotation(DynamoDBTable.class);
		// A class without @DynamoDBTable falls back to its simple name here; the real mapper
		// rejects such a class.
		return table == null ? type.getSimpleName() : table.tableName();
	}

	private static Object key(Object item, Class<? extends Annotation> annotation) {
		for (Method getter : item.getClass().getMethods()) {
			if (getter.isAnnotationPresent(annotation)) {
				return invoke(getter, item);
			}
		}
		return null;
	}

	/** The value of the attribute of that name: by annotation, else by property name. */
	private static Object attribute(Object item, String name) {
		for (Method getter : item.getClass().getMethods()) {
			if (getter.getParameterCount() != 0 || !(getter.getName().startsWith("get") || getter.getName().startsWith("is"))) {
				continue;
			}
			String bare = getter.getName().substring(getter.getName().startsWith("is") ? 2 : 3);
			String property = bare.isEmpty() ? bare : Character.toLowerCase(bare.charAt(0)) + bare.substring(1);
			String annotated = annotatedName(getter);
			if (name.equals(annotated.isEmpty() ? property : annotated)) {
				return invoke(getter, item);
			}
		}
		return null;
	}

	private static String annotatedName(Method getter) {
		if (getter.isAnnotationPresent(DynamoDBHashKey.class)) return getter.getAnnotation(DynamoDBHashKey.class).attributeName();
		if (getter.isAnnotationPresent(DynamoDBRangeKey.class)) return getter.getAnnotation(DynamoDBRangeKey.class).attributeName();
		if (getter.isAnnotationPresent(DynamoDBAttribute.class)) return getter.getAnnotation(DynamoDBAttribute.class).attributeName();
		return "";
	}

	private static Object invoke(Method getter, Object item) {
		try {
			return getter.invoke(item);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
