package com.midavia.weatherapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of the weather pages; its look comes from the layout's style. */
public class StyledTextView extends AppCompatTextView {

	public StyledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
