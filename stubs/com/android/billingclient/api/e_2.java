// Stand-in for a Play Billing purchase, under its obfuscated name (billing is not rebuilt here):
// a() the order id, e() the purchase token, g() the product ids.
package com.android.billingclient.api;

import java.util.List;

public class e_2 {

	private final String orderId;
	private final String token;
	private final List<String> products;

	public e_2(String orderId, String token, List<String> products) {
		this.orderId = orderId;
		this.token = token;
		this.products = products;
	}

	public String a() { return orderId; }

	public String e() { return token; }

	public List<String> g() { return products; }
}
