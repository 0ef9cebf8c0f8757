/*
 * Offers three account types to switch to. A tap stores a code string under changeusertype in the
 * "User" preferences and then opens the matching registration form: 4 for the normal-user form, 2
 * for vendor and 3 for agent. The back control uses the default back behaviour.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BuyerEditUser_Activity extends Activity {

    LinearLayout Normal_LL,VenLL,AgentLL;
    RelativeLayout back_IV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.buyer_edit_user);

        Normal_LL=(LinearLayout)findViewById(R.id.Normal_LL);
        VenLL=(LinearLayout)findViewById(R.id.VenLL);
        AgentLL=(LinearLayout)findViewById(R.id.AgentLL);

        back_IV=(RelativeLayout)findViewById(R.id.back_IV);

        Normal_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                // commit() writes synchronously, so the code is stored before the registration
                // form starts.
                editor.putString("changeusertype", "4");
                editor.commit();

                Intent intent = new Intent(BuyerEditUser_Activity.this,Register_formActivity_normaluser.class);
                startActivity(intent);
            }
        });
        VenLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                // Same pattern as the normal-user option, with code 2 for the vendor form.
                editor.putString("changeusertype", "2");
                editor.commit();
                Intent intent = new Intent(BuyerEditUser_Activity.this,Register_formActivity_vendor.class);
                startActivity(intent);
            }
        });
        AgentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                // Code 3 goes with the agent registration form.
                editor.putString("changeusertype", "3");
                editor.commit();
                Intent intent = new Intent(BuyerEditUser_Activity.this,Register_formActivity_agents.class);
                startActivity(intent);
            }
        });
        // This screen is not finished when a form is opened, so back from a form returns here.
        back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
