/*
 * Runs a callback on the main thread after a whole number of seconds, by posting it to a Handler
 * on the main looper.
 */
package com.Bellavio.Utility;

import android.os.Handler;
import android.os.Looper;

public class Add_delay {

    public interface DelayCallback {
        void afterDelay();
    }

    public static void delay(int seconds, final DelayCallback delayCallback) {
        // The delay is multiplied as a long, so a large seconds value cannot overflow int.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                delayCallback.afterDelay();
            }
        }, seconds * 1000L);
    }
}
