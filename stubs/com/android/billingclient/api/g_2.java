// Stand-in for Play Billing's product details, under its obfuscated name (billing is not rebuilt here):
// b() the free-trial period ("P3D", "P1W", or "" for none), k() the formatted price, o() the billing
// period ("P1M", "P1Y"; "" for a one-time product).
package com.android.billingclient.api;

public class g_2 {

	private final String trialPeriod;
	private final String price;
	private final String billingPeriod;

	public g_2(String trialPeriod, String price, String billingPeriod) {
		this.trialPeriod = trialPeriod;
		this.price = price;
		this.billingPeriod = billingPeriod;
	}

	public String b() { return trialPeriod; }

	public String k() { return price; }

	public String o() { return billingPeriod; }
}
