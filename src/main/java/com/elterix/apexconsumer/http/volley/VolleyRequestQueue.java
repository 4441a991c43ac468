/*
 * Holds one process-wide Volley request queue, created from the context passed to the first
 * getInstance call; contexts from later calls are ignored.
 */
package com.elterix.apexconsumer.http.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequestQueue {

    private static VolleyRequestQueue instance;
    private RequestQueue requestQueue;
    private Context context;

    private VolleyRequestQueue(Context context) {
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized VolleyRequestQueue getInstance(Context context) {
        if (instance == null) {
            // create a new instance
            instance = new VolleyRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The constructor calls this method, so the queue already exists when getInstance returns.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

}
