/*
 * Offers a credit screen with a back arrow to the vendor list, a top-up button that opens the
 * in-app purchase screen, and a buy button that checks the typed password against the one stored
 * in the "User" preferences, reporting the outcome only by toast. makepostconnection posts form
 * fields to a given URL behind a progress dialog and toasts the server's msg when result is not 1.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Credit_Activity extends Activity implements View.OnClickListener {
    EditText passwordET;
    LinearLayout backarrow1;
    Button buyBT, top_up;
    ProgressDialog pDialog;
    String Password;
    String Id, vendorid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.credit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Mode 0 is MODE_PRIVATE. Each value falls back to "jjjw" when absent, so an unset
        // password compares equal only to that literal.
        SharedPreferences shared = getSharedPreferences("User", 0);
        Password = (shared.getString("password", "jjjw"));
        Id = shared.getString("id", "jjjw");
        vendorid = shared.getString("vendorid", "jjjw");
        top_up = (Button) findViewById(R.id.top_up);
        buyBT = (Button) findViewById(R.id.buyBT);
        passwordET = (EditText) findViewById(R.id.passwordET);
        backarrow1 = (LinearLayout) findViewById(R.id.backarrow1);
        backarrow1.setOnClickListener(this);
        top_up.setOnClickListener(this);
        buyBT.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backarrow1:
                // Starts the vendor list as a new activity rather than finishing this one.
                Intent intent = new Intent(Credit_Activity.this, VendorList_Activity.class);
                startActivity(intent);
                break;
            case R.id.top_up:
                Intent intent1 = new Intent(Credit_Activity.this, Inapppurchases.class);
                startActivity(intent1);
                break;
            case R.id.buyBT:

                // An empty entry shows this toast and still reaches the comparison below, which
                // then also reports an incorrect password unless the stored one is empty.
                if (passwordET.getText().toString().equals("")) {
                    Toast.makeText(Credit_Activity.this, " Enter password ", Toast.LENGTH_SHORT).show();
                }

                // The result is reported only by toast.
                if (passwordET.getText().toString().equals(Password)) {
                    Toast.makeText(Credit_Activity.this, " Correct password ", Toast.LENGTH_SHORT).show();

                } else if (!passwordET.getText().toString().equals(Password)) {
                    Toast.makeText(Credit_Activity.this, "Incorrect password", Toast.LENGTH_SHORT).show();
                }
            // The buy case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }


    /**
     * The caller supplies the url and form fields; the dialog is shown just before the request is
     * queued so that both listeners can dismiss it.
     */
    public void makepostconnection(String url, HashMap<String, String> postDataParam) {


        RequestQueue queue = VolleySingleton.getRequestQueue(Credit_Activity.this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A result of 1 is silent; any other value toasts msg, or an empty string if
                    // msg is absent. A missing result throws and is only logged.
                    if (jsonObject.getInt("result") != 1) {
                        Toast.makeText(Credit_Activity.this, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Credit_Activity.this, ""+error.toString(), Toast.LENGTH_SHORT).show();
              error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        pDialog = ProgressDialog.show(Credit_Activity.this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
