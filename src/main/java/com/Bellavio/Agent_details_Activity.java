/*
 * Shows one agent's profile and lets the user call, report, block, mute or follow that agent, or
 * open the agent's wall and wanted list. onCreate fills the screen from the "Search_Agent" shared
 * preferences when the launching intent's "Agentlist" extra is "1", and from the intent's extras
 * otherwise, which also carry the block, follow and mute status integers. Clicks go through
 * onClick, which compares the id stored in "User" preferences with agent_id before reporting,
 * following, muting or blocking. Follow and mute post form fields through the shared Volley queue,
 * and the pDialog progress dialog stays up until the reply or error arrives. Tapping the profile
 * picture or name card opens a dialog whose image asynktaskload fetches off the main thread.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for most of its own views, so onClick dispatches on the clicked
 * view's id rather than each view getting its own listener.
 */
public class Agent_details_Activity extends Activity  implements View.OnClickListener{

    CircleImageView profile_pic;
    /**
     * Which agent fields get filled depends on the branch onCreate takes, and any left unset stay
     * null. Id holds the stored "User" id, compared with agent_id to block actions aimed at the
     * same id.
     */
    String name1,email,mobile_no,gov_issue,company,country,home_page,tagline,profile,agent_id,name_card,Profiles,Id,registrationtype,Agentlist,agentname;
    TextView up_ajentname_TV,countryET,nameET,agents_taglineTV,emailET,numberET,govET,homeET,namecardTV;
    Button wantedlistBT,wallBT;
    LinearLayout namecardLL,agentnumberLL,emailLL,companyLL,BottombarLL,block_LL,followLL,muttedLL;
    RelativeLayout arrow,Report;
    ProgressDialog pDialog;
    ImageView show_blockIV,muteIV,unmuteIV,followunfollowIV,namecardIV,zoomedIV,minusIV,setagentIV;
    private ScaleGestureDetector SGD;
    /**
     * width and height hold the display size and are set only when a name card is shown. mute
     * tracks the icon pair: 1 means unmuteIV is visible, 0 means muteIV is, and each tap on
     * muttedLL flips it.
     */
    int width,height,i=0,n=0,block=0,mute=0;
    String fromintent="";
    private Matrix matrix = new Matrix();
    private float scale = 1f;
    /**
     * Filled from intent extras; Bundle.getInt returns 0 for a missing key, and in the
     * search-preferences branch all four stay 0.
     */
    int login_status=0,follow_status=0,block_status=0,muted_status=0;


   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       setContentView(R.layout.agents_details_screen);
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


       block_LL=(LinearLayout)findViewById(R.id.block_LL);
       followLL=(LinearLayout)findViewById(R.id.followLL);
       muttedLL=(LinearLayout)findViewById(R.id.muttedLL);
       namecardLL=(LinearLayout)findViewById(R.id.namecardLL);
       agentnumberLL=(LinearLayout)findViewById(R.id.agentnumberLL);
       emailLL=(LinearLayout)findViewById(R.id.emailLL);
       companyLL=(LinearLayout)findViewById(R.id.companyLL);
       BottombarLL=(LinearLayout)findViewById(R.id.bottombar);
       Agentlist="";

