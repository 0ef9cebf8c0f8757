/*
 * Displays the user's credit balance, read from "wallet_money" in the "User" preferences, and
 * routes taps on three rows to the purchase, transacted and purchase-history screens. A back press
 * opens Login_welcome_Activity instead of returning to the previous screen.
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
import android.widget.TextView;

public class My_Credits_Activity extends Activity implements View.OnClickListener{
    TextView credittv,crdtext;
    RelativeLayout back_IV;
    LinearLayout transacted_LL;
    LinearLayout top_credit_LL;
    LinearLayout my_wanted_list_LL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_my_credits);

        credittv = (TextView) findViewById(R.id.credit);
        crdtext = (TextView) findViewById(R.id.crdTV);
        top_credit_LL = (LinearLayout) findViewById(R.id.top_credit_LL);
        transacted_LL = (LinearLayout) findViewById(R.id.transacted_LL);
        my_wanted_list_LL = (LinearLayout) findViewById(R.id.my_wanted_list_LL);
        back_IV = (RelativeLayout) findViewById(R.id.back_IV);

        back_IV.setOnClickListener(this);
        top_credit_LL.setOnClickListener(this);
        transacted_LL.setOnClickListener(this);
        my_wanted_list_LL.setOnClickListener(this);

       // "wallet_money" defaults to an empty string; in that case neither branch below matches,
       // crdtext keeps its layout text and credittv shows nothing.
       SharedPreferences mainsharedPreferences=getSharedPreferences("User",MODE_PRIVATE);
        String balanceavailable = mainsharedPreferences.getString("wallet_money", "");
        if(balanceavailable.equals("1")) {
        crdtext.setText("CREDIT AVAILABLE");
        }else if(balanceavailable.equals("0")){
        crdtext.setText("CREDIT AVAILABLE");
        }
        credittv.setText(balanceavailable);
    }

    @Override
    public void onClick(View view) {
        // Each row opens its screen on top of this one without finishing it, so back navigation
        // can return here.
        switch(view.getId()){
            case R.id.back_IV:
            onBackPressed();
            break;
            case R.id.top_credit_LL:
            Intent intent_top_credits = new Intent(My_Credits_Activity.this, Inapppurchases.class);
            startActivity(intent_top_credits);
            break;
            case R.id.transacted_LL:
            Intent intent_transacted = new Intent(My_Credits_Activity.this, Transacted_Activity.class);
            startActivity(intent_transacted);
            break;
            case R.id.my_wanted_list_LL:
            Intent intent_wanted_list = new Intent(My_Credits_Activity.this, View_Purchased_history.class);
            startActivity(intent_wanted_list);
            break;
            default:
            break;

        }
    }


    /**
     * The super call is skipped, so this activity is never finished here; a new
     * Login_welcome_Activity is started on top of it with a slide animation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(My_Credits_Activity.this, Login_welcome_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_left);

    }

}
