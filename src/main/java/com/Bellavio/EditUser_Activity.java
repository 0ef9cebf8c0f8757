/*
 * Offers a portrait menu of three account types. Each option first records a "changeusertype" code
 * in the "User" preferences, then opens the matching registration form. The back area simply
 * closes the screen. The activity stays on the back stack, so returning from a form lands here
 * again.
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

public class EditUser_Activity extends Activity implements View.OnClickListener {
    RelativeLayout back_IV;
    LinearLayout REA_LL, VenLL, BuyLL;


    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.edit_user);
        back_IV = (RelativeLayout) findViewById(R.id.back_IV);
        REA_LL = (LinearLayout) findViewById(R.id.REA_LL);
        VenLL = (LinearLayout) findViewById(R.id.VenLL);
        BuyLL = (LinearLayout) findViewById(R.id.BuyLL);
        REA_LL.setOnClickListener(this);
        VenLL.setOnClickListener(this);
        BuyLL.setOnClickListener(this);
        back_IV.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // All four views share this one listener, so the view id decides the branch. Vendor stores
        // "2" and opens the vendor form, REA_LL stores "4" and opens the normal-user form, and Buy
        // stores "1" and opens the buyer form.
        switch (v.getId()) {
            case R.id.back_IV:
                onBackPressed();
                break;
            case R.id.VenLL:
                SharedPreferences prefs4 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs4.edit();
                editor2.putString("changeusertype", "2");
                // commit writes synchronously, so the new type is stored before the registration
                // screen starts and can read it.
                editor2.commit();
                Intent intent1 = new Intent(EditUser_Activity.this, Register_formActivity_vendor.class);
                startActivity(intent1);

                break;
            case R.id.REA_LL:
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                editor.putString("changeusertype", "4");
                editor.commit();
                Intent intent = new Intent(EditUser_Activity.this, Register_formActivity_normaluser.class);
                startActivity(intent);
                break;
            case R.id.BuyLL:
                SharedPreferences prefs5 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = prefs5.edit();
                editor3.putString("changeusertype", "1");
                editor3.commit();
                Intent intent2 = new Intent(EditUser_Activity.this, Register_formActivity_buyer.class);
                startActivity(intent2);
                break;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
