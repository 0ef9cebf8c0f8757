/*
 * A splash screen that routes the user onward after six seconds. On creation it writes flags to
 * the "User" preferences, starts network-based location updates that save coordinates there,
 * requests camera and storage permissions, registers for Pushy push messages and fades in the
 * layout. A user whose "loginyes" flag is "1" goes to Login_welcome_Activity; any other user goes
 * to Home_Screen_Activity if GPSTracker reports a usable location, and otherwise sees a prompt and
 * the activity finishes. It also posts the stored user id and coordinates through Volley, and it
 * shows a snackbar whenever connectivity is reported lost. The "User" SharedPreferences file is
 * the state that these callbacks share.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Utility.ConnectivityReceiver;
import com.Bellavio.Utility.MarshMallowPermission;
import com.Bellavio.Utility.VolleySingleton;
import com.Bellavio.util.PushyClientManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import me.pushy.sdk.Pushy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ConnectivityReceiverListener lets Applicationclass call onNetworkConnectionChanged
 * once onResume has registered this activity.
 */
public class MainActivity extends Activity implements  ConnectivityReceiver.ConnectivityReceiverListener {
    RelativeLayout mainLL;
    ProgressDialog pDialog;
    private FirebaseAnalytics firebaseAnalytics;
    private Handler handler;
    MarshMallowPermission marshMallowPermission;
    CoordinatorLayout snackbarCoordinatorLayout;
    PushyClientManager pushyClientManager;
    /**
     * The listener is kept as a field so that onDestroy can hand the same instance to
     * removeUpdates.
     */
    LocationListener mlistener;

