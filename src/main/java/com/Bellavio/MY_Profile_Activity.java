/*
 * Profile hub: shows the stored nickname and profile picture and sends each button to its screen,
 * for details, own posts, wanted list and credits. Two of the buttons first store a flag in the
 * "User" preferences before opening their screen.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class MY_Profile_Activity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        findViewById(R.id.back_IV).setOnClickListener(this);
        findViewById(R.id.detailsBT).setOnClickListener(this);
        findViewById(R.id.wallBT).setOnClickListener(this);
        findViewById(R.id.wantedBT).setOnClickListener(this);
        findViewById(R.id.creditsBT).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Done in onResume rather than onCreate so that values saved on a screen opened from here
        // show on return.
        super.onResume();
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        ((TextView) findViewById(R.id.nameTV)).setText(shared.getString("nickname", ""));
        String profilepic = shared.getString("profilepic", "");
        // An empty stored path keeps the layout's default image; otherwise Picasso loads the path
        // appended to the backend address and falls back to the profilepic drawable on error.
        if (!profilepic.equals("")) {
            Picasso.with(this).load("https://app-backend.example/backend/" + profilepic).error(R.drawable.profilepic)
                    .into((ImageView) findViewById(R.id.profileIV));
        }
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
        switch (v.getId()) {
            case R.id.back_IV:
                // Back does not just pop this screen: it opens Login_welcome_Activity and then
                // finishes.
                startActivity(new Intent(this, Login_welcome_Activity.class));
                finish();
                break;
            case R.id.detailsBT:
                startActivity(new Intent(this, Show_my_detail.class));
                break;
            case R.id.wallBT:
                // The flag is committed before the activity starts, so it is already stored when
                // the next screen is created.
                editor.putString("delete", "0");
                editor.commit();
                startActivity(new Intent(this, Agent_OwnPost.class));
                break;
            case R.id.wantedBT:
                editor.putString("wanted", "1");
                editor.commit();
                startActivity(new Intent(this, My_wanted_list.class));
                break;
            case R.id.creditsBT:
                startActivity(new Intent(this, My_Credits_Activity.class));
                break;
        }
    }
}
