/*
 * Shows the first stored location's temperature and current condition over the editor's picture,
 * and fades the whole view by a progress from 0 to 100. Progress can arrive before the view
 * exists: setProgress stores it, and onViewCreated applies the stored value once the view is
 * there, so the last value set is the one shown.
 */
package com.midavia.weatherapps.ui.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;
import com.midavia.weatherpuppy.R;

import app.weather.foreca.WeatherDataStore;
import helpers.AppHelper;

/**
 * The weather as a theme shows it, over the editor's picture: the first location's temperature and
 * condition, as opaque as the editor's progress (0 to 100) says.
 */
public class WeatherDataFragment extends Fragment {

	private TextView temperature;
	private TextView condition;
	/**
	 * Fully opaque until a progress is set.
	 */
	private double progress = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weather_data, container, false);
		temperature = view.findViewById(R.id.preview_temperature);
		condition = view.findViewById(R.id.preview_condition);
		WeatherDataObject data = WeatherDataStore.getInstance(requireContext()).getItem(0);
		String value = data.getTemperature(AppHelper.isMetricUnits(requireContext())
				? WeatherDataObject.Units.METRIC : WeatherDataObject.Units.US);
		// A missing temperature shows as "--".
		temperature.setText(value == null ? "--" : value);
		condition.setText(data.getCurrentCondition());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setProgress(progress);
	}

	public void setProgress(double progress) {
		this.progress = progress;
		if (getView() != null) {
			// Clamps to 0..100 and then scales to an alpha value: 40 gives 0.4, 150 gives 1.0 and
			// -5 gives 0.
			getView().setAlpha((float) Math.max(0, Math.min(100, progress)) / 100f);
		}
	}
}
