/*
 * Obtains a Pushy push registration id once and caches it in private preferences named after the
 * class tag. A cached id is returned at once on the calling thread with isNewRegistration false.
 * Otherwise Pushy.register runs on a new background thread, the id is saved, and the success or
 * failure is posted to the main thread.
 */
package com.Bellavio.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import me.pushy.sdk.Pushy;

public class PushyClientManager {

    private static final String TAG = "PushyClientManager";
    private static final String PROPERTY_REG_ID = "registration_id";
    private final Activity activity;

    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Log.e(TAG, ex);
        }
    }

    public PushyClientManager(Activity activity) {
        this.activity = activity;
    }

    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        final String stored = prefs.getString(PROPERTY_REG_ID, "");
        // A cached id skips the network call, and onSuccess then runs before registerIfNeeded
        // returns.
        if (!stored.isEmpty()) {
            handler.onSuccess(stored, false);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String registrationId = Pushy.register(activity.getApplicationContext());
                    // commit writes to disk synchronously, which is fine here because this runs
                    // off the main thread. The id is stored before onSuccess is posted.
                    prefs.edit().putString(PROPERTY_REG_ID, registrationId).commit();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(registrationId, true);
                        }
                    });
                } catch (final Exception ex) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exception's message reaches onFailure, which by default
                            // logs it under TAG.
                            handler.onFailure(ex.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
