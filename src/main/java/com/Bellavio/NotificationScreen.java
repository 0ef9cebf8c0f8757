/*
 * Displays the notification_screen layout locked to portrait, with no further behaviour.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class NotificationScreen extends Activity   {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.notification_screen);

    }
}
