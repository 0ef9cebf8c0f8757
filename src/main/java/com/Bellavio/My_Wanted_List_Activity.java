/*
 * Shows the activity_wanted_list layout locked to portrait; the back press keeps the default
 * behaviour of finishing the activity.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class My_Wanted_List_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_wanted_list);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
