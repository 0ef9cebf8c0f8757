package com.Bellavio.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.Bellavio.Applicationclass;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class VolleySingleton {

    // One try with a generous timeout: the backend's toggles (like, follow, mute) must not be sent twice.
    public static RetryPolicy getRetrySetting() {
        // The timeout is 30000 ms with 0 retries, so the backoff multiplier never applies.
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    // The app's one request queue, which the Application keeps.
    public static RequestQueue getRequestQueue(Context context) {
        return ((Applicationclass) context.getApplicationContext()).getRequestQueue();
    }

    // The screens' form POST: "Please wait..." while it runs, the reply to the listener, the error as a Toast.
    public static void post(final Activity activity, String url, final Map<String, String> postDataParam, final Response.Listener<String> listener) {
        final ProgressDialog pDialog = ProgressDialog.show(activity, "", "Please wait...");
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                // The dialog is dismissed before the listener runs, so the listener may finish the
                // activity or open its own dialog.
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // On error the listener is not called, so the screen gets no callback beyond this
                // Toast.
                Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postDataParam;
            }
        };
        sr.setRetryPolicy(getRetrySetting());
        getRequestQueue(activity).add(sr);
    }
}
