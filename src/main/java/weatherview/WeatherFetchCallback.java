package weatherview;

import android.content.Context;

import com.android.volley.VolleyError;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;

import app.weather.foreca.WeatherDataStore;
import app.weather.foreca.WeatherResultListener;

/**
 * Ends a page's fetch: fresh weather is stamped with its refresh time, stored and shown, and the
 * day's caption is loaded; a parse failure or a network error goes to the page's error path.
 */
public class WeatherFetchCallback implements WeatherResultListener {

	private final WeatherViewFragment fragment;

	WeatherFetchCallback(WeatherViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Context context, WeatherDataObject weatherDataObject) {
		weatherDataObject.setLastRefeshed(Long.toString(System.currentTimeMillis()));
		WeatherDataStore.getInstance(context).save(context);
		fragment.onWeatherFetchSuccess();
		if (fragment.fetchSucceeded) {
			fragment.initCaptionMapper(weatherDataObject);
		}
	}

	@Override
	public void onFailure(Context context, WeatherDataObject weatherDataObject) {
		fragment.onWeatherFetchError(new Exception("The weather data could not be read"));
	}

	@Override
	public void onError(VolleyError error) {
		fragment.onWeatherFetchError(error);
	}
}
