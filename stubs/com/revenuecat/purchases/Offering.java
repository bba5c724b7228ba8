// Stand-in for a RevenueCat offering (billing is not rebuilt here): the monthly, annual and lifetime
// plans, any of them possibly absent.
package com.revenuecat.purchases;

public class Offering {

	private final Package monthly;
	private final Package annual;
	private final Package lifetime;

	public Offering(Package monthly, Package annual, Package lifetime) {
		this.monthly = monthly;
		this.annual = annual;
		this.lifetime = lifetime;
	}

	public Package getMonthly() { return monthly; }

	public Package getAnnual() { return annual; }

	public Package getLifetime() { return lifetime; }
}
