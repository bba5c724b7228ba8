// Stand-in for Taboola's feed listener (ad services are not rebuilt here).
package com.taboola.android.listeners;

public abstract class TBLClassicListener {

	public void onAdReceiveFail(String error) {
	}
}
