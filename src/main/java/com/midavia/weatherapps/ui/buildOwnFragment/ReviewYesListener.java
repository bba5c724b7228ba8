package com.midavia.weatherapps.ui.buildOwnFragment;

import android.view.View;

import java.util.List;

/** The delete dialog's delete button: deletes the themes selected when it was shown. */
class ReviewYesListener implements View.OnClickListener {

	private final BuildYourOwnFragment fragment;
	private final List<String> selectedKeys;

	ReviewYesListener(BuildYourOwnFragment fragment, List<String> selectedKeys) {
		this.fragment = fragment;
		this.selectedKeys = selectedKeys;
	}

	@Override
	public void onClick(View v) {
		BuildYourOwnFragment.deleteSelectedThemes(fragment, selectedKeys, v);
	}
}
