/*
 * Start screen with login, tutorial and settings buttons, each opening its own activity; a single
 * onClick serves all three by view id.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Home_Screen_Activity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        findViewById(R.id.loginBT).setOnClickListener(this);
        findViewById(R.id.tutorialBT).setOnClickListener(this);
        findViewById(R.id.settingsBT).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; no branch calls finish, so back returns here, and
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.loginBT:
                startActivity(new Intent(this, Check_Login_Screen.class));
                break;
            case R.id.tutorialBT:
                startActivity(new Intent(this, Tutorial_Selected_Screen.class));
                break;
            case R.id.settingsBT:
                startActivity(new Intent(this, Setting_ScreenActivity.class));
                break;
        }
    }
}