    /**
     * Called when the activity is first created.
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the platform rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Every launch resets "wanted" to "1", and commit writes it synchronously before the rest
        // of onCreate continues.
        SharedPreferences mainsharedPreferences0 = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor0 = mainsharedPreferences0.edit();
        editor0.putString("wanted", "1");
        editor0.commit();

        // Updates are only registered if a location permission is already granted, so on a first
        // launch without permission this call registers nothing.
        locationchangenetworkbased();


        int currentapiVersion = android.os.Build.VERSION.SDK_INT;//to hide notification bar
        // The fullscreen flag is applied only on API 20 and above; on API 19 and below the status
        // bar stays visible.
        if (currentapiVersion > 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.splash_screen);
        snackbarCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.snackbarCoordinatorLayout);
        marshMallowPermission = new MarshMallowPermission(this);
        // These requests are asynchronous and their results are ignored by
        // onRequestPermissionsResult, so the flow below continues whatever the user answers.
        marshMallowPermission.requestPermissionForCamera();
        marshMallowPermission.requestPermissionForExternalStorage();
        // Pushy.register runs on a background thread, and onPostExecute does nothing with the
        // returned exception or null.
        new RegisterForPushNotificationsAsync().execute();


        marshMallowPermission = new MarshMallowPermission(this);
        pushyClientManager = new PushyClientManager(this);

        // When registration succeeds, the id is saved under "pushregistration_id" in the same
        // "User" file.
        pushyClientManager.registerIfNeeded(new PushyClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("regist_id", registrationId);

                SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("pushregistration_id", registrationId);
                editor.commit();


            }

            @Override
            public void onFailure(String ex) {
                // On failure this only delegates to the handler's default behaviour.
                super.onFailure(ex);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putInt("int", 5);

        mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("delete", "1");
        editor.commit();

        // The layout fades from transparent to opaque over 2000 ms, and setFillAfter keeps it
        // opaque after the animation ends.
        final AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(2000);
        animation1.setFillAfter(true);
        mainLL.startAnimation(animation1);
        // GPSTracker is final so that both delayed runnables below can share this one instance.
        final GPSTracker gps = new GPSTracker(this);

        android.os.Handler handler2 = new android.os.Handler();
        // This check fires at 2000 ms, when the fade ends; it only logs the coordinates or, if no
        // location is available, opens the settings prompt.
        handler2.postDelayed(new Runnable() {
            public void run() {
                if (gps.canGetLocation()) {

                    double lati = gps.getLatitude();
                    Log.d("longi", String.valueOf(gps.getLongitude()));
                    Log.d("lati", String.valueOf(lati));

                } else {
                    gps.showSettingsAlert();
                }
            }

        }, 2000);
        SharedPreferences prefs = getSharedPreferences("User", MODE_PRIVATE);
        // A missing "loginyes" key reads as "0", so a user who has never logged in takes the else
        // branch.
        String loginyes_str = prefs.getString("loginyes", "0");

        // Both branches wait 6000 ms, four seconds after the GPS check. The logged-in branch does
        // not call finish, so the splash stays on the back stack.
        if (loginyes_str.equals("1")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(MainActivity.this, Login_welcome_Activity.class);
                    startActivity(intent);
                }
            }, 6000);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Location availability is checked again here, because the user may have
                    // changed the setting since the two-second prompt.
                    if (gps.canGetLocation()) {
                        Intent intent_next = new Intent(MainActivity.this, Home_Screen_Activity.class);
                        startActivity(intent_next);
                        // The transition override takes effect only when it is called right after
                        // startActivity.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, "Please Enable location and Restart", Toast.LENGTH_SHORT).show();
                        gps.showSettingsAlert();
                        finish();
                    }


                }
            }, 6000);

        }
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // If no id has been saved, the literal default string is sent as the user id.
        String Id = (shared.getString("id", "jjjw"));
        String url_latlong = "https://api-server.example/backend/api/update_lat_long.php?";
        HashMap<String, String> parms_str = new HashMap<>();

        parms_str.put("user_id", Id);

        // These coordinates come from earlier runs of the location listener, because its callbacks
        // arrive later than this point; on a first run both values are empty strings.
        parms_str.put("latitude", shared.getString("latitude", ""));
        parms_str.put("longitude", shared.getString("longitude", ""));
        Log.d("mainactivity", "params" + parms_str.toString());
        // Nothing waits on this request; its response is only logged and parsed in
        // makepostconnection.
        makepostconnection(url_latlong, parms_str);
        // The connection is checked here because the change listener is only attached later, in
        // onResume.
        checkConnection();
    }

    /**
     * Queues a form POST on the shared Volley queue. The body comes from getParams and no extra
     * headers are added. The response must be JSON with an integer "result"; a bad response or a
     * network error is only printed.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        final RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                try {
                    // A body that is not JSON, or one without a "result" key, throws JSONException
                    // and is caught below.
                    JSONObject jsonObj = new JSONObject(response);
                    int result = jsonObj.getInt("result");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The map built here from preferences is only logged. The request body is the
                // caller's postDataParam, which in onCreate holds the same three keys.
                HashMap<String, String> parms_str = new HashMap<>();
                SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
                String Id = (shared.getString("id", "jjjw"));
                parms_str.put("user_id", Id);

                parms_str.put("latitude", shared.getString("latitude", ""));
                parms_str.put("longitude", shared.getString("longitude", ""));
                Log.d("postdataparams", parms_str.toString());


                return postDataParam;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The retry count and timeout come from VolleySingleton rather than Volley's defaults.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    @Override
    protected void onResume() {
        super.onResume();// On Resume notify the Application class to register the Broadcast receiver
        // While resumed, connectivity changes reach onNetworkConnectionChanged through
        // Applicationclass.
        Applicationclass.getInstance().setConnectivityListener(this);


    }

    public void locationchangenetworkbased() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mlistener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d("current_location", location.getLatitude() + "current_latitude" + location.getLongitude());
                // Each fix is stored as a string through String.valueOf; for example, 12.5 becomes
                // "12.5", which onCreate and getParams later read back.
                Double latitude_double = location.getLatitude();
                Double longitude_double = location.getLongitude();
                SharedPreferences sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("latitude", String.valueOf(latitude_double));
                editor.putString("longitude", String.valueOf(longitude_double));
                editor.commit();
                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        // Either the fine or the coarse permission is enough; without either, no updates are
        // requested.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The network provider reports at most every 100 ms, and only after the device has
            // moved at least 100 metres.
            long minTime = 100;
            float minDistance = 100;

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, mlistener);

        }
    }


    @Override
    protected void onDestroy() {
        // Removing the listener stops the location manager from calling back into this destroyed
        // activity, which the anonymous listener holds a reference to.
        if (mlistener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mlistener);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code falls to the default case and returns, so permission answers change
        // nothing here.
        switch (requestCode) {
            default:
                return;
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, with OR or AND-NOT, so the window's other flags
     * are kept.
     */
    private void toggleFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    // Method to manually check connection status
    private void checkConnection() {
        // This reads the current state through ConnectivityReceiver's static check, without
        // waiting for a broadcast.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        // A snackbar appears only when the device is disconnected; regaining the connection does
        // not dismiss one already shown.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(snackbarCoordinatorLayout, "No Internet Connection", Snackbar.LENGTH_LONG);

            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            // The explicit 8000 ms duration replaces the LENGTH_LONG chosen in make.
            snackbar.setDuration(8000);

            snackbar.show();

        }
    }

    /**
     * The task returns null on success or the caught exception on failure.
     */
    private class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {

            try {
                // Assign a unique token to this device
                String deviceToken = Pushy.register(getApplicationContext());
                // Prepare a connection to the device registration endpoint
                URL registrationURL = new URL("https://{YOUR_API_HOSTNAME}/register/device?registration_id=" + deviceToken);
                URLConnection conn = registrationURL.openConnection();

                // Success
                return null;
            } catch (Exception exc) {
                // Fail
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Exception exc) {
        }
    }


}
