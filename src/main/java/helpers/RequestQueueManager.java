package helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class RequestQueueManager {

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
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	public void addToRequestQueue(Request<?> request, String tag, Context context) {
		request.setTag(tag);
		getQueue(context).add(request);
	}
}
