/*
 * Serves as the home screen shown after login. It reads the signed-in user's role code, id,
 * nickname and picture from the "User" shared preferences. The role code sets the header label,
 * whether the add button shows, which rows the side drawer gets, and where each tile and drawer
 * row leads. Clicks and agent long-presses either open other activities or send Volley POST
 * requests through the VolleySingleton queue; their JSON replies open list screens, show a toast
 * or go to the home screen after logout. Every POST helper shows the shared pDialog just before
 * queueing its request and dismisses it in both the response and error callbacks. Once created,
 * the screen fetches the unread-notification count and stores network-based location fixes in the
 * same preferences.
 */
package com.Bellavio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.CustomDrawerAdapter;
import com.Bellavio.Model.DrawerItem;
import com.Bellavio.Utility.ConnectivityReceiver;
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

public class Login_welcome_Activity extends Activity implements View.OnClickListener {


    /**
     * Side drawer container. It is toggled by hmButton and reports slide progress to toggle, which
     * shifts mainLL along with the drawer.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ActionBarDrawerToggle toggle;
    CustomDrawerAdapter adapter;
    /**
     * Drawer rows, built in onCreate in a fixed order: name row, contacts, settings, and for roles
     * "1" and "2" logout. SelectItem's case numbers rely on this order, so moving a row means
     * changing those cases too.
     */
    List<DrawerItem> dataList;
    private CharSequence mTitle, mDrawerTitle;
    private String[] mNavItemTitles;
    LinearLayout mainLL, find_bellavioLL, agents_wall, Vendor, teenant;
    /**
     * plus_IV1 is the add button and is made visible only for the agent role. hmButton opens and
     * closes the drawer.
     */
    RelativeLayout plus_IV, plus_IV1, hmButton;
    /**
     * Role code read once in onCreate. The header labels set per branch show "1" is tenant, "2" is
     * vendor, "3" is agent and "4" is the normal-user string. Any other value matches no branch,
     * so the drawer stays empty and the click handlers fall to their else branches.
     */
    String regisration;
    /**
     * Only the most recently shown progress dialog is held here, because each request helper
     * assigns a new one before queueing its request.
     */
    ProgressDialog pDialog;
    /**
     * User_id comes from the "id" preference and is sent with the notification-count and lead
     * requests. Id is read again from preferences at the moment of logout.
     */
    String Id, profile, name, User_id;
    /**
     * Unread-notification badge. Its visibility also decides what a tap on agents_wall does.
     */
    TextView notificationcountTV;

    LocationManager mLocationManager;
    /**
     * Stays null until locationchangenetworkbased runs. onDestroy checks for null so it only
     * unregisters a listener that was actually created.
     */
    LocationListener locationlistener;
    GPSTracker gps;
    TextView loginheaderTV;
    /**
     * Starting x offset of the next drawer-follow animation, used only on the pre-API-11 path of
     * onDrawerSlide.
     */
    private float lastTranslate = 0.0f;
    TextView automatch, searchlisting, automatch2, searchlisting2;
    String value;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult compares against it
     * before starting location updates.
     */
    int REQUEST_CODE_PERMISSION = 8;


