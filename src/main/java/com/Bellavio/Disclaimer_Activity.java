/*
 * Shows a portrait page whose text comes from a POST request carrying the stored user id, with a
 * fixed policy page loaded into a WebView underneath. The continue button opens
 * Verify_code_Activity, and the back area closes this screen. makepostconnection opens a blocking
 * progress dialog and queues the request. Its callbacks dismiss that dialog, then either fill the
 * text view or show the server's message.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Disclaimer_Activity  extends Activity{

    TextView text;
    Button continueBT;
    RelativeLayout back_IV;
    String textmessage,Id;
    ProgressDialog pDialog;
    WebView mwebview;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_disclaimer);
        continueBT=(Button)findViewById(R.id.continueBT);
        text=(TextView)findViewById(R.id.text);
        back_IV=(RelativeLayout)findViewById(R.id.back_IV);
        SharedPreferences prefs = getSharedPreferences("User",MODE_PRIVATE);
        // When no "id" has been saved under the "User" preferences, this literal default is posted
        // in its place.
        Id = prefs.getString("id", "jjjw");
        String url = "https://listings-portal.example/backend/api/view_pages.php";
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("id", Id);
        // The request is only queued here. Its response is handled later on the main thread, so
        // the listeners and WebView set up below are ready before it arrives.
        makepostconnection(url, parms);
        back_IV.setOnClickListener(new
                                            OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onBackPressed();
                                                }
                                            });
        continueBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Disclaimer_Activity.this,Verify_code_Activity.class);
                startActivity(intent);
            }
        });
        mwebview = (WebView)findViewById(R.id.wweb);
        mwebview.loadUrl("https://listings-portal.example/backend/privacy_policy.html");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Posts postDataParam as form fields to url using the shared Volley queue. pDialog is assigned
     * before the request is queued, so both callbacks can dismiss it.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("Respose: ", response);
                        pDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                                int result = jsonObject.getInt("result");

                                // A result of 1 means success, and only the first entry of the
                                // Message array is read, for its page_content. Any other result
                                // shows the server's msg as a toast instead.
                                if (result == 1) {
                                    JSONArray message_array = jsonObject.optJSONArray("Message");

                                    JSONObject obj = message_array.optJSONObject(0);

                                    textmessage = obj.getString("page_content");

                                    text.setText(textmessage);

                                } else {
                                    String msg = jsonObject.getString("msg");
                                    Toast.makeText(Disclaimer_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                }


                        } catch (JSONException e) {
                            // Malformed JSON is only logged. The progress dialog has already been
                            // dismissed, and the text view keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the progress dialog and logs the error, so
                // the text is not updated.
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", "" + postDataParam.toString());
                // Volley encodes this map as the POST body, so the "id" entry is sent as a form
                // field.
                return postDataParam;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // No extra headers are added, so only Volley's defaults go out.
                return params;
            }

        };
        // The progress dialog is created before the request is queued, which guarantees pDialog is
        // set when a fast response or error arrives.
        pDialog = ProgressDialog.show(this, "","Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }

}
