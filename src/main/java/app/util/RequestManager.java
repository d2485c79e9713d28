/*
 * Lazily creates one process-wide holder for a Volley request queue. getInstance is synchronized,
 * so only the first caller's context is used to build the holder, and later context arguments are
 * ignored. The queue itself is created on first use from that context's application context.
 */
package app.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request){
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding onto an activity.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
