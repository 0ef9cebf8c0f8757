/*
 * Lets the user switch account type. Each of the three options stores a code under
 * "changeusertype" in the "User" preferences, then opens the matching form: "3" for
 * Register_formActivity_agents, "2" for Register_formActivity_vendor and "1" for
 * Register_formActivity_buyer.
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

public class NormalEditUser_Activity extends Activity {
LinearLayout agent_LL,VenLL,BuyLL;
    RelativeLayout back_IV;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.normal_edituser);
       agent_LL = (LinearLayout) findViewById(R.id.agent_LL);
       VenLL = (LinearLayout) findViewById(R.id.VenLL);
       BuyLL = (LinearLayout) findViewById(R.id.BuyLL);
       back_IV = (RelativeLayout) findViewById(R.id.back_IV);

       agent_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the new type is stored before the form
                // activity starts.
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs3.edit();
                editor3.putString("changeusertype","3");
                editor3.commit();
                Intent intent = new Intent(NormalEditUser_Activity.this, Register_formActivity_agents.class);
                // This screen is not finished, so pressing back in the form returns here.
                startActivity(intent);

            }
        });

       VenLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs3.edit();
                editor3.putString("changeusertype","2");
                editor3.commit();
                Intent intent = new Intent(NormalEditUser_Activity.this, Register_formActivity_vendor.class);
                startActivity(intent);

            }
        });
       BuyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs3.edit();
                editor3.putString("changeusertype","1");
                editor3.commit();
                Intent intent = new Intent(NormalEditUser_Activity.this, Register_formActivity_buyer.class);
                startActivity(intent);

            }
        });
       // The back arrow behaves exactly like the system back button.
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
