/*
 * Loads the stored user's notifications with a GET request and shows them in a list through
 * Notification_Adapter. onCreate binds the views and calls setConfirmotp at once. A successful
 * reply fills notificationarraylist, and only after the whole array is parsed is a new adapter
 * attached. Back, from the arrow or the system button, always opens Login_welcome_Activity and
 * closes this screen.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Adapters.Notification_Adapter;
import com.Bellavio.Model.Notification_model;
import com.Bellavio.Utility.ConnectivityReceiver;
import com.Bellavio.Utility.VolleySingleton;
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

public class Notification_screen extends Activity {
    ListView notificationlist;
    ArrayList<Notification_model> notificationarraylist;
    Notification_Adapter adapter;
    RelativeLayout arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationlist);
        notificationarraylist = new ArrayList<Notification_model>();
        // This first adapter is never attached to the list view, so the list stays blank until a
        // successful reply sets one.
        adapter=new Notification_Adapter(this,notificationarraylist);
        notificationlist=(ListView)findViewById(R.id.notificationlist);
        arrow=(RelativeLayout)findViewById(R.id.arrow);
        // The only fetch in this class, so the list loads once per onCreate.
        setConfirmotp();
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setConfirmotp() {
        if (checkinternetconnections()) {
            SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);

            // "jjjw" is returned when no id is saved, and it is then sent as the user_id.
            String Id = prefs.getString("id", "jjjw");
            Log.d("ID",Id);
            RequestQueue queue = VolleySingleton.getRequestQueue(this);
            // The user id travels in the query string, because the request is a GET.
            String weturl = "https://listings.example/backend/api/view_notification.php?user_id=" + Id;
            Log.d("signupurl", weturl);
            StringRequest strRequest = new StringRequest(Request.Method.GET, weturl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("response", response);
                            try {
                                JSONObject jobj = new JSONObject(response.toString());
                                // optString returns "" when "result" is missing, so that case is
                                // treated like any value other than "1": nothing is shown and no
                                // toast appears.
                                String res =jobj.optString("result");
                                if (res.equals("1")) {
                                    JSONArray resultarray=jobj.getJSONArray("Message");
                                    for (int m = 0; m < resultarray.length(); m++) {
                                        JSONObject notificationobj = resultarray.getJSONObject(m);
                                        // These getString reads are required: a missing field
                                        // throws, skipping the adapter update below, so nothing is
                                        // displayed for that reply.
                                        String notificaion_id= notificationobj.getString("notification_id");
                                        String user_id =notificationobj.getString("user_id");
                                        String id = notificationobj.getString("id");
                                        String notification_msg=notificationobj.getString("notification_msg");
                                        String notification_date =notificationobj.getString("notification_date");
                                        String status =notificationobj.getString("status");
                                        String notification_type =notificationobj.optString("notification_type");
                                        notificationarraylist.add(new Notification_model(notificaion_id,user_id,id,notification_msg,notification_date,notification_type));
                                        }
                                    // The adapter is replaced only after every entry has been
                                    // parsed.
                                    adapter=new Notification_Adapter(Notification_screen.this,notificationarraylist);
                                    notificationlist.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the user sees no message.
                    Log.d("response", error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Empty map: the only parameter, user_id, is already in the URL.
                    Map<String, String> params = new HashMap<>();
                    Log.d("response_params", params.toString());
                    return params;
                }
            };
            queue.add(strRequest);
        } else {
            Toast.makeText(Notification_screen.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Back always goes to Login_welcome_Activity and finishes this screen, instead of
        // returning to the previous activity.
        Intent nextScreen = new Intent(Notification_screen.this, Login_welcome_Activity.class);
        startActivity(nextScreen);
        finish();
    }

    /**
     * Reads ConnectivityReceiver's static state; when it is false, setConfirmotp shows a toast and
     * sends nothing.
     */
    public boolean checkinternetconnections() {
        boolean conn = ConnectivityReceiver.isConnected();
        return conn;
    }
}
