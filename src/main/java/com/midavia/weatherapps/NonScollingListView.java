package com.midavia.weatherapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list inside a scrolling page: it does not scroll itself and is as tall as its layout says. */
public class NonScollingListView extends ListView {

	public NonScollingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
