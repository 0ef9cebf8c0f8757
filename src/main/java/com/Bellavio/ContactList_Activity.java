/*
 * Shows the user's contacts in two tabs backed by two ListViews: the first tab posts the stored
 * user id to view_followed.php, and the second posts it to view_muted.php. Both requests go
 * through makepostconnection, which checks connectivity, shows a progress dialog and, on a result
 * of 1, rebuilds contact_list2 from the response's Message array and binds it to both ListViews.
 * The field i remembers the last tab tapped, so a swipe refresh repeats the same request. The user
 * id is read once from the "User" shared preferences in onCreate and is reused by every request.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.ContactAdapter2;
import com.Bellavio.Model.AgentDetail;
import com.Bellavio.Utility.ConnectivityReceiver;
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

/**
 * Acts as its own click listener for the back, plus and tab views, and as the swipe-refresh
 * listener.
 */
public class ContactList_Activity extends Activity implements View
        .OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * contact_list is cleared on tab switches but never filled here; contact_list2 holds the
     * parsed agents that both adapters show.
     */
    ArrayList<AgentDetail> contact_list,contact_list2;
    /**
     * Tab selector for onRefresh: 0 before any tap, 1 after the followed tab, 2 after the muted
     * tab; only 2 changes what a refresh loads.
     */
    int i = 0;
    LinearLayout contact_followed;
    String Id;
    /**
     * Created fresh by each makepostconnection call and dismissed by that request's listeners.
     */
    ProgressDialog pDialog;
    RelativeLayout plus_IV,backIV;
    ContactAdapter2 adapter;
    TextView contact_button1, contact_button2;
    ListView contactlist,contactlist2;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_contact_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        contact_button1 = (TextView) findViewById(R.id.contact_button1);
        contact_button2 = (TextView) findViewById(R.id.contact_button2);
        plus_IV = (RelativeLayout) findViewById(R.id.plus_IV);
        backIV = (RelativeLayout) findViewById(R.id.backIV);
        contactlist = (ListView) findViewById(R.id.contactlist);
        contactlist2 = (ListView) findViewById(R.id.contactlist2);
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // Falls back to the literal "jjjw" when no id is stored, and that value is then posted as
        // user_id.
        Id = shared.getString("id", "jjjw");
        contact_list = new ArrayList<AgentDetail>();
        contact_list2 = new ArrayList<AgentDetail>();
        plus_IV.setOnClickListener(this);
        backIV.setOnClickListener(this);
        contact_button1.setOnClickListener(this);
        contact_button2.setOnClickListener(this);
        // Loads the followed tab on start; i stays 0, which onRefresh treats like tab 1.
        contact_Api();

        // Starts with the followed tab green and the muted tab red, matching the request just
        // sent.
        contact_button1.setBackgroundColor(getResources().getColor(R.color.green));
        contact_button1.setTextColor(getResources().getColor(R.color.white));

        contact_button2.setBackgroundColor(getResources().getColor(R.color.red));
        contact_button2.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                // The default back behaviour finishes this activity before the welcome screen is
                // started, so this screen leaves the back stack.
                onBackPressed();
                Intent intent1 = new Intent(ContactList_Activity.this, Login_welcome_Activity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_left);

                break;

            case R.id.plus_IV:
                Intent intent2 = new Intent(ContactList_Activity.this, SearchAgent_Activity.class);
                startActivity(intent2);

                break;


            case R.id.contact_button1:
                i = 1;
                // Both lists are emptied before the new request so that results from the other tab
                // are not mixed in.
                contact_list.clear();
                contact_list2.clear();
                contactlist.setVisibility(View.VISIBLE);
                contactlist2.setVisibility(View.GONE);
                contact_button1.setBackgroundColor(getResources().getColor(R.color.green));


                contact_button2.setBackgroundColor(getResources().getColor(R.color.red));

                contact_Api();
                break;
            case R.id.contact_button2:

                i = 2;
                contact_list.clear();
                contact_list2.clear();
                contactlist2.setVisibility(View.VISIBLE);
                contactlist.setVisibility(View.GONE);

                contact_button2.setBackgroundColor(getResources().getColor(R.color.green));
                contact_button1.setBackgroundColor(getResources().getColor(R.color.red));


                // Builds the muted-contacts request inline rather than through a helper; onRefresh
                // relies on this case by calling onClick(contact_button2).
                String url = "https://app-server.example/backend/api/view_muted.php";
                HashMap<String, String> parms = new HashMap<>();
                parms.put("user_id", Id);
                makepostconnection(url, parms);
                break;
            case R.id.contactlist:
                Intent intent = new Intent(ContactList_Activity.this, Agent_details_Activity.class);
                intent.putExtra("from", "contactlist");
                startActivity(intent);
                break;

        }
    }

    /**
     * Posts user_id to the followed-contacts endpoint; used on start, by the first tab and by
     * refresh when i is not 2.
     */
    private void contact_Api() {
        String url = "https://app-server.example/backend/api/view_followed.php";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", Id);
        makepostconnection(url, parms);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Offline, it stops the refresh spinner and shows a toast without sending. Online, it builds a
     * form POST whose body is postDataParam, shows a cancelable progress dialog, applies the retry
     * policy from VolleySingleton and queues the request; the listeners below dismiss the dialog
     * and stop the spinner on both success and error.
     */
    public void makepostconnection(String url, HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            RequestQueue queue = VolleySingleton.getRequestQueue(ContactList_Activity.this);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    // The dialog is assigned before queue.add, so it exists by the time a response
                    // arrives.
                    pDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // getInt throws JSONException if result is missing or not numeric; that is
                        // caught below and leaves the lists and adapters unchanged.
                        if (jsonObject.getInt("result") == 1) {
                            // Replaces rather than appends, so a refresh does not duplicate rows.
                            contact_list2.clear();

                            JSONArray jsonArray = jsonObject.optJSONArray("Message");
                            // This loop's i is local and shadows the tab field, so parsing never
                            // alters the tab selection.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Every key below is required: a missing one throws JSONException,
                                // which ends the loop with only the earlier agents added and no
                                // adapter set.
                                String agent_id = obj.getString("agent_id");
                                String Profile_picture = obj.getString("profile_picture");
                                String name = obj.getString("name");
                                String distance = obj.getString("distance");
                                String online_status = obj.getString("online_status");
                                String key = obj.getString("keys_in_hand");
                                String tagline = obj.getString("tagline");
                                String name_card = obj.getString("name_card");
                                String email = obj.getString("email");
                                String mobileno = obj.getString("mobileno");
                                String company_name = obj.getString("company_name");
                                String country = obj.getString("country");
                                String govt_issue = obj.getString("govt_issue");
                                String home_page = obj.getString("home_page");
                                int followed_status = obj.getInt("followed_status");
                                int block_status = obj.getInt("block_status");
                                int muted_status = obj.getInt("muted_status");


                                contact_list2.add(new AgentDetail(agent_id, Profile_picture, name, distance, online_status, tagline, name_card, email, mobileno, company_name, country, govt_issue, home_page, key,followed_status,block_status,muted_status));
                            }
                            Log.d("contact", "adapter");
                            // Each ListView gets its own adapter over the same contact_list2; only
                            // the visible one is shown.
                            adapter = new ContactAdapter2(ContactList_Activity.this, contact_list2);
                            contactlist.setAdapter(adapter);

                            adapter = new ContactAdapter2(ContactList_Activity.this, contact_list2);
                            contactlist2.setAdapter(adapter);
                        } else {
                            // On any other result, Message is text shown to the user, and both
                            // ListViews are rebound to contact_list2 as it stands, which is empty
                            // after a tab tap.
                            Toast.makeText(ContactList_Activity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            adapter = new ContactAdapter2(ContactList_Activity.this, contact_list2);
                            contactlist.setAdapter(adapter);

                            adapter = new ContactAdapter2(ContactList_Activity.this, contact_list2);
                            contactlist2.setAdapter(adapter);


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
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
                    // An empty map adds no headers beyond Volley's defaults.
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };
            pDialog = ProgressDialog.show(ContactList_Activity.this, "", "Please wait");
            // Cancelling only closes the dialog; the queued request is not cancelled, and its
            // listeners still run.
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(ContactList_Activity.this, getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Example: after the muted tab is tapped, i is 2, so a pull repeats onClick for that tab,
        // clearing the lists and posting to view_muted.php again; for 0 or 1 the followed list is
        // reloaded.
        if (i == 2) {
            onClick(contact_button2);
        } else {
            contact_Api();
        }
    }

    /**
     * Reads the static ConnectivityReceiver state; makepostconnection sends nothing when this is
     * false.
     */
    public boolean checkinternetconnections() {
        boolean isConnected = ConnectivityReceiver.isConnected();

        return isConnected;
    }

}
