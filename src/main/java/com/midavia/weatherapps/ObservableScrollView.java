/*
 * Passes the new vertical offset to the FragmentHost after each scroll change. Scrolls are not
 * reported before setScrollListener is called or after it is given null.
 */
package com.midavia.weatherapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import common.FragmentHost;

/** A scroll view that reports each new scroll position to its host. */
public class ObservableScrollView extends ScrollView {

	private FragmentHost scrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(FragmentHost scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only t, the new top offset in pixels, is sent; horizontal and old offsets are
			// dropped.
			scrollListener.handleScroll(t);
		}
	}
}
