/*
 * Shows a list of agents near the user's position, fetched from the agent_list endpoint and bound
 * to a ContactAdapter. Location and list loading are chained by timers, not callbacks. getLocation
 * saves the GPS coordinates to the "User" preferences after 2000 ms, and result_Api reads them
 * back from there after 2100 ms, so the stored values are normally fresh when the request is
 * built. Pull-to-refresh calls result_Api again and reuses whatever coordinates are stored.
 * makepostconnection owns the progress dialog and the refresh spinner and resets both on every
 * reply or error.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Adapters.ContactAdapter;
import com.Bellavio.Model.AgentDetail;
import com.Bellavio.Model.ResultListItem;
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

public class Result_Agents_List_Activity extends Activity implements SwipeRefreshLayout.OnRefreshListener
{
    ListView resultLV;
    ContactAdapter adapter;
    ProgressDialog pDialog;
    ArrayList<ResultListItem> dataList;
    ArrayList<AgentDetail> contact_list;
    GPSTracker gps;
    GPSTracker gpsTracker;
    /**
     * Kept as strings because they are read back from preferences and posted as text.
     */
    String latitude;
    String longitude;
    String Id;
    RelativeLayout back_IV;
    LinearLayout reult2_agent_LV;
    LinearLayout reult_agent_LV;
    /**
     * The handler and runnable are fields so that onBackPressed can cancel the delayed first load.
     */
    Handler handler;
    Runnable myRunnable;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_result_agent_list);
        // Keeps the display awake while the list is shown, including during the delayed first
        // load.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        back_IV = findViewById(R.id.back_IV);
        dataList = new ArrayList<ResultListItem>();
        resultLV = findViewById(R.id.resultLV);
        contact_list = new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The activity itself handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        getLocation();
        // Load the list after the location has had time to be stored
        handler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                result_Api();

            }
        };
        // At 2100 ms this runs 100 ms after getLocation's 2000 ms write, so the first request
        // reads the coordinates just saved. If no location was available, it sends the values
        // stored earlier or the fallback string instead.
        handler.postDelayed(myRunnable, 2100);


        back_IV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

    }

    private void getLocation()
    {
        // The tracker is created at once but queried only after the delay below, which gives it
        // time to get a fix.
        gps = new GPSTracker(Result_Agents_List_Activity.this);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no location source, the settings prompt is shown and nothing is saved.
                if (gps.canGetLocation()) {
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    Log.d("lat_ji", String.valueOf(latitude));
                    Log.d("lon_ji", String.valueOf(longitude));

                    SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("latitude", String.valueOf(latitude));
                    editor.putString("longitude", String.valueOf(longitude));
                    // commit writes synchronously, so the values are stored before result_Api
                    // reads them 100 ms later.
                    editor.commit();

                } else {
                    gps.showSettingsAlert();
                }
            }
        }, 2000);
    }

    private void result_Api()
    {
        SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
        latitude = ((shared1.getString("latitude", "jjjw")));
        // The literal fallback is sent as the coordinate when no location has ever been stored.
        longitude = ((shared1.getString("longitude", "jjjw")));

        SharedPreferences pref = getSharedPreferences("User", MODE_PRIVATE);
        Id = pref.getString("id", "jjjw");
        SharedPreferences shared = getApplication().getSharedPreferences("User", MODE_PRIVATE);
        // A user whose "loginyes" flag is missing or "0" is sent with an empty user_id instead of
        // the stored id.
        if (shared.getString("loginyes", "0").equals("0"))
        {
            Id = "";
        }

        String url = "https://api.example/backend/api/agent_list.php";

        HashMap<String, String> parms = new HashMap<>();
        // These three keys become the POST form fields through getParams in makepostconnection.
        parms.put("current_lat",latitude);
        parms.put("current_long",longitude);
        parms.put("user_id",Id);

        makepostconnection(url, parms);
    }


    public void makepostconnection(String url, final HashMap<String, String> postDataParam)
    {
        // When offline, no request is made and only a toast is shown.
        if (checkinternetconnections()) {


            RequestQueue queue = VolleySingleton.getRequestQueue(Result_Agents_List_Activity.this);
            Log.w("url ", url);

            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.w("Respose: ", response);


                    // Dismissal is wrapped because the dialog may already be gone or its window
                    // detached. Any exception is swallowed, and the finally block always nulls the
                    // field so that a later call does not dismiss the same dialog twice.
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (final IllegalArgumentException e) {
                        // Do nothing.
                    } catch (final Exception e) {
                        // Do nothing.
                    } finally {
                        pDialog = null;
                    }
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    // The list is cleared before parsing, so each reply, including a refresh,
                    // replaces the list instead of appending to it.
                    contact_list.clear();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("result") == 1) {
                            // On success "Message" holds the agent array, while on failure the
                            // else branch reads the same key as a text message.
                            JSONArray jsonArray = jsonObject.optJSONArray("Message");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String agent_id = obj.getString("id");
                                String Profile_picture = obj.getString("profilepic");
                                String tagline = obj.getString("tagline");
                                String nickname = obj.getString("name");
                                String distance = obj.getString("distance");
                                String name_card = obj.getString("name_card");
                                String mobileno = obj.getString("mobileno");
                                String email = obj.getString("email");
                                String govt_issue = obj.getString("govt_issue");
                                String company_name = obj.getString("company_name");
                                String key =obj.getString("key_hand");
                                // Every listed agent is marked online with "1", and no online
                                // value is read from the server.
                                String online="1";
                                String country = obj.getString("country");
                                String homepage = obj.getString("homepage");
                                // The flags are read with getInt, so a missing or non-numeric
                                // field throws JSONException, which skips the rest of the loop and
                                // the adapter step.
                                int followed_status = obj.getInt("followed_status");
                                int block_status = obj.getInt("block_status");
                                int muted_status = obj.getInt("muted_status");
                                contact_list.add(new AgentDetail(agent_id, Profile_picture, nickname, distance, online,tagline, name_card, email, mobileno, company_name,country,govt_issue, homepage, key,followed_status, block_status, muted_status));
                            }
                            Log.d("contact", "adapter");
                            // A new adapter is built over the shared contact_list on each
                            // successful reply.
                            adapter = new ContactAdapter(Result_Agents_List_Activity.this, contact_list);
                            resultLV.setAdapter(adapter);

                        } else {
                            Toast.makeText(Result_Agents_List_Activity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path repeats the success cleanup, so neither the dialog nor the
                    // spinner is left running.
                    if (pDialog != null)
                        pDialog.dismiss();
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    error.printStackTrace();
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Log.d("postdataparams", postDataParam.toString());
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // A refresh can start while an earlier request is still pending, so any open dialog is
            // closed before a new one replaces it.
            if (pDialog != null)
                pDialog.dismiss();
            pDialog = ProgressDialog.show(Result_Agents_List_Activity.this, "", "Please wait");
            // The user can dismiss the dialog, but the queued request still runs and its callbacks
            // still fire.
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else
        {
            Toast.makeText(Result_Agents_List_Activity.this,getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed()
    {
        // Cancels the pending first load, so no list request starts after the screen is left.
        handler.removeCallbacks(myRunnable);
        super.onBackPressed();
    }


    public boolean checkinternetconnections() {
        // Delegates to ConnectivityReceiver's static connectivity check.
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    @Override
    public void onRefresh() {
        result_Api();
    }
}
