package app.weather.foreca;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A GET of the WeatherKit weather URL answered with a JSON object. */
public class WeatherKitRequest extends JsonObjectRequest {

	public WeatherKitRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Request.Method.GET, url, null, listener, errorListener);
	}
}
