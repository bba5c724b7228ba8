// Stand-in for RevenueCat's Purchases (billing is not rebuilt here). It answers unpaid: nothing is
// active unless a test's own call sets it.
package com.revenuecat.purchases;

public class Purchases {

	private static final Purchases INSTANCE = new Purchases();
	private boolean subscriptionActive;

	public static Purchases getSharedInstance() {
		return INSTANCE;
	}

	public boolean hasActiveSubscription() {
		return subscriptionActive;
	}

	/** For tests only: what the store would report after a purchase. */
	public void setSubscriptionActiveForTest(boolean active) {
		subscriptionActive = active;
	}
}
