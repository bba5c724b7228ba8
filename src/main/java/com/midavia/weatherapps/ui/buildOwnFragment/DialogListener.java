package com.midavia.weatherapps.ui.buildOwnFragment;

import java.util.List;

/** The theme list screen, as its view model and list see it. */
public interface DialogListener {
	void showDeleteDialog(List<String> selectedKeys);

	void setHintVisible(boolean visible);
}
