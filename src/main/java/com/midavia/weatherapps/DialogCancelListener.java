/*
 * Keeps the fragment given at construction and forwards each click, with the clicked view, to
 * BuildYourOwnFragment's static onCancelDialog.
 */
package com.midavia.weatherapps;

import android.view.View;

import com.midavia.weatherapps.ui.buildOwnFragment.BuildYourOwnFragment;

/** The delete dialog's cancel button. */
public class DialogCancelListener implements View.OnClickListener {

	private final BuildYourOwnFragment fragment;

	public DialogCancelListener(BuildYourOwnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BuildYourOwnFragment.onCancelDialog(fragment, v);
	}
}
