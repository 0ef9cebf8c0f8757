/*
 * Shows one "wanted" note fetched from the backend by its id, as read-only fields, a static map
 * image and up to nine photos. onCreate binds the views, reads the user's country and registration
 * type from the "User" preferences and starts sendpost, whose response fills the m-prefixed fields
 * that later handlers read (editing, calling, the map, pdf/jpeg export). The Google Map and the
 * network response can arrive in either order, so both onMapReady and the response handler place
 * the marker whenever the other has already run. After a delay the live map is swapped for a
 * snapshot bitmap. countrydetect must run before any label or price text is built, because it sets
 * currency and countryarea.
 */
package com.Bellavio;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the map-ready and map-loaded callbacks for the embedded MapFragment and the
 * Communicator callback clickhandler, which receives the pdf and color choice made in
 * Custom_dialog_fragment.
 */
public class Wantedlistdetails extends Activity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, Custom_dialog_fragment.Communicator{

    Button deleteBT, postBT, backBT, backB;
    LinearLayout backarrow1;
    RelativeLayout back_IV;
    TextView agentname, headerTV, headertextTV, descriptionTV;
    ImageView image, image2, image3, image4, image5, image6, image7, image8, image9;
    LinearLayout postLL, deleteLL, backLL, LL2, LL3;
    RelativeLayout contactRL;
    String contactno;
    /**
     * Fields set from the detail response. slat and slong copy the latitude and longitude once a
     * location is known. monthorpercent starts as "%" and is replaced by initialisenotetypelabel
     * before it is appended to the commission text. currency and countryarea come from
     * countrydetect.
     */
    String slat, slong, mlatitude, mlongitude, mheader, mdate, mtext, mprice, mcommission, mbuiltuparea, mlocation, mcategory_type,
            mcontactno, mnoteid, monthorpercent="%", wantedid, currency,countryarea;
    /**
     * Holds image1 to image9 in order. Index k in this list is the view for entry k of the
     * multiple_images array and is also the start position sent to the preview screen.
     */
    ArrayList<ImageView> imagesIVlist;
    /**
     * The multiple_images array from the last response. loadimages reads it, and gotohtmlpage
     * reads it again for its first two entries.
     */
    JSONArray multipleimages;
    /**
     * imgepathslist collects full image URLs in the order loadimages loads them, so a tapped
     * view's index points at its own URL.
     */
    ArrayList<String> picturepathlist, imgepathslist;
    LinearLayout multipleLL, commLL;
    MapFragment mapFragment;
    FrameLayout framlayout;
    GoogleMap mMap;
    /**
     * Runs when the map snapshot is ready and replaces the live map frame with a static image.
     */
    GoogleMap.SnapshotReadyCallback msnapreadycallback;
    ImageView  mapsnapshot;
    RelativeLayout cameraicon, takesnap;
    ScrollView mscrollview;
    /**
     * pDialog covers the current network request and is dismissed in that request's callbacks.
     * pDialog1 is a separate dialog that closes on a timer.
     */
    private ProgressDialog pDialog, pDialog1;
    LinearLayout saleLL, toletLL, tobuyLL,  torentLL;
    String mwanted_date;
    EditText categoryET, contactET, priceET, builtupET, AddressET, commissionET;
    View underline;
    String country;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wantedlistdetails);
        imgepathslist =new ArrayList<String>();

        // slat starts as "" so that onMapReady's emptiness check can run before any response.
        // slong stays null until a location arrives, but onMapReady reads it only after slat is
        // known to be non-empty.
        slat = "";
        takesnap = (RelativeLayout) findViewById(R.id.takesnap);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map is requested at once. onMapReady may then fire before or after the detail
        // response.
        mapFragment.getMapAsync( Wantedlistdetails.this);
        mapsnapshot = (ImageView) findViewById(R.id.mapsnapshot);
        framlayout = (FrameLayout) findViewById(R.id.mapLayout);
        // The map frame stays hidden until the response shows there is a location to display.
        framlayout.setVisibility(View.GONE);

        // populating views
        priceET = (EditText) findViewById(R.id.priceET);
        builtupET = (EditText) findViewById(R.id.builtupET);
        contactET = (EditText) findViewById(R.id.contactET);
        agentname = (TextView) findViewById(R.id.agentname);
        underline = (View) findViewById(R.id.underline);
        picturepathlist = new ArrayList<>();
        commissionET = (EditText) findViewById(R.id.commisionET);

        saleLL = (LinearLayout) findViewById(R.id.saleLL);
        toletLL = (LinearLayout) findViewById(R.id.toletLL);
        tobuyLL = (LinearLayout) findViewById(R.id.tobuyLL);
        torentLL = (LinearLayout) findViewById(R.id.torentLL);

        backarrow1 = (LinearLayout) findViewById(R.id.backarrow1);
        headerTV = (TextView) findViewById(R.id.headerTV);
        headertextTV = (TextView) findViewById(R.id.headertextTV);
        descriptionTV = (TextView) findViewById(R.id.descriptionTV);

        deleteBT = (Button) findViewById(R.id.deleteBT);
        postBT = (Button) findViewById(R.id.postBT);

        backBT = (Button) findViewById(R.id.backBT);
        backB = (Button) findViewById(R.id.backB);
        AddressET = (EditText) findViewById(R.id.addressTV);
        commLL = (LinearLayout) findViewById(R.id.commLL);
        contactRL =(RelativeLayout)findViewById(R.id.contactRL);
        // Both preference reads fall back to defaults: "jjjw" for the registration type and
        // "Malaysia" for the country.
        SharedPreferences  shared = getSharedPreferences("User", MODE_PRIVATE);
        String registerid = shared.getString("registration_type", "jjjw");
        country = shared.getString("country", "Malaysia");
        countrydetect(country);

        TextView pricetext =(TextView)findViewById(R.id.pricetext);
        TextView builtupareatext =(TextView)findViewById(R.id.builtuptext);
        builtupareatext.setText("Built-up/land Area (" + countryarea + ")");
        pricetext.setText("Price  (" + currency + ")");

        // Registration type "4" hides the whole commission row. For any other type the row stays
        // visible.
        if (registerid.equals("4")){
            commLL.setVisibility(View.GONE);
        }
        mscrollview = (ScrollView) findViewById(R.id.scrollview);
        backarrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        categoryET = (EditText) findViewById(R.id.categoryET);

        multipleLL = (LinearLayout) findViewById(R.id.multipleLL);
        LL2 = (LinearLayout) findViewById(R.id.LL2);
        LL3 = (LinearLayout) findViewById(R.id.LL3);
        deleteLL = (LinearLayout) findViewById(R.id.deleteLL);
        postLL = (LinearLayout) findViewById(R.id.postLL);
        backLL = (LinearLayout) findViewById(R.id.backLL);

        cameraicon = (RelativeLayout) findViewById(R.id.camera);

        // multiple images
        image = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);

        back_IV = (RelativeLayout) findViewById(R.id.back_IV);

        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image6 = (ImageView) findViewById(R.id.image6);
        image7 = (ImageView) findViewById(R.id.image7);
        image8 = (ImageView) findViewById(R.id.image8);
        image9 = (ImageView) findViewById(R.id.image9);

        imagesIVlist = new ArrayList<>();
        imagesIVlist.add(image);
        imagesIVlist.add(image2);
        imagesIVlist.add(image3);
        imagesIVlist.add(image4);
        imagesIVlist.add(image5);
        imagesIVlist.add(image6);
        imagesIVlist.add(image7);
        imagesIVlist.add(image8);
        imagesIVlist.add(image9);

        // receiving the data
        if (getIntent() != null) {

            wantedid = getIntent().getStringExtra("wantedid");
            String agentname1 = getIntent().getStringExtra("agentname");
            if(agentname1 == null && wantedid == null) {
                agentname.setVisibility(View.GONE);
                underline.setVisibility(View.GONE);
                contactRL.setVisibility(View.GONE);
            }
            else {
                agentname.setText("Click here to contact");
                contactRL.setVisibility(View.VISIBLE);

            }
            // The request is sent with whatever wantedid holds, null included, and it fills the
            // screen asynchronously.
            sendpost(wantedid);
        }

        // This dialog closes on a fixed 4000 ms timer, independent of whether the request has
        // finished. Cancelling it by hand does not stop the timer's dismiss call.
        pDialog1 = ProgressDialog.show(Wantedlistdetails.this, "", "Please wait");
        pDialog1.setCancelable(true);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.d("wanteddetails", "2sec");
                pDialog1.dismiss();

            }
        }, 4000L);
        // Once the bitmap is shown, the live map is hidden. If the latitude turns out empty or
        // "0", the snapshot is hidden as well, so neither map view is left on screen.
        msnapreadycallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                mapsnapshot.setImageBitmap(bitmap);
                framlayout.setVisibility(View.GONE);
                mapsnapshot.setVisibility(View.VISIBLE);
                if (mlatitude == null || mlatitude.equals("") || mlatitude == null || mlatitude.equals("0")) {
                    Log.d("latitude", mlatitude.toString()+"aklt");
                    framlayout.setVisibility(View.GONE);
                    mapsnapshot.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Marks one of the four type strips: "0" sale, "1" to-let, "2" to-buy, "3" to-rent. It also
     * sets the commission unit: "%" for 0 and 2, "Month" for 1 and 3. For example, commission "2"
     * with type "1" displays as "2Month". Any other value leaves the colors and monthorpercent as
     * they were, which is "%" on the first call.
     */
    public void initialisenotetypelabel( String notetype) {

        switch (notetype) {
            case "0":
                saleLL.setBackgroundResource(R.color.selectedblue);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";

                break;
            case "1":
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.selectedblue);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "Month";
                break;
            case "2":
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.selectedblue);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";

                break;
            case "3":
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.selectedblue);
                monthorpercent = "Month";
                break;
        }
    }


    /**
     * Fetches one wanted note by the id in userid and fills the screen when the response arrives.
     * Success requires result == 1. The Message object then supplies every displayed field, the
     * owner check for editing, the map location and the images. Any other result only closes the
     * progress dialog. A JSONException is printed and leaves the screen as it was.
     */
    public void sendpost(final String userid) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        SharedPreferences shared = getSharedPreferences("User", MODE_PRIVATE);
        // The current user's id is sent as own_id, and later compared with the note's agent_id to
        // decide whether this user may edit the note.
        final String own_id = shared.getString("id", "jjjw");

        String url = "https://listings.example/backend/api/wanted_detail.php?wanted_id="+  userid +"&own_id="+ own_id;

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // result is read with optInt, so a missing or non-numeric result counts as 0
                    // and takes the else branch.
                    if (jsonObject.optInt("result") == 1) {
                        pDialog.dismiss();

                        JSONObject postdetails = jsonObject.optJSONObject("Message");
                        String note_id = postdetails.getString("wanted_id");
                        // The local note_id holds the wanted_id value, while mnoteid holds the
                        // note_id value. mnoteid is the type code passed to
                        // initialisenotetypelabel and to the export screen.
                        mnoteid = postdetails.getString("note_id");
                        final String agent_id = postdetails.getString("agent_id");
                        // the owner edits the note in New_WantedList_Activity's edit mode
                        postLL.setVisibility(agent_id.equals(own_id) ? View.VISIBLE : View.GONE);
                        postBT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The edit screen receives every field straight from the response
                                // through optString, so missing keys arrive as empty strings. The
                                // image array is passed as its JSON text, or "null" if absent.
                                Intent intent = new Intent(Wantedlistdetails.this, New_WantedList_Activity.class);
                                intent.putExtra("wantedid", wantedid);
                                intent.putExtra("agentid", agent_id);
                                intent.putExtra("fromagent", "0");
                                intent.putExtra("head", postdetails.optString("header"));
                                intent.putExtra("text", postdetails.optString("text"));
                                intent.putExtra("noteid", postdetails.optString("note_id"));
                                intent.putExtra("builtuparea", postdetails.optString("builtupparea"));
                                intent.putExtra("price", postdetails.optString("price"));
                                intent.putExtra("commission", postdetails.optString("commission"));
                                intent.putExtra("location", postdetails.optString("location"));
                                intent.putExtra("latitude", postdetails.optString("latitude"));
                                intent.putExtra("longitude", postdetails.optString("longitude"));
                                intent.putExtra("categorytype", postdetails.optString("category_type"));
                                intent.putExtra("categoryname", postdetails.optString("category_name"));
                                intent.putExtra("multipleimages", String.valueOf(postdetails.optJSONArray("multiple_images")));
                                startActivity(intent);
                                // This screen finishes after starting the editor, so going back
                                // from the editor does not return to stale details.
                                finish();
                            }
                        });
                        String editype = postdetails.getString("edit_type");
                        mtext = postdetails.getString("text");
                        mheader = postdetails.getString("header");
                        mdate = postdetails.getString("wanted_date");
                        mprice = postdetails.optString("price");
                        mcommission = postdetails.optString("commission");
                        mbuiltuparea = postdetails.getString("builtupparea");
                        mlocation = postdetails.optString("location");

                        mcategory_type = postdetails.optString("category_name");
                        mwanted_date = postdetails.optString("wanted_date");
                        String editstatus = postdetails.optString("edit_status");
                        mlatitude = postdetails.optString("latitude");
                       mlongitude = postdetails.optString("longitude");
                        mcontactno =  postdetails.optString("mobileno");

                        Log.d("catergory_name", mcategory_type);

                        // contactno keeps the number so onRequestPermissionsResult can place the
                        // call after the permission is granted.
                        contactno = mcontactno;
                        contactET.setText(contactno);
                        agentname.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getagentdetails(agent_id);

                            }
                        });

                        contactET.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmcalling(contactno);

                            }
                        });

                        // optString never returns null, so only an empty latitude hides the map.
                        // "0" goes to the else branch, shows the frame, and is hidden later by the
                        // snapshot callback.
                        if (mlatitude !=null && mlatitude.equals("")){
                            framlayout.setVisibility(View.GONE);
                            mapsnapshot.setVisibility(View.GONE);

                        }else {

                            slat = mlatitude;
                            slong = mlongitude;
                            framlayout.setVisibility(View.VISIBLE);
                            Log.d("latlongrecived", slat + "   long " + slong);
                            // If the map is not ready yet, this step is skipped, and onMapReady
                            // places the marker from slat and slong instead.
                            if (mMap != null) {

                                mMap.clear();

                                CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 10);
                                mMap.moveCamera(cameraPosition);
                                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                                mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(Double.valueOf(slat), Double.valueOf(slong))).icon(icon));
                            }
                            // The snapshot is taken only after Add_delay calls back, which gives
                            // the camera move and marker time to render. If the map is still not
                            // ready by then, no snapshot is taken and the live frame stays.
                            Add_delay.delay(4, new Add_delay.DelayCallback() {
                                @Override
                                public void afterDelay() {
                                    if (mMap != null) {
                                        mMap.snapshot(msnapreadycallback);
                                    }
                                }
                            });
                        }

                        // multiple images
                        multipleimages = postdetails.optJSONArray("multiple_images");
                         initialisenotetypelabel(mnoteid);
                        loadimages(multipleimages);
                        // A listener goes on all nine views, including hidden ones. Each opens the
                        // preview at its own index over the full URL list.
                        for (int k = 0; k <imagesIVlist.size(); k++){
                            final int position = k;
                            imagesIVlist.get(k).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Intent intent = new Intent(Wantedlistdetails.this, PreviewActivity.class);
                                        intent.putStringArrayListExtra("imagedata", imgepathslist);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    } catch (Exception e){

                                        Log.d("json", e.toString());
                                    }
                                }
                            });
                        }

                        headerTV.setText(mheader);
                        descriptionTV.setText(mtext);


                        // commaseperator returns "" on bad input, so a non-numeric price shows as
                        // just the currency and a space, for example "RM ".
                        priceET.setText(currency +" "+ commaseperator(mprice));
                        builtupET.setText(commaseperator(mbuiltuparea) + " " + countryarea);
                        commissionET.setText(mcommission + monthorpercent);
                        categoryET.setText(mcategory_type);
                        AddressET.setText(mlocation);
                        takesnap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                show_dialog();
                            }
                        });


                    } else {
                        // Any result other than 1 only closes the dialog. The fields keep their
                        // layout defaults.
                        pDialog.dismiss();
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
            // Both overrides return empty maps. The request is a GET, so all parameters travel in
            // the URL query.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // The dialog is assigned before the request is queued, and Volley delivers the response
        // later on the main thread, so pDialog is set by the time the callbacks dismiss it.
        pDialog = ProgressDialog.show(Wantedlistdetails.this, "", "Please wait");
        pDialog.setCancelable(true);

        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }


    /**
     * Sizes each thumbnail to a third of the screen width, shows only the rows the image count
     * needs, and loads each entry through Picasso under the backend base URL. A failed load shows
     * imageholder2. The loop indexes imagesIVlist directly, so the array can hold at most nine
     * entries.
     */
    public void loadimages(JSONArray multipleimages) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // A width of 1080 px gives a height of 360 px. Together with MATCH_PARENT width in a
        // three-column row, this keeps the thumbnails roughly square.
        int multipleimageheight = width / 3;

        // clearing all the images
        for (int p = 0; p < imagesIVlist.size(); p++) {
            imagesIVlist.get(p).setImageBitmap(null);
        }
        // Rows follow the count: 1 to 3 images show only the first row, 4 to 6 add LL2, and 7 or
        // more add LL3. For example, 5 images show multipleLL and LL2 and hide LL3.
        if (multipleimages.length() <= 3) {
            multipleLL.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.GONE);
            LL3.setVisibility(View.GONE);

        }
        if (multipleimages.length() >= 4 && multipleimages.length() < 7) {
            multipleLL.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.VISIBLE);
            LL3.setVisibility(View.GONE);

        }
        if (multipleimages.length() >= 7) {
            multipleLL.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.VISIBLE);
            LL3.setVisibility(View.VISIBLE);
        }
        // Zero images matches the first branch, which makes multipleLL visible, so this check
        // comes last to hide it again.
        if (multipleimages.length() == 0) {
            multipleLL.setVisibility(View.GONE);
        }

        for (int i = 0; i < multipleimages.length(); i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, multipleimageheight);
            imagesIVlist.get(i).setLayoutParams(layoutParams);
            try {
                Picasso.with(Wantedlistdetails.this).load("https://listings.example/backend/" + multipleimages.get(i)).fit().error(R.drawable.imageholder2).into(imagesIVlist.get(i));
                imagesIVlist.get(i).setVisibility(View.VISIBLE);
                // URLs are appended rather than replaced, in the same index order as the views
                // they fill.
                imgepathslist.add("https://listings.example/backend/" + multipleimages.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


        // Gestures are disabled because the map only previews a fixed point. Taps go to the
        // snapshot image instead.
        mMap = googleMap;
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setOnMapLoadedCallback(this);
        // If the response arrived first, slat is already set, so the camera and marker are applied
        // here. If slat is still "", the response handler does this later.
        if (!slat.equals("") && !slong.equals("")) {
            // the details came before the map: their place is shown now
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 10));
            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(slat), Double.valueOf(slong)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
        }
        // Tapping the snapshot opens the full map screen with request code 5. The coordinates,
        // address and hide flag are added only when a location is known.
        mapsnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Wantedlistdetails.this, Map_Activity.class);
                intent.putExtra("source", "newwanted");
                if (!slat.equals("") && !slong.equals("")) {
                    intent.putExtra("slat", slat);
                    intent.putExtra("slong", slong);
                    intent.putExtra("address", AddressET.getText().toString());
                    intent.putExtra("hide", 1);

                }
                startActivityForResult(intent, 5);
            }
        });

    }

    /**
     * Required by OnMapLoadedCallback. No work is done here.
     */
    @Override
    public void onMapLoaded() {

    }


    /**
     * Normalises a number string and returns it grouped by thousands with no decimals. Unparsable
     * or null input shows a toast with the exception text and returns "".
     */
    public String commaseperator(String s){
        String formattednumber="";
        try {
            // Commas, the "(SF)" suffix and spaces are removed before parsing. For example,
            // "1,200,000 (SF)" becomes "1200000", which parses to 1200000.0 and formats as
            // "1,200,000".
            String k = s.replace(",", "").replace("(SF)", "");
            k = k.replace(" ", "");
            Double k1  = Double.parseDouble(k);

            // The pattern has no fraction digits, so DecimalFormat rounds half-even. 1234.5
            // formats as "1,234" and 1235.5 as "1,236".
            DecimalFormat formatter = new DecimalFormat("###,###,###");

            formattednumber =  formatter.format(k1);
        } catch (Exception e){
            Toast.makeText(Wantedlistdetails.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        return formattednumber;
    }

    /**
     * Asks for confirmation before dialing. YES shows a toast and calls onCall with the given
     * number. NO just closes the dialog.
     */
    public void confirmcalling(final String phone) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Call");
        alertDialog.setMessage("Confirm Action");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "Calling ", Toast.LENGTH_SHORT).show();
                        onCall(phone);
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }

    /**
     * Dials directly with ACTION_CALL when CALL_PHONE is already granted. Otherwise it asks for
     * the permission with request code 123, and the call is retried from
     * onRequestPermissionsResult.
     */
    public void onCall(String phone) {
        int permissionCheck = ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);

        } else {
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
        }
    }

    /**
     * Only request code 123 is handled. A grant retries onCall with the stored contactno, and a
     * denial just logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                if ((grantResults.length > 0) && (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)) {
                    onCall(contactno);
                } else {
                    Log.d("TAG", "Call Permission Not Granted");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads the poster's profile by agent_id and opens either the user's own profile screen or the
     * other agent's screen. Unlike sendpost, result is compared as the string "1". A network error
     * closes the dialog and shows the error text in a toast.
     */
    public void getagentdetails(final String agent_id) {
        SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
        final String like_id = shared1.getString("id", "jjjw");
        Log.d("agentid_like", like_id);
        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        String url = "https://listings.example/backend/api/view_user.php?id=" + agent_id + "&my_id="+like_id;

        Log.d("agentdetails", url);
        // This dialog is not cancelable and is closed in both the response and error callbacks.
        pDialog = ProgressDialog.show(Wantedlistdetails.this, "", "Please wait");

        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();
                        Log.d("response", response);
                        try {

                            JSONObject object = new JSONObject(response.toString());
                            String result = object.optString("result");

                            if (result.equals("1")) {
                                JSONObject postdetails = object.optJSONObject("msg");

                                // This local agent_id, taken from the response's id, shadows the
                                // parameter and is the value used for the comparison and for the
                                // bundle.
                                String agent_id = postdetails.optString("id");
                                String name = postdetails.optString("name");

                                Log.d("Name", name.toString());
                                String nickname = postdetails.optString("nickname");
                                String profilepic = postdetails.optString("profilepic");
                                String location = postdetails.optString("location");
                                String company_name = postdetails.optString("company_name");
                                String key_hand = postdetails.optString("key_hand");
                                String name_card = postdetails.optString("name_card");
                                String gov_issue = postdetails.optString("gov_issue");
                                String block_status = postdetails.optString("block_status");
                                String registrationtype = postdetails.optString("registration_type");
                                String email = postdetails.optString("email");
                                String phone = postdetails.optString("mobileno");
                                String govt_issue = postdetails.optString("govt_issue");
                                String Profile = postdetails.optString("profilepic");
                                String companyname = postdetails.optString("company_name");
                                int followed_status = postdetails.optInt("followed_status");
                                String country = postdetails.optString("country");
                                int muted_status = postdetails.optInt("muted_status");
                                // block_status is read twice, as text and as int. The bundle
                                // passes the int form.
                                int block_status1 = postdetails.optInt("block_status");

                                SharedPreferences shared = Wantedlistdetails.this.getApplication().getSharedPreferences("User", MODE_PRIVATE);
                                String userId = shared.getString("id", "jjjw");
                                String user_name = "";
                                Log.d("userid", userId + "and " + user_name + agent_id);

                                // If the profile belongs to the signed-in user, their own detail
                                // screen opens with no extras.
                                if (userId.equals(agent_id)) {
                                    Intent intent = new Intent(Wantedlistdetails.this, Show_my_detail.class);
                                    startActivity(intent);

                                } else {
                                    // Other agents open with their profile passed as a bundle.
                                    // "home" is always empty, and the "Agentlist" extra is "0".
                                    Intent intent = new Intent(Wantedlistdetails.this, Agent_details_Activity.class);
                                    intent.putExtra("Agentlist", "0");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("agent_id", agent_id);
                                    bundle.putString("country", country);
                                    bundle.putString("name", name);
                                    bundle.putString("email", email.toString());
                                    bundle.putString("phone", phone);
                                    bundle.putString("gov", gov_issue);
                                    bundle.putString("home", "");
                                    bundle.putString("company", companyname);
                                    bundle.putString("Profile", profilepic);
                                    bundle.putString("name_card", name_card);
                                    bundle.putInt("block_status", block_status1);
                                    bundle.putInt("muted_status", muted_status);
                                    bundle.putInt("follow_status", followed_status);
                                    bundle.putString("registration_type", registrationtype);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("response", error.toString());
                Toast.makeText(Wantedlistdetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        queue.add(strRequest);
    }

    /**
     * Renders the whole scroll content, not just the visible part, into an ARGB_8888 bitmap. It
     * also writes that bitmap as a PNG at quality 100 to a fixed file. The bitmap is returned even
     * if opening or writing the file fails, since those exceptions are caught and dropped.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        // Height is the sum of the children's laid-out heights. The view must have been laid out,
        // or both sizes are zero and createBitmap throws.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream("/sdcard/" + "screen_test.png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
            }
        }

        return bitmap;
    }

    /**
     * Shows pDialog1 again with the same 4000 ms auto-dismiss as in onCreate, replacing the
     * reference held in pDialog1.
     */
    public void pleasewait() {
        pDialog1 = ProgressDialog.show(Wantedlistdetails.this, "", "Please wait");
        pDialog1.setCancelable(true);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.d("wanteddetails", "2sec");
                pDialog1.dismiss();

            }
        }, 4000L);
    }

    /**
     * Warns that sharing costs one credit. OK opens the pdf/jpeg option dialog, and Cancel closes
     * the warning.
     */
    public void confirmshare() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Share as pdf/jpeg");
        alertDialog.setMessage("Sharing will cost you 1 credit.");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        show_dialog();
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }


    /**
     * Starts the export screen with the loaded note's fields, the user's own id as agentid, and
     * the chosen pdf flag and color. It needs sendpost to have finished first, since it reads the
     * fields and multipleimages set there.
     */
    public void gotohtmlpage(int pdf, int colorint){
        SharedPreferences shared1 = getSharedPreferences("User", MODE_PRIVATE);
        String Agent_Id = shared1.getString("id", "jjjw");


        Intent intent = new Intent(this,Html_pdf_jpeg.class);
        intent.putExtra("lat",slat);
        intent.putExtra("long",slong);
        intent.putExtra("builtuparea",mbuiltuparea );
        intent.putExtra("price",mprice );
        intent.putExtra("note_id",mnoteid );
        intent.putExtra("header",mheader );
        intent.putExtra("category_name",categoryET.getText().toString() );
        intent.putExtra("wanted_id",wantedid );
        intent.putExtra("agentid",Agent_Id );
        intent.putExtra("location",mlocation );
        intent.putExtra("description",descriptionTV.getText().toString() );
        intent.putExtra("color",colorint);
        intent.putExtra("pdf",pdf);
        // The first two image URLs are added in order. With only one image, get(1) throws
        // JSONException after image1 is set, so the screen starts without image2. With none,
        // neither is set.
        try {

            intent.putExtra("image1","http://listings.example/backend/" + multipleimages.get(0) );
            intent.putExtra("image2","http://listings.example/backend/" + multipleimages.get(1) );

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);

    }

    /**
     * Opens the option dialog. Its choice comes back through clickhandler.
     */
    public void show_dialog() {
        FragmentManager fm = getFragmentManager();

        Custom_dialog_fragment dialogFragment = new Custom_dialog_fragment();
        dialogFragment.show(fm, "");
    }


    /**
     * On Android 6.0 and above, export proceeds only if storage permission is already held.
     * Otherwise a toast shows and the permission is requested, and the user must choose again
     * after granting. Older versions export straight away.
     */
    @Override
    public void clickhandler(int pdf, int color) {

        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshMallowPermission mmarshmallow = new MarshMallowPermission(Wantedlistdetails.this);
            if (mmarshmallow.checkPermissionForExternalStorage()) {
                gotohtmlpage(pdf,color);
            } else {
                Toast.makeText(Wantedlistdetails.this, "Please enable storage permissions from App settings." , Toast.LENGTH_SHORT).show();
                mmarshmallow.requestPermissionForExternalStorage();
            }
        }else {
            gotohtmlpage(pdf,color);
        }

    }

    /**
     * Maps the stored country name to a currency code and an area unit: SF for most countries, SM
     * for China and Australia. It must run before the labels and formatted values that read
     * currency and countryarea.
     */
    public void countrydetect(String country){
        switch (country) {
            case "Singapore":
                currency = "SGD";
                countryarea = "SF";
                break;
            case "Malaysia":
                currency = "RM";
                countryarea = "SF";
                break;

            case "China":
                currency = "RMB";
                countryarea = "SM";
                break;
            case "USA":
                currency = "USD";
                countryarea = "SF";
                break;
            case "UK":
                currency = "GBP";
                countryarea = "SF";
                break;
            case "Hong Kong":
                currency = "HKD";
                countryarea = "SF";
                break;
            case "Australia":
                currency = "AUD";
                countryarea = "SM";
                break;
            case "India":
                currency = "INR";
                countryarea = "SF";
                break;

            // Any unlisted name, such as a spelling not matched exactly, falls back to the same
            // values as Malaysia.
            default:
                currency = "RM";
                countryarea = "SF";
                break;
        }
    }

}
