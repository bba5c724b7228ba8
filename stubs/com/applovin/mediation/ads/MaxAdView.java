// Stand-in for AppLovin's banner view (ad services are not rebuilt here): a plain view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

	public boolean autoRefresh = true;
	public boolean destroyed;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
	}

	public void stopAutoRefresh() {
		autoRefresh = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
