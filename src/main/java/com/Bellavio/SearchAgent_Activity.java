/*
 * Collects search terms for agents (nickname, mobile number and the govt_issue field) and sends
 * them as a GET query to the search_agent endpoint, together with the stored coordinates and user
 * id. The activity is its own click listener for the back arrow and the search button. When the
 * result is 1, the returned details array is passed as a JSON string to SearchAgent_List, which
 * shows it. Otherwise the server's msg is shown in a toast.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Bellavio.Model.SearchListItem;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAgent_Activity extends Activity implements View.OnClickListener
{
    Button searchBT;
    LinearLayout backarrow1;
    EditText govissueET,mobileET,nameET;
    ProgressDialog pDialog;
    ArrayList<SearchListItem> dataList;
    String User_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.searchagent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchBT= (Button) findViewById(R.id.searchBT);
        govissueET= (EditText) findViewById(R.id.govissueET);
        mobileET= (EditText) findViewById(R.id.mobileET);
        nameET= (EditText) findViewById(R.id.nameET);
        backarrow1= (LinearLayout) findViewById(R.id.backarrow1);
        backarrow1.setOnClickListener(this);
        searchBT.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.backarrow1:
                onBackPressed();
            break;
            case R.id.searchBT:

                // The coordinates are read from the "User" preferences, and the fallback strings
                // are sent if none were ever saved.
                SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
                String latitude = (shared.getString("latitude", "jjjw"));
                String longitude = (shared.getString("longitude", "jjjw"));
                User_id = shared.getString("id", "hwkqhk");
                // Only the three typed fields go through Uri.encode, so spaces or "&" in them
                // cannot break the query; the coordinates and id are appended as stored. An empty
                // field is still sent, as an empty parameter such as "&mobileno=&".
                String url = "https://api.example/backend/api/search_agent.php?latitude=" + latitude + "&longitude=" + longitude + "&user_id=" + User_id+"&nickname="+Uri.encode(nameET.getText().toString())+"&mobileno="+Uri.encode(mobileET.getText().toString())+"&govt_issue="+Uri.encode(govissueET.getText().toString());
                makepostconnection(url);
                break;
        }

    }

    public void makepostconnection(String url) {

        RequestQueue queue = VolleySingleton.getRequestQueue(SearchAgent_Activity.this);
        Log.w("url ", url);

        // All data travels in the URL, so this request needs no getParams override.
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        JSONArray detailsarray = jsonObject.optJSONArray("details");

                        for (int i = 0; i < detailsarray.length(); i++) {
                            JSONObject object = detailsarray.optJSONObject(i);
                            String id = object.optString("id");
                            String nickname = object.optString("nickname");

                        }

                        Intent intent = new Intent(SearchAgent_Activity.this,SearchAgent_List.class);
                        // The array is passed as a string extra and SearchAgent_List parses it
                        // back into a JSONArray.
                        intent.putExtra("jsonarray",detailsarray.toString());
                        // This activity stays on the back stack, so going back from the list shows
                        // the filled-in form again.
                        startActivity(intent);

                    } else {
                        Toast.makeText(SearchAgent_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
        }
        );

        // The dialog is shown after the request is built but before it is queued, so the field is
        // set before either callback dismisses it.
        pDialog = ProgressDialog.show(SearchAgent_Activity.this, "", "Please wait");
        pDialog.setCancelable(true);

        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);


    }
}
