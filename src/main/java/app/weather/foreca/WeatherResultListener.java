package app.weather.foreca;

import android.content.Context;

import com.android.volley.VolleyError;
import com.midavia.weatherapps.backend.weatherapi.model.WeatherDataObject;

/** What a weather fetch reports: parsed data, a parse failure, or a network error. */
public interface WeatherResultListener {
	void onSuccess(Context context, WeatherDataObject weatherDataObject);

	void onFailure(Context context, WeatherDataObject weatherDataObject);

	void onError(VolleyError error);
}
