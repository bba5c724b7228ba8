// Stand-in for AppLovin's native ad view (ad services are not rebuilt here): a plain view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

	public MaxNativeAdView(Context context) {
		super(context);
	}
}