       arrow=(RelativeLayout)findViewById(R.id.arrow);
       Report=(RelativeLayout)findViewById(R.id.Report);
       profile_pic=(CircleImageView)findViewById(R.id.profile_pic);
       namecardIV=(ImageView)findViewById(R.id.namecardIV);
       setagentIV=(ImageView)findViewById(R.id.setagentIV);
       namecardIV.setVisibility(View.VISIBLE);
       up_ajentname_TV=(TextView)findViewById(R.id.up_ajentname_TV);
       agents_taglineTV=(TextView)findViewById(R.id.agents_taglineTV);
       wantedlistBT=(Button)findViewById(R.id.wantedlistBT);
       wallBT=(Button)findViewById(R.id.wallBT);
       countryET=(TextView)findViewById(R.id.countryET);
       nameET=(TextView)findViewById(R.id.nameET);
       emailET=(TextView)findViewById(R.id.emailET);
       numberET=(TextView)findViewById(R.id.numberET);
       govET=(TextView)findViewById(R.id.govET);
       homeET=(TextView)findViewById(R.id.homeET);
       show_blockIV=(ImageView)findViewById(R.id.show_blockIV);
       muteIV=(ImageView)findViewById(R.id.muteIV);
       unmuteIV=(ImageView)findViewById(R.id.unmuteIV);
       namecardTV=(TextView)findViewById(R.id.namecardTV);
        followunfollowIV=(ImageView)findViewById(R.id.followunfollowIV);
        minusIV=(ImageView)findViewById(R.id.minusIV);

