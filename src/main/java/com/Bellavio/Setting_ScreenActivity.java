/*
 * Settings screen that sends each button to another screen and performs logout. onCreate wires one
 * click listener for all buttons and shows the notification and logout buttons only for
 * registration types "3" and "4". Logout runs as a chain: a confirmation dialog, two preference
 * resets that mark the user logged out, a 2000 ms wait dialog, then a POST to the logout endpoint
 * with the stored user id, and on result 1 a move to the home screen. Back navigation picks the
 * next screen from the "loginyes" flag.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class Setting_ScreenActivity extends Activity implements View.OnClickListener{

    Button languageBT,notificationBT,logout,termBT,faqBT,feedbackBT;
    LinearLayout backarrow1;
    /**
     * Read once in onCreate; the default "jjjw" matches neither "3" nor "4", so those buttons are
     * not made visible.
     */
    String registration;
    /**
     * Set only inside the delayed task in pleasewait, just before the logout request.
     */
    private String Id;
    /**
     * Set by makepostconnection before queuing; pleasewait uses its own local dialog with the same
     * name.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.setting_screen);
        languageBT = (Button) findViewById(R.id.languageBT);
        notificationBT = (Button) findViewById(R.id.notificationBT);
        termBT = (Button) findViewById(R.id.termBT);
        feedbackBT = (Button) findViewById(R.id.feedbackBT);
        backarrow1 = (LinearLayout) findViewById(R.id.backarrow1);
        faqBT=(Button)findViewById(R.id.faqBT);
        faqBT.setOnClickListener(this);
        languageBT.setOnClickListener(this);
        notificationBT.setOnClickListener(this);
        termBT.setOnClickListener(this);
        feedbackBT.setOnClickListener(this);
        backarrow1.setOnClickListener(this);
        logout = (Button) findViewById(R.id.logoutBT);
        logout.setOnClickListener(this);
        SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
         registration = prefs.getString("registration_type", "jjjw");
         // Hidden unconditionally, so the languageBT case in onClick is not reachable from this
         // layout.
         languageBT.setVisibility(View.GONE);
        if(registration.equals("3") || registration.equals("4")){
            notificationBT.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets the login flag and profile fields but keeps "id", which the delayed logout request in
     * pleasewait still reads afterwards.
     */
    public void clearpreferences() {

        SharedPreferences shared3 = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared3.edit();
        editor.putString("loginyes", "0");
        editor.putString("registration_type", "");
        editor.putString("changeusertype", "");
        editor.putString("nickname", "");
        editor.putString("mobile", "");
        editor.putString("email", "");

        editor.commit();

    }


    @Override
    public void onClick(View v) {
        // One listener dispatches by view id; ids without a case are ignored.
        switch (v.getId()){
            case R.id.backarrow1:
                onBackPressed();
                break;

            case R.id.feedbackBT:
                // Feedback opens only for a logged-in user ("loginyes" equals "1"); otherwise a
                // toast asks the user to log in.
                SharedPreferences sharedPreferences=getSharedPreferences("User", MODE_PRIVATE);
                String yes=sharedPreferences.getString("loginyes","0");
                if (yes.equals("1")){
                    Intent intent = new Intent(Setting_ScreenActivity.this, FeedbackScreen.class);
                    startActivity(intent);

                }
                else {
                    Toast.makeText(this, "please login", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.languageBT:
                // Opens the system locale settings rather than a screen in the app.
                Intent i = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                startActivity(i);
                break;

            case R.id.notificationBT:
                Intent intent1 = new Intent(Setting_ScreenActivity.this, Notification_screen.class);
                startActivity(intent1);
                break;
            case R.id.faqBT:
                Intent intent3 = new Intent(Setting_ScreenActivity.this, FAQActivity.class);
                startActivity(intent3);
                break;

            case R.id.termBT:
                Intent intent2 = new Intent(Setting_ScreenActivity.this, TermsPrivacy_PolicyScreen.class);
                startActivity(intent2);
                break;
            case R.id.logoutBT:
                logoutpopup();
                break;
        }
    }

    /**
     * super is not called, so this activity is not finished and stays under the started one;
     * "loginyes" equal to "0" opens the home screen, any other value opens the welcome screen with
     * a slide animation.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences=getSharedPreferences("User", MODE_PRIVATE);
        String yes=sharedPreferences.getString("loginyes","0");
        if (yes.equals("0")){
            Intent intent = new Intent(Setting_ScreenActivity.this, Home_Screen_Activity.class);
            startActivity(intent);}
        else
        {
            Intent intent = new Intent(Setting_ScreenActivity.this, Login_welcome_Activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_left);
        }
    }
    /**
     * No connectivity check is made here; every call shows the field dialog and queues one POST.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(Setting_ScreenActivity.this);
        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(response);


                    // getInt throws JSONException when "result" is missing or not numeric, which
                    // ends in the catch with only a stack trace.
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        // The home screen starts 10 ms later from the main looper, after the
                        // response handler returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Setting_ScreenActivity.this, Home_Screen_Activity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            }
                        }, 10);


                    } else {
                        // getString also throws when "msg" is absent, so no toast appears in that
                        // case.
                        Toast.makeText(Setting_ScreenActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty header map leaves Volley's default form-urlencoded body type in effect
                // for the getParams body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        pDialog = ProgressDialog.show(Setting_ScreenActivity.this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);


    }


    /**
     * Overlaps clearpreferences: both set "loginyes" to "0" and "changeusertype" to "", and the
     * logout flow calls both.
     */
    public void logoutsharedempty() {
        SharedPreferences shared3 = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared3.edit();
        editor.putString("loginyes", "0");
        editor.putString("changeusertype", "");

        editor.commit();

    }

    /**
     * The dialog cannot be closed by back or an outside touch, so the user must pick Yes or No.
     */
    public void logoutpopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.Logout));
        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // Local flags are reset first, so the app treats the user as logged out even if
                // the later server request fails.
                logoutsharedempty();
                clearpreferences();

                pleasewait();




            }
        });
        // set negative button: No message
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel the alert box
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    public void pleasewait() {
        // This local dialog shadows the field; it is dismissed right after makepostconnection has
        // shown the field dialog, so the two overlap only briefly.
        final ProgressDialog pDialog=ProgressDialog.show(Setting_ScreenActivity.this, "", "Please wait");
        pDialog.setCancelable(true);

        Handler mHandler = new Handler();
        // After 2000 ms the task reads the id, posts the logout request and closes this wait
        // dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("wanteddetails","2sec");
                SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
                // If no id was stored, the default "jjjw" is sent as user_id.
                Id= (shared.getString("id", "jjjw"));

                String url = "https://api.example/backend/api/logout.php";
                HashMap<String, String> parms = new HashMap<>();
                parms.put("user_id", Id);

                makepostconnection(url, parms);
                pDialog.dismiss();
            }
        }, 2000);
    }



}
