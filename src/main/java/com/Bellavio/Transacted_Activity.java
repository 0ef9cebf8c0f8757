/*
 * Shows the signed-in user's transaction history. onCreate reads the stored user id from the
 * "User" preferences and calls Transaction_Api, which posts that id to the backend through the
 * shared Volley queue. On a result of 1, the response callback turns each entry of the "Message"
 * array into a Transaction_Details row and binds the rows to the ListView through
 * Transaction_Adapter; any other result shows the server's "msg" in a toast. A progress dialog is
 * opened just before the request is queued and dismissed in both the success and the error
 * callback.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Adapters.Transaction_Adapter;
import com.Bellavio.Model.Transaction_Details;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transacted_Activity extends Activity implements View.OnClickListener
{
ListView transaction_list;
Transaction_Adapter adapter;
/**
 * Rows are appended here and never cleared, so each successful response adds to whatever the list
 * already holds.
 */
ArrayList<Transaction_Details>transactionlist;
    RelativeLayout left_arrow;
    String Id;
/**
 * Assigned in makepostconnection before the request is queued, so both callbacks can dismiss it
 * when they run later.
 */
ProgressDialog pDialog;
    LinearLayout layout1,layout2,layout3;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.transacted);
        left_arrow=(RelativeLayout)findViewById(R.id.left_arrow);
        transaction_list=(ListView)findViewById(R.id.transaction_list);
        transactionlist=new ArrayList<>();
        left_arrow.setOnClickListener(this);
        SharedPreferences shared = getSharedPreferences("User", Context.MODE_PRIVATE);
        // Falls back to a fixed default string when no id has been stored, so the request is still
        // sent.
        Id = (shared.getString("id", "jjjw"));
        // Runs last so that transaction_list is already bound when the response callback sets its
        // adapter.
        Transaction_Api();
    }
    public void Transaction_Api()
    {
        // The id is not appended to this query string; Volley sends it form-encoded in the POST
        // body from getParams.
        String url = "https://agentnearby.example/backend/api/view_transaction.php?";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", Id);
        makepostconnection(url, parms);
    }
    public void makepostconnection(String url, final HashMap<String, String> postDataParam)
    {
        // The queue comes from VolleySingleton, so it is shared rather than built per request.
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException if "result" is missing, which is caught below
                    // and leaves the list empty.
                    if (jsonObject.getInt("result") == 1)
                    {
                        JSONArray array = jsonObject.optJSONArray("Message");
                        for(int i=0;i<array.length();i++)
                        {
                            // optString returns an empty string for any missing key, so incomplete
                            // entries still produce a row.
                            JSONObject obj = array.optJSONObject(i);
                            String transaction_id = obj.optString("transaction_id");
                            String transaction_userid = obj.optString("transaction_userid");
                            String transaction_login_userid = obj.optString("transaction_login_userid");
                            String transaction_type = obj.optString("transaction_type");
                            String transaction_paytype = obj.optString("transaction_paytype");
                            String transaction_time = obj.optString("transaction_time");
                            // Entries without "credit_pay" keep "0" here.
                            String creditpay = "0";
                            // credit entries carry their own pay type and time
                            if(obj.has("credit_pay")){
                                 transaction_paytype = obj.optString("credit_pay");
                                 creditpay = obj.optString("credit_pay");
                                 transaction_time = obj.optString("credit_time");
                            }
                            Log.d("transaction", transaction_paytype + creditpay);
                            transactionlist.add(new Transaction_Details(transaction_id,transaction_userid,transaction_login_userid,transaction_type,transaction_paytype,transaction_time,creditpay));
                        }
                        // The adapter is built once, after the loop, over the complete list.
                        adapter=new Transaction_Adapter(Transacted_Activity.this,transactionlist);
                        transaction_list.setAdapter(adapter);
                    }
                    else
                    {
                        // getString throws if "msg" is absent, and that exception is also caught
                        // below.
                        Toast.makeText(Transacted_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    // Parse errors are only logged; the dialog was already dismissed before
                    // parsing began.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or server error the dialog closes and the list stays as it was.
                pDialog.dismiss();
                error.printStackTrace();
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Log.d("postdataparams", postDataParam.toString());
                // Volley form-encodes this map into the POST body.
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // No extra headers are added.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Volley delivers the callbacks on the main thread after queue.add, so pDialog is always
        // set before either callback runs.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // left_arrow is the only view registered with this listener.
            case R.id.left_arrow:
                onBackPressed();
                break;
        }
    }
}
