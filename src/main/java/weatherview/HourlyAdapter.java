/*
 * Binds each hourly forecast entry of a weather page to a hourly_item row, reusing recycled rows.
 * The temperature unit is read from the owning fragment's units field at each bind, so rows drawn
 * after a change use the new unit.
 */
package weatherview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObjectHour;
import com.midavia.weatherpuppy.R;

import java.util.List;

import app.weather.foreca.IconSize;
import app.weather.foreca.WeatherIcons;

/** The rows of a page's hourly list: time, condition icon, temperature and chance of rain. */
class HourlyAdapter extends ArrayAdapter<WeatherDataObjectHour> {

	private final WeatherViewFragment fragment;

	HourlyAdapter(WeatherViewFragment fragment, List<WeatherDataObjectHour> hours, int firstHourIndex) {
		super(fragment.requireContext(), 0, hours);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Inflates a row only when no recycled one is given; a reused row has all four of its
		// fields overwritten below, so no stale values remain.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.hourly_item, parent, false);
		}
		WeatherDataObjectHour hour = getItem(position);
		((TextView) row.findViewById(R.id.hour_time)).setText(hour.getHour());
		((ImageView) row.findViewById(R.id.hour_icon)).setImageResource(
				WeatherIcons.getIconRes(hour.getConditionCode(), IconSize.SMALL, hour.isNight(), getContext()));
		((TextView) row.findViewById(R.id.hour_temp)).setText(hour.getTemp(fragment.units) + "°");
		((TextView) row.findViewById(R.id.hour_pop)).setText(hour.getPop() + "%");
		return row;
	}
}
