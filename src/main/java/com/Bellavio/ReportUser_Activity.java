/*
 * Lets a user report another person: two checkboxes and a text field are collected into a form
 * POST to the add_report endpoint. The reporter id comes from the "User" preferences and the
 * reported id from the launching intent's agent_id extra. Both are read once in onCreate and held
 * in fields. The checkbox listeners keep firstcheck and secondcheck at 0 or 1, and the button
 * click packs all of these into a map for makepostconnection. That method shows a progress dialog,
 * queues the request and closes the screen when the server answers with result 1.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class ReportUser_Activity extends Activity
{
    EditText textTV;
    Button ButtonRP;
    RelativeLayout arrow;
    CheckBox firstcheckbox,secondcheckbox;
    /**
     * Mirrors firstcheckbox as 1 when ticked and 0 otherwise, and is sent as dishonor_status.
     */
    int firstcheck=0;
    String Id,agent_id;
    /**
     * Uses the same 0/1 encoding for secondcheckbox and is sent as inappropriate_contents.
     */
    int secondcheck=0;
    /**
     * Set by makepostconnection and dismissed by whichever response callback runs.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.report_user);

        ButtonRP=(Button)findViewById(R.id.ButtonRP);
        firstcheckbox=(CheckBox)findViewById(R.id.firstcheckbox);
        secondcheckbox=(CheckBox)findViewById(R.id.secondcheckbox);
        textTV=(EditText)findViewById(R.id.textTV);

        arrow=(RelativeLayout)findViewById(R.id.arrow);

        SharedPreferences pref = getSharedPreferences("User", MODE_PRIVATE);
        // The reporter id is stored under "id" in the "User" preferences, and the literal fallback
        // is returned when no id is stored.
        Id=pref.getString("id","jjjw");
        // When the extra is absent, agent_id stays null and goes into the map that way as
        // other_person_id.
        if (getIntent().hasExtra("agent_id"))
        {
            agent_id=getIntent().getStringExtra("agent_id");

        }



        arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
              onBackPressed();
            }
        });

        firstcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // Reads the box state directly rather than the listener argument; both hold the
                // new state, so unticking sets the value back to 0.
                if(firstcheckbox.isChecked())
                {
                    firstcheck=1;
                }
                else
                {
                    firstcheck=0;
                }
            }
        });

        secondcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if(secondcheckbox.isChecked())
                {
                    secondcheck=1;
                }
                else
                {
                    secondcheck=0;
                }
            }
        });

        // Keeps the keyboard closed when the screen opens, until the user taps the text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ButtonRP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String  url = "https://api.example/backend/api/add_report.php";
                // The keys here become the form fields of the POST body through getParams. The
                // checkbox values go as the strings "0" or "1", so ticking only the second box
                // gives dishonor_status=0 and inappropriate_contents=1.
                HashMap<String, String> parms = new HashMap<>();
                parms.put("user_id", Id);
                parms.put("other_person_id", agent_id);
                parms.put("dishonor_status", String.valueOf(firstcheck));
                parms.put("inappropriate_contents",String.valueOf( secondcheck));
                parms.put("text", textTV.getText().toString());

                Log.d("userid", Id);

                makepostconnection(url,parms);
            }
        });
    }






    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(ReportUser_Activity.this);
        Log.w("url ", url);

        // On a reply the body is parsed as JSON. A result of 1 shows a toast and finishes the
        // activity; any other result shows the server's msg and leaves the form open for another
        // try. A body that is not JSON, or that lacks result, only prints the exception.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {

                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {



                        Toast.makeText(ReportUser_Activity.this,"Reported Successfully",Toast.LENGTH_SHORT).show();
                        finish();



                    } else {
                        Toast.makeText(ReportUser_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
        ) {
            // Volley calls this when it builds the form-encoded body, so the map passed to
            // makepostconnection is exactly what is sent.
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams",postDataParam.toString() );
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // The dialog is shown before queue.add, so the field is already set when either callback
        // dismisses it.
        pDialog = ProgressDialog.show(ReportUser_Activity.this, "", "Please wait");
        // Uses the retry and timeout policy shared through VolleySingleton.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
