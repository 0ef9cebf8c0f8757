/*
 * Lets the signed-in user pick up to three block restrictions against another agent and sends them
 * to the backend. onCreate reads the target's profile fields and current block state from the
 * launching Intent. It wires three check boxes that mirror into 0/1 int fields and reads the
 * user's own id from the "User" preferences. The block button builds a POST map from those fields
 * and hands it to makepostconnection. That method shows a progress dialog and queues a Volley
 * request; on a result of 1 it reopens Agent_details_Activity with the profile and the new block
 * state, then finishes.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class BlockType_Activity extends Activity implements View.OnClickListener{

    RelativeLayout arrow;
    Button blockBT;
    CheckBox firstCB,secondCB,thirdCB;
    String agent_id,Id,Agentlist,Profiles;
    /**
     * blockstatus comes from the "blockstatus" int extra and picks the edit or add endpoint on
     * submit. block_status comes from the bundle key "block_status" and is rewritten after a
     * successful response. The three check fields hold only 0 or 1 and are sent as strings.
     */
    int blockstatus,firstcheck=0,secondcheck=0,thirdcheck=0,login_status=0,follow_status=0,block_status=0,muted_status=0;
    String name1,email,mobile_no,gov_issue,home_page,tagline,company,profile,name_card,country,registrationtype;
    /**
     * Set only inside makepostconnection, just before the request is queued; both Volley listeners
     * dismiss it.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.block_type);
        arrow=(RelativeLayout)findViewById(R.id.arrow);
        blockBT=(Button)findViewById(R.id.blockBT);
        firstCB=(CheckBox)findViewById(R.id.firstCB);
        secondCB=(CheckBox)findViewById(R.id.secondCB);
        thirdCB=(CheckBox)findViewById(R.id.thirdCB);
        blockBT.setOnClickListener(this);
        arrow.setOnClickListener(this);
        // A missing "blockstatus" extra reads as 0, and a missing int key in the bundle also reads
        // as 0, so by default the add endpoint is used.
        if(getIntent() != null){
            blockstatus = getIntent().getIntExtra("blockstatus",0);
            Log.d("block_status","" + blockstatus);
            agent_id=getIntent().getStringExtra("agent_id");
            Bundle b = getIntent().getExtras();
            agent_id = b.getString("agent_id");
            // These profile strings are not used on this screen; they are only passed back to
            // Agent_details_Activity after a successful request.
            country = b.getString("country");
            name1 = b.getString("name");
            email = b.getString("email");
            mobile_no = b.getString("phone");
            gov_issue = b.getString("gov");
            home_page = b.getString("home");
            tagline = b.getString("tagline");
            company = b.getString("company");
            name_card = b.getString("name_card");
            Profiles = b.getString("Profile");
            login_status = b.getInt("loginstatus");
            follow_status = b.getInt("follow_status");
            block_status = b.getInt("block_status");
            muted_status = b.getInt("muted_status");
            registrationtype = b.getString("registration_type");
            Log.d("block_status","recieved" + block_status);
        }

        // All three listeners follow one pattern: the field becomes 1 while its box is checked and
        // 0 when it is cleared. onClick and the response handler test these ints, not the boxes.
        firstCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (firstCB.isChecked()) {
                    firstcheck=1;
                }
                else{
                    firstcheck=0;
                }
            }
        });
        secondCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (secondCB.isChecked()) {
                    secondcheck=1;
                }
                else{
                    secondcheck=0;
                }
            }
        });
        thirdCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (thirdCB.isChecked()) {
                    thirdcheck=1;
                }
                else{
                    thirdcheck=0;
                }
            }
        });

//        obtained id of the user logged in
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // The logged-in user's id is sent as user_id; if the preference is unset, the literal
        // default string is sent instead.
        Id = shared.getString("id","jjjw");
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; the arrow control also routes here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow:
                onBackPressed();
                break;
            case R.id.blockBT:
                String url;
                // With blockstatus 1 an existing block is edited, so an all-unchecked form is
                // allowed and goes out as 0, 0, 0; the response handler then reports it as
                // unblocked.
                if(blockstatus == 1){
                    url= "https://backend-host.example/backend/api/edit_block.php";
                    HashMap<String,String> parms=new HashMap<String,String>();
                    parms.put("agent_id",agent_id.toString());
                    parms.put("user_id",Id.toString());
                    parms.put("not_see_his_wall",String.valueOf(firstcheck));
                    parms.put("not_see_my_wall",String.valueOf(secondcheck));
                    parms.put("not_contact_me",String.valueOf(thirdcheck));
                    Log.d("agentid",agent_id+firstcheck+secondcheck+thirdcheck);
                    Log.d("userid",Id);
                    makepostconnection(url,parms);
                }else{
                    url= "https://backend-host.example/backend/api/add_block.php";
                    // Adding with nothing selected is stopped by a toast only while block_status
                    // is 0. If block_status arrived as 1, the all-zero request is still sent.
                    if(block_status == 0 && firstcheck==0 &&  secondcheck==0 && thirdcheck==0 ){
                        Toast.makeText(BlockType_Activity.this, getResources().getString(R.string.block_type), Toast.LENGTH_SHORT).show();
                    }else {
                        HashMap<String, String> parms = new HashMap<String, String>();
                        parms.put("agent_id", agent_id.toString());
                        parms.put("user_id", Id.toString());
                        parms.put("not_see_his_wall", String.valueOf(firstcheck));
                        parms.put("not_see_my_wall", String.valueOf(secondcheck));
                        parms.put("not_contact_me", String.valueOf(thirdcheck));
                        Log.d("agentid", agent_id + firstcheck + secondcheck + thirdcheck);
                        Log.d("userid", Id);
                        makepostconnection(url, parms);
                    }
                }

                break;
        }
    }
    /**
     * Sends postDataParam as form fields to url through the shared Volley queue, with the app's
     * retry policy. On result 1 the new block_status comes from the checks: any of the three at 1
     * gives 1 and a "Blocked" toast, while all at 0 gives 0 and "Unblocked". Any other result
     * shows the server's msg. Unparsable JSON or a network error only dismisses the dialog and
     * prints the trace.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(BlockType_Activity.this);

        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException if result is missing or not numeric; the catch
                    // then leaves this screen open with no message.
                    if (jsonObject.getInt("result") == 1) {
                        if(firstcheck == 1 || secondcheck == 1 || thirdcheck == 1){
                            block_status = 1;
                            Toast.makeText(BlockType_Activity.this, "Blocked Successfully", Toast.LENGTH_SHORT).show();
                        }else{
                            block_status = 0;
                            Toast.makeText(BlockType_Activity.this, "Unblocked Successfully", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("block_status_blocktype","" + block_status);
                        // Opens the details screen with the profile received at launch plus the
                        // updated block_status, then finishes this screen. home is passed as an
                        // empty string, and tagline, login, follow and muted values are not
                        // included.
                        Intent intent3 = new Intent(BlockType_Activity.this,Agent_details_Activity.class);
                        intent3.putExtra("Agentlist","0");
                        Bundle bundle = new Bundle();
                        bundle.putString("agent_id", agent_id);
                        bundle.putString("country", country);
                        bundle.putString("name", name1);
                        bundle.putString("email", email);
                        bundle.putString("phone", mobile_no);
                        bundle.putString("gov", gov_issue);
                        bundle.putString("home", "");
                        bundle.putString("company", company);
                        bundle.putString("Profile", Profiles);
                        bundle.putString("name_card", name_card);
                        bundle.putInt("block_status",block_status);

                        intent3.putExtras(bundle);
                        startActivity(intent3);
                        finish();
                    } else {
                        Toast.makeText(BlockType_Activity.this,""+ jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // No extra headers; an empty map is returned.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // The dialog is shown before queueing, so it exists when either listener runs.
        // setCancelable lets the user dismiss it with back while the request goes on.
        pDialog = ProgressDialog.show(BlockType_Activity.this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
}
