package com.Bellavio.Utility;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

public class VolleySingleton {

    // One try with a generous timeout: the backend's toggles (like, follow, mute) must not be sent twice.
    public static RetryPolicy getRetrySetting() {
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
