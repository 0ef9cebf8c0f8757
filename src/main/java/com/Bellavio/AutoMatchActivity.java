/*
 * Loads the agent's auto-matched entries from a backend, shows them in a list, and lets the user
 * delete one entry or clear them all. onCreate reads the agent id from the "User" preferences and
 * posts it through makepostconnection. That method's response listener rebuilds alist from the
 * JSON "Message" array into Automatch_model items and binds a new Recyclerviewadapter, with this
 * activity as the row click callback. A row delete goes through listclicklisterner, and Clear All
 * goes through a confirmation dialog to clearall. Every request method shares alist, adapter and
 * the single pDialog field, which each request replaces before it is queued and which its
 * callbacks dismiss.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.Recyclerviewadapter;
import com.Bellavio.Model.Automatch_model;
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
 * Implements the adapter's click callback so that row taps reach listclicklisterner; the
 * swipe-refresh callback is implemented with an empty body.
 */
public class AutoMatchActivity extends Activity implements Recyclerviewadapter.recyclerviewclicklister, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; response listeners clear and refill it, and the delete
     * paths change it in place, so the adapter must be notified after each direct change.
     */
    ArrayList<Automatch_model> alist;
    /**
     * Always this activity; every adapter built in a response listener receives it, so row events
     * come back here.
     */
    Recyclerviewadapter.recyclerviewclicklister clicklistener;
    /**
     * Read from the "User" preferences in onCreate; userId is sent as the agent_id form field, and
     * the two coordinates default to an empty string when not stored.
     */
    String userId, slat, slong;
    /**
     * Progress dialog of the most recent request; each request method overwrites it, and listeners
     * dismiss whatever dialog the field holds when their callback runs.
     */
    ProgressDialog pDialog;
    /**
     * Stays null until the first successful load binds one, which is why clearall checks it before
     * notifying.
     */
    Recyclerviewadapter adapter;
    TextView clearall, Lastupdate;
    RelativeLayout lastupdateRL, backIV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatch_screen);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Lastupdate = (TextView) findViewById(R.id.lastupdate);
        alist = new ArrayList<>();

        // Vertical list whose row changes do not resize the RecyclerView itself; up to 20
        // off-screen row views are kept ready for reuse.
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        lastupdateRL = (RelativeLayout) findViewById(R.id.relativeLayout2);
        backIV = (RelativeLayout) findViewById(R.id.back_IV);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Assigned before the first request is queued so that the adapter built in its response
        // listener gets a non-null click callback.
        clicklistener = this;
        clearall = (TextView) findViewById(R.id.clearall);
        clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                automatch_delete_popup();

            }
        });
        // When no id is stored, the literal fallback is used as the agent id, so a request is
        // still sent.
        SharedPreferences shared1 = getApplication().getSharedPreferences("User", MODE_PRIVATE);
        userId = shared1.getString("id", "437");
        slat = shared1.getString("latitude", "");
        slong = shared1.getString("longitude", "");


        // The list load is asynchronous; alist and the adapter are filled only when
        // makepostconnection's listener runs, not when this call returns.
        String url1 = "https://api.example/backend/api/autosearch_wanted_new.php?";
        HashMap<String, String> parms1 = new HashMap<String, String>();
        parms1.put("agent_id", userId);
        makepostconnection(url1, parms1);
        Log.d("params_response", parms1.toString());
        // A positive dy means the content moved up as the user scrolls toward later rows; the
        // last-update bar is hidden then and is shown again only by a later successful load, not
        // by scrolling back.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    Log.d("scroll", "scroll up");
                    if (lastupdateRL.getVisibility() == View.VISIBLE) {
                        lastupdateRL.setVisibility(View.GONE);
                    }
                } else {
                    Log.d("scroll", "scroll down");
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Posts postDataParam as form fields to url on the shared Volley queue, but only while
     * ConnectivityReceiver reports a connection; otherwise it shows a toast and sends nothing. On
     * a reply whose result is 1 it shows last_update, rebuilds alist from the Message array and
     * binds a fresh adapter; any other result toasts the Message value. A JSON error only prints a
     * stack trace, and a network error only dismisses the progress dialog.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            final RequestQueue queue = VolleySingleton.getRequestQueue(AutoMatchActivity.this);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    pDialog.dismiss();
                    // Cleared before parsing, so a non-1 result or a parse failure leaves alist
                    // empty.
                    alist.clear();
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // getInt throws JSONException when "result" is missing or not numeric,
                        // which jumps straight to the catch with alist already empty.
                        int result = jsonobject.getInt("result");
                        if (result == 1) {
                            String last_update = jsonobject.getString("last_update");
                            lastupdateRL.setVisibility(View.VISIBLE);
                            Lastupdate.setVisibility(View.VISIBLE);
                            Lastupdate.setText(getResources().getString(R.string.last_update) +
                                    " :" + last_update);
                            Log.d("last upadat", last_update + "");
                            JSONArray jsonarray = jsonobject.getJSONArray("Message");
                            // optString yields an empty string for a missing key, so an element
                            // carrying only autowanted_id, say "12", still becomes a model with
                            // "12" as that id and empty strings in every other field.
                            for (int j = 0; j < jsonarray.length(); j++) {
                                JSONObject childobject = jsonarray.getJSONObject(j);
                                String autowanted_id = childobject.optString("autowanted_id");
                                String nickname = childobject.optString("nickname");
                                String profilepic = childobject.optString("profilepic");
                                String wanted_id = childobject.optString("wanted_id");
                                String note_id = childobject.optString("note_id");
                                String agent_id = childobject.optString("agent_id");
                                String edit_type = childobject.optString("edit_type");
                                String text = childobject.optString("text");
                                String header = childobject.optString("header");
                                String price = childobject.optString("price");
                                String commission = childobject.optString("commission");
                                String builtupparea = childobject.optString("builtupparea");
                                String location = childobject.optString("location");
                                String category_type = childobject.optString("category_type");
                                String image = childobject.optString("image");
                                String image1 = childobject.optString("image1");
                                String image2 = childobject.optString("image2");
                                String image3 = childobject.optString("image3");
                                String image4 = childobject.optString("image4");
                                String image5 = childobject.optString("image5");
                                String image6 = childobject.optString("image6");
                                String image7 = childobject.optString("image7");
                                String image8 = childobject.optString("image8");
                                String wanted_date = childobject.optString("wanted_date");
                                String myheader = childobject.optString("my_header");
                                String mynoteid = childobject.optString("my_note_id");
                                String mylocation = childobject.optString("my_location");
                                String mycategory_type = childobject.optString("my_category_type");
                                String mywanteddate = childobject.optString("my_wanted_date");
                                String note_status = childobject.optString("note_status");
                                String mywantedid = childobject.optString("my_wanted_id");
                                String my_note_status = childobject.optString("my_note_status");
                                // Every argument is a String, so the order here must match the
                                // Automatch_model constructor's positions exactly; a swap would
                                // still compile.
                                alist.add(new Automatch_model(myheader, header, mywanteddate, nickname, wanted_date, image, profilepic, note_id, mynoteid, autowanted_id, agent_id, wanted_id, mywantedid, note_status,my_note_status));
                            }
                            // A new adapter is built on every successful load instead of notifying
                            // the old one, so the adapter field always points at the one currently
                            // bound.
                            adapter = new Recyclerviewadapter(AutoMatchActivity.this, alist, clicklistener);
                            recyclerView.setAdapter(adapter);
                        } else {
                            Toast.makeText(AutoMatchActivity.this, "" + jsonobject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            // Shown only after the request is built; back can cancel the dialog, but that does not
            // cancel the queued request.
            pDialog = ProgressDialog.show(AutoMatchActivity.this, "", "Please wait");
            pDialog.setCancelable(true);
            // The timeout and retry settings come from VolleySingleton and are shared by every
            // request in this class.
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(AutoMatchActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same transport, dialog and error handling as makepostconnection, but on a reply it
     * only empties alist and, for a non-1 result, toasts the Message value.
     */
    public void makepostconnectionclear(String url, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            final RequestQueue queue = VolleySingleton.getRequestQueue(AutoMatchActivity.this);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    pDialog.dismiss();
                    alist.clear();
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        int result = jsonobject.getInt("result");
                        if (result == 1) {
                        } else {
                            Toast.makeText(AutoMatchActivity.this, "" + jsonobject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            pDialog = ProgressDialog.show(AutoMatchActivity.this, "", "Please wait");
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(AutoMatchActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the delete request and only dismisses the dialog on reply; it never touches alist,
     * because listclicklisterner has already removed the row locally.
     */
    public void makepostconnectionautodelete(String url, final HashMap<String, String> postDataParam) {

        if (checkinternetconnections()) {
            final RequestQueue queue = VolleySingleton.getRequestQueue(AutoMatchActivity.this);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Response: ", response);
                    pDialog.dismiss();
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        int result = jsonobject.getInt("result");
                        if (result == 1) {
                            SharedPreferences userCredentials = getApplication().getSharedPreferences("User", MODE_PRIVATE);
                            String userId = userCredentials.getString("id", "438");

                        } else {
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
                    // Logged each time Volley asks for the body parameters.
                    Log.d("postdataparams", postDataParam.toString());
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Unlike the other request methods, no Content-Type header is set here, so the
                    // content type comes from the request's body content type alone.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            pDialog = ProgressDialog.show(AutoMatchActivity.this, "", "Please wait");
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(AutoMatchActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The adapter passes the entry's autowanted_id as position and the row index as posit; the id
     * travels in the URL query string, and the POST parameter map stays empty.
     */
    @Override
    public void listclicklisterner(String position, int posit) {

        String url1 = "https://api.example/backend/api/delete_autosearching.php?autowanted_id=" + position;
        HashMap<String, String> parms1 = new HashMap<String, String>();
        makepostconnectionautodelete(url1, parms1);
        // The row is removed without waiting for the server, so if the delete call fails the entry
        // stays hidden only until the list is next loaded. remove throws if posit is outside
        // alist's bounds; adapter is non-null here because only a bound adapter can call this
        // method.
        alist.remove(posit);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every request method checks this first and shows a toast instead of queuing when it returns
     * false.
     */
    public boolean checkinternetconnections() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fades the view from full to zero opacity over 1000 ms with an accelerating curve. The alpha
     * animation does not change visibility by itself, so the view would be drawn at full opacity
     * again when the animation ends; setting GONE in onAnimationEnd keeps it hidden.
     */
    private void fadeOutAndHideImage(final RelativeLayout img) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        img.startAnimation(fadeOut);
    }

    /**
     * Sends the agent id to the delete endpoint and empties the list at once. When the reply has
     * result 1, makepostconnectionclearall refills the list from whatever Message array that reply
     * carries.
     */
    public void clearall() {
        String url1 = "https://api.example/backend/api/delete_unwantedlist.php";
        HashMap<String, String> parms1 = new HashMap<String, String>();
        parms1.put("agent_id", userId);
        makepostconnectionclearall(url1, parms1);
        alist.clear();
        // The adapter only exists once a list has been loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Parses the reply exactly like makepostconnection: a result of 1 requires last_update and a
     * Message array, and if either is missing getString or getJSONArray throws, leaving alist
     * empty.
     */
    public void makepostconnectionclearall(String url, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            final RequestQueue queue = VolleySingleton.getRequestQueue(AutoMatchActivity.this);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    pDialog.dismiss();
                    alist.clear();
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        int result = jsonobject.getInt("result");
                        if (result == 1) {
                            String last_update = jsonobject.getString("last_update");
                            lastupdateRL.setVisibility(View.VISIBLE);
                            Lastupdate.setVisibility(View.VISIBLE);
                            Lastupdate.setText(getResources().getString(R.string.last_update) +
                                    " :" + last_update);
                            Log.d("last upadat", last_update + "");
                            JSONArray jsonarray = jsonobject.getJSONArray("Message");
                            for (int j = 0; j < jsonarray.length(); j++) {
                                JSONObject childobject = jsonarray.getJSONObject(j);
                                String autowanted_id = childobject.optString("autowanted_id");
                                String nickname = childobject.optString("nickname");
                                String profilepic = childobject.optString("profilepic");
                                String wanted_id = childobject.optString("wanted_id");
                                String note_id = childobject.optString("note_id");
                                String agent_id = childobject.optString("agent_id");
                                String edit_type = childobject.optString("edit_type");
                                String text = childobject.optString("text");
                                String header = childobject.optString("header");
                                String price = childobject.optString("price");
                                String commission = childobject.optString("commission");
                                String builtupparea = childobject.optString("builtupparea");
                                String location = childobject.optString("location");
                                String category_type = childobject.optString("category_type");
                                String image = childobject.optString("image");
                                String image1 = childobject.optString("image1");
                                String image2 = childobject.optString("image2");
                                String image3 = childobject.optString("image3");
                                String image4 = childobject.optString("image4");
                                String image5 = childobject.optString("image5");
                                String image6 = childobject.optString("image6");
                                String image7 = childobject.optString("image7");
                                String image8 = childobject.optString("image8");
                                String wanted_date = childobject.optString("wanted_date");
                                String myheader = childobject.optString("my_header");
                                String mynoteid = childobject.optString("my_note_id");
                                String mylocation = childobject.optString("my_location");
                                String mycategory_type = childobject.optString("my_category_type");
                                String mywanteddate = childobject.optString("my_wanted_date");
                                String note_status = childobject.optString("note_status");
                                String mywantedid = childobject.optString("my_wanted_id");
                                String my_note_status = childobject.optString("my_note_status");
                                alist.add(new Automatch_model(myheader, header, mywanteddate, nickname, wanted_date, image, profilepic, note_id, mynoteid, autowanted_id, agent_id, wanted_id, mywantedid, note_status,my_note_status));
                            }
                            adapter = new Recyclerviewadapter(AutoMatchActivity.this, alist, clicklistener);
                            recyclerView.setAdapter(adapter);
                        } else {
                            Toast.makeText(AutoMatchActivity.this, "" + jsonobject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            pDialog = ProgressDialog.show(AutoMatchActivity.this, "", "Please wait");
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(AutoMatchActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Confirmation for Clear All: Yes runs clearall and shows a toast, No just closes the dialog.
     */
    public void automatch_delete_popup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AutoMatchActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.Clear_All));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                clearall();
                Toast.makeText(AutoMatchActivity.this, "clear all", Toast.LENGTH_SHORT).show();
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Back and touches outside the dialog are both ignored, so the user has to pick one of the
        // two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
