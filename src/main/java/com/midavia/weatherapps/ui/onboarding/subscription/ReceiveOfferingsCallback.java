/*
 * Receives the store's current offering for SubscriptionFragment. It stores the monthly, annual
 * and lifetime packages in the fragment and writes each price. It then sets the three selection
 * flags before selectDefaultPackage applies them.
 */
package com.midavia.weatherapps.ui.onboarding.subscription;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;

/**
 * Fills the paywall's plans from the store's current offering; the yearly plan is preselected when
 * offered, else the monthly one, else lifetime. A failure shows the load error dialog.
 */
class ReceiveOfferingsCallback implements com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback {

	private final SubscriptionFragment fragment;

	ReceiveOfferingsCallback(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceived(Offering current) {
		// Skipped when the fragment is no longer attached, since its views can't be updated.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.monthPackage = current.getMonthly();
		fragment.yearPackage = current.getAnnual();
		fragment.lifetimePackage = current.getLifetime();
		showPrice(fragment.monthPackage, fragment.monthPriceTv);
		showPrice(fragment.yearPackage, fragment.yearPriceTv);
		showPrice(fragment.lifetimePackage, fragment.lifetimePriceTv);
		fragment.yearSelected = fragment.yearPackage != null;
		fragment.monthSelected = !fragment.yearSelected && fragment.monthPackage != null;
		// Exactly one flag ends up true. With no annual package but a monthly one, month is
		// selected; with neither, lifetime is selected even if no lifetime package came.
		fragment.lifetimeSelected = !fragment.yearSelected && !fragment.monthSelected;
		SubscriptionFragment.selectDefaultPackage(fragment);
	}

	private static void showPrice(Package pkg, android.widget.TextView priceView) {
		// A missing package shows "--".
		priceView.setText(pkg == null ? "--" : pkg.getProduct().k());
	}

	@Override
	public void onError(PurchasesError error) {
		// The error dialog is only shown while the fragment is still attached.
		if (fragment.isAdded()) {
			SubscriptionFragment.showLoadErrorDialog(fragment);
		}
	}
}
