// Stand-in for RevenueCat's purchase callback (billing is not rebuilt here).
package com.revenuecat.purchases.interfaces;

import com.android.billingclient.api.e_2;
import com.revenuecat.purchases.PurchasesError;

public interface PurchaseCallback {
	void onCompleted(e_2 purchase);

	void onError(PurchasesError error, boolean userCancelled);
}
