/*
 * Passes every seek bar change, whether made by the user or by code, to the result screen. It
 * stores the value in both of the screen's progress fields and applies it at once to the weather
 * preview.
 */
package com.midavia.weatherapps.ui.result;

import android.widget.SeekBar;

/** The seek bar sets and records the weather preview's progress. */
class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

	private final ResultActivity activity;

	ProgressChangeListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.progress = progress;
		activity.lastProgress = progress;
		activity.weatherFragment.setProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
