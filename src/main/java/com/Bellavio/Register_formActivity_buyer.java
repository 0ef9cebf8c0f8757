/*
 * Checks nickname, mobile and password, posts them with email and registration_type to the
 * registration endpoint, and stores the outcome in the "User" preferences. Subclasses change only
 * registration_type and title, and must set them before this onCreate runs. When the stored
 * changeusertype equals this form's type, the form is prefilled and the post carries the existing
 * id; the reply handler tells a type change from a new account by that id key.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// The sign-up form of a buyer/tenant; the vendor, agent and normal-user forms differ only by registration_type.
// A logged-in user who chose another type (pref "changeusertype") changes the type of the same account.
public class Register_formActivity_buyer extends Activity {

    /**
     * Compared as a string with the changeusertype pref, so the values must match exactly, e.g.
     * "3" for agents.
     */
    String registration_type = "1";
    String title = "TENANT";
    EditText nicknameET, codeET, mobileET, emailET, passwordET;
    /**
     * Read once in onCreate; the click and reply handlers use these values, not the prefs as they
     * are at click time.
     */
    String changeusertype, Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_form);
        ((TextView) findViewById(R.id.typeTV)).setText(title);
        nicknameET = (EditText) findViewById(R.id.nicknameET);
        codeET = (EditText) findViewById(R.id.codeET);
        mobileET = (EditText) findViewById(R.id.mobileET);
        emailET = (EditText) findViewById(R.id.emailET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        changeusertype = shared.getString("changeusertype", "");
        Id = shared.getString("id", "");
        // In change mode the code field stays empty because the stored mobile already holds the
        // joined number, as saved after a type change below; the password is never prefilled.
        if (changeusertype.equals(registration_type)) {
            nicknameET.setText(shared.getString("nickname", ""));
            mobileET.setText(shared.getString("mobile", ""));
            emailET.setText(shared.getString("email", ""));
        } else {
            codeET.setText("+60");
        }
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.registerBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown; email is never checked.
                // The length counts the mobile field before spaces are removed, so "1234 567" (8
                // characters) passes.
                String mobile = mobileET.getText().toString();
                if (nicknameET.getText().toString().trim().equals("")) {
                    Toast.makeText(Register_formActivity_buyer.this, "Nickname must not be empty", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() < 8) {
                    Toast.makeText(Register_formActivity_buyer.this, "Mobile Characters must be minimum of 8 characters", Toast.LENGTH_SHORT).show();
                } else if (passwordET.getText().toString().equals("")) {
                    Toast.makeText(Register_formActivity_buyer.this, "Password must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    if (changeusertype.equals(registration_type)) {
                        parms.put("id", Id);
                    }
                    parms.put("nickname", nicknameET.getText().toString().trim());
                    // Code and number are joined and every space dropped: "+60" with "12 345 678"
                    // gives "+6012345678".
                    parms.put("mobileno", (codeET.getText().toString() + mobile).replace(" ", ""));
                    parms.put("email", emailET.getText().toString());
                    parms.put("password", passwordET.getText().toString());
                    parms.put("registration_type", registration_type);
                    makepostconnection("https://app-backend.example/backend/api/registration.php", parms);
                }
            }
        });
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message shows whatever the result; only result 1 stores
                    // anything or closes the form.
                    Toast.makeText(Register_formActivity_buyer.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("result") == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                        // Type change: the account keeps its id, so the prefs take the new type
                        // and the values sent, and changeusertype is cleared so that the next
                        // opening of a form is a fresh sign-up.
                        if (postDataParam.containsKey("id")) {
                            editor.putString("registration_type", registration_type);
                            editor.putString("changeusertype", "");
                            editor.putString("nickname", postDataParam.get("nickname"));
                            editor.putString("mobile", postDataParam.get("mobileno"));
                            editor.putString("email", postDataParam.get("email"));
                            editor.commit();
                            startActivity(new Intent(Register_formActivity_buyer.this, Login_welcome_Activity.class));
                        } else {
                            // New account: the server-issued id is stored and loginyes set to "0"
                            // before the disclaimer screen opens; a reply without "id" throws
                            // JSONException, which is only logged, so nothing is stored and the
                            // form stays open.
                            editor.putString("id", jsonObject.getString("id"));
                            editor.putString("loginyes", "0");
                            editor.commit();
                            startActivity(new Intent(Register_formActivity_buyer.this, Disclaimer_Activity.class));
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
