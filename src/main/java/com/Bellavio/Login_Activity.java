/*
 * Drives the phone-and-password sign-in screen. The user picks a dialing code from an overlay of
 * country buttons and types a number that a text watcher spaces into groups for that code, then
 * taps the login area to POST the combined number, password, stored coordinates and push id to a
 * server. A JSON reply with result 1 is copied field by field into the "User" preferences, with
 * loginyes set to "1", and the welcome screen is started; any other reply or a network error is
 * shown as a toast. The fields count and fromtextwatcher are shared between the watcher and the
 * formatting task, so the task's own edits are not reformatted and typing can be told apart from
 * deleting.
 */
package com.Bellavio;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the spinner's selection listener as well as the screen. Both selection callbacks are
 * empty, so the spinner choice never reaches the login request, which reads the dialing code from
 * codeET instead.
 */
public class Login_Activity extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * countrycodedialog is the country-picker overlay, hidden at start and shown by taps on codeLL
     * or codeET; register_BT and back_IV are layouts used as buttons.
     */
    LinearLayout loginLL, forgotpass_LL, register_BT, back_IV,codeLL,countrycodedialog;
    EditText codeET, passwordET, mobileET;
    Spinner spinner;
    ProgressDialog pDialog;
    /**
     * latitude, longitude and pushnotifid are read once from the "User" preferences in onCreate
     * and sent unchanged with every login; password holds the password field's text as it was when
     * onCreate ran.
     */
    String latitude, longitude, pushnotifid,password;
    Button malaysiacb,indiacb,chinacb,singaporecb,ukcb,australiacb,usacb,hongkongcb;
    /**
     * count is the mobile field's length after the last formatting pass, compared with the new
     * length to tell typing from deleting; fromtextwatcher is 1 while a formatting pass is
     * pending, so the watcher skips the edits that pass makes, and 0 otherwise.
     */
    int count = 0,fromtextwatcher = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login_screen);
        codeLL = (LinearLayout) findViewById(R.id.codeLL);
        countrycodedialog = (LinearLayout) findViewById(R.id.countrycodedialog);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        spinner = (Spinner)findViewById(R.id.spinner);
        malaysiacb = (Button)findViewById(R.id.malaysiaCB);
        indiacb = (Button)findViewById(R.id.indiaCB);
        chinacb = (Button)findViewById(R.id.chinaCB);
        singaporecb = (Button)findViewById(R.id.singaporeCB);
        australiacb = (Button)findViewById(R.id.australiaCB);
        ukcb = (Button)findViewById(R.id.ukcb);
        usacb = (Button)findViewById(R.id.usaCB);
        hongkongcb = (Button)findViewById(R.id.hongkongCB);
        codeET = (EditText) findViewById(R.id.codeET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        mobileET = (EditText) findViewById(R.id.mobileET);
        // The picker overlay starts hidden and appears only when the code area or the code field
        // is tapped.
        countrycodedialog.setVisibility(View.GONE);
        // The empty listener still makes the overlay clickable, so taps on its background are
        // consumed there rather than reaching the views beneath it.
        countrycodedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        codeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrycodedialog.setVisibility(View.VISIBLE);
                // Hides the keyboard opened by the mobile field so it does not cover the country
                // buttons.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobileET.getWindowToken(), 0);

            }
        });
        codeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrycodedialog.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobileET.getWindowToken(), 0);

            }
        });
        // Each country button sets the dialing code, closes the overlay, clears the number and
        // sets a new length limit. Clearing the number fires the text watcher, which then formats
        // against the new code. setFilters replaces every earlier filter, including a limit that
        // textwatch set.
        malaysiacb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+60");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                // The 12-character limit includes the spaces textwatch inserts; e.g. "12 3456
                // 7890" is exactly 12.
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });


            }
        });
        ukcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+44");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });

            }
        });
        usacb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+1");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
            }
        });
        hongkongcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+852");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
            }
        });
        australiacb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+61");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });

            }
        });
        indiacb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+91");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");

                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
            }
        });
        chinacb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+86");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                // China allows 14 characters, leaving room for groups split at 3, 8 and 13
                // characters, such as "138 1234 5678" (13) plus the space added at 13.
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(14) });
            }
        });
        singaporecb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeET.setText("+65");
                countrycodedialog.setVisibility(View.GONE);
                mobileET.setText("");
                // Singapore allows only 9 characters, which fits "9123 4567" with the space
                // textwatch inserts after four digits.
                mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9) });
            }
        });
        // Masks the password with dots while keeping the default typeface.
        passwordET.setTypeface(Typeface.DEFAULT);
        passwordET.setTransformationMethod(new PasswordTransformationMethod());
        loginLL = (LinearLayout) findViewById(R.id.loginLL);
        register_BT = (LinearLayout) findViewById(R.id.register_BT);
        forgotpass_LL = (LinearLayout) findViewById(R.id.forgotpass_LL);
        back_IV = (LinearLayout) findViewById(R.id.back_IV);
        // Only afterTextChanged acts; the other two callbacks just log.
        mobileET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before",s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips edits made by textwatch itself. It sets fromtextwatcher to 1 before
                // calling setText, and onPostExecute puts it back to 0, so the watcher does not
                // recurse on its own inserted spaces.
                if (fromtextwatcher == 0)
                {
                    Log.d("after",s.toString());
                    textwatch();
                }

            }
        });
        // Read before the user has typed anything, so this is the field's initial content; it is
        // the value the login click later stores under "password".
        password = passwordET.getText().toString();
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // Missing coordinates fall back to a fixed default string, and a missing push id falls
        // back to the empty string.
        latitude = (shared.getString("latitude", "jjjw"));
        longitude = (shared.getString("longitude", "jjjw"));
        pushnotifid = (shared.getString("pushregistration_id", ""));

        back_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loginLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(Login_Activity.this);
                // The length counts the inserted spaces too, so eight characters such as "987
                // 1234" pass with only seven digits.
                if (mobileET.getText().length()<8)
                {
                    Toast.makeText(Login_Activity.this, "Mobile Characters must be minimum of 8 characters", Toast.LENGTH_SHORT).show();
                }

                else if (passwordET.getText().toString().equals("")) {
                    Toast.makeText(Login_Activity.this, "Password must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Strips every whitespace character, undoing the grouping textwatch added;
                    // e.g. code "+91" and "987 123 4567" give mobileno "+919871234567".
                    String spaceremoved = mobileET.getText().toString().replaceAll("\\s","");
                    Log.d("login",spaceremoved.toString());

                    String url = "https://service.example/backend/api/login.php";

                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("mobileno", "" + codeET.getText().toString() + spaceremoved);
                    parms.put("password", "" + passwordET.getText().toString());
                    parms.put("current_lat", latitude);
                    parms.put("current_long", longitude);
                    parms.put("pushnotif_id", pushnotifid);
                    // flag is always sent as "0" from this screen.
                    parms.put("flag", "0");

                    // Only the key set is logged, not the values.
                    Log.d("loginparams", parms.keySet().toString());


                    // Stores the password captured in onCreate before the request goes out; on
                    // success, the response handler overwrites this key with the field's current
                    // text.
                    SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("password", password);
                    editor.commit();


                    // The reply is handled asynchronously by the listeners set up in
                    // makepostconnection.
                    makepostconnection(url, parms);
                }


            }
        });


        // Register and forgot-password open their own screens on top of this one without finishing
        // it, so back returns here.
        register_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login_Activity.this, Register_Screens.class);
                startActivity(i);

            }
        });
        forgotpass_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login_Activity.this, ForgotPassword_Activity.class);
                startActivity(i);

            }
        });
        // The spinner is given four dialing codes, but selection changes are ignored, so it has no
        // effect on codeET or on the request.
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("+60");
        categories.add("+65");
        categories.add("+91");
        categories.add("+86");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


    }

    /**
     * Uses the focused view's window token to close the keyboard; when nothing has focus, a fresh
     * unattached View is created only to supply a token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the country picker if it is open, and leaves the screen only when the
        // picker is already hidden.
        if (countrycodedialog.getVisibility() == View.VISIBLE)
        {
            countrycodedialog.setVisibility(View.GONE);

        }
        else {
            super.onBackPressed();

        }
    }

    /**
     * Posts postDataParam as form fields to url through the shared Volley queue, showing a
     * cancelable progress dialog until the server replies or fails. A reply with result 1 saves
     * the profile and opens the welcome screen; otherwise the server's msg is toasted.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // The dialog is dismissed before parsing, so it closes even if the body is not
                // valid JSON.
                pDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // getInt throws JSONException when result is missing or not a number; that
                    // exception is caught below and only printed, so the user sees no message in
                    // that case.
                    if (jsonObject.getInt("result") == 1) {
                        // Only the first element of details is read; any further entries are
                        // ignored.
                        JSONArray array = jsonObject.optJSONArray("details");
                        String creditto_purchase = jsonObject.optString("creditcosttopurchase");
                        JSONObject object = array.optJSONObject(0);
                        String id = object.optString("id");
                        String nickname = object.optString("nickname");
                        String mobileno = object.optString("mobileno");
                        String email = object.optString("email");
                        String profilepic = object.optString("profilepic");
                        String homepage = object.optString("homepage");
                        String registration_type = object.optString("registration_type");
                        String country = object.optString("country");
                        String company_name = object.optString("company_name");
                        String govt_issue = object.optString("govt_issue");
                        String tagline = object.optString("tagline");
                        String location = object.optString("location");
                        String name_card = object.optString("name_card");
                        String key_hand = object.optString("key_hand");
                        String balancemoney = object.optString("wallet_money");
                        String pricewanted = object.optString("price_wanted");
                        String budget = object.optString("budget");


                       Log.d("namecard",name_card+"dfa");
                        // Server keys are saved under local names that partly differ: mobileno
                        // becomes "mobile", homepage "home", govt_issue "gov", company_name
                        // "company", creditcosttopurchase "credit_purchase" and price_wanted
                        // "pricewanted".
                        SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        // loginyes is written as "1" in the same commit as the profile fields.
                        editor.putString("loginyes", "1");
                        editor.putString("nickname", nickname.toString());
                        editor.putString("mobile", mobileno.toString());
                        editor.putString("email", email.toString());
                        editor.putString("home", homepage.toString());
                        editor.putString("gov", govt_issue.toString());
                        editor.putString("company", company_name.toString());
                        editor.putString("registration_type", registration_type.toString());
                        editor.putString("tagline",tagline.toString());
                        editor.putString("id",id);
                        editor.putString("credit_purchase",creditto_purchase);
                        editor.putString("location",location);
                        editor.putString("profilepic",profilepic);
                        editor.putString("name_card",name_card);
                        editor.putString("key_hand",key_hand);
                        editor.putString("wallet_money",balancemoney);
                        editor.putString("country",country);
                        editor.putString("pricewanted",pricewanted);
                        editor.putString("budget",budget);
                        editor.putString("password",passwordET.getText().toString());

                        Log.d("email", email);
                        // commit writes synchronously, so the values are stored before the welcome
                        // screen is started below.
                        editor.commit();
                        if (jsonObject.getInt("result") == 1) {

                            if (registration_type.equals("3")) {

                            }
                            if (registration_type.equals("1")) {
                            }

                            if (registration_type.equals("2")) {
                            }
                            if (registration_type.equals("4")){

                            }
                            // This activity is not finished, so going back from the welcome screen
                            // returns to the login form.
                            Intent welcomeIntent = new Intent(Login_Activity.this, Login_welcome_Activity.class);
                            startActivity(welcomeIntent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        } else {
                            Toast.makeText(Login_Activity.this, jsonObject.optString("msg") + "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any result other than 1 shows the server's msg; optString yields "" when
                        // msg is absent, which gives an empty toast.
                        Toast.makeText(Login_Activity.this, jsonObject.optString("msg") + "", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {

                    // Parse failures are only printed; no toast appears and the user stays on the
                    // form.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts after the retry policy and HTTP error statuses arrive
                // here; the toast shows the text of VolleyError.toString().
                pDialog.dismiss();
                Toast.makeText(Login_Activity.this, error.toString() + "", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.keySet().toString());

                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // pDialog must be assigned before the request is queued, because both listeners dismiss
        // it. Making it cancelable lets the user close it with back, while the request still
        // completes and its response is still processed.
        pDialog = ProgressDialog.show(Login_Activity.this, "", "Please wait");
        pDialog.setCancelable(true);
        // The timeout and retry counts come from VolleySingleton.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Returns the last cached fix of the best enabled provider for the criteria. It does not
     * request a new fix, so the result can be null when no fix is cached.
     */
    public Location location_get() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // The criteria ask for fine accuracy with altitude, bearing and speed; passing true to
        // getBestProvider considers only enabled providers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(true);
            criteria.setBearingRequired(true);
            criteria.setSpeedRequired(true);
        }
        String provider = locationManager.getBestProvider(criteria, true);
        if (ActivityCompat.checkSelfPermission(Login_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Login_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.

        }
        Location location = locationManager.getLastKnownLocation(provider);
        return location;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Inserts or removes spaces in mobileET according to the dialing code in codeET. The
     * AsyncTask's background step only posts the formatting Runnable back to the UI thread. That
     * Runnable is queued on the main thread ahead of onPostExecute, so the Malaysian regrouping
     * and the reset of fromtextwatcher run after the spacing edits.
     */
    public void textwatch() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... voids) {
 runOnUiThread(new Runnable() {
            @Override
            public void run( ) {

                // Set before any setText below, so the watcher ignores these edits until
                // onPostExecute clears the flag.
                fromtextwatcher = 1;
                if (codeET.getText().toString().equals("+91")) {
                    // Growing to 3 or 7 characters appends a space and moves the cursor to the
                    // end; e.g. "987" becomes "987 " and "987 123" becomes "987 123 ".
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 3) || (mobileET.getText().toString().length() == 7) || (mobileET.getText().toString().length() == 12))) {
                        // to place the space between the digits

                        mobileET.setText(mobileET.getText().toString() + " ");
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    } else if (count >= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 3) || (mobileET.getText().toString().length() == 7) || (mobileET.getText().toString().length() == 12))) {
                        String str = mobileET.getText().toString();
                        mobileET.setText(str.substring(0, mobileET.getText().toString().length() - 1));
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    }
                    // Records the length after this pass for the next comparison.
                    count = mobileET.getText().toString().length();
                } else if (codeET.getText().toString().equals("+86")) {
                    // Groups split after 3 and 8 characters; e.g. "138" becomes "138 " and "138
                    // 1234" becomes "138 1234 ".
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 3) || (mobileET.getText().toString().length() == 8) || (mobileET.getText().toString().length() == 13))) {
                        // to place the space between the digits

                        mobileET.setText(mobileET.getText().toString() + " ");
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    }
                    else if (count >= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 3) || (mobileET.getText().toString().length() == 8) || (mobileET.getText().toString().length() == 13))) {
                        String str = mobileET.getText().toString();
                        mobileET.setText(str.substring(0, mobileET.getText().toString().length() - 1));
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    }
                    count = mobileET.getText().toString().length();
                }
                else if (codeET.getText().toString().equals("+60")) {
                    // While typing, spaces are added only at 2 and 6 characters, e.g. "12" becomes
                    // "12 "; deletion also trims at 11, and the final 2-4-4 regrouping happens in
                    // onPostExecute.
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 2) || (mobileET.getText().toString().length() == 6))) {
                        // to place the space between the digits
                        mobileET.setText(mobileET.getText().toString() + " ");
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    } else if (count >= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 2) || (mobileET.getText().toString().length() == 6) ||mobileET.getText().toString().length() == 11)) {
                        String str = mobileET.getText().toString();
                        mobileET.setText(str.substring(0, mobileET.getText().toString().length() - 1));
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    }
                    count = mobileET.getText().toString().length();
                }
                else if (codeET.getText().toString().equals("+65")) {
                    // Singapore splits after 4 characters, e.g. "9123" becomes "9123 ".
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 4) || (mobileET.getText().toString().length() == 9))) {
                        // to place the space between the digits

                        mobileET.setText(mobileET.getText().toString() + " ");
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    } else if (count >= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 4) || (mobileET.getText().toString().length() == 9))) {
                        String str = mobileET.getText().toString();
                        mobileET.setText(str.substring(0, mobileET.getText().toString().length() - 1));
                        int pos = mobileET.getText().length();
                        mobileET.setSelection(pos);
                    }
                    count = mobileET.getText().toString().length();
                }
                else if (codeET.getText().toString().equals("+852")) {
                    // For Hong Kong, growing to 1 or 5 characters adds a space; there is no
                    // deletion branch, so spaces are never trimmed automatically for this code.
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 1) || (mobileET.getText().toString().length() == 5) || (mobileET.getText().length() == 10))) {
                        // At 10 or more characters, the filter is replaced by a 9-character limit
                        // and a toast is shown instead of adding a space.
                        if (mobileET.getText().toString().length() >= 10)
                        {
                            mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9) });
                            Toast.makeText(Login_Activity.this, "can enter only ten feilds", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // to place the space between the digits

                            mobileET.setText(mobileET.getText().toString() + " ");
                            int pos = mobileET.getText().length();
                            mobileET.setSelection(pos);
                        }
                    }
                    count = mobileET.getText().toString().length();
                }
                else if (codeET.getText().toString().equals("+44")) {
                    // For the UK, a space is added at 4 characters and the limit is applied at 11;
                    // this branch never updates count, so count is refreshed only by
                    // onPostExecute.
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 4) || (mobileET.getText().toString().length() == 11))) {
                        Log.d("lengthexceed","   "+mobileET.getText().toString().length());
                        if (mobileET.getText().toString().length() >= 11)
                        {
                            Log.d("lengthexceed2","   "+mobileET.getText().toString().length());
                            // At 11 characters the limit is set to 11 and a toast is shown instead
                            // of a space.
                            mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11) });
                            Toast.makeText(Login_Activity.this, "can enter only ten feilds", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // to place the space between the digits

                            mobileET.setText(mobileET.getText().toString() + " ");
                            int pos = mobileET.getText().length();
                            mobileET.setSelection(pos);
                        }
                    }
                }
                else if (codeET.getText().toString().equals("+1") || codeET.getText().toString().equals("+61")) {
                    // +1 and +61 share one layout: spaces after 3 and 7 characters, and at 12 a
                    // 12-character limit with a toast.
                    if (count <= mobileET.getText().toString().length() && ((mobileET.getText().toString().length() == 3) || (mobileET.getText().toString().length() == 7) || (mobileET.getText().toString().length() == 12))) {
                        Log.d("lengthexceed","   "+mobileET.getText().toString().length());
                        if (mobileET.getText().toString().length() >= 12)
                        {
                            Log.d("lengthexceed2","   "+mobileET.getText().toString().length());
                            mobileET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
                            Toast.makeText(Login_Activity.this, "can enter only ten feilds", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // to place the space between the digits

                            mobileET.setText(mobileET.getText().toString() + " ");
                            int pos = mobileET.getText().length();
                            mobileET.setSelection(pos);
                        }
                    }
                    count = mobileET.getText().toString().length();
                }

            }
 });
                // Nothing is computed off the UI thread; the return value is unused.
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                Log.d("textwatch","postexecute");
                // Only for +60: once the field passes 11 characters, the spaces are stripped and
                // the first ten digits are regrouped as 2-4-4. E.g. "12 345 67890" (12 characters)
                // becomes "1234567890" and then "12 3456 7890"; any digits past the tenth are
                // dropped.
                if (codeET.getText().toString().equals("+60")) {
                    if (mobileET.getText().length() > 11) {
                        String withoutspace = mobileET.getText().toString().replace(" ", "");
                        if (withoutspace.length() > 9) {

                            String region = withoutspace.substring(0, 2);
                            String firstset = withoutspace.substring(2, 6);
                            String secondset = withoutspace.substring(6, 10);
                            mobileET.setText(""+region+" "+firstset+" "+secondset);
                        }
                    }
                    // Moves the cursor to the end after any regrouping.
                    int pos = mobileET.getText().length();
                    mobileET.setSelection(pos);
                }
                // Updates count for every code, including +44 and codes with no branch above.
                count = mobileET.getText().toString().length();
                // Re-enables the watcher, so edits typed from here on start a new formatting pass.
                fromtextwatcher = 0;
                super.onPostExecute(aVoid);

            }

        }.execute(null, null, null); }
}
