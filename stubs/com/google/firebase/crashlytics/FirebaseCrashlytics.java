// Stand-in for Firebase Crashlytics (not served here): keeps the exceptions it is given.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	/** The exceptions recorded so far, oldest first. */
	public final List<Throwable> recorded = new ArrayList<>();

	public static FirebaseCrashlytics getInstance() {
		return INSTANCE;
	}

	public synchronized void recordException(Throwable throwable) {
		recorded.add(throwable);
	}
}
