/*
 * As soon as the screen is created, fetches the purchase list for the agent id stored in the
 * "User" preferences and fills the list view from the reply. Each element of the reply's Message
 * array becomes one Viewpurchased. The whole list goes to ViewPurchasedAdapter in one step. Any
 * other result shows the server's msg as a toast.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.Bellavio.Adapters.ViewPurchasedAdapter;
import com.Bellavio.Model.Viewpurchased;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// The contacts this agent bought with credits.
public class View_Purchased_history extends Activity {

    ListView purchasedLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_purchased);
        purchasedLV = (ListView) findViewById(R.id.purchasedLV);
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request is made in onCreate, so each new instance of this activity asks the server
        // again. A missing id is sent as an empty agent_id.
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("agent_id", getSharedPreferences("User", MODE_PRIVATE).getString("id", ""));
        makepostconnection("https://app-backend.example/backend/api/view_purchased.php", parms);
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        VolleySingleton.post(this, url, postDataParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        // getJSONArray throws if Message is absent or not an array. The catch then
                        // only logs the error, and the list stays empty.
                        JSONArray array = jsonObject.getJSONArray("Message");
                        ArrayList<Viewpurchased> purchasedlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // optString turns a missing key into an empty string instead of
                            // throwing, so a row with missing fields still produces an item.
                            purchasedlist.add(new Viewpurchased(obj.optString("name"), obj.optString("purchased_date"),
                                    obj.optString("price_wanted"), obj.optString("contact_method"), obj.optString("seriousness"),
                                    obj.optString("purchased_date"), obj.optString("budget"), obj.optString("location"),
                                    obj.optString("vendor_type"), obj.optString("tenant_type"), obj.optString("registration_type"),
                                    obj.optString("mobileno")));
                        }
                        // The adapter is set only after every element has been parsed. If any
                        // element is not an object, getJSONObject throws and no rows are shown at
                        // all.
                        purchasedLV.setAdapter(new ViewPurchasedAdapter(purchasedlist, View_Purchased_history.this));
                    } else {
                        // If msg is absent, getString throws, so this toast is skipped and the
                        // error is only logged.
                        Toast.makeText(View_Purchased_history.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
