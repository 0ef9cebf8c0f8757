/*
 * Sends each of the four type choices to its own registration form and leaves this chooser on the
 * back stack, so back from a form returns here; the back arrow acts as system back.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// The sign-up type chooser, on the same layout as Check_Login_Screen.
public class Register_Screens extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the login chooser layout, which must hold the four type rows and back_IV under
        // these ids.
        setContentView(R.layout.check_login_screen);
        findViewById(R.id.agentLL).setOnClickListener(this);
        findViewById(R.id.buyerLL).setOnClickListener(this);
        findViewById(R.id.normalLL).setOnClickListener(this);
        findViewById(R.id.vendorLL).setOnClickListener(this);
        findViewById(R.id.back_IV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_IV:
                onBackPressed();
                break;
            case R.id.buyerLL:
                startActivity(new Intent(this, Register_formActivity_buyer.class));
                break;
            case R.id.vendorLL:
                startActivity(new Intent(this, Register_formActivity_vendor.class));
                break;
            case R.id.agentLL:
                startActivity(new Intent(this, Register_formActivity_agents.class));
                break;
            case R.id.normalLL:
                startActivity(new Intent(this, Register_formActivity_normaluser.class));
                break;
        }
    }
}
