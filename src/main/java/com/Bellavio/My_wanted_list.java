/*
 * Shows the wanted entries stored on the server for one agent: the signed-in user, whose id comes
 * from the "User" preferences, or another agent when the "from" extra is "agentdetail". Every load
 * goes through makepostconnection. It clears the shared wantedList, posts the given parameters
 * through the Volley queue, rebuilds the list from the JSON reply and sets a new
 * WantedListAdapter. The inline filter panel (mainLL) and the alrtbox dialog both resend the
 * request with a per-category note_id, and swipe-to-refresh repeats the first load. alllistsize
 * keeps the size of the last unfiltered load, and the new-entry button checks it for registration
 * type "4".
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.WantedListAdapter;
import com.Bellavio.Model.WantedList;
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

public class My_wanted_list extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Agent_Id is posted as agent_id with every request and is handed to each new
     * WantedListAdapter.
     */
    String Agent_Id, wanted_list;
    /**
     * Filter overlay: hidden at start, shown by the Filter button, and hidden again by every
     * inline category choice.
     */
    LinearLayout mainLL;
    RelativeLayout back_IV;
    Context context;
    ListView wantedlistLV;
    WantedListAdapter adapter;
    /**
     * Shared across requests: makepostconnection clears it before sending and the reply refills
     * it, so it only ever holds the latest response.
     */
    ArrayList<WantedList> wantedList;
    /**
     * Created in makepostconnection just before each request is queued, and dismissed by both the
     * success and the error callback.
     */
    ProgressDialog pDialog;
    String intentextrasfrom;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView textView;
    /**
     * "1" when opened from an agent detail screen, otherwise "0". It is forwarded to the adapter
     * and, as the "fromagent" extra, to New_WantedList_Activity.
     */
    String fromagentdetails="0";
    Button Filter,newBT;
    /**
     * True while the ALL filter is active, and only then does a reply update alllistsize. It
     * starts true so the first load in onCreate is counted.
     */
    Boolean allflag=true;
    /**
     * Entry count from the last reply received while allflag was true. The new button compares it
     * against 3 for registration type "4".
     */
    int alllistsize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.my_wanted_list);
        // Must exist before view_wantedlist runs, because makepostconnection clears it.
        wantedList = new ArrayList<WantedList>();
        Filter=(Button)findViewById(R.id.filterBT);
        newBT=(Button)findViewById(R.id.newBT);
        back_IV = (RelativeLayout) findViewById(R.id.back_IV);
        textView=(TextView)findViewById(R.id.textView);
        wantedlistLV = (ListView) findViewById(R.id.wantedlistLV);
         mainLL = (LinearLayout) findViewById(R.id.mainLL);
        mainLL.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayout sellTV=(LinearLayout)findViewById(R.id.sellBT);
        final LinearLayout buyTV=(LinearLayout)findViewById(R.id.BuyBT);
        final LinearLayout letTV=(LinearLayout)findViewById(R.id.letBT);
        final LinearLayout rentTV=(LinearLayout)findViewById(R.id.rentBT);
        final LinearLayout ALLBT=(LinearLayout)findViewById(R.id.allBT);
        // Chooses whose list to show. With "agentdetail" the id comes from the "agentid" extra,
        // the title changes and creating entries is hidden. With any other non-empty value, or no
        // "from" extra, the stored user id is used, with "jjjw" returned when none is saved.
        if (getIntent()!=null && getIntent().getStringExtra("from")!=null) {
                if (!getIntent().getStringExtra("from").equals("")) {
                    intentextrasfrom = getIntent().getStringExtra("from");
                    if (intentextrasfrom.equals("agentdetail")) {
                        Log.d("agentwallactivity", "from agentdetail");
                        Agent_Id = getIntent().getStringExtra("agentid");
                        fromagentdetails="1";
                        // This local TextView shadows the field of the same name; both refer to
                        // R.id.textView.
                        TextView textView=(TextView)findViewById(R.id.textView);
                        textView.setText(getResources().getString(R.string.Wanted));
                        newBT.setVisibility(View.GONE);
                    } else {
                        SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
                       Agent_Id = prefs.getString("id", "jjjw");
                    }
                }
            } else {
                SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
                Agent_Id = prefs.getString("id", "jjjw");
            }

               // The first load runs with allflag still true, so its reply sets alllistsize. The
               // request is asynchronous, so the list fills after onCreate returns.
               Filter.setText("ALL");
             view_wantedlist();


        if (wanted_list!=null) {
          if (wanted_list.equals("2")) {
                this.textView.setText("WANTED");
              newBT.setVisibility(View.GONE);

            }
        }
        back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        // Both branches start New_WantedList_Activity with the same extras and finish this screen.
        // They differ only in the size check for type "4".
        newBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs=getSharedPreferences("User",MODE_PRIVATE);
                String usertype=prefs.getString("registration_type","jjjw");
                // Registration type "4" may hold at most three listings
                if (usertype.equals("4"))
                {
                    // For example, if the last ALL reply held 3 entries, a type "4" user gets the
                    // toast and stays on this screen. With 2 entries they go on to the editor.
                    if (alllistsize>=3)
                    {
                        Toast.makeText(My_wanted_list.this,"Normal user can only submit 3 listings Max",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Log.d("fromintent",fromagentdetails);
                        Intent intent=new Intent(My_wanted_list.this,New_WantedList_Activity.class);
                        intent.putExtra("newbutton","1");
                        intent.putExtra("heading","1");
                        intent.putExtra("fromagent",fromagentdetails);
                        startActivity(intent); finish();
                    }
                }
                else
                {
                    Log.d("fromintent",fromagentdetails);
                    Intent intent=new Intent(My_wanted_list.this,New_WantedList_Activity.class);
                    intent.putExtra("newbutton","1");
                    intent.putExtra("heading","1");
                    intent.putExtra("fromagent",fromagentdetails);
                    startActivity(intent); finish();
                }
            }
        });

        // Shows the overlay and disables the list so that taps meant for the panel cannot select
        // rows underneath it.
        Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.VISIBLE);
                mainLL.setClickable(true);
                wantedlistLV.setEnabled(false);

            }
        });


        // Each inline category handler hides the overlay, re-enables the list and labels the
        // Filter button. It also clears allflag, so a filtered count never overwrites alllistsize.
        // The note_id sent is "0" for SELL, "1" for LET, "2" for BUY and "3" for RENT. Unlike the
        // first load, no own_id is posted.
        sellTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.GONE);
                wantedlistLV.setEnabled(true);
                allflag=false;
                Filter.setText("SELL");
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","0");
                makepostconnection(url ,parms);


            }
        });
        buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.GONE);
                wantedlistLV.setEnabled(true);
                Filter.setText("BUY");
                allflag=false;
                Log.d("agentid",buyTV.toString());
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","2");
                makepostconnection(url ,parms);


            }
        });
        letTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.GONE);
                wantedlistLV.setEnabled(true);
                allflag=false;
                Filter.setText("LET");
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","1");
                makepostconnection(url ,parms);


            }
        });
        rentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.GONE);
                wantedlistLV.setEnabled(true);

              Filter.setText("RENT");
                allflag=false;

                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","3");
                makepostconnection(url ,parms);


            }
        });

        // ALL omits note_id and sets allflag back to true, so this reply's size replaces
        // alllistsize. It posts only agent_id, without the own_id that view_wantedlist adds.
        ALLBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLL.setVisibility(View.GONE);
                wantedlistLV.setEnabled(true);

                Filter.setText("ALL");
                allflag=true;
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                makepostconnection(url ,parms);

            }
        });
    }



    /**
     * The default load posts agent_id and own_id, both set to Agent_Id, with no note_id. onCreate
     * and onRefresh both call it, and it changes neither the Filter label nor allflag.
     */
    private void view_wantedlist() {
        String url = "https://listings.example/backend/api/view_wanted.php";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("agent_id", Agent_Id);
        parms.put("own_id", Agent_Id);
        Log.d("viewlogs",parms.toString());
        makepostconnection(url, parms);
    }

    /**
     * Sends one POST with the given map as form fields, then replaces the list contents and
     * adapter with the parsed reply. When offline, nothing is sent and wantedList keeps its
     * previous entries, because the clear happens only inside the connected branch.
     */
    public void makepostconnection(String url, final HashMap<String, String> postdataparam) {

        if (checkinternetconnections()) {
            final RequestQueue queue = VolleySingleton.getRequestQueue(this);


            // Cleared before the request so entries from an earlier filter never mix with the new
            // reply.
            wantedList.clear();
            Log.w("url ", url);

            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    // pDialog is assigned before queue.add below, and Volley delivers this
                    // callback later on the main thread, so it is already set here.
                    pDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException when "result" is missing or not numeric. The
                        // catch below still lets the adapter be rebuilt with whatever was parsed.
                        int res = jsonObject.getInt("result");
                        if (res == 1)
                        {
                            JSONArray mesage = jsonObject.optJSONArray("Message");
                            for (int i = 0; i < mesage.length(); i++)
                            {
                                // The fields read with getString are required: a missing one
                                // throws, which ends the loop but keeps the entries already added.
                                // optString fields become "" when absent, and optJSONArray gives
                                // null for a missing "multiple_images".
                                JSONObject jsonObject1 = mesage.getJSONObject(i);
                                String wanted_id = jsonObject1.getString("wanted_id");
                                String note_id = jsonObject1.getString("note_id");
                                String agent_id = jsonObject1.getString("agent_id");
                                String edit_type = jsonObject1.getString("edit_type");
                                String text = jsonObject1.getString("text");
                                String header = jsonObject1.getString("header");
                                // date and wanted_date both read "wanted_date". The first is
                                // required and the second is optional.
                                String date = jsonObject1.getString("wanted_date");
                                String price = jsonObject1.optString("price");
                                String commission = jsonObject1.optString("commission");
                                String builtuparea = jsonObject1.getString("builtupparea");
                                String location = jsonObject1.optString("location");
                                String category_type = jsonObject1.optString("category_type");
                                String wanted_date = jsonObject1.optString("wanted_date");
                                String edit_status = jsonObject1.optString("edit_status");
                                String lat = jsonObject1.optString("latitude");
                                String longitude = jsonObject1.optString("longitude");
                                String categoryname = jsonObject1.optString("category_name");
                                JSONArray multipleimages=jsonObject1.optJSONArray("multiple_images");
                                wantedList.add(new WantedList(wanted_id, note_id, agent_id, edit_type, text, header, date, price, commission, builtuparea, location, category_type, wanted_date, edit_status,multipleimages,lat,longitude,categoryname));
                            }

                        } else
                        {
                            // When result is not 1, the server's Message is shown as a toast and
                            // the list stays empty.
                            Toast.makeText(My_wanted_list.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // For example, an ALL reply with 2 entries sets alllistsize to 2. A later SELL
                    // reply with 5 entries leaves it at 2, because SELL cleared allflag.
                    if (allflag)
                    {
                        alllistsize=wantedList.size();
                    }

                    // A fresh adapter is set after every parsed reply, including failures, so an
                    // empty wantedList clears the rows on screen.
                    adapter = new WantedListAdapter(My_wanted_list.this, wantedList,fromagentdetails,Agent_Id);
                    wantedlistLV.setAdapter(adapter);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the spinners stop and no new adapter is set.
                    pDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    error.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley form-encodes this map as the POST body.
                    Log.d("postdataparams",postdataparam.toString());
                    return postdataparam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headerString = new HashMap<>();
                    return headerString;
                }
            };
            // Shown after the request is built. Cancelling the dialog only hides it; the request
            // still completes.
            pDialog = ProgressDialog.show(My_wanted_list.this, "", "Please wait");
            pDialog.setCancelable(true);
            // Timeout and retry counts come from VolleySingleton, shared with other requests that
            // use it.
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            if(swipeRefreshLayout!=null)
                swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(My_wanted_list.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Builds a dialog from my_alert_dialog with the same five choices as the inline panel. Each
     * choice dismisses the dialog and posts the same parameters as its inline counterpart. These
     * handlers leave allflag unchanged, so whether a reply updates alllistsize depends on the last
     * inline choice.
     */
    public void alrtbox() {
        final AlertDialog dialog;

        final CharSequence[] items = {"Set as Ringtone", "Set as Alarm"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(My_wanted_list.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.my_alert_dialog, (ViewGroup) findViewById(R.id.mainLL));
        final LinearLayout sellTV=(LinearLayout)dialoglayout.findViewById(R.id.sellBT);
        final LinearLayout buyTV=(LinearLayout)dialoglayout.findViewById(R.id.BuyBT);
        final LinearLayout letTV=(LinearLayout)dialoglayout.findViewById(R.id.letBT);
        final LinearLayout rentTV=(LinearLayout)dialoglayout.findViewById(R.id.rentBT);
        final LinearLayout ALLBT=(LinearLayout)dialoglayout.findViewById(R.id.allBT);

        builder.setView(dialoglayout);
        dialog = builder.create();
        // Window features must be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the dimming that normally darkens the screen behind a dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.show();
        // Size is applied after show(), in pixels, so it does not scale with screen density.
        dialog.getWindow().setLayout(400, 420);
        dialog.getWindow().setAttributes(wmlp);
        sellTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Filter.setText("SELL");
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","0");
                makepostconnection(url ,parms);


            }
        });
        buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Filter.setText("BUY");
                Log.d("buyagentid",Agent_Id.toString());
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","2");
                makepostconnection(url ,parms);


            }
        });
        letTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Filter.setText("LET");

                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","1");
                makepostconnection(url ,parms);


            }
        });
        rentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Filter.setText("RENT");
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                parms.put("note_id","3");
                makepostconnection(url ,parms);

            }
        });
        ALLBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Filter.setText("ALL");
                String url = "https://listings.example/backend/api/view_wanted.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("agent_id",Agent_Id);
                makepostconnection(url ,parms);

            }
        });
    }

    /**
     * Shows the same my_alert_dialog layout with no click handlers and the builder's default size.
     */
    public void custom_alertbox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(My_wanted_list.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.my_alert_dialog, (ViewGroup) findViewById(R.id.mainLL));
        alert.setView(dialoglayout);
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Only closes this activity, returning to whatever started it.
        finish();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always repeats the default load, whichever filter label is showing.
        view_wantedlist();
    }

    /**
     * Reads ConnectivityReceiver's static state; makepostconnection sends nothing when this is
     * false.
     */
    public boolean checkinternetconnections() {
        boolean conn = ConnectivityReceiver.isConnected();
        return conn;
    }

}
