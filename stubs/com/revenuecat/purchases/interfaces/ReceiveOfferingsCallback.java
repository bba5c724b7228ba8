// Stand-in for RevenueCat's offerings callback (billing is not rebuilt here).
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.PurchasesError;

public interface ReceiveOfferingsCallback {
	void onReceived(Offering current);

	void onError(PurchasesError error);
}
