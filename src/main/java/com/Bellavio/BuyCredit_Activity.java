/*
 * Lets the user spend account credit on a tenant. It shows the credit cost and wallet balance
 * stored in the "User" preferences and checks the typed password against the stored one. It then
 * POSTs agent_id and tenant_id to the purchase endpoint. On success makepostconnectionvendorbuy
 * stores the returned credits_available as the new wallet_money and opens VendorList_Activity with
 * the received position. A top-up button leads to Inapppurchases, and makepostconnection sends a
 * POST that only reports failures by toast.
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
import android.widget.TextView;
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

public class BuyCredit_Activity extends Activity {

    LinearLayout backarrow1;
    Button buyBT,topupcreditBT;
    TextView creditcost;
    EditText passwordET;
    ProgressDialog pDialog;
    String Id,Password,vendorid;
    /**
     * Read from the "position" int extra (0 if absent) and passed on to VendorList_Activity after
     * a purchase.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.credit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent() != null) {
            if (getIntent() != null) {
                position = getIntent().getIntExtra("position", 0);
            }
        }
        creditcost = (TextView)findViewById(R.id.creditcost);
        buyBT = (Button)findViewById(R.id.buyBT);
        passwordET=(EditText)findViewById(R.id.passwordET);
        topupcreditBT =(Button)findViewById(R.id.top_up);

        topupcreditBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCredit_Activity.this,Inapppurchases.class);
                startActivity(intent);
            }
        });
        // Password, id and vendorid come from the same "User" preferences file; each falls back to
        // the literal default string when unset.
        SharedPreferences shared= getSharedPreferences("User", 0);
        Password = shared.getString("password", "jjjw");
        Id= shared.getString("id","jjjw");
        Log.d("agentid",Id.toString());
        vendorid=shared.getString("vendorid", "jjjw");
        SharedPreferences shared1= getSharedPreferences("User", 0);
        // credit_purchase and wallet_money are shown as stored strings, or as an empty string when
        // missing.
        String cost= shared1.getString("credit_purchase","");
        creditcost.setText(cost);

        String balanceavailable = shared.getString("wallet_money","");
        TextView balanceTV = (TextView)findViewById(R.id.balanceTV);
        balanceTV.setText(balanceavailable);

        buyBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty input first, then any mismatch with the stored
                // password. Only an exact match sends the purchase.
                if (passwordET.getText().toString().equals("")) {
                    Toast.makeText(BuyCredit_Activity.this, " Enter password ", Toast.LENGTH_SHORT).show();
                }
//            entered password is correct or not
                else if (!passwordET.getText().toString().equals(Password)) {
                    Toast.makeText(BuyCredit_Activity.this, "Incorrect password", Toast.LENGTH_SHORT).show();
                } else {
                    // tenantid is read from the launching Intent at click time, not in onCreate.
                    String tenantid = getIntent().getStringExtra("tenantid");
                    Log.d("tenant_id", tenantid);
                    // The trailing '?' carries no query; both fields travel in the POST body
                    // through getParams.
                    String url1 = "https://backend-host.example/backend/api/add_purchased.php?";
                    HashMap<String,String> parms1=new HashMap<String,String>();
                    parms1.put("agent_id",Id);
                    parms1.put("tenant_id",tenantid);
                    makepostconnectionvendorbuy(url1, parms1);
                }
            }
        });

        backarrow1=(LinearLayout)findViewById(R.id.backarrow1);
        backarrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the purchase request. On result 1 it writes credits_available into wallet_money with
     * commit(), which writes synchronously before the next screen starts. It then starts
     * VendorList_Activity with position and key "vendor" and does not finish this screen. Any
     * other result toasts msg; bad JSON or a network error only dismisses the dialog.
     */
    public void makepostconnectionvendorbuy(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(BuyCredit_Activity.this);

        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        String credits = jsonObject.getString("credits_available");
                        SharedPreferences prefs = getSharedPreferences("User", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("wallet_money", credits);
                        editor.commit();

                        Intent intent = new Intent(BuyCredit_Activity.this, VendorList_Activity.class);
                        intent.putExtra("position",position);
                        intent.putExtra("key","vendor");
                        startActivity(intent);
                    } else {
                        Toast.makeText(BuyCredit_Activity.this,""+ jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // Shown before queueing so that both listeners can dismiss it; with this show overload the
        // dialog is not cancelable by the user.
        pDialog = ProgressDialog.show(BuyCredit_Activity.this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());

        queue.add(sr);
    }

    /**
     * A generic POST that does nothing on success. A result other than 1 shows msg through
     * optString, which gives an empty string instead of throwing when msg is absent. A network
     * error is shown as the error's text.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(BuyCredit_Activity.this);

        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") != 1) {
                        Toast.makeText(BuyCredit_Activity.this,""+ jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(BuyCredit_Activity.this, ""+ error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // Created before queueing so the listeners can dismiss it.
        pDialog = ProgressDialog.show(BuyCredit_Activity.this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
