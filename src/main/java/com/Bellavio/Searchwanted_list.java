/*
 * Shows a list of "wanted" listings returned by a search request. onCreate reads the login flag
 * and stored coordinates from the "User" preferences and the search filters from the launching
 * intent. It builds a POST parameter map, blanks null values through checkParams and passes the
 * map to makepostconnection. That method queues a Volley form POST while a progress dialog is
 * shown. The success listener dismisses the dialog, stores the returned "Location" through
 * countrycheck, turns each entry of the "Message" array into a Searchwantedmodel and binds the
 * collected list to the RecyclerView.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Adapters.Search_wantedrecyleradapeter;
import com.Bellavio.Model.Searchwantedmodel;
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Searchwanted_list extends Activity {

    RecyclerView searchwantedlistresutlLV;
    Search_wantedrecyleradapeter adapter;
    ListView listview;
    ArrayList<String> list;
    ArrayList<String> imagelist;
    /**
     * Filters are copied from intent extras in onCreate; a missing extra stays null here and only
     * becomes "" inside the request map after checkParams.
     */
    String header,noteid,category,location,minprice,maxprice,minbuiltuparea,maxbuiltuparea,mincommision,maxcommision,radius;
    /**
     * own_id starts empty and is sent only when yes equals "1"; latitude and longitude are first
     * read from preferences, then overwritten by the intent extras.
     */
    String latitude,longitude,country,category_id,own_id="",yes;
    /**
     * Created just before the request is queued and dismissed by either the success or the error
     * listener.
     */
    ProgressDialog pDialog;
    /**
     * Created once in onCreate and appended to on every successful response, so a second call to
     * makepostconnection would add rows to the earlier ones.
     */
    ArrayList<Searchwantedmodel> searchmodellist;
    RelativeLayout backRL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresultslist);

        searchwantedlistresutlLV = findViewById(R.id.RCV);
        backRL = findViewById(R.id.backrr);
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // A vertical linear list; a fixed size plus a cache of 20 off-screen item views reduces
        // rebinding while scrolling.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        searchwantedlistresutlLV.setLayoutManager(mLayoutManager);
        searchwantedlistresutlLV.setHasFixedSize(true);
        searchwantedlistresutlLV.setItemViewCacheSize(20);
        searchwantedlistresutlLV.setDrawingCacheEnabled(true);
        searchwantedlistresutlLV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);



        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // "loginyes" is "1" for a logged-in user; any other value, including the default "0",
        // leaves own_id empty.
        yes = (shared.getString("loginyes", "0"));
        latitude= (shared.getString("latitude", ""));
        longitude= (shared.getString("longitude", ""));
        Log.d("latlong",latitude + longitude);
        if (yes.equals("1")) {
            own_id = (shared.getString("id", "jjjw"));
        }

        searchmodellist =new ArrayList<>();
        if (getIntent()!=null){

            header=getIntent().getStringExtra("header");
            noteid=getIntent().getStringExtra("notetype");
            category=getIntent().getStringExtra("category");
            location=getIntent().getStringExtra("location");
            minprice=getIntent().getStringExtra("min_price");
            maxprice=getIntent().getStringExtra("max_price");
            minbuiltuparea=getIntent().getStringExtra("min_builtuparea");
            maxbuiltuparea=getIntent().getStringExtra("max_builtuparea");
            mincommision=getIntent().getStringExtra("min_commission");
            maxcommision=getIntent().getStringExtra("max_commission");
            // The intent coordinates replace the ones just read from preferences; when the extras
            // are absent these become null, which the fallback below handles.
            latitude=getIntent().getStringExtra("latitude");
            longitude=getIntent().getStringExtra("longitude");
            category_id=getIntent().getStringExtra("category_id");
            radius=getIntent().getStringExtra("radius");
        }

        Log.d("notetype",noteid+"maxcommision"+maxcommision+"mincommision"+mincommision);
        String url1="https://api.example/backend/api/search_wanted.php?";
        HashMap<String, String> parms1 = new HashMap<>();

        // The literal text "null" counts as missing, so note_id is left out of the request rather
        // than sent.
        if (noteid!=null && !noteid.equals("") && !noteid.equals("null")){
            parms1.put("note_id", String.valueOf(noteid));
        }

        SharedPreferences shared2 = getSharedPreferences("User", MODE_PRIVATE);
       yes = (shared2.getString("loginyes", "0"));
       // Falls back to the stored coordinates only when the intent gave none: a null or ""
       // latitude becomes the saved value, or "" if nothing was saved.
       if (latitude == null || latitude.equals("")) latitude= (shared2.getString("latitude", ""));
       if (longitude == null || longitude.equals("")) longitude= (shared2.getString("longitude", ""));
        Log.d("latlong",latitude + longitude);
        // These filters are put even when null; checkParams turns them into "", so the server
        // receives every key.
        parms1.put("header",header);
        parms1.put("category_type",category_id);
        parms1.put("min_price", minprice);
        parms1.put("max_price",maxprice);
        parms1.put("min_builtuparea", minbuiltuparea);
        parms1.put("max_builtupparea", maxbuiltuparea);
        parms1.put("max_commission", maxcommision);
        parms1.put("min_commission", mincommision);

        parms1.put("latitude", latitude);
        parms1.put("longitude", longitude);
        parms1.put("radius", radius);
        if (yes.equals("1")) {

            parms1.put("own_id", own_id);
        }

        Log.d("paramss", parms1.toString());
        // checkParams must run first because Volley fails when it encodes a null value from
        // getParams into the POST body.
        makepostconnection(url1, checkParams(parms1));

    }

    // Replaces null values with empty strings
    private HashMap<String, String> checkParams(
            HashMap<String, String> map) {

        // Overwriting an existing key does not change the map's structure, so the iterator stays
        // valid; e.g. {header=null, radius=5} becomes {header="", radius=5}, and the same map
        // instance is returned.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Sends only when ConnectivityReceiver reports a connection; otherwise a toast is shown and
     * neither a dialog nor a request is created.
     */
    public void makepostconnection(String url,  final HashMap<String, String> postDataParam) {


        if (checkinternetconnections() == true) {


            RequestQueue queue = VolleySingleton.getRequestQueue(Searchwanted_list.this);
            Log.w("url ", url);

            // Volley delivers both listeners on the main thread, so they can dismiss the dialog
            // and set the adapter directly.
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    // Dismissed before parsing, so a body that throws JSONException still removes
                    // the dialog.
                    pDialog.dismiss();
                    try {
                        // optInt yields 0 when "result" is absent, which leads to the else branch;
                        // a missing "Location" yields "", which countrycheck still stores.
                        JSONObject jsonobject = new JSONObject(response.toString());

                        int result = jsonobject.optInt("result");
                        country = jsonobject.optString("Location");

                        countrycheck(country);
                        if (result == 1) {
                            JSONArray jsonarray = jsonobject.getJSONArray("Message");

                            // Absent fields fall back to "" for strings and 0 for distance;
                            // multiple_images is null when missing or not an array.
                            for (int j = 0; j < jsonarray.length(); j++) {
                                JSONObject child = jsonarray.getJSONObject(j);
                                String wanted_id = child.optString("wanted_id");
                                String note_id = child.optString("note_id");
                                String agent_id = child.optString("agent_id");
                                String name = child.optString("name");
                                String agent_photo = child.optString("agent_photo");

                                String edit_type = child.optString("edit_type");
                                String text = child.optString("text");
                                String header = child.optString("header");
                                String price = child.optString("price");
                                String commission = child.optString("commission");
                                String builtuparea = child.optString("builtupparea");
                                String location = child.optString("location");
                                String latitude = child.optString("latitude");
                                String longitude = child.optString("longitude");
                                Integer distance = child.optInt("distance");
                                String category_type=child.optString("category_type");
                                String wanted_date=child.optString("wanted_date");

                                JSONArray multiple_images=child.optJSONArray("multiple_images");

                                // The argument order differs from the order the fields are read
                                // and must match the Searchwantedmodel constructor.
                                searchmodellist.add(new Searchwantedmodel(wanted_id, multiple_images, distance, wanted_date, category_type, longitude, latitude, location, builtuparea, commission, price, header, text, edit_type, agent_photo, name, agent_id, note_id));

                            }

                            // A new adapter is built only after every row has been added, rather
                            // than notifying an existing adapter.
                            adapter = new Search_wantedrecyleradapeter(Searchwanted_list.this,searchmodellist);
                            searchwantedlistresutlLV.setAdapter(adapter);




                        } else {
                            // On failure "Message" is read as text; if it holds an array,
                            // optString returns its JSON text.
                            Toast.makeText(Searchwanted_list.this, "" + jsonobject.optString("Message"), Toast.LENGTH_SHORT).show();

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
                // Volley calls this to build the form-encoded POST body from the prepared map.
                @Override
                protected Map<String, String> getParams() {

                    Log.d("postdataparams", postDataParam.toString());
                    return postDataParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Matches the form encoding that Volley uses for the getParams body.
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }

            };



            // The dialog is assigned before queue.add, so it exists when a listener dismisses it;
            // being cancelable, back hides it without cancelling the request.
            pDialog = ProgressDialog.show(Searchwanted_list.this, "", "Please wait");
            pDialog.setCancelable(true);

            // The retry and timeout policy comes from the shared VolleySingleton setting.
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);


        } else {

            Toast.makeText(Searchwanted_list.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Every case is empty, so the only effect is saving country under "country" in the "User"
     * preferences; commit writes synchronously.
     */
    public void countrycheck(String country){

        switch (country) {
            case "India":

                break;
            case "USA":

                break;
            case "Singpore":

                break;
            case "China":

                break;
            case "UK":

                break;
            case "Australia":

                break;
            case "Hong Kong":

                break;
            default:


                break;

        }
        SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("country", country);
        edit.commit();
    }

    public boolean checkinternetconnections() {
        // Reads the static connection state kept by ConnectivityReceiver.
        boolean isConnected = ConnectivityReceiver.isConnected();

        return isConnected;

    }


    /**
     * Shows a cancelable wait dialog and dismisses it after 4000 ms through a Handler on the
     * calling thread's looper; nothing else happens during the wait.
     */
    public void pleasewait() {
        final ProgressDialog pDialog=ProgressDialog.show(Searchwanted_list.this, "", "Please wait");
        pDialog.setCancelable(true);

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("wanteddetails","2sec");
                pDialog.dismiss();
            }
        }, 4000);
    }
}
