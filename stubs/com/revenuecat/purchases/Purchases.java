// Stand-in for RevenueCat's Purchases (billing is not rebuilt here). It answers unpaid: no offerings,
// every purchase refused and nothing active, unless a test's own call sets them.
package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.e_2;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public class Purchases {

	private static final Purchases INSTANCE = new Purchases();
	private boolean subscriptionActive;
	private Offering offering;
	private e_2 nextPurchase;

	public static Purchases getSharedInstance() {
		return INSTANCE;
	}

	public boolean hasActiveSubscription() {
		return subscriptionActive;
	}

	/** Answers on the main thread, as the store's callbacks do. */
	public void getOfferings(ReceiveOfferingsCallback callback) {
		Offering current = offering;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (current == null) {
				callback.onError(new PurchasesError("No offerings available"));
			} else {
				callback.onReceived(current);
			}
		});
	}

	public void purchasePackage(Activity activity, Package pkg, PurchaseCallback callback) {
		e_2 purchase = nextPurchase;
		nextPurchase = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (purchase == null) {
				callback.onError(new PurchasesError("Purchase not allowed"), false);
			} else {
				subscriptionActive = true;
				callback.onCompleted(purchase);
			}
		});
	}

	/** For tests only: what the store would report as active. */
	public void setSubscriptionActiveForTest(boolean active) {
		subscriptionActive = active;
	}

	/** For tests only: the plans the store offers. */
	public void setOfferingForTest(Offering offering) {
		this.offering = offering;
	}

	/** For tests only: the purchase the store completes next. */
	public void setNextPurchaseForTest(e_2 purchase) {
		nextPurchase = purchase;
	}
}
