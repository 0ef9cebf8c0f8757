/*
 * Records the Application instance in a static field at startup, so code without a Context, such
 * as ConnectivityReceiver, can reach one. It lazily builds the single Volley RequestQueue that
 * VolleySingleton hands out. It also stores the connectivity listener in ConnectivityReceiver's
 * static field.
 */
package com.Bellavio;

import android.app.Application;

import com.Bellavio.Utility.ConnectivityReceiver;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Applicationclass extends Application {

    private static Applicationclass mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Applicationclass getInstance() {
        return mInstance;
    }

    // The app's one request queue: its dispatcher threads are started once and serve every screen.
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Only one listener is kept; each call replaces the previous one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
