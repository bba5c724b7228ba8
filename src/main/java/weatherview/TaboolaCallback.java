/*
 * Reports failed feed loads: the error text the listener receives is written as an info log entry
 * under the Taboola tag, with the page's activity as context.
 */
package weatherview;

import com.taboola.android.listeners.TBLClassicListener;

import helpers.Logger2;

/** Logs what the page's feed unit reports. */
class TaboolaCallback extends TBLClassicListener {

	private final WeatherViewFragment fragment;

	TaboolaCallback(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdReceiveFail(String error) {
		Logger2.logInfo(fragment.getActivity(), "Taboola", "feed not received: " + error);
	}
}
