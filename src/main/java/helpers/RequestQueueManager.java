package helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue. The setting "weatherkit_base_url", when present, sends
 * WeatherKit requests to that server instead (a local one for development and tests). Requests are
 * cancelled by a tag equal to theirs, since the app builds its tags anew each time.
 */
public class RequestQueueManager {

	private static final String WEATHERKIT = "https://weatherkit.apple.com";
	private static RequestQueueManager instance;
	private RequestQueue queue;
	private Context app;

	public static synchronized RequestQueueManager getInstance() {
		if (instance == null) {
			instance = new RequestQueueManager();
		}
		return instance;
	}

	public synchronized RequestQueue getQueue(Context context) {
		if (queue == null || app != context.getApplicationContext()) {
			if (queue != null) {
				queue.stop();
			}
			app = context.getApplicationContext();
			HurlStack stack = new HurlStack(url -> {
				String base = AppHelper.getPreferences(app).getString("weatherkit_base_url", null);
				return base != null && url.startsWith(WEATHERKIT) ? base + url.substring(WEATHERKIT.length()) : url;
			});
			queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")), new BasicNetwork(stack)) {
				@Override
				public void cancelAll(Object tag) {
					cancelAll(request -> tag.equals(request.getTag()));
				}
			};
			queue.start();
		}
		return queue;
	}

	public void addToRequestQueue(Request<?> request, String tag, Context context) {
		request.setTag(tag);
		getQueue(context).add(request);
	}
}
