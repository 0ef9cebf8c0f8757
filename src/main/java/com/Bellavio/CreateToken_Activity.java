/*
 * Lets a user set a new password with a received code. The mobile number saved under
 * "mobie_numberforgot" in the "User" preferences is prefilled, and once the two password fields
 * match, the reset button sends the number, code and new password to password_verify.php. A
 * response whose result is "1" opens the login screen. Two request builders post to that endpoint:
 * resetPassword, wired to the button, and setConfirmotp, which strips spaces from the number and
 * shows more toasts.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateToken_Activity extends Activity {

    Button resetBT;
    /**
     * code is copied from codeET at click time, whereas the number and password are read from
     * their fields when Volley asks for the body.
     */
    String number,code;
    EditText codeET,mobilenumberET;
    EditText passwordET;
    EditText confirmpasswordET;
    LinearLayout backarrow1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.create_token);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        codeET = (EditText) findViewById(R.id.codeete);
        passwordET = (EditText) findViewById(R.id.newpasswordET);
        // This field serves as the confirmation entry that is compared with passwordET.
        confirmpasswordET = (EditText) findViewById(R.id.oldpasswordET);
        resetBT = (Button) findViewById(R.id.resetBT);
        mobilenumberET = (EditText) findViewById(R.id.mobilenumberET);
        backarrow1 = (LinearLayout) findViewById(R.id.backarrow1);

        // Falls back to "jjjw" when no number was saved; the value is logged, toasted and put in
        // the number field, where the user can still edit it before sending.
        number = getApplication().getSharedPreferences("User", MODE_PRIVATE).getString("mobie_numberforgot", "jjjw");
        Log.d("sharedrecieve",number);
        Toast.makeText(CreateToken_Activity.this, "Number   " + number, Toast.LENGTH_SHORT).show();
        mobilenumberET.setText(number);
        backarrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        resetBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive; two empty fields also count as a
                // match.
                if (passwordET.getText().toString().equals(confirmpasswordET.getText().toString())) {
                    code = codeET.getText().toString();
                    resetPassword();
                }else {


                    Toast.makeText(CreateToken_Activity.this, "Password And Confirm Password not matches",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void setConfirmotp(){
        RequestQueue queue = VolleySingleton.getRequestQueue(CreateToken_Activity.this);

        // The trailing question mark adds an empty query; the parameters still travel in the POST
        // body from getParams.
        String url = "https://app-server.example/backend/api/password_verify.php?";
        Log.d("passwordurl", url);
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                // The raw response is toasted before parsing, and the server's msg field is
                // toasted again on success.
                Toast.makeText(CreateToken_Activity.this, response, Toast.LENGTH_SHORT).show();

                try {

                    JSONObject object = new JSONObject(response.toString());

                    // optString yields an empty string when result is absent, so only an explicit
                    // "1" navigates; any other result adds nothing beyond the raw toast.
                    if (object.optString("result").equals("1")) {
                        Toast.makeText(CreateToken_Activity.this, "" + object.get("msg"), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(CreateToken_Activity.this, Login_Activity.class);
                        startActivity(intent);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("response", error.toString());
                Toast.makeText(CreateToken_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                // Spaces are removed from the number here but not in resetPassword.
                params.put("mobileno", mobilenumberET.getText().toString().replace(" ", ""));
                params.put("otp_received", code);
                params.put("new_password", passwordET.getText().toString());
                // only the keys are logged, the values hold the code and password
                Log.d("response_params", params.keySet().toString());


                return params;
            }
        };
        queue.add(strRequest);




    }

    /**
     * Posts the same three fields as setConfirmotp, with the number as typed; errors and non-"1"
     * results are only logged, so the user sees no feedback in those cases.
     */
    public void resetPassword() {

        RequestQueue queue = VolleySingleton.getRequestQueue(CreateToken_Activity.this);

        String url = "https://app-server.example/backend/api/password_verify.php";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                try {

                    JSONObject object = new JSONObject(response.toString());
                    if (object.optString("result").equals("1")) {
                        // Shows the whole response body as the toast text before opening login.
                        Toast.makeText(CreateToken_Activity.this, "" +  response.toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CreateToken_Activity.this, Login_Activity.class);
                        startActivity(intent);


                    }

                } catch (Exception e) {
                    // Catching Exception also swallows any runtime error from the toast or the
                    // navigation.
                    Log.d("Exception", e.toString());
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("mobileno", mobilenumberET.getText().toString());
                params.put("otp_received", code);
                params.put("new_password", passwordET.getText().toString());

                // only the keys are logged, the values hold the code and password
                Log.d("response_params", params.keySet().toString());

                return params;
            }
        };
        queue.add(strRequest);
    }

}