    /**
     * Sets up the screen in this order: views and click listeners, role-specific header and drawer
     * rows, agent long-press handlers, drawer adapter and slide behaviour, the notification-count
     * request, then location permission and updates. The drawer rows must be added before the
     * adapter is built from dataList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so a rotation does not recreate the activity and resend
        // the requests made here.
        Login_welcome_Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.login_welcome_screen);
        // Keeps the display awake while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        notificationcountTV = (TextView) findViewById(R.id.notificationcountTV);
        dataList = new ArrayList<DrawerItem>();
        mTitle = mDrawerTitle = getTitle();
        mNavItemTitles = getResources().getStringArray(R.array.navitem);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);
        find_bellavioLL = (LinearLayout) findViewById(R.id.find_bellavioLL);
        find_bellavioLL.setOnClickListener(this);
        hmButton = (RelativeLayout) findViewById(R.id.left_arrow);
        plus_IV1 = (RelativeLayout) findViewById(R.id.plus_IV1);
        agents_wall = (LinearLayout) findViewById(R.id.agents_wall);
        Vendor = (LinearLayout) findViewById(R.id.Vendor);
        teenant = (LinearLayout) findViewById(R.id.teenant);
        loginheaderTV = (TextView) findViewById(R.id.loginheaderTV);
        automatch = (TextView) findViewById(R.id.automatch);
        agents_wall.setOnClickListener(this);

        Vendor.setOnClickListener(this);
        plus_IV1.setOnClickListener(this);
        teenant.setOnClickListener(this);

        // Both handles point to the same "User" preferences file, which is written during login
        // elsewhere. Each getString falls back to a fixed placeholder when the key is absent.
        SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
        User_id = (shared1.getString("id", "hwkqhk"));
        SharedPreferences shared2 = getSharedPreferences("User", MODE_PRIVATE);
        regisration = (shared2.getString("registration_type", "jjjw"));
        profile = shared2.getString("profilepic", "jjjw");
        name = shared2.getString("nickname", "jjjw");
        // Every role branch first commits "delete" = "1" to the preferences and does so
        // synchronously. It then sets the header text and hides or shows plus_IV1. After that it
        // adds the drawer rows.
        if (regisration.equals("1")) {
            SharedPreferences settings = this.getSharedPreferences("User", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("delete", "1");
            editor.commit();
            plus_IV1.setVisibility(View.GONE);
            loginheaderTV.setText("TENANT");
            // Position 0 in the drawer shows the user's nickname with a round image. SelectItem
            // opens the profile or detail screen for it.
            dataList.add(new DrawerItem(name, R.drawable.circleimage));

            dataList.add(new DrawerItem(getResources().getString(R.string.contacts), R.drawable.contacts));
            dataList.add(new DrawerItem(getResources().getString(R.string.settings), R.drawable.setting_icon));
            // Only the tenant and vendor branches add a fourth, logout row, which lands at
            // position 3.
            dataList.add(new DrawerItem(getResources().getString(R.string.logout), R.drawable.logout_icons));


        } else if (regisration.equals("2")) {
            SharedPreferences settings = this.getSharedPreferences("User", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("delete", "1");
            editor.commit();

            loginheaderTV.setText("VENDOR");
            plus_IV1.setVisibility(View.GONE);

            dataList.add(new DrawerItem(name, R.drawable.circleimage));

            dataList.add(new DrawerItem(getResources().getString(R.string.contacts), R.drawable.contacts));
            dataList.add(new DrawerItem(getResources().getString(R.string.settings), R.drawable.setting_icon));
            dataList.add(new DrawerItem(getResources().getString(R.string.logout), R.drawable.logout_icons));
        }
        // This starts a second if-chain rather than continuing the first. The role string can
        // equal only one code, so at most one of the four branches runs in total.
        if (regisration.equals("4")) {
            SharedPreferences settings = this.getSharedPreferences("User", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("delete", "1");
            editor.commit();
            loginheaderTV.setText(getResources().getString(R.string.NORMAL_USER));
            plus_IV1.setVisibility(View.GONE);
            dataList.add(new DrawerItem(name, R.drawable.circleimage));
            dataList.add(new DrawerItem(getResources().getString(R.string.contacts), R.drawable.contacts));
            dataList.add(new DrawerItem(getResources().getString(R.string.settings), R.drawable.setting_icon));

        } else if (regisration.equals("3")) {
            SharedPreferences settings = this.getSharedPreferences("User", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("delete", "1");
            editor.commit();
            loginheaderTV.setText(getResources().getString(R.string.AGENT));
            // Agents are the only role that gets the add button, which opens SearchAgent_Activity.
            plus_IV1.setVisibility(View.VISIBLE);
            dataList.add(new DrawerItem(name, R.drawable.circleimage));
            dataList.add(new DrawerItem(getResources().getString(R.string.contacts), R.drawable.contacts));
            dataList.add(new DrawerItem(getResources().getString(R.string.settings), R.drawable.setting_icon));

        }

        if (regisration.equals("3")) {
            // an agent's long press lists the vendors' or the buyers' and tenants' leads, whose contacts cost credits
            View.OnLongClickListener leads = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Both lead tiles post to the same endpoint and differ only in
                    // registration_type. For example, a long-press on teenant sends
                    // registration_type=1 with agent_id=User_id, and makepostconnectionteenentlist
                    // handles the reply. Because the role is "3" here, that reply falls to its
                    // else branch and opens VendorList_Activity with key "tenant".
                    String url = "https://portal.example/backend/api/search_vender.php";
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("registration_type", view == Vendor ? "2" : "1");
                    parms.put("agent_id", User_id);
                    if (view == Vendor) {
                        makepostconnectionvendorlist(url, parms);
                    } else {
                        makepostconnectionteenentlist(url, parms);
                    }
                    // Returning true marks the long press as handled, so the view's normal click
                    // is not delivered as well.
                    return true;
                }
            };
            Vendor.setOnLongClickListener(leads);
            teenant.setOnLongClickListener(leads);
        }
        // The adapter renders dataList with the custom row layout. It must be created after the
        // role branches have filled the list.
        adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_layout,
                dataList);

        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // The hamburger button flips the left drawer. If the drawer is open it closes, otherwise
        // it opens.
        hmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }

            }
        });
        toggle = new ActionBarDrawerToggle(this, mDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            // Moves the main content together with the drawer. moveFactor is the drawer list width
            // scaled by the slide fraction; for example, a 600 px list at slideOffset 0.5 gives
            // 300 px, and fully open (1.0) gives 600 px.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                float moveFactor = (mDrawerList.getWidth() * slideOffset);

                // From API 11 the view is moved directly with setTranslationX. Older versions run
                // a zero-length TranslateAnimation from the last offset, keep the end position
                // through fillAfter, and record moveFactor as the start of the next step.
                if (Build.VERSION.SDK_INT >= 11) {
                    mainLL.setTranslationX(moveFactor);

                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    mainLL.startAnimation(anim);
                    lastTranslate = moveFactor;
                }
            }
        };

        // The badge count is fetched once per creation, not each time the screen comes back to the
        // front.
        getnotificationcount();
        // The toggle is registered as the drawer listener, and without it onDrawerSlide would
        // never be called. The transparent scrim then keeps the content from being dimmed while
        // the drawer is open.
        mDrawerLayout.setDrawerListener(toggle);
        mDrawerLayout.setScrimColor(getResources().getColor(
                android.R.color.transparent));
        // Location updates start at once only when both fine and coarse permissions are already
        // granted. On Android M and later, missing permissions are requested and
        // onRequestPermissionsResult continues the flow. On older versions with either permission
        // missing, nothing further happens.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d("prelollipop", "line271");
            locationchangenetworkbased();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * Registers a listener on the network location provider with minimum time 0 and minimum
     * distance 0, so every fix the provider reports is delivered. Each fix overwrites the stored
     * latitude and longitude. A local LocationManager is used, and the listener is kept in a field
     * so onDestroy can remove it.
     */
    public void locationchangenetworkbased() {


        LocationManager   locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationlistener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {


                Log.d("location", location.toString());
                Log.d("location_accuracy", location.getAccuracy() + "");

                // Coordinates are saved as decimal strings built by concatenation; for example, a
                // latitude of 12.5 is stored as "12.5". commit writes them synchronously on the
                // callback thread.
                SharedPreferences settings = getSharedPreferences("User", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("latitude", location.getLatitude() + "");
                editor.putString("longitude", location.getLongitude() + "");
                editor.commit();


            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

                // The status values follow the LocationProvider constants: 0 is out of service, 1
                // is temporarily unavailable and 2 is available. They are only logged.
                switch (i) {

                    case 0:

                        Log.d("locationis", "out of service");
                        break;

                    case 1:
                        Log.d("locationis", "unavailable");
                        break;

                    case 2:
                        Log.d("locationis", "available");
                        break;
                }
            }

            @Override
            public void onProviderEnabled(String s) {


            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // Either permission is enough at this point, because the network provider needs only
        // coarse location. The updates are registered from the main thread, so callbacks arrive on
        // its looper.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationlistener);
        }


    }

    /**
     * Sends the user's id with status "1" as form fields to the online/offline endpoint through
     * makepostconnectiononline.
     */
    private void onlinestaus_check() {
        String url = "https://portal.example/backend/realstate_agent/api/online_offline.php?id=1&status=1";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", User_id);
        parms.put("status", "1");
        makepostconnectiononline(url, parms);


    }

    /**
     * Posts the given form fields. A result of 1 needs no further action, and any other result
     * shows the server's "msg" text as a toast. JSON errors are only printed.
     */
    public void makepostconnectiononline(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int success = jsonObject.getInt("result");
                    if (success == 1) {
                    } else {
                        Toast.makeText(Login_welcome_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        // The dialog is shown before the request is queued so the callbacks have one to dismiss.
        // Being cancelable lets the user close it, but the request keeps running.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        // Timeout and retry count come from VolleySingleton, so every request on this screen uses
        // the same policy.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }


    private void hideItem() {

    }


    /**
     * Routes tile taps by view id. The Vendor and teenant tiles lead to different screens
     * depending on the role code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.plus_IV:
                mDrawerLayout.closeDrawers();
                Intent intent1 = new Intent(this, SearchAgent_Activity.class);
                startActivity(intent1);
                break;
            case R.id.find_bellavioLL:
                Intent intent4 = new Intent(this, Result_Agents_List_Activity.class);
                startActivity(intent4);
                break;
            // Agent-only add button. It opens the agent search screen without closing the drawer.
            case R.id.plus_IV1: {
                Intent intent = new Intent(this, SearchAgent_Activity.class);
                startActivity(intent);
                break;
            }
            // Vendor tile. Role "2" opens the user's own vendor details and role "1" opens the
            // vendor registration form. Role "4" and every other value, the agent role included,
            // open Search_Activity.
            case R.id.Vendor:
                if (regisration.equals("2")) {

                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, ShowVendor_Detail.class);
                    startActivity(intent);
                } else if (regisration.equals("1")) {

                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, Register_formActivity_vendor.class);
                    startActivity(intent);
                }
                else if (regisration.equals("4")) {
                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, Search_Activity.class);
                    startActivity(intent);

                } else {

                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, Search_Activity.class);
                    startActivity(intent);

                }

                break;

            // Tenant tile. Role "4" opens AutoMatchActivity with key "tenant", role "1" opens
            // ShowVendor_Detail, and role "2" opens the buyer registration form with key "tenant".
            // Any other role opens AutoMatchActivity with key "tenant" without closing the drawer.
            case R.id.teenant:
                if (regisration.equals("4")) {
                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, AutoMatchActivity.class);
                    intent.putExtra("key", "tenant");
                    startActivity(intent);
                } else if (regisration.equals("1")) {
                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, ShowVendor_Detail.class);
                    startActivity(intent);
                } else if (regisration.equals("2")) {
                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(this, Register_formActivity_buyer.class);
                    intent.putExtra("key", "tenant");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AutoMatchActivity.class);
                    intent.putExtra("key", "tenant");
                    startActivity(intent);
                }


                break;

            // With unread notifications, the badge is visible and the tile opens the notification
            // screen. Otherwise the tile posts an empty form to view_post.php and shows the wall
            // when the reply arrives.
            case R.id.agents_wall:
                if (notificationcountTV.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, Notification_screen.class);
                    startActivity(intent);


                } else {
                    mDrawerLayout.closeDrawers();
                    String url3 = "https://portal.example/backend/api/view_post.php";
                    HashMap<String, String> parms3 = new HashMap<>();
                    makepostconnectionagentwall(url3, parms3);
                }
                break;

        }
    }


    /**
     * Used for an agent's long-press on the Vendor tile. On result 1, the "details" array is
     * passed as a JSON string in the "vendorarray" extra, with key "vendor", to
     * VendorList_Activity. Any other result shows the "msg" text as a toast.
     */
    public void makepostconnectionvendorlist(String url1, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
        Log.w("url ", url1);
        StringRequest sr = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("result");
                    if (success == 1) {


                        JSONArray Vendorarray = jsonObject.optJSONArray("details");

                        Log.d("vendor", String.valueOf(Vendorarray.length()));

                        Intent intent = new Intent(Login_welcome_Activity.this, VendorList_Activity.class);
                        intent.putExtra("vendorarray", Vendorarray.toString());
                        intent.putExtra("key", "vendor");
                        startActivity(intent);


                    } else {
                        Toast.makeText(Login_welcome_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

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

                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }


    /**
     * Forwards the tapped drawer row's position to SelectItem, which decides the action from the
     * role and the position.
     */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            SelectItem(position);
        }
    }

    /**
     * Picks an action from the role first and then the row position, matching the rows added in
     * onCreate: 0 the name row, 1 contacts, 2 settings, 3 logout. Roles "1" and "2" open
     * ShowVendor_Detail from the name row, while "4" and other roles open MY_Profile_Activity.
     */
    public void SelectItem(int possition) {
        Log.d("registration", regisration.toString());

        if (regisration.equals("1")) {

            switch (possition) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    // The start is posted to the main-thread handler, so it runs after the current
                    // click has been handled and after closeDrawers has begun closing the drawer.
                    // A zero delay still defers it to a later message.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ShowVendor_Detail.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);


                    break;

                case 1:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ContactList_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);
                    break;

                case 2:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, Setting_ScreenActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                        }
                    }, 0);
                    break;

                case 3:
                    Log.d("teenant", "logout");

                    mDrawerLayout.closeDrawers();
                    SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
                    Id = (shared.getString("id", "jjjw"));
                    String url = "https://portal.example/backend/api/logout.php";
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("user_id", Id);


                    // The logout request is queued first, and then the local "loginyes" flag is
                    // set to "0" straight away, without waiting for the reply. makepostconnection
                    // moves to the home screen only if the server answers result 1.
                    makepostconnection(url, parms);
                    logoutsharedempty();
                    break;

                case 4:
                    Log.d("teenant", "settings");
                    mDrawerLayout.closeDrawers();
                    Intent i4 = new Intent(Login_welcome_Activity.this, Setting_ScreenActivity.class);
                    startActivity(i4);
                    break;


            }
        } else if (regisration.equals("2")) {

            switch (possition) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    // For vendors, the name row waits 150 ms before opening the detail screen,
                    // which gives the drawer time to start closing. The other rows use no delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ShowVendor_Detail.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 150);


                    break;
                case 1:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ContactList_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);
                    break;

