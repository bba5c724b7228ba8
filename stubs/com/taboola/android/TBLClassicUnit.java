// Stand-in for a Taboola feed unit (ad services are not rebuilt here): a plain view; with no ad
// service to ask, a fetch reports that nothing was received.
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {

	private final TBLClassicListener listener;

	TBLClassicUnit(Context context, TBLClassicListener listener) {
		super(context);
		this.listener = listener;
	}

	public void fetchContent() {
		listener.onAdReceiveFail("no ad service");
	}
}
