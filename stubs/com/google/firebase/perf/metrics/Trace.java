// Stand-in for a Firebase Performance trace (not served here): keeps its name and start and stop times.
package com.google.firebase.perf.metrics;

public class Trace {

	public final String name;
	public long startedAt;
	public long stoppedAt;

	public Trace(String name) {
		this.name = name;
	}

	public void start() {
		startedAt = System.currentTimeMillis();
	}

	public void stop() {
		stoppedAt = System.currentTimeMillis();
	}
}
