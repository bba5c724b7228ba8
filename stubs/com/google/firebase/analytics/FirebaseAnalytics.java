// Stand-in for Firebase Analytics (not served here): keeps the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	/** The names of the events logged so far, oldest first. */
	public final List<String> events = new ArrayList<>();

	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public synchronized void logEvent(String name, Bundle params) {
		events.add(name);
	}
}
