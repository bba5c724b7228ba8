package helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. The setting "weatherkit_base_url", when present, sends
 * WeatherKit requests to that server instead (a local one for development and tests).
 */
public class RequestQueueManager {

	private static final String WEATHERKIT = "https://weatherkit.apple.com";
	private static RequestQueueManager instance;
	private RequestQueue queue;

	public static synchronized RequestQueueManager getInstance() {
		if (instance == null) {
			instance = new RequestQueueManager();
		}
		return instance;
	}

	public synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			Context app = context.getApplicationContext();
			queue = Volley.newRequestQueue(app, new HurlStack(url -> {
				String base = AppHelper.getPreferences(app).getString("weatherkit_base_url", null);
				return base != null && url.startsWith(WEATHERKIT) ? base + url.substring(WEATHERKIT.length()) : url;
			}));
		}
		return queue;
	}

	public void addToRequestQueue(Request<?> request, String tag, Context context) {
		request.setTag(tag);
		getQueue(context).add(request);
	}
}
