package weatherview;

import android.view.View;

/** The taps of a weather page, by the part that was tapped. */
class PageClickListener implements View.OnClickListener {

	private final WeatherViewFragment fragment;
	private final int action;

	PageClickListener(WeatherViewFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0: // header
				fragment.toggleDetails();
				break;
			case 1: // a forecast day row
				fragment.onDayClicked(view);
				break;
			case 2: // more or fewer hours
				fragment.toggleHourlyExpanded();
				break;
			case 3: // map button
			case 5: // show radar
				fragment.showMap();
				break;
			case 4: // close the map
				fragment.showContentPanel();
				break;
			case 6: // an ad placeholder
				fragment.analytics.logEvent("ad_placeholder_clicked", null);
				break;
			case 7: // the alert line
				fragment.openWeatherAlerts();
				break;
			default:
				break;
		}
	}
}
