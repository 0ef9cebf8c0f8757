/*
 * Lists either vendors or buyers and tenants for the signed-in agent. onCreate reads the "key"
 * extra to set the heading and the registration type, with "1" for "tenant" and "2" for any other
 * value, and then calls getvendorlist. getvendorlist posts that type together with the stored
 * agent id to the search endpoint through the shared Volley queue. On a result of 1, the raw
 * "details" JSONArray is passed whole to VendorList_Adapter with the row layout; any other result
 * shows the server's "msg" in a toast. A progress dialog is shown while the request runs and is
 * dismissed in both callbacks.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.VendorList_Adapter;
import com.Bellavio.Model.VendoeListItem;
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

public class VendorList_Activity extends Activity
{
    TextView textView,heading;
    RelativeLayout back_IV;
    VendorList_Adapter adapter;
    ListView  vendor_LV;
    ArrayList<VendoeListItem> vendorlist;
    /**
     * Nothing in this class assigns this field, so the adapter always receives 0.
     */
    int position;
    String array;
    ProgressDialog pDialog;
    JSONArray vendorarray;
    /**
     * This default matches the tenant type and is overwritten in onCreate.
     */
    String regtype="1";
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_vendorlist);
         heading=(TextView)findViewById(R.id.book);
        textView=(TextView)findViewById(R.id.textView);
        back_IV=(RelativeLayout)findViewById(R.id.back_IV);
        vendorlist=new ArrayList<>();
        if (getIntent() !=null) {
             type = getIntent().getStringExtra("key");
            Log.d("type",type);
            // The match is exact and case-sensitive. For example, key "vendor" sets the heading to
            // "VENDOR" and regtype to "2", and it leaves textView with its layout text.
            if(type.equals("tenant")){
                heading.setText("BUYER &");
                textView.setText("TENANT LIST");
                regtype = "1";
                Log.d("regtype",String.valueOf(regtype));

            }else{
                heading.setText("VENDOR");
                regtype = "2";
                Log.d("regtype",String.valueOf(regtype));

            }
        }
        vendor_LV=(ListView)findViewById(R.id.vendor_LV);
        // This must come after the branch above, because getvendorlist reads regtype at the moment
        // it is called.
        getvendorlist();
        back_IV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    public void getvendorlist() {
        Log.d("regtypegetvendorlist",String.valueOf(regtype));


        SharedPreferences shared1 = getSharedPreferences("User", Context.MODE_PRIVATE);
        // The agent id falls back to an empty default when none has been stored.
        String agentid= (shared1.getString("id", ""));
        String url1 = "https://agentnearby.example/backend/api/search_vender.php";
        HashMap<String, String> parms1 = new HashMap<>();

        // The registration type chooses which kind of user the search returns, and the agent id
        // scopes the search.
        parms1.put("registration_type",regtype);
        parms1.put("agent_id",agentid);

        makepostconnectionvendorlist(url1, parms1);
    }

    public void makepostconnectionvendorlist(String url1, final HashMap<String, String> postDataParam)
    {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url1);
        StringRequest sr = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>()
        {
            @Override

            public void onResponse(String response)
            {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        // The JSON is handed to the adapter directly rather than parsed into
                        // VendoeListItem objects.
                        JSONArray Vendorarray = jsonObject.optJSONArray("details");
                        Log.d("vendor", String.valueOf(Vendorarray.length()));

                        adapter=new VendorList_Adapter(VendorList_Activity.this,R.layout.vendor_list_item,Vendorarray,position);
                        vendor_LV.setAdapter(adapter);
                    }
                    else
                    {
                        // Also reached when the server returns no matches, as long as it reports a
                        // result other than 1.
                        Toast.makeText(VendorList_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    // Parse errors are only logged; the list stays without an adapter.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or server error the dialog closes and the list is left unset.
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
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The dialog is created before queue.add, so the asynchronous callbacks can always dismiss
        // it.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        // The retry policy is shared with the other requests made through VolleySingleton.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

}
