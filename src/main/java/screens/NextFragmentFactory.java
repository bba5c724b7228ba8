package screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.midavia.weatherapps.ui.buildOwnFragment.BuildYourOwnFragment;

import weatherview.WeatherViewFragment;

/** The screen the paywall goes on to in mode 3. */
public abstract class NextFragmentFactory {

	/** modeArg 0: the weather page numbered modeArg2; 1: the build-your-own theme list. */
	public static Fragment create(int modeArg, int modeArg2) {
		if (modeArg == 1) {
			return new BuildYourOwnFragment();
		}
		WeatherViewFragment page = new WeatherViewFragment();
		Bundle args = new Bundle();
		args.putInt("com.creativeshark.weatherkitty.fragment_index", modeArg2);
		page.setArguments(args);
		return page;
	}
}
