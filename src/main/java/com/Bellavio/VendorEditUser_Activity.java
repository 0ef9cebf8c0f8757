/*
 * Lets the user switch to a different user type. Each of the three rows stores a "changeusertype"
 * code in the "User" preferences and then opens the matching registration form: "4" for a normal
 * user, "3" for an agent and "1" for a buyer or tenant. The back row calls onBackPressed, which
 * only delegates to the default behaviour.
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

public class VendorEditUser_Activity extends Activity
{
    LinearLayout Normal_LL,AgentLL,tenentLL;
    RelativeLayout back_IV;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       // The portrait lock is set before the layout is inflated.
       setContentView(R.layout.vendor_edituser);
        Normal_LL=(LinearLayout)findViewById(R.id.Normal_LL);
        AgentLL=(LinearLayout)findViewById(R.id.AgentLL);
        tenentLL=(LinearLayout)findViewById(R.id.tenentLL);
        back_IV=(RelativeLayout) findViewById(R.id.back_IV);
        Normal_LL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                editor.putString("changeusertype", "4");
                // commit writes synchronously, so the code is already saved when the registration
                // form starts and reads the preferences.
                editor.commit();
                Intent intent=new Intent(VendorEditUser_Activity.this, Register_formActivity_normaluser.class);
                startActivity(intent);
            }
        });
        AgentLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                // "3" selects the agent form opened on the next line.
                editor.putString("changeusertype", "3");
                editor.commit();
                Intent intent=new Intent(VendorEditUser_Activity.this, Register_formActivity_agents.class);
                startActivity(intent);
            }
        });
        tenentLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {   SharedPreferences prefs3 = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs3.edit();
                // Code "1" pairs with the buyer form; the same "User" file holds the login id that
                // the other screens read.
                editor.putString("changeusertype", "1");
                editor.commit();
                Intent intent=new Intent(VendorEditUser_Activity.this, Register_formActivity_buyer.class);
                startActivity(intent);
            }
        });
        back_IV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
              onBackPressed();
            }
        });
    }
    public void onBackPressed()
    {
        // Plain delegation; this screen is finished and the previous one shows again.
        super.onBackPressed();
    }

}
