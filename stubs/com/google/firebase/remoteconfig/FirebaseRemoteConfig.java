// Stand-in for Firebase Remote Config (not served here): the values it is given as defaults; an unset
// key reads as an empty string, as the service answers.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
	private final Map<String, Object> values = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return INSTANCE;
	}

	public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
		values.putAll(defaults);
	}

	public synchronized String getString(String key) {
		Object value = values.get(key);
		return value == null ? "" : value.toString();
	}
}
