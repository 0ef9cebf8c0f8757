/*
 * Shows the user's profile as stored in the "User" shared preferences and sends taps on its
 * buttons to the matching edit screens. onCreate binds the views, reads the stored values once,
 * fills the mobile, email, nickname, location and country fields, and loads the picture with
 * Picasso. onClick picks what to do from the tapped view's id. makepostconnection posts form
 * parameters through the shared Volley queue, shows a progress dialog until a reply or error
 * arrives, saves any returned id back to the same preferences, and opens MY_Profile_Activity when
 * the reply's result is 1.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowVendor_Detail extends Activity implements View.OnClickListener
{
    Button edit_profileBT,edituserBT,updateprofileBT,edit_userBT;
    String regisration;
    CircleImageView profile_pic;
    TextView locationET,countryET,mobileET,emailET;
    RelativeLayout back_IV;
    ImageView namecard_IV;
    /**
     * Copies of the preference values read in onCreate; Id can later be replaced by the id in a
     * makepostconnection reply.
     */
    String A_Mobile,A_Email,A_Company,A_Govissue,A_Hompage,nickname,tagline,location,profilepic,Id;
    TextView companyET,up_ajentname_TV,govissueET,up_agenttaglineTV,homepageET;
    ProgressDialog pDialog;
    String imgDecodableString;
    private static int RESULT_LOAD_IMG = 1;
    private ImageView imageView;
    private static final int CAMERA_REQUEST = 1888;
    private String country;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.show_vendor_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        profile_pic=(CircleImageView)findViewById(R.id.profile_pic);
        emailET=(TextView)findViewById(R.id.emailET);
        mobileET=(TextView)findViewById(R.id.mobileET);
        // This and updateprofileBT below both refer to the same button, so both names act on one
        // view.
        edit_profileBT=(Button)findViewById(R.id.updateprofileBT);
        edituserBT=(Button)findViewById(R.id.edituserBT);
        locationET=(TextView)findViewById(R.id.locationET);
        updateprofileBT=(Button)findViewById(R.id.updateprofileBT);
        edit_userBT=(Button)findViewById(R.id.edit_userBT);
        countryET=(TextView)findViewById(R.id.countryET);
        up_ajentname_TV=(TextView) findViewById(R.id.up_ajentname_TV);
        back_IV=(RelativeLayout)findViewById(R.id.back_IV);

        back_IV.setOnClickListener(this);
        edit_profileBT.setOnClickListener(this);
        // A view holds one click listener, so this replaces the one set just above. Tapping the
        // update button therefore opens Vendor_Detail_Activity and finishes this screen.
        edit_profileBT.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(ShowVendor_Detail.this,Vendor_Detail_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        edituserBT.setOnClickListener(this);
        edit_userBT.setOnClickListener(this);
        // registration_type decides which edit screen edit_userBT opens; the default used when the
        // key is absent is none of "1" to "4".
        final SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
        regisration = prefs.getString("registration_type", "jjjw");
        // Same "User" file as above, so both objects read the same stored values.
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        A_Mobile = (shared.getString("mobile", "sasa"));
        A_Email = (shared.getString("email", "ss"));
        A_Company = (shared.getString("company", "sas"));
        A_Govissue = (shared.getString("gov", "sasa"));
        A_Hompage = (shared.getString("home", "ssa"));
        nickname = (shared.getString("nickname", "ssa"));
        tagline = (shared.getString("tagline", "ssa"));
        location = (shared.getString("location", "ssa"));
        profilepic = (shared.getString("profilepic", "ssa"));
        country = (shared.getString("country", "jjjw"));
        Id = (shared.getString("id", "jjjw"));
        countryET.setText(country);
        mobileET.setText(A_Mobile);
        emailET.setText(A_Email);
        up_ajentname_TV.setText(nickname);
        locationET.setText(location);


        // The stored picture path is appended to the backend base URL. If loading fails, the
        // bundled profilepic drawable is shown. fit() scales the image to the view's measured
        // size.
        Picasso.with(getApplication()).load("https://app.example/backend/"+ profilepic).error(R.drawable.profilepic).fit().into(profile_pic);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back_IV:
            {
                onBackPressed();
                break;
            }
            case R.id.edit_userBT:
            {
                // Each of "1" to "4" opens its own edit screen without finishing this one; any
                // other value leaves the tap with no effect.
                if (regisration.equals("1")) {
                    Intent intent = new Intent(ShowVendor_Detail.this, BuyerEditUser_Activity.class);
                    startActivity(intent);
                } else if (regisration.equals("2")) {
                    Intent intent = new Intent(ShowVendor_Detail.this, VendorEditUser_Activity.class);
                    startActivity(intent);
                } else if (regisration.equals("3")) {
                    Intent intent = new Intent(ShowVendor_Detail.this, EditUser_Activity.class);
                    startActivity(intent);
                } else if (regisration.equals("4")) {
                    Intent intent = new Intent(ShowVendor_Detail.this, NormalEditUser_Activity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.updateprofileBT:
            {
               // Only reached if this activity is still the button's listener, which the
               // replacement in onCreate prevents.
               Intent intent=new Intent(ShowVendor_Detail.this,Vendor_Detail_Activity.class);
               startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
    }


    /**
     * Sends postDataParam as a form-encoded POST to url and handles the JSON reply on the main
     * thread. pDialog must exist before either callback runs, which the order of the last three
     * statements ensures.
     */
    public void makepostconnection(String url, final HashMap<String,String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // Dismissing before parsing closes the dialog even when the reply is not valid
                // JSON.
                pDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);


                    // optString keeps the current Id when the reply has no "id", so the value
                    // written back is unchanged in that case.
                    Id = jsonObject.optString("id", Id);
                    SharedPreferences prefs = getSharedPreferences("User", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("id", Id);
                    editor.commit();
                    // getInt throws JSONException when "result" is missing or not a number. The
                    // catch below swallows it, and by then the id has already been saved.
                    if (jsonObject.getInt("result") == 1) {
                        Intent intent = new Intent(ShowVendor_Detail.this, MY_Profile_Activity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ShowVendor_Detail.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog so the screen is not stuck behind it; nothing is shown to
                // the user beyond the dialog closing.
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this to build the form body, so the caller's map is sent as it
                // stands at send time.
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returning an empty map adds no headers of its own to the request.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Shown before enqueueing so that a quick reply still finds a dialog to dismiss.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        // Uses the shared timeout and retry settings from VolleySingleton; a retried request
        // resends the same parameters.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
}
