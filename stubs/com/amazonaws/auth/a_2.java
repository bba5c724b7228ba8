// Stand-in for an outside helper known only by its obfuscated name: a HashMap of two entries.
package com.amazonaws.auth;

import java.util.HashMap;

public final class a_2 {

	public static <K, V> HashMap<K, V> p(K key1, V value1, K key2, V value2) {
		HashMap<K, V> map = new HashMap<>();
		map.put(key1, value1);
		map.put(key2, value2);
		return map;
	}
}