                case 2:
                    Log.d("tenant", "settings");
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, Setting_ScreenActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);

                    break;

                case 3:
                    mDrawerLayout.closeDrawers();
                    SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
                    Id = (shared1.getString("id", "jjjw"));
                    String url1 = "https://portal.example/backend/api/logout.php";
                    HashMap<String, String> parms1 = new HashMap<>();
                    parms1.put("user_id", Id);
                    makepostconnection(url1, parms1);
                    logoutsharedempty();
                    break;

            }

        } else if (regisration.equals("4")) {


            switch (possition) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, MY_Profile_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);


                    break;
                case 1:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ContactList_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);
                    break;

                case 2:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, Setting_ScreenActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);

                    break;

                case 3:
                    mDrawerLayout.closeDrawers();
                    SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
                    Id = (shared1.getString("id", "jjjw"));
                    String url1 = "https://portal.example/backend/api/logout.php";
                    HashMap<String, String> parms1 = new HashMap<>();
                    parms1.put("user_id", Id);
                    makepostconnection(url1, parms1);
                    logoutsharedempty();
                    break;

            }


        } else {

            switch (possition) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, MY_Profile_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);


                    break;
                case 1:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, ContactList_Activity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        }
                    }, 0);
                    break;

                case 2:
                    mDrawerLayout.closeDrawers();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Login_welcome_Activity.this, Setting_ScreenActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                        }
                    }, 0);
                    break;

                case 3:
                    mDrawerLayout.closeDrawers();
                    SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
                    Id = (shared1.getString("id", "jjjw"));
                    String url1 = "https://portal.example/backend/api/logout.php";
                    HashMap<String, String> parms1 = new HashMap<>();
                    parms1.put("user_id", Id);
                    makepostconnection(url1, parms1);
                    logoutsharedempty();
                    break;

            }


        }
    }


    /**
     * Marks the user as logged out by committing "loginyes" = "0" synchronously. Other keys in the
     * "User" preferences, such as id and registration_type, stay as they are.
     */
    public void logoutsharedempty() {
        SharedPreferences shared3 = getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared3.edit();
        editor.putString("loginyes", "0");
        editor.commit();
    }


    /**
     * Logout request helper. On result 1 it opens Home_Screen_Activity 10 ms later with a slide
     * transition. Any other result and parsing errors leave the user on this screen with only the
     * dialog dismissed.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int success = jsonObject.getInt("result");
                    if (success == 1) {


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Login_welcome_Activity.this, Home_Screen_Activity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                            }
                        }, 10);


                    } else {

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

                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }


    /**
     * The first loop writes every element's id into "agent_id" and commits each time, so the last
     * element's id remains. For example, ids 7 and 9 leave "9". The loop runs before result is
     * checked, so the write happens even when result is not 1. On result 1, the same "Message"
     * array is passed as "messagearray" to Result_Agents_List_Activity.
     */
    public void makepostconnectionlist(String url, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray array = jsonObject.optJSONArray("Message");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        String agent_id = object.optString("id");
                        String Nickname = object.optString("nickname");

                        SharedPreferences settings = getSharedPreferences("User", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("agent_id", agent_id);
                        editor.commit();


                    }

                    int success = jsonObject.getInt("result");
                    if (success == 1) {


                        JSONArray Messagearray = jsonObject.optJSONArray("Message");

                        for (int i = 0; i < Messagearray.length(); i++) {
                            JSONObject object = Messagearray.optJSONObject(i);
                            String id = object.optString("id");
                            String nickname = object.optString("nickname");
                        }


                        Intent intent = new Intent(Login_welcome_Activity.this, Result_Agents_List_Activity.class);
                        intent.putExtra("messagearray", Messagearray.toString());
                        startActivity(intent);

                    } else {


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

                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }

    /**
     * Used for an agent's long-press on the tenant tile. On result 1 it opens a screen chosen by
     * role: "1" opens My_Detail_Activity and "2" the buyer form, neither with the fetched list.
     * Any other role opens VendorList_Activity with the "details" array and key "tenant".
     */
    public void makepostconnectionteenentlist(String url1, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
        Log.w("url ", url1);
        StringRequest sr = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt("result");
                    if (success == 1) {


                        JSONArray Vendorarray = jsonObject.optJSONArray("details");

                        for (int i = 0; i < Vendorarray.length(); i++) {
                            JSONObject object = Vendorarray.optJSONObject(i);
                            String id = object.optString("id");
                            String nickname = object.optString("name");
                        }
                        if (regisration.equals("1")) {
                            Intent intent = new Intent(Login_welcome_Activity.this, My_Detail_Activity.class);
                            startActivity(intent);

                        } else
                            if (regisration.equals("2")) {
                            Intent intent = new Intent(Login_welcome_Activity.this, Register_formActivity_buyer.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(Login_welcome_Activity.this, VendorList_Activity.class);
                            intent.putExtra("vendorarray", Vendorarray.toString());
                            intent.putExtra("key", "tenant");
                            startActivity(intent);
                        }


                    } else {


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

                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }

    /**
     * Runs only when ConnectivityReceiver reports a connection, and otherwise shows the
     * check-connection toast without any request or dialog. On result 1, the "Message" array is
     * passed as "agentwallarray" to AgentsWallActivity. Otherwise the server's "Message" text is
     * shown as a toast.
     */
    public void makepostconnectionagentwall(String url1, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);

            Log.w("url ", url1);
            StringRequest sr = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);
                    pDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        int success = jsonObject.getInt("result");
                        if (success == 1) {


                            JSONArray agentwallarray = jsonObject.optJSONArray("Message");

                            for (int i = 0; i < agentwallarray.length(); i++) {
                                JSONObject object = agentwallarray.optJSONObject(i);
                                String id = object.optString("id");
                            }
                            Intent intent = new Intent(Login_welcome_Activity.this, AgentsWallActivity.class);
                            intent.putExtra("agentwallarray", agentwallarray.toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


                        } else {

                            Toast.makeText(Login_welcome_Activity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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

                    Map<String, String> params = new HashMap<String, String>();


                    return params;
                }
            };
            pDialog = ProgressDialog.show(this, "", "Please wait");
            pDialog.setCancelable(true);
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);

        } else {
            Toast.makeText(this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Back asks for confirmation instead of leaving this screen. Yes calls AppExit and No only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getResources().getString(R.string.Exit_App));

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {

                AppExit();
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = alertDialogBuilder.create();

        // Neither back nor a touch outside can close the dialog, so the user has to choose Yes or
        // No.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


    }

    /**
     * Finishes this activity, brings up the launcher as a new task, then ends the whole process
     * with System.exit(0). Any requests still in flight are dropped.
     */
    public void AppExit() {

        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }


    /**
     * GET request with user_id in the query string and no progress dialog. Volley sends getParams
     * only as a POST or PUT body, so the empty map has no effect here. If "result" parses above 0,
     * the badge shows the "total" text; otherwise it is hidden. For example,
     * {"result":"1","total":"5"} shows "5".
     */
    public void getnotificationcount() {
        if (checkinternetconnections()) {
            RequestQueue queue = VolleySingleton.getRequestQueue(Login_welcome_Activity.this);
            Log.d("userid", User_id);
            String url12 = "https://portal.example/backend/api/count_notification.php?user_id=" + User_id;
            Log.d("signupurl", url12);
            StringRequest strRequest = new StringRequest(Request.Method.GET, url12,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("response", response);
                            try {
                                JSONObject object = new JSONObject(response.toString());
                                String result = (object.optString("result"));
                                String total = (object.optString("total"));

                                // "result" only decides whether the badge is visible, while
                                // "total" is the text it displays.
                                if (Integer.valueOf(result) > 0) {
                                    notificationcountTV.setVisibility(View.VISIBLE);
                                    notificationcountTV.setText(total);

                                } else {
                                    notificationcountTV.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed count request is only logged, so the badge keeps its layout
                    // default.
                    Log.d("response", error.toString());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Log.d("response_params", params.toString());
                    return params;

                }
            };
            queue.add(strRequest);
        } else {
            Toast.makeText(this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only the first result is checked, which is fine location because of the order used in
     * requestPermissions. A grant there starts the same network-based updates as onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationchangenetworkbased();
        }
    }

    /**
     * Unregistering the listener stops the location manager from holding a reference to this
     * destroyed activity and writing further fixes.
     */
    @Override
    protected void onDestroy() {
        if (locationlistener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationlistener);
        }
        super.onDestroy();
    }

    /**
     * Returns ConnectivityReceiver's static connection flag. The agent-wall and notification-count
     * requests check it before sending.
     */
    public boolean checkinternetconnections() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }
}
