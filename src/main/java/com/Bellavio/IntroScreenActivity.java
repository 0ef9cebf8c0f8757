/*
 * Shows the text of one tutorial, picked by the "tutorial" string extra, from the tutorials string
 * array.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class IntroScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a number from 1 to the array's length: it is shifted to a zero-based
        // index, so "2" shows the second entry, and a missing extra throws.
        setContentView(R.layout.intro_screen);
        // "tutorial" 1 buyer/tenant, 2 vendor, 3 normal user, 4 find an agent
        int tutorial = Integer.valueOf(getIntent().getStringExtra("tutorial"));
        ((TextView) findViewById(R.id.tutorialTV)).setText(getResources().getStringArray(R.array.tutorials)[tutorial - 1]);
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
