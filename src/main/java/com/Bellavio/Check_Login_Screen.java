/*
 * Lets the user choose which kind of account to sign in with, then opens Login_Activity with that
 * choice as the "selected" string extra. A single onClick handles all five controls by view id:
 * agent sends 3, vendor 2, buyer 1 and normal 4. The back control uses the default back behaviour.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Check_Login_Screen extends Activity implements View.OnClickListener{

    LinearLayout agentLL,buyerLL,normalLL,vendorLL;
    RelativeLayout back_IV;
    String position,Agent,Vendor,Buyer,Normal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.check_login_screen);

        agentLL=(LinearLayout)findViewById(R.id.agentLL);
        buyerLL=(LinearLayout)findViewById(R.id.buyerLL);
        normalLL=(LinearLayout)findViewById(R.id.normalLL);
        vendorLL=(LinearLayout)findViewById(R.id.vendorLL);
        back_IV=(RelativeLayout) findViewById(R.id.back_IV);

        agentLL.setOnClickListener(this);
        buyerLL.setOnClickListener(this);
        normalLL.setOnClickListener(this);
        vendorLL.setOnClickListener(this);
        back_IV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // These codes match the ones BuyerEditUser_Activity stores under changeusertype for normal
        // (4), vendor (2) and agent (3); buyer adds 1. This screen does not finish after starting
        // the login, so it stays on the back stack.
        switch (v.getId()){
            case R.id.back_IV:
                onBackPressed();
                break;
            case R.id.agentLL:
                Intent intent1=new Intent(Check_Login_Screen.this,Login_Activity.class);
                // The code is passed as a String, not an int.
                intent1.putExtra("selected","3");
                startActivity(intent1);
                break;
            case R.id.vendorLL:
                Intent intent2=new Intent(Check_Login_Screen.this,Login_Activity.class);
                intent2.putExtra("selected","2");
                startActivity(intent2);
                break;
            case R.id.buyerLL:
                Intent intent = new Intent(Check_Login_Screen.this,Login_Activity.class);
                intent.putExtra("selected","1");
                startActivity(intent);
                break;
            case R.id.normalLL:
                Intent intent3=new Intent(Check_Login_Screen.this,Login_Activity.class);
                intent3.putExtra("selected","4");
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
