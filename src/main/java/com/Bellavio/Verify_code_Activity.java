/*
 * When the button is pressed, sends the typed code to the verify endpoint together with the user
 * id saved in the "User" preferences. The server's msg is shown as a toast in either outcome. Only
 * a result of 1 opens the login screen and closes this one.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// Verifies the code the backend sent for this sign-up, then goes on to the login.
public class Verify_code_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code);
        final EditText codeET = (EditText) findViewById(R.id.codeET);
        findViewById(R.id.verifyBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> parms = new HashMap<String, String>();
                // If no id was ever saved, an empty string is posted as the id.
                parms.put("id", getSharedPreferences("User", MODE_PRIVATE).getString("id", ""));
                parms.put("code", codeET.getText().toString().trim());
                makepostconnection("https://app-backend.example/backend/api/verify_code.php", parms);
            }
        });
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that is not JSON, or that lacks msg, throws before the toast. The
                    // exception is only logged, so the user sees nothing.
                    Toast.makeText(Verify_code_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("result") == 1) {
                        startActivity(new Intent(Verify_code_Activity.this, Login_Activity.class));
                        // Finishing here removes this screen, so going back from the login does
                        // not return to it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
