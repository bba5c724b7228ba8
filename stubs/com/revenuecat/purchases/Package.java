// Stand-in for a RevenueCat package (billing is not rebuilt here): one plan and its store product.
package com.revenuecat.purchases;

import com.android.billingclient.api.g_2;

public class Package {

	private final String identifier;
	private final g_2 product;

	public Package(String identifier, g_2 product) {
		this.identifier = identifier;
		this.product = product;
	}

	public String getIdentifier() { return identifier; }

	public g_2 getProduct() { return product; }
}
