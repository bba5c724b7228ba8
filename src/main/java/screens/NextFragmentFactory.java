package screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import weatherview.WeatherViewFragment;

/** The screen the paywall goes on to in mode 3. */
public abstract class NextFragmentFactory {

	/** modeArg 0: the weather page numbered modeArg2. */
	public static Fragment create(int modeArg, int modeArg2) {
		WeatherViewFragment page = new WeatherViewFragment();
		Bundle args = new Bundle();
		args.putInt("com.creativeshark.weatherkitty.fragment_index", modeArg2);
		page.setArguments(args);
		return page;
	}
}
