/*
 * Receives the store's answer to a purchase for SubscriptionFragment. Both outcomes first dismiss
 * the fragment's progress dialog; a completed purchase then goes to
 * SubscriptionFragment.onPurchaseCompleted, while an error is only logged.
 */
package com.midavia.weatherapps.ui.onboarding.subscription;

import com.android.billingclient.api.e_2;
import com.revenuecat.purchases.PurchasesError;

import helpers.ErrorLogger;

/** Ends the purchase flow: the progress dialog goes, and a completed purchase unlocks the app. */
class PurchaseCallback implements com.revenuecat.purchases.interfaces.PurchaseCallback {

	private final SubscriptionFragment fragment;

	PurchaseCallback(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompleted(e_2 purchase) {
		fragment.progressDialog.dismiss();
		SubscriptionFragment.onPurchaseCompleted(fragment, purchase);
	}

	@Override
	public void onError(PurchasesError error, boolean userCancelled) {
		fragment.progressDialog.dismiss();
		// A cancel by the user is logged the same way, since userCancelled is not checked.
		ErrorLogger.log(new Exception("Purchase not completed: " + error.getMessage()));
	}
}
