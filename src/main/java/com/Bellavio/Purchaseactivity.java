/*
 * Has no layout of its own. onCreate asks PlayBilling for the product named by the selecteditemid
 * extra and, when a token comes back, posts the user id, product id and token to add_credits.php.
 * On result 1 the reply's credits_available is stored as wallet_money in the "User" preferences.
 * The server's msg is shown either way, and the activity finishes after every reply or error.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.vending.billing.PlayBilling;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Buys the credit pack "selecteditemid" through Play billing; only a paid purchase is sent to the backend,
// which adds the pack's credits to the wallet.
public class Purchaseactivity extends Activity {

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productId = getIntent().getStringExtra("selecteditemid");
        // A null token is taken as an unpaid purchase, and no request is sent.
        String purchaseToken = PlayBilling.purchase(productId);
        if (purchaseToken == null) {
            Toast.makeText(this, "Payment not completed. No credits were added.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("user_id", getSharedPreferences("User", MODE_PRIVATE).getString("id", ""));
        parms.put("product_id", productId);
        parms.put("purchase_token", purchaseToken);
        makepostconnection("https://app-backend.example/backend/api/add_credits.php", parms);
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        // The dialog is shown before the request is queued and dismissed in both listeners.
        pDialog = ProgressDialog.show(this, "", "Please wait...");
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                        // The stored wallet is replaced with the server's total rather than added
                        // to locally.
                        editor.putString("wallet_money", jsonObject.getString("credits_available"));
                        // commit writes synchronously, so the new balance is saved before finish.
                        editor.commit();
                    }
                    Toast.makeText(Purchaseactivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // finish also runs after a parse error, so the screen never stays open once a
                // reply arrives.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Purchaseactivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postDataParam;
            }
        };
        // With the shared policy's zero retries, a timed-out request is not resent; the error
        // branch finishes without touching the stored wallet.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
}
