/*
 * Application subclass that installs multidex support, turns on vector drawables from resources in
 * a static initializer, and publishes itself through getInstance once onCreate runs. It builds one
 * Volley request queue the first time getRequestQueue is called and tags every queued request, so
 * cancelPendingRequests can drop them by tag.
 */
package dorlalio.licker.dog.applicationdog;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Cojollerrr extends MultiDexApplication {


	public static final String TAG = Cojollerrr.class
			.getSimpleName();

	private RequestQueue request;

	private static Cojollerrr insta;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getInstance returns null.
		insta = this;

	}

	public static synchronized Cojollerrr getInstance() {
		return insta;
	}


	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	static {
		AppCompatDelegate
				.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void attachBaseContext(final Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}




	public RequestQueue getRequestQueue() {
		if (request == null) {
			request = Volley.newRequestQueue(getApplicationContext());
		}

		return request;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// If nothing was ever queued, the queue was never built and there is nothing to cancel;
		// this does not create one.
		if (request != null) {
			request.cancelAll(tag);
		}
	}
}
