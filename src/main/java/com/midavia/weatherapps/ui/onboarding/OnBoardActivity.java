package com.midavia.weatherapps.ui.onboarding;

import android.os.Bundle;

import com.midavia.weatherapps.ui.selectbibleversion.SelectBibleVersionDialog;

import base.HostActivity;

/** First start: the user picks a Bible version, then goes on to the home screen. */
public class OnBoardActivity extends HostActivity {

	/** What the version dialog tells onboarding once a version is chosen. */
	public interface VersionSelectedListener {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelectBibleVersionDialog.selectionListener = new OnBoardVersionListener(this);
		if (savedInstanceState == null) {
			new SelectBibleVersionDialog().show(getSupportFragmentManager(), "select_bible_version");
		}
	}

	@Override
	protected void onDestroy() {
		SelectBibleVersionDialog.selectionListener = null;
		super.onDestroy();
	}
}
