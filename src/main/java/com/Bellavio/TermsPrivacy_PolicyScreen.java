/*
 * Shows one server-held text page in a single text view; the request selects it with page_id "2".
 * onCreate binds the views and immediately calls terms_Api, which builds the request body and
 * passes it to makepostconnection. When the Volley reply has result 1, textTV is filled with
 * page_content from its Message object; otherwise the server's msg is shown as a toast.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TermsPrivacy_PolicyScreen extends Activity {


    TextView textTV;
    RelativeLayout arrow;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.termand_privacy_screen);


        textTV = findViewById(R.id.textTV);
        arrow = findViewById(R.id.arrow);


        // The request starts before the back listener is set; the reply arrives later on its own.
        terms_Api();

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }

    private void terms_Api() {
        String url = "https://listings-hub.example/backend/api/view_pages.php";

        HashMap<String, String> parms = new HashMap<String, String>();

        // page_id "2" chooses which stored page the server returns.
        parms.put("page_id", "2");
        makepostconnection(url, parms);


    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // The dialog is dismissed before parsing, so it closes even when the reply is not
                // valid JSON.
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        JSONObject messageObject = jsonObject.optJSONObject("Message");
                        // A missing page_content key gives an empty string, so the text view is
                        // cleared rather than left unchanged.
                        String page_content = messageObject.optString("page_content");
                        textTV.setText(page_content);
                    } else {
                        Toast.makeText(TermsPrivacy_PolicyScreen.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the dialog is closed and the error is only logged, so the text view
                // keeps its layout text.
                pDialog.dismiss();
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The dialog is shown before the request is queued, so both callbacks can dismiss it.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }


    @Override
    public void onBackPressed() {

        // Default back handling finishes this screen.
        super.onBackPressed();


    }
}
