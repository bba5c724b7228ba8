package com.midavia.weatherapps.ui.selectbibleversion;

/** The version list's click listener; it holds the dialog the list is shown in. */
public class VersionClickHandler implements SelectBibleVersionDialog.VersionClickListener {

	final SelectBibleVersionDialog dialog;

	VersionClickHandler(SelectBibleVersionDialog dialog) {
		this.dialog = dialog;
	}
}