        // The call row has its own listener instead of going through onClick, so every tap goes to
        // the YES/NO confirmation before a call is placed.
        LinearLayout callLL=(LinearLayout)findViewById(R.id.callLL);
        callLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmcalling();
            }
        });


        block_LL.setOnClickListener(this);
        arrow.setOnClickListener(this);
        Report.setOnClickListener(this);
        followLL.setOnClickListener(this);
        muttedLL.setOnClickListener(this);
        wantedlistBT.setOnClickListener(this);
        wallBT.setOnClickListener(this);

        // Without a stored id the fallback "jjjw" is used, and the same-ID checks in onClick then
        // compare agent_id with that string.
        SharedPreferences sharedd = getSharedPreferences("User", Context.MODE_PRIVATE);
        Id = sharedd.getString("id", "jjjw");
        // Writes "wanted"="2" into the "User" preferences on every launch of this screen; commit
        // writes synchronously before onCreate continues.
        SharedPreferences prefs = getSharedPreferences("User",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wanted","2");
        editor.commit();
        BitmapDrawable  Nophoto=(BitmapDrawable)getResources().getDrawable(R.drawable.plus_icon);


        Intent intent = getIntent();
        if (intent != null) {
            // Agentlist starts as "", so when the extra is absent neither the "1" branch nor the
            // inner extras branch runs, and only the mute block at the end of onCreate takes
            // effect.
            if(intent.hasExtra("Agentlist"))
            {
                Agentlist = intent.getExtras().getString("Agentlist");
            }
            if (Agentlist.equals("1"))
            {
                // A search result passes the agent through the "Search_Agent" preferences, and
                // each missing key falls back to a fixed default string that is then shown as
                // text. Status integers, name_card and registrationtype are not read here, so the
                // block, follow and name card views keep their layout defaults, and mute stays 0.
                SharedPreferences shared = getSharedPreferences("Search_Agent", Context.MODE_PRIVATE);
                agent_id = (shared.getString("id", "jjjw"));
                name1 = (shared.getString("name", "jjjw"));
                email = (shared.getString("email", "jjjw"));
                mobile_no = (shared.getString("mobile_no", "jjjw"));
                gov_issue = (shared.getString("gov_issue", "jjjw"));
                company = (shared.getString("company", "jjjw"));
                country = (shared.getString("country", "jjjw"));
                home_page = (shared.getString("home_page", "ssa"));
                tagline = (shared.getString("tagline", "ssa"));
                profile = (shared.getString("profile", "ssa"));
                countryET.setText(country);
                nameET.setText(company);
                emailET.setText(email);
                numberET.setText(mobile_no);
                govET.setText(gov_issue);
                homeET.setText(home_page);
                up_ajentname_TV.setText(name1);
                agents_taglineTV.setText(tagline);
                agentname=name1;
                // Picasso loads asynchronously into the circle view and shows
                // R.drawable.profilepic if the load fails. No tap listener is set on the picture
                // in this branch, so it cannot open the zoom dialog.
                Picasso.with(getApplication()).load("https://listing-service.example/backend/" + profile).error(R.drawable.profilepic).fit().into(profile_pic);
            }
            else
            {
                    // Reached for any Agentlist other than "1"; the extras carry the full agent
                    // record plus status flags, and profile_pic gets a tap listener only here.
                    if (intent != null && intent.hasExtra("Agentlist"))
                    {
                        Agentlist = intent.getExtras().getString("Agentlist");
                        Bundle b = getIntent().getExtras();
                        agent_id = b.getString("agent_id");
                        country = b.getString("country");
                        name1 = b.getString("name");
                        Log.d("name_gov_P1", name1);
                        email = b.getString("email");
                        mobile_no = b.getString("phone");
                        gov_issue = b.getString("gov");
                        Log.d("name_gov_P2", name1);
                        home_page = b.getString("home");
                        tagline = b.getString("tagline");
                        company = b.getString("company");
                        name_card=b.getString("name_card");
                        Profiles = b.getString("Profile");
                        login_status = b.getInt("loginstatus");
                        follow_status = b.getInt("follow_status");
                        block_status = b.getInt("block_status");
                        muted_status = b.getInt("muted_status");
                        registrationtype=b.getString("registration_type");
                        Log.d("block_type_details",""+block_status);
                        agentname=(name1);
                        // Registration type "4" hides the name card, wall, phone, company, email
                        // and follow views. The bottom bar's weight sum is lowered to 2 so the
                        // buttons still visible share that total.
                        if(registrationtype!=null && (registrationtype.equals("4")))
                        {
                            Log.d("registrationtype",registrationtype+"helo");
                            namecardLL.setVisibility(View.GONE);
                            namecardIV.setVisibility(View.GONE);
                            wallBT.setVisibility(View.GONE);
                            agentnumberLL.setVisibility(View.GONE);
                            companyLL.setVisibility(View.GONE);
                            emailLL.setVisibility(View.GONE);
                            followLL.setVisibility(View.GONE);

                            BottombarLL.setWeightSum(2);

                        }
                        else
                        {
                            Log.d("registrationtype",registrationtype+"helo");

                        }

                        // Any nonzero block_status shows the block icon; the same check runs again
                        // after the texts are set.
                        if (block_status == 0) {
                            show_blockIV.setVisibility(View.GONE);
                        } else {
                            show_blockIV.setVisibility(View.VISIBLE);
                        }
                        // The mute block at the end of onCreate runs later in this branch and sets
                        // the opposite pair for 0 and 1, so its result is what the user sees.
                        if (muted_status == 1) {
                            muteIV.setVisibility(View.GONE);
                            unmuteIV.setVisibility(View.VISIBLE);
                        } else {
                            muteIV.setVisibility(View.VISIBLE);
                            unmuteIV.setVisibility(View.GONE);
                        }

                        // The request is made even when Profiles is null; only the tap listener
                        // below depends on a non-null value.
                        Picasso.with(getApplication()).load("https://listing-service.example/backend/" + Profiles).error(R.drawable.profilepic).fit().into(profile_pic);

                        if (Profiles!=null) {
                            profile_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog(Profiles);
                                }
                            });
                        }

                        // A non-empty name_card replaces the namecardTV text with the card image
                        // and turns the row background white.
                        if (name_card != null && !name_card.equals(""))
                        {
                            DisplayMetrics displayMetrics = getApplication().getResources().getDisplayMetrics();
                            width = displayMetrics.widthPixels;
                            height = displayMetrics.heightPixels;


                            // name card is shown full width at a 4:3 ratio
                            int dheight=(width/4)*3;
                            // The division happens before the multiply, so a 1080 px wide display
                            // gives 270*3 = 810 px of height, and 1083 px also gives 810.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,dheight);

                            setagentIV.setLayoutParams(layoutParams);
                            setagentIV.setVisibility(View.VISIBLE);

                            Log.d("namecardimagein",name_card);
                            // fit() waits for the view's measured size and scales the card into
                            // the width and height set just above.
                            Picasso.with(getApplication()).load("https://listing-service.example/backend/" + name_card).fit().into(setagentIV);
                            namecardTV.setVisibility(View.GONE);
                            namecardLL.setBackgroundColor(getResources().getColor(android.R.color.white));
                            // Opens the zoom dialog for the card; the inner null check always
                            // passes, since this listener is set only when name_card is non-empty.
                            namecardLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (name_card!=null) {
                                        dialog(name_card);
                                    }
                                }
                            });


                        }

                        countryET.setText(country);
                        nameET.setText(company);
                        emailET.setText(email);
                        numberET.setText(mobile_no);
                        govET.setText(gov_issue);
                        homeET.setText(home_page);
                        up_ajentname_TV.setText(name1);
                        agents_taglineTV.setText(tagline);
                        agentname = name1;
                        if (block_status == 0) {
                            show_blockIV.setVisibility(View.GONE);
                        } else {
                            show_blockIV.setVisibility(View.VISIBLE);
                        }
                        // follow_status 1 shows minusIV and 0 shows followunfollowIV; any other
                        // value leaves both icons at their layout defaults.
                        if (follow_status == 1) {
                            followunfollowIV.setVisibility(View.GONE);
                            minusIV.setVisibility(View.VISIBLE);
                        } else if (follow_status == 0) {
                            block=0;
                            followunfollowIV.setVisibility(View.VISIBLE);
                            minusIV.setVisibility(View.GONE);
                        }

                    }

                // Runs last in the extras branch and decides the mute icons: muted_status 0 sets
                // mute=1 with unmuteIV shown, and 1 sets mute=0 with muteIV shown, the same
                // pairing onClick keeps when it toggles.
                if (muted_status == 0)
                {
                    mute=1;
                    muteIV.setVisibility(View.GONE);
                    unmuteIV.setVisibility(View.VISIBLE);
                }
                else if (muted_status == 1)
                {
                    mute=0;
                    muteIV.setVisibility(View.VISIBLE);
                    unmuteIV.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Report, followLL, muttedLL and block_LL first compare the stored id with agent_id and
        // only toast on a match; wallBT and wantedlistBT open the agent's lists without that
        // check.
        switch (v.getId())
        {
            case R.id.arrow:
                onBackPressed();
                break;

            case R.id.Report:
                // When the stored "User" id equals agent_id, only a toast is shown and no report
                // screen opens.
                if (Id.equals(agent_id))
                {
                    Toast.makeText(this, "Same ID", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent1 = new Intent(Agent_details_Activity.this, ReportUser_Activity.class);
                    intent1.putExtra("agent_id", agent_id);
                    startActivity(intent1);
                }
                break;

            case R.id.wallBT:
                    Intent intent3 = new Intent(Agent_details_Activity.this, Agent_OwnPost.class);
                    intent3.putExtra("agentid", agent_id);
                    intent3.putExtra("from", "agentdetail");
                    startActivity(intent3);
                    // The agent's name and "delete"="1" are stored in the "User" preferences after
                    // Agent_OwnPost is started; commit writes them synchronously inside this click
                    // handler.
                    SharedPreferences prefs = getSharedPreferences("User", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("otheragentname", agentname);
                    editor.putString("delete", "1");
                    editor.commit();
                    Log.d("otheragentnamelog", prefs.getString("otheragentname", "").toString());

                break;

            case R.id.wantedlistBT:
                // The agent id is sent under both the "agent_id" and "agentid" keys, together with
                // "wanted_list"="2" and "from"="agentdetail".
                Intent intent2 = new Intent(Agent_details_Activity.this, My_wanted_list.class);
                intent2.putExtra("wanted_list", "2");
                intent2.putExtra("agent_id", agent_id);
                intent2.putExtra("agentid", agent_id);
                intent2.putExtra("from", "agentdetail");
                startActivity(intent2);

                break;


            case R.id.followLL:
                if (Id.equals(agent_id))
                {
                    Toast.makeText(this, "Action unavailable", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // One endpoint handles both follow and unfollow; the reply's msg, not any
                    // local flag, decides which icon is shown afterwards.
                    String url = "https://listing-service.example/backend/api/add_followed.php";
                    HashMap<String, String> parms = new HashMap();
                    parms.put("user_id", Id);
                    parms.put("agent_id", agent_id);
                    makepostconnection(url, parms);
                }
                break;


            case R.id.muttedLL:
                if (Id.equals(agent_id))
                {
                    Toast.makeText(this, "Action unavailable", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The icons and toast change before the request is sent, and the reply never
                    // changes them back: mute 0 becomes 1 with unmuteIV shown, and 1 becomes 0
                    // with muteIV shown.
                    if (mute == 0)
                    {
                        mute=1;
                        muteIV.setVisibility(View.GONE);
                        unmuteIV.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "unmuted successfully", Toast.LENGTH_SHORT).show();
                    }
                    else if (mute == 1)
                    {
                        mute=0;
                        muteIV.setVisibility(View.VISIBLE);
                        unmuteIV.setVisibility(View.GONE);
                        Toast.makeText(this, "muted successfully", Toast.LENGTH_SHORT).show();
                    }
                    String url = "https://listing-service.example/backend/api/add_muted.php";
                    HashMap<String, String> parms = new HashMap();
                    parms.put("user_id", Id);
                    parms.put("agent_id", agent_id);
                    makepostconnectionmute(url, parms);
                }
                break;





            case R.id.block_LL:
                if (Id.equals(agent_id)) {
                    Toast.makeText(Agent_details_Activity.this, "Same ID", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the agent record and block_status in a bundle with the same keys
                    // onCreate reads, with Agentlist "0" so that a details screen opened from
                    // these extras takes the extras branch. Country comes from countryET's text;
                    // tagline and the follow and mute statuses are not included.
                    Intent intent1 = new Intent(Agent_details_Activity.this, BlockType_Activity.class);
                    intent1.putExtra("blockstatus", block_status);
                    intent1.putExtra("agent_id", agent_id);
                    intent1.putExtra("Agentlist", "0");
                    Bundle bundle = new Bundle();
                    bundle.putString("agent_id", agent_id);
                    bundle.putString("country", countryET.getText().toString());
                    bundle.putString("name", name1);
                    bundle.putString("email", email);
                    bundle.putString("phone", mobile_no);
                    bundle.putString("gov", gov_issue);
                    bundle.putString("home", home_page);
                    bundle.putString("company", company);
                    bundle.putString("Profile", profile);
                    bundle.putString("name_card", name_card);
                    bundle.putInt("block_status", block_status);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    // finish removes this screen, so it does not stay in the back stack behind the
                    // block screen.
                    finish();
                }
                break;


        }
    }

    /**
     * Posts postDataParam as form fields to url on the shared Volley queue and sets the follow
     * icons from the JSON reply. The progress dialog is created before queue.add, so it already
     * exists when either callback dismisses it; it is cancelable, so the user can close it early.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // Dismissed before parsing, so a malformed reply still closes the dialog; a
                // JSONException is only printed and leaves the icons as they were.
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // result 1 with msg "Agent Is Followed" shows minusIV, result 1 with any other
                    // msg shows followunfollowIV, and any other result toasts msg. follow_status
                    // is set here, but onCreate is the only place that reads it.
                    if (jsonObject.getInt("result") == 1)
                    {
                        if (jsonObject.getString("msg").equals("Agent Is Followed"))
                        {
                            follow_status=0;
                            followunfollowIV.setVisibility(View.GONE);
                            minusIV.setVisibility(View.VISIBLE);
                            Toast.makeText(Agent_details_Activity.this, "followed successfully", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            follow_status=1;
                            followunfollowIV.setVisibility(View.VISIBLE);
                            minusIV.setVisibility(View.GONE);
                            Toast.makeText(Agent_details_Activity.this, "unfollowed successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(Agent_details_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only close the dialog and print the stack
                        // trace, so the icons stay as they were.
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
                // No extra headers are added to the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // pDialog is one field shared with makepostconnectionmute, so a request started before an
        // earlier one returns replaces the reference that the earlier callback dismisses.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);

        // Timeouts and retries come from VolleySingleton's shared setting.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());

        queue.add(sr);
    }

    /**
     * Same request setup as makepostconnection, but the reply matters only when result is not 1,
     * in which case msg is toasted; the mute icons were already switched in onClick.
     */
    public void makepostconnectionmute(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // Closes the dialog before parsing, so a bad reply cannot leave it on screen.
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("result") != 1)
                    {
                        Toast.makeText(Agent_details_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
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
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);

        sr.setRetryPolicy(VolleySingleton.getRetrySetting());

        queue.add(sr);
    }


    /**
     * Only delegates to the default, which finishes this screen; the arrow button also calls it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * ACTION_CALL places the call straight away, without the dialer, and needs the CALL_PHONE
     * permission, so this YES/NO dialog is the only confirmation before the call. The message
     * names agentname and the number dialed is mobile_no.
     */
    public void confirmcalling() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Agent_details_Activity.this);
        alertDialog.setTitle("Call");
        alertDialog.setMessage("Call "+agentname);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),"Calling ",Toast.LENGTH_SHORT).show();
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+mobile_no));
                startActivity(callIntent);
            }
        });


        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        alertDialog.show();
    }



    /**
     * Fetches the image at the backend base URL plus imagevalue and puts it into imageview.
     * Picasso's get() loads synchronously and may not run on the main thread, so it runs in
     * doInBackground, and onPostExecute handles the view back on the main thread.
     */
    public void asynktaskload(final String imagevalue, final ImageView imageview)
    {
        new AsyncTask<String, Void, Bitmap>()
        {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // doInBackground returns null after an IOException, and the view is then left
                // empty.
                if (bitmap == null)
                {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Log.d("widthheigt",width+"width"+height+"heigth");
                // Both branches set the same MATCH_PARENT params and bitmap, so the width and
                // height comparison changes only what gets logged.
                if (width>height)
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    imageview.setLayoutParams(layoutParams);
                    imageview.setImageBitmap(bitmap);
                }
                else
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    imageview.setLayoutParams(layoutParams);
                    imageview.setImageBitmap(bitmap);
                }

                super.onPostExecute(bitmap);
            }

            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap image = null;
                // IOException covers both network and decode failures; the null result is handled
                // in onPostExecute.
                try {
                    image = Picasso.with(Agent_details_Activity.this).load("https://listing-service.example/backend/"+imagevalue).get();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return image;

            }
        }.execute(null,null,null);
    }

    /**
     * Opens a dialog with the zoomed_image layout, starts loading imagevalue into its image view,
     * and closes it from closeBT.
     */
    private void dialog(String imagevalue) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zoomed_image);

        // The dialog's own window attributes are copied and then set to full width and wrapped
        // height; they are applied only after the first show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Made cancelable again further down, so the finished dialog can be closed with back as
        // well as with closeBT.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        zoomedIV=(ImageView)dialog.findViewById(R.id.imageview);
        Button closeBT=(Button)dialog.findViewById(R.id.closeBT);
        // The load is asynchronous: the dialog appears first and the image shows up when the
        // background fetch ends. zoomedIV always points to the image view of the most recently
        // opened dialog.
        asynktaskload(imagevalue,zoomedIV);
        closeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // FLAG_FULLSCREEN hides the status bar while this dialog's window is in front; show is
        // called again after the flag is set.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }



}
