/*
 * Collects property search filters (listing type, category, location with radius, price, built-up
 * area and commission ranges) and opens Searchwanted_list with them as intent extras. Location
 * comes back from Map_Activity under request 5, and category from Category_Activity under request
 * 77, both through onActivityResult. The chosen point is drawn on a map that takes no gestures,
 * and that map is then swapped for a still snapshot in an ImageView. Text watchers reformat the
 * numeric fields as the user types; they share the fromtextwatcher flag so their own setText calls
 * do not loop back into formatting. Before a launch, the range checks run in the order price,
 * built-up area, commission.
 */
package com.Bellavio;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Utility.Add_delay;
import com.Bellavio.Utility.MarshMallowPermission;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the four listing-type tiles and the category row, and receives
 * map readiness through OnMapReadyCallback.
 */
public class Search_Activity extends Activity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    /**
     * address and searchET are both bound to R.id.address in onCreate, so they refer to one view;
     * text set through either one shows in that field.
     */
    EditText searchET, pricemaxET, priceminET, buildminET, buildmaxET, commminET, commmaxET, address,categoryET, headerET,radiusET;
    Button searchBT;
    /**
     * Holds "0" to "3" once a tile is picked and stays null until then; String.valueOf on a null
     * String gives the text "null", so that is the notetype extra sent when no tile was chosen.
     */
    String notetype;
    /**
     * Shared by the map-result flow and the POST helper; each assigns a new dialog before the code
     * that dismisses it can run.
     */
    ProgressDialog pDialog;
    LinearLayout backarrow1, saleLL, toletLL, tobuyLL, torentLL,LL2;
    RelativeLayout backRl, categoryRL;
    GoogleMap mMap;
    MapFragment mapFragment;
    FrameLayout framlayout;
    ImageView mapsnapshot;
    /**
     * Built in onCreate and built again in onActivityResult with the same body; it shows the
     * bitmap in mapsnapshot and hides the live map frame.
     */
    GoogleMap.SnapshotReadyCallback msnapreadycallback;
    ArrayList<String> imagelist;
    /**
     * Coordinates kept as text; onCreate sets them to empty strings and onActivityResult fills
     * them when Map_Activity returns.
     */
    private String slat,slong;
    /**
     * radius comes from the map result; subcategory_id comes from the category result and stays
     * null until one arrives.
     */
    String radius,subcategory_id;
    LinearLayout postLL, backLL, deleteLL;
    private LocationManager mLocationManager;
    // set while a text watcher rewrites its own field, so the change does not re-trigger formatting
    int fromtextwatcher = 0;
    /**
     * Also 5, like the Map_Activity request code, but permission results arrive in
     * onRequestPermissionsResult and activity results in onActivityResult, so the two do not mix.
     */
    int REQUEST_CODE_PERMISSION = 5;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    MarshMallowPermission marshmallowpermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        searchBT=(Button)findViewById(R.id.searchBT);
        categoryRL=(RelativeLayout)findViewById(R.id.categoryRL);
        categoryRL.setOnClickListener(this);
        backRl = (RelativeLayout)findViewById(R.id.backRLL);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buildminET=(EditText)findViewById(R.id.buildminET); buildmaxET=(EditText)findViewById(R.id.buildmaxET);
        priceminET=(EditText)findViewById(R.id.priceminET); pricemaxET=(EditText)findViewById(R.id.pricemaxET);
        commminET=(EditText)findViewById(R.id.comminET); commmaxET=(EditText)findViewById(R.id.commmaxET);
        address=(EditText)findViewById(R.id.address);saleLL=(LinearLayout) findViewById(R.id.saleLL);toletLL=(LinearLayout)findViewById(R.id.toletLL);tobuyLL=(LinearLayout)findViewById(R.id.tobuyLL);torentLL=(LinearLayout)findViewById(R.id.torentLL);
        backarrow1=(LinearLayout)findViewById(R.id.backarrow1);
        headerET=(EditText)findViewById(R.id.header);
        LL2=(LinearLayout)findViewById(R.id.linearlayout3);
        // A missing "registration_type" key falls back to a default that is not "3", so LL2 keeps
        // the visibility set in the layout.
        SharedPreferences sharedpreferences__for_reg_type = getSharedPreferences("User", Context.MODE_PRIVATE);
        String registrationtype = sharedpreferences__for_reg_type.getString("registration_type", "jjjw");
        if (registrationtype.equals("3")){LL2.setVisibility(View.VISIBLE);}
        radiusET=(EditText)findViewById(R.id.radius);

        // Empty strings rather than null, so the latitude and longitude extras hold text even
        // before a location is picked.
        slong="";
        slat="";
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);
        mapsnapshot = (ImageView) findViewById(R.id.mapsnapshot);
        framlayout = (FrameLayout) findViewById(R.id.mapLayout);
        // The live map stays hidden until onActivityResult has a location to draw.
        framlayout.setVisibility(View.GONE);
        // Uses the same view id as address, so the address field opens the map picker when tapped.
        searchET = (EditText) findViewById(R.id.address);
        searchET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Search_Activity.this, Map_Activity.class);
                intent.putExtra("source", "search");
                // Handled under requestCode 5 in onActivityResult, which reads back an address
                // label, coordinates and radius.
                startActivityForResult(intent, 5);
            }
        });
           categoryET=(EditText)findViewById(R.id.textView); address=(EditText)findViewById(R.id.address);
             address.clearFocus();
            categoryET.clearFocus();
        searchBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and only the first failing range shows its message;
                // the return keeps the search screen from opening.
                if (!pricecheck()) {
                    Toast.makeText(Search_Activity.this, "Price max. must be greater than Price min.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!builtcheck()) {
                    Toast.makeText(Search_Activity.this, "Built-up max. must be greater than Built-up mix.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!commissioncheck()) {
                    Toast.makeText(Search_Activity.this, "Commission  max. must be greater than Commission min.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("comminandcommax",commminET.getText().toString()+"commax"+commmaxET.getText().toString()+"y");
                Intent intent=new Intent(Search_Activity.this,Searchwanted_list.class);
                intent.putExtra("header",headerET.getText().toString());
                intent.putExtra("notetype", String.valueOf(notetype));
                // The label "ALL" sends empty category and category_id, so no category filter is
                // passed on.
                if (categoryET.getText().toString().equals("ALL")) {
                    intent.putExtra("category", "");
                    intent.putExtra("category_id", "");
                } else {
                    intent.putExtra("category", categoryET.getText().toString());
                    intent.putExtra("category_id", subcategory_id);
                }
                intent.putExtra("location",address.getText().toString());
                // Only the unit markers ("RM", "(SF)", "%") are removed; the thousands commas
                // added by the watchers stay, so "1,500" is sent as "1,500".
                intent.putExtra("min_price",priceminET.getText().toString().replace("RM",""));
                intent.putExtra("max_price",pricemaxET.getText().toString().replace("RM",""));
                intent.putExtra("min_builtuparea",buildminET.getText().toString().replace("(SF)",""));
                intent.putExtra("max_builtuparea",buildmaxET.getText().toString().replace("(SF)",""));
                intent.putExtra("min_commission", commminET.getText().toString().replace("%",""));
                intent.putExtra("max_commission", commmaxET.getText().toString().replace("%",""));
                // Radius is sent as shown in the field, whether it was typed or filled in from the
                // map result.
                intent.putExtra("radius",radiusET.getText().toString());
                intent.putExtra("latitude",slat);
                intent.putExtra("longitude",slong);
                startActivity(intent);
            }
        });
        saleLL.setOnClickListener(this);
        torentLL.setOnClickListener(this);
        tobuyLL.setOnClickListener(this);
        toletLL.setOnClickListener(this);
        pleasewait();
        mapsnapshot = (ImageView) findViewById(R.id.mapsnapshot);
        // Turns a map bitmap into the visible preview: the image view replaces the live map frame.
        msnapreadycallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                mapsnapshot.setImageBitmap(snapshot);
                framlayout.setVisibility(View.GONE);
                mapsnapshot.setVisibility(View.VISIBLE);
            }
        };
        // Regroups the minimum built-up area with thousands separators as the user types.
        buildminET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone, so clearing it does not reach parseDouble.
                if (!s.toString().equals("")) {
                    // fromtextwatcher is 1 only while a watcher is inside its own setText call;
                    // seeing 1 here means this call was caused by reformatting and must not format
                    // again.
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString();
                        String formatted = "";
                        if (!number.equals("")) {
                            // Strips commas and "(SF)" before parsing, then formats with no
                            // decimals; for example "12345" becomes 12345.0, which becomes
                            // "12,345", and "1234." becomes "1,234".
                            double amount = Double.parseDouble(number.replace(",", "").replace("(SF)", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            // setText fires this watcher again at once; the flag, which is still
                            // 1, makes that nested call skip its work.
                            buildminET.setText(formatted);
                            // Puts the cursor after the replaced text so typing continues at the
                            // end.
                            buildminET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }

                }
            }
        });
        // Same grouping for the maximum built-up area, except that it strips " (SF)" with a
        // leading space.
        buildmaxET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString();
                        String formatted = "";
                        if (!number.equals("")) {
                            // For example "250000" parses to 250000.0 and is shown as "250,000".
                            double amount = Double.parseDouble(number.replace(",", "").replace(" (SF)", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            buildmaxET.setText(formatted);
                            buildmaxET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }
                }
            }
        });
        // Groups the minimum price; only commas are stripped before parsing.
        priceminET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString();
                        String formatted = "";
                        if (!number.equals("")) {
                            // For example "2500000" becomes 2500000.0 and then "2,500,000"; a
                            // value like "99.6" is rounded by DecimalFormat to "100".
                            double amount = Double.parseDouble(number.replace(",", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            priceminET.setText(formatted);
                            priceminET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }
                }
            }
        });
        // Same grouping for the maximum price.
        pricemaxET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString();
                        String formatted = "";
                        if (!number.equals("")) {
                            double amount = Double.parseDouble(number.replace(",", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            pricemaxET.setText(formatted);
                            pricemaxET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }
                }

            }
        });
        // Formats the minimum commission without grouping; the field's length limit depends on
        // whether the text holds a decimal point.
        commminET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString();
                        String formatted = "";
                        if (!s.equals("") && !s.equals("nul") && !s.equals("null")) {
                            // A parse failure is only logged; the catch resets the flag so later
                            // edits are formatted again.
                            try {
                                // "%" is stripped before parsing, so "5%" parses as 5.0.
                                double amount = Double.parseDouble(number.replace("%", ""));
                                // Text with a point gets a limit of 5 characters (room for
                                // "12.50"); whole numbers get 3 (room for "100").
                                if (number.contains(".")) {
                                    commminET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                    String[] arr = number.split(".");
                                    Log.d("arrle", String.valueOf(arr.length));
                                    if (number.indexOf(".") == 1) {
                                    }
                                    if (arr.length == 0) {
                                        formatted = s.toString();
                                    } else {
                                        // "##.0" keeps one decimal place, so 3.14 would be shown
                                        // as "3.1".
                                        DecimalFormat formatter = new DecimalFormat("##.0");
                                        formatted = formatter.format(amount);
                                        Log.d("formatted", formatted);
                                    }
                                } else {
                                    // The filter is replaced on each edit, so moving between whole
                                    // and decimal text switches the limit back and forth.
                                    commminET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                    // "##" rounds to a whole number with no leading zeros, so
                                    // "007" is shown as "7".
                                    DecimalFormat formatter = new DecimalFormat("##");
                                    formatted = formatter.format(amount);
                                    Log.d("formatted", formatted);
                                }

                                // Skips writing the literal text "null" into the field.
                                if (!formatted.equals("null")) {
                                    commminET.setText(formatted);
                                }
                                // Uses the field's real length because setText above may have been
                                // skipped.
                                commminET.setSelection(commminET.getText().length());
                                fromtextwatcher = 0;
                            } catch (Exception e) {
                                Log.d("commissionET", e.toString());
                                fromtextwatcher = 0;
                            }
                        }
                    }


            }

}        });
     // Mirrors the minimum commission watcher for the maximum field, with the same length limits
     // and patterns.
     commmaxET.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("before", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("ontext", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                if (fromtextwatcher == 0) {
                    fromtextwatcher = 1;
                    String number = s.toString();
                    String formatted = "";
                    if (!s.equals("") && !s.equals("nul") && !s.equals("null")) {
                        try {
                            double amount = Double.parseDouble(number.replace("%", ""));

                            if (number.contains(".")) {
                                commmaxET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                String[] arr = number.split(".");
                                Log.d("arrle", String.valueOf(arr.length));
                                if (number.indexOf(".") == 1) {
                                }
                                if (arr.length == 0) {
                                    formatted = s.toString();
                                } else {
                                    DecimalFormat formatter = new DecimalFormat("##.0");
                                    formatted = formatter.format(amount);
                                    Log.d("formatted", formatted);
                                }
                            } else {
                                commmaxET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                DecimalFormat formatter = new DecimalFormat("##");
                                formatted = formatter.format(amount);
                                Log.d("formatted", formatted);
                            }
                            if (!formatted.equals("null")) {
                                commmaxET.setText(formatted);
                            }
                            commmaxET.setSelection(commmaxET.getText().length());

                            fromtextwatcher = 0;
                        } catch (Exception e) {
                            Log.d("commissionET", e.toString());
                            fromtextwatcher = 0;
                        }
                    }

                }
            }
        }
    });

        // A second watcher on priceminET, which also strips an "RM " prefix; both watchers run on
        // each edit and share the same flag.
        priceminET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        // For example "RM 1500" becomes "1500" and then "1,500".
                        String number = s.toString().replace("RM ", "");
                        String formatted = "";
                        if (!number.equals("")) {
                            double amount = Double.parseDouble(number.replace(",", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            priceminET.setText(formatted);
                            priceminET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }
                }
            }
        });
        // A second watcher on pricemaxET with the same "RM " stripping as the one above.
        pricemaxET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ontext", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (fromtextwatcher == 0) {
                        fromtextwatcher = 1;
                        String number = s.toString().replace("RM ", "");
                        String formatted = "";
                        if (!number.equals("")) {
                            double amount = Double.parseDouble(number.replace(",", ""));
                            DecimalFormat formatter = new DecimalFormat("###,###,###");
                            formatted = formatter.format(amount);
                            Log.d("formatted", formatted);

                            pricemaxET.setText(formatted);
                            pricemaxET.setSelection(formatted.length());
                            fromtextwatcher = 0;
                        }
                    }
                }

            }
        });
}

    /**
     * Sets notetype from a code and highlights the matching tile in selectedblue while the other
     * three turn green; any code outside "0" to "3" leaves both the type and the colours
     * unchanged.
     */
    public void initialisenotetypelabel(String notetype_p) {

        switch (notetype_p) {
            case "0":
                this.notetype = "0";
                saleLL.setBackgroundResource(R.color.selectedblue);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case "1":
                this.notetype = "1";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.selectedblue);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case "2":
                this.notetype = "2";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.selectedblue);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case "3":
                this.notetype = "3";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.selectedblue);
                break;

        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the four tiles and categoryRL are registered
        // with this listener in onCreate.
        switch (v.getId()) {
            // Each tile case stores its code and paints the same four-way highlight as
            // initialisenotetypelabel.
            case R.id.saleLL:
                notetype = "0";
                saleLL.setBackgroundResource(R.color.selectedblue);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case R.id.toletLL:
                notetype = "1";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.selectedblue);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case R.id.tobuyLL:
                notetype = "2";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.selectedblue);
                torentLL.setBackgroundResource(R.color.green);
                break;
            case R.id.torentLL:
                notetype = "3";
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.selectedblue);
                break;
            case R.id.categoryRL:
                Intent intent=new Intent(Search_Activity.this,Category_Activity.class);
                intent.putExtra("source","search");
                // The result comes back under requestCode 77, which fills categoryET and
                // subcategory_id.
                startActivityForResult(intent,77);
                break;
            case R.id.searchBT:

                // Runtime permissions apply from API 23, where both fine and coarse location must
                // already be granted; otherwise the request goes out and the flow continues in
                // onRequestPermissionsResult.
                if(Build.VERSION.SDK_INT>=23){
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        makesearch();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION);
                    }
                }else{
                    makesearch();
                }

                break;
        }
    }
    /**
     * Builds the same extras as the search button but runs no range checks of its own.
     */
    public void makesearch(){
        Log.d("comminandcommax",commminET.getText().toString()+"commax"+commmaxET.getText().toString()+"y");
        Intent intent=new Intent(Search_Activity.this,Searchwanted_list.class);
        intent.putExtra("header",headerET.getText().toString());
        intent.putExtra("notetype", String.valueOf(notetype));
        if (categoryET.getText().toString().equals("ALL")) {
            intent.putExtra("category", "");
            intent.putExtra("category_id", "");
        } else {
            intent.putExtra("category", categoryET.getText().toString());
            intent.putExtra("category_id", subcategory_id);
        }
        intent.putExtra("location",address.getText().toString());
        intent.putExtra("min_price",priceminET.getText().toString().replace("RM",""));
        intent.putExtra("max_price",pricemaxET.getText().toString().replace("RM",""));
        intent.putExtra("min_builtuparea",buildminET.getText().toString().replace("(SF)",""));
        intent.putExtra("max_builtuparea",buildmaxET.getText().toString().replace("(SF)",""));
        intent.putExtra("min_commission", commminET.getText().toString().replace("%",""));
        intent.putExtra("max_commission", commmaxET.getText().toString().replace("%",""));
        intent.putExtra("radius",radiusET.getText().toString());
        intent.putExtra("latitude",slat);
        intent.putExtra("longitude",slong);
        startActivity(intent);
    }
    /**
     * Sends postDataParam as a form-encoded POST through the shared Volley queue and shows a
     * progress dialog until the success or error callback dismisses it.
     */
    public void makepostconnectionautodelete(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        // Both listeners dismiss pDialog, so the dialog closes on success and on failure alike.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Response: ", response);
                pDialog.dismiss();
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
        // The dialog is created before queue.add, so pDialog is set by the time either callback
        // can run.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        // Timeout and retry counts come from VolleySingleton.getRetrySetting.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityresultdfa", String.valueOf(resultCode) + " " + String.valueOf(requestCode));
        // Map picker result: the extras hold "keyName" (address label), "latitude", "longitude"
        // and "radius", all as strings.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Hides the old snapshot while the live map redraws for the new point.
                mapsnapshot.setVisibility(View.GONE);
                String returnString = data.getStringExtra("keyName");

                // slat, slong and radius must parse as doubles below; Double.valueOf throws on
                // text that is not numeric.
                slat = data.getStringExtra("latitude");
                slong = data.getStringExtra("longitude");
                radius = data.getStringExtra("radius");
                radiusET.setText(radius);
                // The label is trimmed before it is shown in the address field.
                searchET.setText(returnString.trim());
                // The dialog stays up until the delay callback below dismisses it.
                pDialog = ProgressDialog.show(Search_Activity.this, "", "Please wait");

                // The frame must be visible so the map can draw before the snapshot is taken.
                framlayout.setVisibility(View.VISIBLE);
                new CameraPosition.Builder().target(new LatLng(-33, 150))
                        .zoom(12)
                        .build();
                Log.d("latlongrecived", slat + "   long " + slong);
                // Clears the previous marker and circle so only the current choice appears.
                mMap.clear();
                // For example latitude "3.1" and longitude "101.6" centre the camera at (3.1,
                // 101.6) at zoom level 12.
                CameraUpdate cameraPosition2 = CameraUpdateFactory
                        .newLatLngZoom(new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 12);
                mMap.moveCamera(cameraPosition2);

                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                mMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(slat), Double.valueOf(slong)))
                        .icon(icon));
                // In the Maps API a circle radius is in metres, so a radius of "1000" draws a 1 km
                // circle; the colour is ARGB with an alpha of 0x55, so the fill is see-through.
                mMap.addCircle(new CircleOptions().center(new LatLng(Double.valueOf(slat), Double.valueOf(slong))).radius(Double.valueOf(radius))
                        .strokeColor(0x5555acf7).strokeWidth(1f).fillColor(0x5555acf7));

                // The snapshot is taken only after Add_delay's wait of 4, after the camera move,
                // marker and circle above have been sent to the map.
                Add_delay.delay(4, new Add_delay.DelayCallback() {

                    @Override
                    public void afterDelay() {
                        pDialog.dismiss();
                        if (mMap != null) {
                            msnapreadycallback = new GoogleMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap snapshot) {
                                    mapsnapshot.setImageBitmap(snapshot);
                                    framlayout.setVisibility(View.GONE);
                                    mapsnapshot.setVisibility(View.VISIBLE);
                                }
                            };
                            // The snapshot arrives through the callback, which shows it in
                            // mapsnapshot and hides the live map frame.
                            mMap.snapshot(msnapreadycallback);
                        }

                    }
                });

            }
        }
        // Category picker result: subcategory_id is kept for the search extras, and the name is
        // shown in categoryET.
        if (requestCode == 77) {
            if (resultCode == Activity.RESULT_OK) {
                String subcategory_name=data.getStringExtra("subcategoryname");
             subcategory_id=data.getStringExtra("subcategory_id");
                categoryET.setText(subcategory_name);
            }
        }

    }
    @Override
    public void onMapLoaded() {

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Gestures are turned off, so the map only acts as a preview; to change the location the
        // user taps the address field again.
        mMap = googleMap;
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setOnMapLoadedCallback(this);
    }

    /**
     * Returns false only when both price fields are filled and the minimum exceeds the maximum;
     * equal values pass.
     */
    public boolean pricecheck() {
        boolean k = true;
        // Commas are removed before Integer.valueOf, so "1,500" and "2,000" compare as 1500 and
        // 2000 and the check passes.
        if (!priceminET.getText().toString().equals("") && !pricemaxET.getText().toString().equals(""))
            if (Integer.valueOf(priceminET.getText().toString().replace(",", "")) > Integer.valueOf(pricemaxET.getText().toString().replace(",", ""))) {
                k = false;
            }
        return k;
    }

    /**
     * Same rule for built-up area: an empty field on either side means the check passes.
     */
    public boolean builtcheck() {
        boolean k = true;
        if (!buildminET.getText().toString().equals("") && !buildmaxET.getText().toString().equals(""))
            if (Integer.valueOf(buildminET.getText().toString().replace(",", "")) > Integer.valueOf(buildmaxET.getText().toString().replace(",", ""))) {
                k = false;
            }
        return k;
    }
    /**
     * Compares the raw texts as floats, so "2.5" against "10" passes while "10" against "2.5"
     * fails.
     */
    public boolean commissioncheck() {
        boolean k = true;
        if (!commminET.getText().toString().equals("") && !commmaxET.getText().toString().equals(""))
            if (Float.valueOf(commminET.getText().toString()) > Float.valueOf(commmaxET.getText().toString())) {
                k = false;
            }
        return k;
    }
    /**
     * Posts a Runnable with an empty body to run after 800 ms on the main thread's Handler.
     */
    public void pleasewait(){

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            public void run() {


            }

        }, 800);
    }
    /**
     * Continues the search button's permission branch after the user answers the permission
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Req Code", "" + requestCode);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // grantResults[0] is for ACCESS_FINE_LOCATION, the first entry in the request array;
            // the coarse result is not read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission enabled", Toast.LENGTH_SHORT).show();
                // Runs the same ordered range checks as the search button; the search screen opens
                // only in the final else branch.
                if (!pricecheck()) {
                    Toast.makeText(this, "Price max. must be greater than Price min.", Toast.LENGTH_SHORT).show();
                } else if (!builtcheck()) {
                    Toast.makeText(this, "Built-up max. must be greater than Built-up mix.", Toast.LENGTH_SHORT).show();
                } else if (!commissioncheck()) {
                    Toast.makeText(this, "Commission  max. must be greater than Commission min.", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("comminandcommax", commminET.getText().toString() + "commax" + commmaxET.getText().toString() + "y");
                    Intent intent = new Intent(Search_Activity.this, Searchwanted_list.class);
                    intent.putExtra("header", headerET.getText().toString());
                    intent.putExtra("notetype", String.valueOf(notetype));
                    if (categoryET.getText().toString().equals("ALL")) {
                        intent.putExtra("category", "");
                        intent.putExtra("category_id", "");
                    } else {
                        intent.putExtra("category", categoryET.getText().toString());
                        intent.putExtra("category_id", subcategory_id);
                    }
                    intent.putExtra("location", address.getText().toString());
                    intent.putExtra("min_price", priceminET.getText().toString().replace("RM", ""));
                    intent.putExtra("max_price", pricemaxET.getText().toString().replace("RM", ""));
                    intent.putExtra("min_builtuparea", buildminET.getText().toString().replace("(SF)", ""));
                    intent.putExtra("max_builtuparea", buildmaxET.getText().toString().replace("(SF)", ""));
                    intent.putExtra("min_commission", commminET.getText().toString().replace("%", ""));
                    intent.putExtra("max_commission", commmaxET.getText().toString().replace("%", ""));
                    intent.putExtra("radius", radiusET.getText().toString());
                    intent.putExtra("latitude", slat);
                    intent.putExtra("longitude", slong);
                    startActivity(intent);
                }
            } else {
                // A denial leaves the user on this screen with a message and opens nothing.
                Toast.makeText(this, "Please Enable the Location" + " from the App Settings and Restart App", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
