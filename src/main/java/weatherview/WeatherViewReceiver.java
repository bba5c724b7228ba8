package weatherview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavia.weatherapps.features.home.HomeActivity;

/** The broadcasts a weather page listens to. */
class WeatherViewReceiver extends BroadcastReceiver {

	private final WeatherViewFragment fragment;

	WeatherViewReceiver(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!fragment.isAdded() || fragment.loadingBar == null) {
			return;
		}
		switch (String.valueOf(intent.getAction())) {
			case "native-ad-loaded":
				// A slot passed while its queue was empty still shows its placeholder: let the next
				// scroll past it take the new ad.
				if (fragment.adLayoutA.findViewWithTag("baked_ad") != null) fragment.adAShownValue = Boolean.FALSE;
				if (fragment.adLayoutB.findViewWithTag("baked_ad") != null) fragment.adBShownValue = Boolean.FALSE;
				break;
			case "refresh_current_index_weather":
				if (fragment.fragmentIndex == HomeActivity.getCurrentIndex()) {
					fragment.tryWeatherFetch("current index refresh");
				}
				break;
			case "start_spinner":
				fragment.showLoadingBar();
				break;
			case "stop_spinner":
				fragment.hideLoadingSpinner();
				break;
			case "reset_fetch_in_progress":
				fragment.fetchInProgress = false;
				break;
			default:
				break;
		}
	}
}
