/*
 * Hides the result screen's save button while the sliding sticker panel is fully expanded, and
 * shows it in every other panel state; only final states matter, so slide offsets are ignored.
 */
package com.midavia.weatherapps.ui.result;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** While the sticker panel is open, the save button it covers is hidden. */
class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener {

	private final ResultActivity activity;

	PanelSlideHandler(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
		// Any state but EXPANDED, such as COLLAPSED or DRAGGING, gives VISIBLE; INVISIBLE keeps
		// the button's layout space.
		activity.binding.saveButton.setVisibility(newState == SlidingUpPanelLayout.PanelState.EXPANDED ? View.INVISIBLE : View.VISIBLE);
	}
}
