/*
 * Stores the full number, code field then mobile field, under "mobie_numberforgot" in the "User"
 * preferences and moves on, so the number travels through preferences rather than an intent extra.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// Takes the mobile number of the account and hands it to CreateToken_Activity, which sets the new password.
public class ForgotPassword_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        final EditText codeET = (EditText) findViewById(R.id.codeET);
        final EditText mobileET = (EditText) findViewById(R.id.mobileET);
        // The code field starts as "+60" and stays editable; its text is prefixed to the number
        // unchanged.
        codeET.setText("+60");
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.sendBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mobile field's length counts, spaces included; the code field is not
                // checked.
                if (mobileET.getText().toString().length() < 8) {
                    Toast.makeText(ForgotPassword_Activity.this, "Mobile Characters must be minimum of 8 characters", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                editor.putString("mobie_numberforgot", codeET.getText().toString() + mobileET.getText().toString());
                // commit writes synchronously, so the number is stored before the next activity
                // starts; finish takes this screen off the back stack.
                editor.commit();
                startActivity(new Intent(ForgotPassword_Activity.this, CreateToken_Activity.class));
                finish();
            }
        });
    }
}
