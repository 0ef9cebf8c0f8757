package com.Bellavio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the tabs and buttons and as the map's ready and loaded
 * callback. It is also the Communicator that Custom_dialog_fragment calls back through
 * clickhandler with the chosen output format and colour.
 */
public class New_WantedList_Activity extends Activity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, Custom_dialog_fragment.Communicator {

    /**
     * Request code for the full-size camera capture started in showdialog. onActivityResult
     * matches it and adds the path of the new photo's file to the current image list.
     */
    public static final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;
    EditText AddressET;
    String Agent_Id;
    String Agentid;
    TextView HeadTV;
    LinearLayout LL1, LL2, LL3;
    Button backB, backBT;
    LinearLayout backLL;
    RelativeLayout back_IV;
    LinearLayout backarrow1;
    /**
     * Gallery paths picked for a new listing. The preview listeners attached in onActivityResult
     * pass this list to PreviewActivity, so photos taken with the camera are not in it.
     */
    ArrayList<String> bitmapcreatlist;
    /**
     * Bitmaps that loadimages receives from the server images in edit mode. delaction only checks
     * whether this list is empty before it calls bitmapremove.
     */
    ArrayList<Bitmap> bitmaplist;
    LinearLayout bottombar;
    EditText builtupET;
    String builtuparea;
    RelativeLayout cameraicon;
    EditText categoryET;
    String commission;
    EditText commissionET;
    String country;
    String countryarea;
    String currency;
    /**
     * Set by show_dialog and read by dismissdialog, so it stays null until the share dialog has
     * been opened once.
     */
    Custom_dialog_fragment customdialog;
    RelativeLayout del1, del2, del3, del4, del5, del6, del7, del8, del9;
    Button deleteBT;
    LinearLayout deleteLL;
    ImageView delimage;
    /**
     * Delete overlays, index-matched with imagesIVlist and rllist so that slot k in each list is
     * the same thumbnail. The handler for overlay k in deleteinit removes entry k of the current
     * path list.
     */
    ArrayList<RelativeLayout> dellist;
    RelativeLayout delsingle;
    TextView descrTV;
    TextView descriptionTV;
    /**
     * Nine fixed files on external storage, image.jpg and then image1.jpg to image8.jpg, used as
     * camera output targets. showdialog picks the first one that no listed image uses, and
     * onDestroy deletes every one of them that exists.
     */
    ArrayList<String> editcasepathlist;
    FrameLayout framlayout;
    String fromagentdetails;
    /**
     * Set to 1 while code writes into a numeric field, so the text watchers, which run
     * synchronously inside setText, skip their own reformatting. At 0, typed input is reformatted.
     */
    int fromtextwatcher;
    String header;
    TextView headerTV;
    TextView headertextTV;
    String heading;
    ImageView image, image2, image3, image4, image5, image6, image7, image8, image9;
    /**
     * Holds the number of server images after loadimages has run.
     */
    int imageindex;
    ArrayList<Image> images;
    ArrayList<ImageView> imagesIVlist;
    ArrayList<ImageView> imagviewlist;
    String intentextrasfrom;
    private String location;
    GoogleMap mMap;
    MapFragment mapFragment;
    ImageView mapsnapshot;
    /**
     * Assigned near the end of onCreate. The delayed snapshot calls and onMapLoaded read it only
     * when they fire, after onCreate has returned.
     */
    GoogleMap.SnapshotReadyCallback msnapreadycallback;
    LinearLayout multipleLL;
    int multiple_imagescase;
    String multipleimage;
    /**
     * Server image paths parsed from the multipleimages extra. Each entry is relative to the
     * backend root; loadimages and gotohtmlpage put the base address in front of it.
     */
    JSONArray multipleimages;
    /**
     * Local file paths of the images for a new listing, in slot order. resetnewmultiple draws them
     * and sets uploadcase to their count, which selects the plain post 0 or multipart branches 1
     * to 9.
     */
    ArrayList<String> newaddresslist;
    String newbutton;
    /**
     * Stored note type of an existing listing, "0" to "3", which initialisenotetypelabel turns
     * into the selected tab and the commission suffix.
     */
    String noteid;
    /**
     * Progress dialog of the latest map redraw or post. Each new show replaces the reference, and
     * the callbacks dismiss whichever dialog it holds when they run.
     */
    ProgressDialog pDialog;
    /**
     * Loading dialog shown for an existing listing until the snapshot callback dismisses it.
     */
    public ProgressDialog pDialog2;
    ArrayList<String> paramlist;
    /**
     * Single cache-file path that createimagebitmap records for upload branch 19.
     */
    private String picturePath;
    /**
     * Image paths in edit mode. loadimages replaces this list with cache copies of the server
     * images, camera and gallery additions are appended to it, and branches 10 to 18 upload its
     * first one to nine entries.
     */
    ArrayList<String> picturepathlist;
    String pimage, pimage1, pimage2, pimage3, pimage4, pimage5, pimage6, pimage7, pimage8, pimage9;
    Button postBT;
    LinearLayout postLL;
    String price;
    EditText priceET;
    String regisration;
    /**
     * Stored user type from preferences, sent as user_type with every post.
     */
    String registration_type;
    RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8, rl9;
    ArrayList<RelativeLayout> rllist;
    LinearLayout saleLL;
    ImageView singleimage;
    RelativeLayout singlerl;
    /**
     * Category id sent as category_type. It comes from the category screen, the categorytype extra
     * or the subcategory_id extra.
     */
    String subcategory_id;
    RelativeLayout takesnap;
    String text;
    LinearLayout tobuyLL;
    LinearLayout toletLL;
    LinearLayout torentLL;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Selects the branch in post_multiple_images. 0 posts a new listing without files, 1 to 9
     * upload that many files from newaddresslist, 10 to 18 send one to nine files from
     * picturepathlist to the edit endpoint, 19 uploads picturePath alone, and 20 posts an edit
     * without files.
     */
    int uploadcase;
    String wanted;
    /**
     * Id of the listing being edited. Its presence turns on edit mode, and it is sent as wanted_id
     * on edit, delete and share.
     */
    String wantedid;
    /**
     * Becomes 1 once a wantedid extra is present. It decides which path list receives new images,
     * which endpoint a post uses and how uploadcase is computed.
     */
    int edit = 0;
    /**
     * Index of the selected tab, 0 to 3, sent as note_id. Types 1 and 3 use the month suffix for
     * commission; types 0 and 2 use the percent sign.
     */
    int notetype = 0;
    /**
     * Coordinates kept as strings. An empty string means no location, and so does "0" in the
     * snapshot callback; nullcheck sends "0" for a missing value.
     */
    String slat = "", slong = "";
    /**
     * Index into editcasepathlist for the next camera photo. showdialog recomputes it before each
     * capture, so the increments in onActivityResult only matter until then.
     */
    int cameraimageeditcase = 0;
    /**
     * Largest number of images the gallery picker may return. The redraw methods set it to 9 minus
     * the images already listed, for example 6 after three.
     */
    int imagelimit = 9;
    /**
     * Suffix appended to the commission text, "%" or "month". The tab handlers set it before they
     * reformat, so both the focus handler and change_the_commission append the suffix of the tab
     * just chosen.
     */
    String monthorpercent = "%";

    /**
     * Decodes a file at a reduced size in two passes: the first reads only the dimensions, and the
     * second decodes with a sample size taken from height first and then width. For a 4000 by 3000
     * image and a 1000 by 700 target, height gives round(3000/700) = 4, and the width 4000/4 =
     * 1000 does not exceed 1000, so 4 stays. For 2000 by 1000, height gives 1, then the width 2000
     * exceeds 1000 and gives 2.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, the call below allocates no pixels and only fills outWidth
        // and outHeight, which is all the size calculation needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        // RGB_565 stores two bytes per pixel instead of four, so the decoded bitmap uses half the
        // memory and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        int inSampleSize = 1;

        // The height ratio is rounded to the nearest whole number, so a ratio of 1.4 gives 1 and
        // no reduction from height alone.
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        int expectedWidth = width / inSampleSize;

        // When the width would still exceed the target, the width ratio replaces the height ratio
        // instead of multiplying it. The decoder may round the final value down to a power of two.
        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // The second decode, with bounds-only off, returns the sampled bitmap, or null when the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Builds the form. It binds the views into the index-matched slot lists, reads the country
     * settings and installs the field formatters and click handlers. Then, if the launching intent
     * has extras, it fills the form from them and switches to edit or read-only mode, after which
     * the snapshot callback and delete handlers are set up. Order matters wherever a later step
     * reads a field set earlier, such as currency and countryarea, which the hints and formatted
     * values need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is locked to portrait, so rotating the device does not recreate the activity
        // and lose the state held in fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.new_wanted_list);
        // The keyboard stays hidden when the screen opens; the built-up focus handler asks for it
        // explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both start as empty strings so the equals checks on them work before any location is
        // known. Intent extras may later replace them with null when those extras are absent.
        slong = "";
        slat = "";
        paramlist = new ArrayList<>();
        bitmapcreatlist = new ArrayList<>();

        takesnap = (RelativeLayout) findViewById(R.id.takesnap);

        // The map arrives asynchronously in onMapReady, and mMap stays null until then. That is
        // why the drawing further down checks mMap, and why onMapReady draws the same marker again
        // from the same extras.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mapsnapshot = (ImageView) findViewById(R.id.mapsnapshot);

        framlayout = (FrameLayout) findViewById(R.id.mapLayout);
        // Hidden until a location exists; the snapshot callback then shows the still image in its
        // place.
        framlayout.setVisibility(View.GONE);

        priceET = (EditText) findViewById(R.id.priceET);
        builtupET = (EditText) findViewById(R.id.builtupET);
        picturepathlist = new ArrayList<>();
        commissionET = (EditText) findViewById(R.id.commisionET);


        saleLL = (LinearLayout) findViewById(R.id.saleLL);
        bottombar = (LinearLayout) findViewById(R.id.bottombar);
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

        LL1 = (LinearLayout) findViewById(R.id.LL1);

        singlerl = (RelativeLayout) findViewById(R.id.singlerl);


        categoryET = (EditText) findViewById(R.id.categoryET);
        multipleLL = (LinearLayout) findViewById(R.id.multipleLL);

        LL2 = (LinearLayout) findViewById(R.id.LL2);
        LL3 = (LinearLayout) findViewById(R.id.LL3);

        deleteLL = (LinearLayout) findViewById(R.id.deleteLL);
        postLL = (LinearLayout) findViewById(R.id.postLL);
        backLL = (LinearLayout) findViewById(R.id.backLL);


        cameraicon = (RelativeLayout) findViewById(R.id.camera);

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

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);


        del1 = (RelativeLayout) findViewById(R.id.del1);
        del2 = (RelativeLayout) findViewById(R.id.del2);
        del3 = (RelativeLayout) findViewById(R.id.del3);
        del4 = (RelativeLayout) findViewById(R.id.del4);
        del5 = (RelativeLayout) findViewById(R.id.del5);
        del6 = (RelativeLayout) findViewById(R.id.del6);
        del7 = (RelativeLayout) findViewById(R.id.del7);
        del8 = (RelativeLayout) findViewById(R.id.del8);
        del9 = (RelativeLayout) findViewById(R.id.del9);

        rl1 = (RelativeLayout) findViewById(R.id.RL1);
        rl2 = (RelativeLayout) findViewById(R.id.RL2);
        rl3 = (RelativeLayout) findViewById(R.id.RL3);
        rl4 = (RelativeLayout) findViewById(R.id.RL4);
        rl5 = (RelativeLayout) findViewById(R.id.RL5);
        rl6 = (RelativeLayout) findViewById(R.id.RL6);
        rl7 = (RelativeLayout) findViewById(R.id.RL7);
        rl8 = (RelativeLayout) findViewById(R.id.RL8);
        rl9 = (RelativeLayout) findViewById(R.id.RL91);

        // Slot lists: position k in dellist, imagesIVlist and rllist belongs to the same
        // thumbnail, so every loop over one list indexes the others with the same k.
        newaddresslist = new ArrayList<>();
        dellist = new ArrayList<>();
        dellist.add(del1);
        dellist.add(del2);
        dellist.add(del3);
        dellist.add(del4);
        dellist.add(del5);
        dellist.add(del6);
        dellist.add(del7);
        dellist.add(del8);
        dellist.add(del9);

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


        rllist = new ArrayList<RelativeLayout>();
        rllist.add(rl1);
        rllist.add(rl2);
        rllist.add(rl3);
        rllist.add(rl4);
        rllist.add(rl5);
        rllist.add(rl6);
        rllist.add(rl7);
        rllist.add(rl8);
        rllist.add(rl9);

        bitmaplist = new ArrayList<>();

        editcasepathlist = new ArrayList<>();
        // Country defaults to Malaysia when none is stored. countrydetect sets currency and
        // countryarea, which the watchers, hints and upload cleanup below rely on, so it has to
        // run before them.
        SharedPreferences shared = getSharedPreferences("User", Context.MODE_PRIVATE);
        country = shared.getString("country", "Malaysia");
        countrydetect(country);


        // Camera targets in the order image.jpg, image1.jpg and so on. Index 0 is also the file
        // that the camera result decodes.
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image1.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image2.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image3.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image4.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image5.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image6.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image7.jpg"));
        editcasepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image8.jpg"));


        // On focus gain the unit suffix is removed so only the number is edited; for example,
        // "1,200 (SF)" becomes "1,200". On focus loss the suffix is added back once, after any
        // existing copy is removed, so "1,200" becomes "1,200 (SF)".
        builtupET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Raised around setText so the built-up watcher does not reformat the text
                    // that the focus handler writes.
                    fromtextwatcher = 1;
                    builtupET.setText(builtupET.getText().toString().replace("(" + countryarea + ")", "").trim());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(builtupET, InputMethodManager.SHOW_IMPLICIT);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // number.
                    builtupET.setSelection(builtupET.getText().toString().length());
                    fromtextwatcher = 0;
                }
                if (!hasFocus) {
                    if (!builtupET.getText().toString().equals("")) {
                        fromtextwatcher = 1;

                        // Both the bracketed suffix and a bare unit are removed first, so repeated
                        // focus changes do not stack suffixes.
                        builtupET.setText(builtupET.getText().toString().replace(" (" + countryarea + ")", "").replace(countryarea, "") + " (" + countryarea + ")");
                        fromtextwatcher = 0;
                    }
                }


            }
        });

        // Reformats typed built-up values with grouping commas: "12000" parses to 12000.0 and is
        // shown as "12,000". The pattern has no fraction digits, so a decimal such as 12.6 is
        // rounded to "13".
        builtupET.addTextChangedListener(new TextWatcher() {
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
                // Skips empty text and any change made while fromtextwatcher is 1, including the
                // setText below. Without the flag, that setText would call this method again.
                if (!s.toString().equals("") && fromtextwatcher == 0) {
                    fromtextwatcher = 1;
                    String number = s.toString();
                    if (!number.replace(",", "").replace("(" + countryarea + ")", "").equals("")) {
                        // Commas and the unit are removed before parsing, because
                        // Double.parseDouble accepts neither.
                        double nb = Double.parseDouble(number.replace(",", "").replace("(" + countryarea, "").replace("(" + countryarea + ")", ""));
                        DecimalFormat formatter = new DecimalFormat("###,###,###");
                        String formatted = formatter.format(nb);
                        Log.d("formatted", formatted);

                        builtupET.setText(formatted);
                        // After the text is replaced, the cursor goes to the end so typing
                        // continues after the last digit.
                        builtupET.setSelection(formatted.length());
                        fromtextwatcher = 0;
                    }
                }
            }
        });

        singleimage = (ImageView) findViewById(R.id.imageview);


        // Formats price the same way, with the currency code removed first: "1500" becomes
        // "1,500". The currency prefix is added by the focus listener only when the field loses
        // focus.
        priceET.addTextChangedListener(new TextWatcher() {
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
                if (!s.toString().equals("") && fromtextwatcher == 0) {
                    fromtextwatcher = 1;
                    String number = s.toString();
                    // The code is removed before the emptiness check, so text that holds only the
                    // code, such as "RM", is not parsed.
                    number = number.replace(currency, "");
                    if (!number.equals("")) {
                        double nb = Double.parseDouble(number.replace(",", "").replace(currency, ""));
                        DecimalFormat formatter = new DecimalFormat("###,###,###");
                        String formatted = formatter.format(nb);
                        Log.d("formatted", formatted);

                        priceET.setText(formatted);
                        priceET.setSelection(formatted.length());
                        fromtextwatcher = 0;
                    }
                }
            }
        });


        // On focus loss the commission is trimmed to its allowed digits and the current suffix is
        // appended. With "%", "5.5" becomes "5.5%" and "12" becomes "12%". A three-character entry
        // without a dot, such as "100", keeps only two digits and becomes "10%".
        commissionET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {

                    fromtextwatcher = 1;
                    if (commissionET.getText().toString().length() > 0) {

                        String output = commissionET.getText().toString().replaceAll("[^0-9.]", "");


                        if (commissionET.getText().toString().contains(".")) {
                            // Removes the suffix and a trailing dot first, so "12." is treated as
                            // "12" before the length limits are worked out.
                            check_the_lastdotandreplace();

                            // The limit is raised before setcommissionedittext appends the suffix,
                            // because a LengthFilter also trims text set from code. "month" needs
                            // five extra characters and "%" needs one.
                            if (monthorpercent.equals("month")) {

                                change_edittext_limit(commissionET.getText().toString().length() + 5, commissionET);
                            } else {
                                change_edittext_limit(commissionET.getText().toString().length() + 1, commissionET);
                            }

                            // Whether the dot is second or further along, every character before
                            // the suffix is kept; only the logged text differs between the two
                            // branches.
                            if (commissionET.getText().toString().indexOf(".") == 1) {
                                Log.d("contains", "dotfirst");
                                setcommissionedittext(commissionET.getText().toString().replace("month", "").replace("%", "").length());
                                fromtextwatcher = 0;

                            } else {
                                Log.d("contains", "dot second");

                                setcommissionedittext(commissionET.getText().toString().replace("month", "").replace("%", "").length());
                                fromtextwatcher = 0;
                            }

                        } else {

                            Log.d("contains", "no dot");
                            // Without a dot, a three-character value keeps n = length − 1
                            // characters, while a shorter one keeps all of them; for example, "7"
                            // becomes "7%".
                            change_edittext_limit(3, commissionET);
                            if (commissionET.getText().toString().length() == 3) {
                                setcommissionedittext(commissionET.getText().toString().replace("month", "").replace("%", "").length() - 1);
                            } else {
                                setcommissionedittext(commissionET.getText().toString().replace("month", "").replace("%", "").length());
                            }
                            fromtextwatcher = 0;
                        }
                    }
                    // The flag is cleared on every exit, so a focus change that wrote nothing
                    // still leaves typing reformattable.
                    fromtextwatcher = 0;
                }
                fromtextwatcher = 0;
            }
        });

        // Cleans typed commission text and sets the allowed length by the position of the dot.
        // "5." allows four characters, as in "5.25"; a dot further along allows five, as in
        // "12.25"; no dot allows three.
        commissionET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only for user edits. The setText calls inside happen with the flag at 1, so
                // the nested callback they trigger does nothing.
                if (fromtextwatcher == 0) {
                    fromtextwatcher = 1;


                    // Drops the suffix and every character other than digits and dots, so a suffix
                    // left by the focus handler disappears as soon as the user edits.
                    commissionET.setText(commissionET.getText().toString().replace("month", "").replace("%", "").replace("mont", "").replaceAll("[^0-9.]", ""));


                    if (commissionET.getText().toString().length() > 0) {

                        commissionET.setText(commissionET.getText().toString().replace("month", "").replace("%", "").replace("mont", ""));
                        // Puts the cursor back at the end after the text was replaced.
                        commissionET.setSelection(commissionET.getText().toString().length());

                        if (commissionET.getText().toString().contains(".")) {
                            if (commissionET.getText().toString().indexOf(".") == 1) {
                                Log.d("contains", "dot first");
                                change_edittext_limit(4, commissionET);
                                fromtextwatcher = 0;

                            } else {
                                Log.d("contains", "dot second");
                                change_edittext_limit(5, commissionET);
                                fromtextwatcher = 0;
                            }

                        } else {

                            Log.d("contains", "no dot");
                            change_edittext_limit(3, commissionET);

                            if (commissionET.getText().toString().contains(".")) {

                                change_edittext_limit(5, commissionET);
                                Log.d("contains", "no  ends");
                            }
                            fromtextwatcher = 0;
                        }
                    } else if (commissionET.getText().toString().equals("")) {
                        Log.d("contains", "universal no dot");


                        // An emptied field gets the no-dot limit of three characters again.
                        change_edittext_limit(3, commissionET);
                        fromtextwatcher = 0;


                    }

                }


            }
        });


        // Price carries the currency prefix only while unfocused. On focus loss, "1,500" becomes
        // "RM 1,500" for Malaysia; on focus gain the prefix is removed again, so only digits are
        // edited.
        priceET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    fromtextwatcher = 1;
                    // A leading "RM " is removed before the prefix is added, so a value already
                    // prefixed with that code is not prefixed twice.
                    priceET.setText(currency + " " + (priceET.getText().toString().replace("RM ", "")));
                    fromtextwatcher = 0;
                }
                if (hasFocus) {
                    fromtextwatcher = 1;
                    priceET.setText(priceET.getText().toString().replace(currency + " ", ""));
                    fromtextwatcher = 0;
                }
            }
        });


        // Opens the gallery-or-camera chooser unless nine images are already in picturepathlist.
        // On API 23 and later it first needs camera permission; when that is missing it only
        // requests camera and storage permission, and the user has to tap again after granting.
        cameraicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 23) {
                    MarshMallowPermission mmarshmallow = new MarshMallowPermission(New_WantedList_Activity.this);
                    if (mmarshmallow.checkPermissionForCamera()) {
                        // Only picturepathlist is counted here; for a new listing, the gallery
                        // picker is limited by imagelimit instead.
                        if (picturepathlist != null && picturepathlist.size() >= 9) {

                            Toast.makeText(New_WantedList_Activity.this, "You can post 9 images at a time only.Please remove existing images first.", Toast.LENGTH_SHORT).show();
                        } else {

                            showdialog();
                        }
                    } else {
                        mmarshmallow.requestPermissionForCamera();
                        mmarshmallow.requestPermissionForExternalStorage();
                    }
                } else {
                    if (picturepathlist != null && picturepathlist.size() >= 9) {

                        Toast.makeText(New_WantedList_Activity.this, "You can post 9 images at a time only.Please remove existing images first.", Toast.LENGTH_SHORT).show();
                    } else {

                        showdialog();
                    }
                }


            }
        });

        // The category choice comes back in onActivityResult under request code 77, with
        // subcategory_id and its name.
        categoryET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(New_WantedList_Activity.this, Category_Activity.class);
                intent.putExtra("source", "newwanted");
                startActivityForResult(intent, 77);
            }
        });
        HeadTV = (TextView) findViewById(R.id.HeadTV);
        descrTV = (TextView) findViewById(R.id.descrTV);

        backBT.setOnClickListener(this);

        // Sale is highlighted at start, matching the defaults of notetype 0 and the percent
        // suffix.
        saleLL.setBackgroundResource(R.color.selectedblue);

        // newbutton "1" later replaces the delete button with a back button. heading "1" keeps the
        // layout's own title instead of "MY WANTED".
        newbutton = getIntent().getStringExtra("newbutton");
        heading = getIntent().getStringExtra("heading");

        if (heading == null || !heading.equals("1")) {
            headertextTV.setText("MY WANTED");
        }

        // The address is picked in Map_Activity; request code 5 returns the address text and
        // coordinates to onActivityResult.
        AddressET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(New_WantedList_Activity.this, Map_Activity.class);
                intent.putExtra("source", "newwanted");
                startActivityForResult(intent, 5);
            }
        });

        // The stored id is sent as agent_id with every post. wanted decides further down which
        // header and description views are used and whether the note-type tabs respond.
        shared = getSharedPreferences("User", Context.MODE_PRIVATE);
        Agent_Id = shared.getString("id", "jjjw");
        wanted = shared.getString("wanted", "jjjw");

        registration_type = shared.getString("registration_type", "");


        Bundle bundle = getIntent().getExtras();
        // Without extras, the form stays empty and the activity creates a new listing.
        if (bundle == null) {

            Log.d("bundle", "bundle null");

        } else {


            Log.d("bundle", "has values");
            header = bundle.getString("head");

            text = getIntent().getStringExtra("text");


            noteid = getIntent().getStringExtra("noteid");
            wantedid = getIntent().getStringExtra("wantedid");
            fromagentdetails = getIntent().getStringExtra("fromagent");
            Agentid = getIntent().getStringExtra("agentid");

            // When extras are present, "fromagent" must be among them, because it is compared
            // without a null check. A value of "1" makes the form read-only by hiding the camera
            // and delete overlays and disabling the numeric fields and the map tap.
            if (fromagentdetails.equals("1")) {

                cameraicon.setVisibility(View.GONE);
                builtupET.setClickable(false);
                builtupET.setFocusable(false);
                priceET.setClickable(false);
                priceET.setFocusable(false);
                commissionET.setFocusable(false);
                commissionET.setClickable(false);
                categoryET.setFocusable(false);
                categoryET.setClickable(false);

                for (int s = 0; s < dellist.size(); s++) {
                    dellist.get(s).setVisibility(View.GONE);
                }
                mapsnapshot.setClickable(false);
                mapsnapshot.setFocusable(false);

            }

            // A wantedid extra marks an existing listing: edit mode turns on, the labels show
            // currency and area unit, and a loading dialog stays up until the snapshot callback
            // dismisses it.
            if (wantedid != null) {

                Log.d("editcase", wantedid.toString());

                if (getIntent().hasExtra("wantedid")) {
                    edit = 1;
                    Log.d("editlod", "" + edit);
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    tv6.setVisibility(View.VISIBLE);
                    tv7.setVisibility(View.VISIBLE);

                    tv3.setText("Price(" + currency + ")");
                    priceET.setHint("Price(" + currency + ")");
                    builtupET.setHint("Buildup/Land Area" + "(" + builtuparea + ")");
                    tv2.setText("Built-up/Land Area" + " (" + countryarea + ")");

                    SharedPreferences shared3 = getSharedPreferences("User", Context.MODE_PRIVATE);
                    regisration = shared3.getString("registration_type", "jjjw");
                    String userid = shared3.getString("id", "");
                    // The bottom bar shows only when the listing's agentid extra equals the
                    // signed-in user's id, so that extra has to come with wantedid.
                    if (Agentid.equals(userid)) {

                        bottombar.setVisibility(View.VISIBLE);
                    } else {
                        bottombar.setVisibility(View.GONE);
                    }


                    if (regisration.equals("4")) {
                    }


                }

                // Shown until the first map snapshot is ready; onSnapshotReady dismisses it.
                pDialog2 = new ProgressDialog(New_WantedList_Activity.this);
                pDialog2.setMessage("Loading");
                pDialog2.setCancelable(true);
                pDialog2.show();
            }

            // Values of the existing listing, which the steps below format into the fields.
            builtuparea = getIntent().getStringExtra("builtuparea");
            price = getIntent().getStringExtra("price");
            commission = getIntent().getStringExtra("commission");
            location = getIntent().getStringExtra("location");
            slat = getIntent().getStringExtra("latitude");
            slong = getIntent().getStringExtra("longitude");
            wantedid = getIntent().getStringExtra("wantedid");
            if (wantedid != null)
                Log.d("wantedid", wantedid.toString());


            // The marker, a circle with a 10000 m radius and the delayed snapshot are drawn here
            // only if the map is already available. Otherwise onMapReady draws the marker from the
            // same extras.
            if (slong != null && slat != null) {
                if (!slong.equals("") && !slat.equals("") && mMap != null) {
                    framlayout.setVisibility(View.VISIBLE);
                    mMap.clear();

                    CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 16);
                    mMap.moveCamera(cameraPosition);

                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

                    mMap.addMarker(new MarkerOptions().
                            position(new LatLng(Double.valueOf(slat), Double.valueOf(slong))).
                            icon(icon));

                    mMap.addCircle(new CircleOptions()
                            .center(new LatLng(Double.valueOf(slat), Double.valueOf(slong)))
                            .radius(10000)
                            .strokeColor(0x5555ACF7)
                            .strokeWidth(1)
                            .fillColor(0x5555ACF7));

                    // The snapshot is taken only after Add_delay's wait, following the camera move
                    // and marker, and pDialog is dismissed in the same callback.
                    Add_delay.delay(4, new Add_delay.DelayCallback() {
                        @Override
                        public void afterDelay() {
                            pDialog.dismiss();
                            mMap.snapshot(msnapreadycallback);

                        }
                    });
                } else {
                    framlayout.setVisibility(View.GONE);
                    mapsnapshot.setVisibility(View.GONE);
                }
            }


            AddressET.setText(location);

            // The built-up extra is shown grouped with its unit; for example, "1200" appears as
            // "1,200 (SF)". fromtextwatcher stays 1 from here until it is cleared after the
            // category is set, so the watchers leave all prefilled values alone.
            if (getIntent().hasExtra("builtuparea")) {

                fromtextwatcher = 1;
                double nb = Double.parseDouble(builtuparea.replace(",", "").replace("(" + countryarea, "").replace("(" + countryarea + ")", ""));
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                String formatted = formatter.format(nb);
                Log.d("formatted", formatted);
                String builtupText = formatted + " (" + countryarea + ")";
                builtupET.setText(builtupText);
                Log.d("Builtuparea", builtupET.getText().toString());
            }

            // A price extra also enables the share button, which opens Custom_dialog_fragment. Its
            // choice returns through clickhandler to gotohtmlpage.
            if (getIntent().hasExtra("price")) {

                takesnap.setVisibility(View.VISIBLE);
                takesnap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        show_dialog();
                    }
                });


                fromtextwatcher = 1;

                Log.d("price", price);
                // Written with the currency prefix and without grouping, because the flag holds
                // the watcher off; for example, "RM 1500".
                priceET.setText(currency + " " + price);
                SharedPreferences shared3 = getSharedPreferences("User", Context.MODE_PRIVATE);
                regisration = shared3.getString("registration_type", "jjjw");


                if (regisration.equals("4")) {
                }


                // The category id comes from "categorytype". It is dereferenced here and again in
                // post_multiple_images, so a listing opened with a price needs this extra.
                subcategory_id = getIntent().getStringExtra("categorytype");

                Log.d("subcategory_id", subcategory_id.toString());


            }

            // The string "null" is handled like a missing commission. The note type is applied
            // before the text is written, so the appended suffix matches it: commission "2" with
            // note type "1" becomes "2month".
            if (commission != null) {

                if (!commission.equals("null")) {
                    // A temporary limit of ten characters, which fits a value plus the month
                    // suffix. Later edits replace it through change_edittext_limit.
                    int maxLength = 10;
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    commissionET.setFilters(fArray);


                    if (noteid != null) {
                        if (!noteid.equals("")) {
                            initialisenotetypelabel(noteid);
                        }
                    }


                    fromtextwatcher = 1;
                    commissionET.setText(commission.replace("mo", "") + monthorpercent);
                    fromtextwatcher = 0;


                }
            }


            categoryET.setText(getIntent().getStringExtra("categoryname"));
            multipleimage = getIntent().getStringExtra("multipleimages");
            // Clears the flag that has been held since the prefilled values were written, so user
            // typing is reformatted from now on.
            fromtextwatcher = 0;

            // Row visibility follows the image count: up to three uses the first row, four to six
            // adds the second, seven or more adds the third, and none hides the block.
            if (multipleimage != null) {
                try {
                    Log.d("multipleimage", multipleimage);
                    multipleimages = new JSONArray(multipleimage);
                    Log.d("multipleimagesnumber", multipleimages.length() + "");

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

                    // Checked after the "up to three" case, which also matches zero, so an empty
                    // array ends with the block hidden.
                    if (multipleimages.length() == 0) {

                        multipleLL.setVisibility(View.GONE);
                    }

                    // Downloads the server images into the slots and into picturepathlist. Each
                    // thumbnail then opens PreviewActivity at its own position.
                    loadimages(multipleimages);
                    for (int k = 0; k < imagesIVlist.size(); k++) {

                        final int finalK = k;
                        imagesIVlist.get(k).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    Intent intent = new Intent(New_WantedList_Activity.this, PreviewActivity.class);
                                    Log.d("positiondf", String.valueOf(finalK));
                                    intent.putExtra("position", finalK);
                                    // The second put with the same key replaces the first, so edit
                                    // mode previews picturepathlist and a new listing previews
                                    // newaddresslist.
                                    intent.putStringArrayListExtra("imagedata", newaddresslist);
                                    if (edit == 1) {
                                        intent.putStringArrayListExtra("imagedata", picturepathlist);
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        });


                    }


                    Log.d("bitmaplistsize", bitmaplist.size() + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.d("wantedid", String.valueOf(wantedid));

            // When wanted is "1", the header and description go into headerTV and descriptionTV.
            // Any other value hides those views, shows the values in HeadTV and descrTV instead
            // and highlights the to-buy tab.
            if (wanted.equals("1")) {

                headerTV.setText(header);
                descriptionTV.setText(text);

            } else {
                tobuyLL.setBackgroundResource(R.color.green);
                headertextTV.setText("WANTED");
                headerTV.setVisibility(View.GONE);
                descriptionTV.setVisibility(View.GONE);
                HeadTV.setText(header);
                descrTV.setText(text);
                HeadTV.setVisibility(View.VISIBLE);
                descrTV.setVisibility(View.VISIBLE);
                backLL.setVisibility(View.VISIBLE);
            }

            if (noteid != null) {
                if (!noteid.equals("")) {
                    initialisenotetypelabel(noteid);
                }
            }

        }

        // The note-type tabs react to taps only when wanted is "1".
        if (wanted.equals("1")) {
            saleLL.setOnClickListener(this);
            toletLL.setOnClickListener(this);
            tobuyLL.setOnClickListener(this);
            torentLL.setOnClickListener(this);
        }
        backarrow1.setOnClickListener(this);
        postBT.setOnClickListener(this);
        deleteBT.setOnClickListener(this);
        backB.setOnClickListener(this);


        // A new listing gets a back button where an existing one has delete.
        if (newbutton != null && newbutton.equals("1")) {
            deleteBT.setVisibility(View.GONE);
            backB.setVisibility(View.VISIBLE);
        } else {
            deleteBT.setVisibility(View.VISIBLE);
            backB.setVisibility(View.GONE);
        }
        descriptionTV.setHint("Description\n\n\n\n");

        headerTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Only a toast appears when the header is exactly 37 characters long; nothing here
                // shortens the text.
                if (charSequence.toString().length() == 37) {
                    Toast.makeText(New_WantedList_Activity.this, "Header Text is limited to 37 characters", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() == 37) {
                    Toast.makeText(New_WantedList_Activity.this, "Header Text is limited to 37 characters", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A subcategoryname extra overrides the category shown above and replaces subcategory_id
        // with the subcategory_id extra.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("subcategoryname") != null) {
                subcategory_id = getIntent().getStringExtra("subcategory_id");
                String subcategory_name = getIntent().getStringExtra("subcategoryname");

                categoryET.setText(subcategory_name);
            }
        }


        // Swaps the live map for a still image of it, which is what the user taps. When there is
        // no usable location, "" or "0", the map and the snapshot both stay hidden.
        msnapreadycallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                mapsnapshot.setImageBitmap(bitmap);

                framlayout.setVisibility(View.GONE);
                mapsnapshot.setVisibility(View.VISIBLE);
                // pDialog2 exists only for an existing listing, hence the null check.
                if (pDialog2 != null) pDialog2.dismiss();

                if (slong.equals("") || slat.equals("") || slat.equals("0") || slong.equals("0")) {
                    framlayout.setVisibility(View.GONE);
                    mapsnapshot.setVisibility(View.GONE);
                }
            }

        };

        // Reopens Map_Activity with the current coordinates and address when a location exists, so
        // the user starts from it. The result comes back under request code 5.
        mapsnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(New_WantedList_Activity.this, Map_Activity.class);
                intent.putExtra("source", "newwanted");

                if (!slat.equals("") && !slong.equals("")) {
                    intent.putExtra("slat", slat);
                    intent.putExtra("slong", slong);
                    intent.putExtra("address", AddressET.getText().toString());
                }
                startActivityForResult(intent, 5);
            }
        });

        if (getIntent() != null) {
            // A search extra replaces the address shown.
            if (getIntent().getStringExtra("search") != null) {
                String source = getIntent().getStringExtra("search");
                AddressET.setText(source);
            }
        }

        // The delete handlers are attached after the slot lists are filled, because they index
        // into them.
        deleteinit();

        SharedPreferences shared3 = getSharedPreferences("User", Context.MODE_PRIVATE);
        String registerid = shared3.getString("registration_type", "jjjw");

        if (registerid.equals("4")) {
        }

        // Read-only mode is applied again after every listener exists. The address and category
        // listeners set earlier are replaced with empty ones, so taps there open nothing.
        if (fromagentdetails != null) {
            if (fromagentdetails.equals("1")) {

                cameraicon.setVisibility(View.GONE);
                builtupET.setClickable(false);
                builtupET.setFocusable(false);
                priceET.setClickable(false);
                priceET.setFocusable(false);
                commissionET.setFocusable(false);
                commissionET.setClickable(false);
                categoryET.setFocusable(false);
                categoryET.setClickable(false);
                AddressET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                categoryET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //do nothing

                    }
                });

                for (int s = 0; s < dellist.size(); s++) {
                    dellist.get(s).setVisibility(View.GONE);
                }
                mapsnapshot.setClickable(false);
                mapsnapshot.setFocusable(false);

            }
        }

    }

    /**
     * Highlights the tab for a stored note type "0" to "3" and sets notetype and the commission
     * suffix to match; any other string changes nothing. Unlike the tab taps in onClick, it leaves
     * the commission text as it is, so callers write that text afterwards.
     */
    public void initialisenotetypelabel(String string) {
        switch (string) {
            case "0":
                notetype = 0;

                saleLL.setBackgroundResource(R.color.selectedblue);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";
                break;

            case "1":
                notetype = 1;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.selectedblue);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "month";
                break;
            case "2":
                notetype = 2;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.selectedblue);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";

                break;

            case "3":
                notetype = 3;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.selectedblue);
                monthorpercent = "month";

                break;


        }
    }

    /**
     * Routes taps on the tabs and buttons. A tab sets notetype and monthorpercent first, then
     * clears the commission focus and calls change_the_commission, so both the focus handler and
     * the rewrite append the new suffix; for example, "2.5%" becomes "2.5month" on the to-let tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {



            // backarrow1, backBT and backB all lead to onBackPressed, and so to My_wanted_list.
            case R.id.backarrow1:
                onBackPressed();
                break;

            case R.id.saleLL:
                notetype = 0;
                saleLL.setBackgroundResource(R.color.selectedblue);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";
                commissionET.clearFocus();
                change_the_commission();
                break;

            case R.id.toletLL:
                notetype = 1;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.selectedblue);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "month";
                commissionET.clearFocus();
                change_the_commission();

                break;
            case R.id.tobuyLL:
                notetype = 2;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.selectedblue);
                torentLL.setBackgroundResource(R.color.green);
                monthorpercent = "%";
                commissionET.clearFocus();
                change_the_commission();

                break;

            case R.id.torentLL:
                notetype = 3;
                saleLL.setBackgroundResource(R.color.green);
                toletLL.setBackgroundResource(R.color.green);
                tobuyLL.setBackgroundResource(R.color.green);
                torentLL.setBackgroundResource(R.color.selectedblue);
                monthorpercent = "month";
                commissionET.clearFocus();
                change_the_commission();

                break;

            case R.id.backBT:

                onBackPressed();
                break;
            case R.id.backB:

                onBackPressed();
                break;

            // Delete asks for confirmation first, through deletedialog.
            case R.id.deleteBT:

                deletedialog();
                break;
            // Post checks header, category, built-up area and price in that order and stops with a
            // toast at the first empty one.
            case R.id.postBT:

                if (HeadTV.equals("")) {
                    Toast.makeText(New_WantedList_Activity.this, "Enter Title Header", Toast.LENGTH_SHORT).show();
                } else {


                    if (edit == 1) {
                        Log.d("new_wantedlistactivity", "editcase");


                        String hn = headerTV.getText().toString();
                        if (hn.equals("")) {

                            Toast.makeText(this, "Please insert  Header", Toast.LENGTH_SHORT).show();
                        } else {
                            String c = categoryET.getText().toString();
                            if (c.equals("")) {

                                Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
                            } else {
                                String bu = builtupET.getText().toString();
                                if (bu.equals("")) {

                                    Toast.makeText(this, "Please fill the built-up field", Toast.LENGTH_SHORT).show();
                                } else {
                                    String p = priceET.getText().toString();
                                    if (p.equals("")) {

                                        Toast.makeText(this, "Please enter the Price", Toast.LENGTH_SHORT).show();
                                    } else {

                                        Log.d("uploadedit", uploadcase + "");

                                        // In edit mode, a post goes ahead only when uploadcase is
                                        // 0 or 10 to 18. post_multiple_images then recomputes the
                                        // value from the size of picturepathlist.
                                        if (uploadcase == 10 || uploadcase == 11 || uploadcase == 12 || uploadcase == 13 || uploadcase == 14 || uploadcase == 15 || uploadcase == 16 || uploadcase == 17 || uploadcase == 18 || uploadcase == 0) {

                                            post_multiple_images();
                                        }

                                    }
                                }
                            }
                        }
                    } else {

                        String hn = headerTV.getText().toString();
                        if (hn.equals("")) {

                            Toast.makeText(this, "Please enter Header text", Toast.LENGTH_SHORT).show();
                        } else {
                            String c = categoryET.getText().toString();
                            if (c.equals("")) {

                                Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
                            } else {
                                String bu = builtupET.getText().toString();
                                if (bu.equals("")) {

                                    Toast.makeText(this, "Please fill the built-up field", Toast.LENGTH_SHORT).show();
                                } else {
                                    String p = priceET.getText().toString();
                                    if (p.equals("")) {

                                        Toast.makeText(this, "Please enter the Price", Toast.LENGTH_SHORT).show();
                                    } else {

                                        Log.d("creating_new_wantedlist", "creating new ");

                                        // A new listing posts with whatever uploadcase the last
                                        // redraw of newaddresslist set.
                                        post_multiple_images();


                                    }
                                }
                            }
                        }

                    }
                }


                break;

            default:

                break;

        }
    }

    /**
     * Handles the results of the four screens this activity starts: 5 for the map, 77 for the
     * category, the camera code and 2000 for the gallery. Each branch requires RESULT_OK, so a
     * cancelled screen leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("onactivityresult", "onactivityresult");
        Log.d("logd", requestCode + "code" + resultCode + "data" + data);
        // The map result carries the address under keyName and the coordinates as strings. The map
        // is shown again and redrawn at zoom 15 with the marker, and a delayed snapshot replaces
        // it.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            mapsnapshot.setVisibility(View.GONE);
            String returnString = data.getStringExtra("keyName");
            slat = data.getStringExtra("latitude");
            slong = data.getStringExtra("longitude");
            AddressET.setText(returnString.trim());
            pDialog = ProgressDialog.show(this, "", "Please wait");
            pDialog.setCancelable(true);
            framlayout.setVisibility(View.VISIBLE);

            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(-33.0, 150.0)).zoom(13).build();

            Log.d("latlongrecived", slat + "   long " + slong);

            // Removes the previous marker before the new location is drawn.
            mMap.clear();

            CameraUpdate cameraPosition1 = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 15);

            mMap.moveCamera(cameraPosition1);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(slat), Double.valueOf(slong))).icon(icon));

            Add_delay.delay(4, new Add_delay.DelayCallback() {
                @Override
                public void afterDelay() {
                    pDialog.dismiss();
                    mMap.snapshot(msnapreadycallback);

                }
            });
            mapsnapshot.setVisibility(View.VISIBLE);
        }


        // The chosen subcategory id is what the post sends as category_type; the name is only
        // displayed.
        if (requestCode == 77 && resultCode == RESULT_OK) {

            subcategory_id = data.getStringExtra("subcategory_id");

            Log.d("subcategory_id", subcategory_id.toString() + "new wantedlist");

            String subcategory_name = data.getStringExtra("subcategoryname");
            categoryET.setText(subcategory_name);

        }


        // The camera has written into the file chosen in showdialog.
        if (requestCode == CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {

            decodeSampledBitmapFromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg").getAbsolutePath(), 1000, 700);

            // Every case adds editcasepathlist at the current index, which is the file the camera
            // just wrote, and then redraws the slots.
            if (edit == 1) {

                switch (cameraimageeditcase) {
                    case 0:

                        Log.d("cameraimageeditcase", "0");
                        picturepathlist.add(String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "image.jpg"));
                        imageresetviewbitmaps();
                        cameraimageeditcase++;
                        break;


                    case 1:

                        Log.d("cameraimageeditcase", "1" + editcasepathlist.get(1));
                        picturepathlist.add(editcasepathlist.get(1));
                        imageresetviewbitmaps();
                        cameraimageeditcase++;
                        break;

                    default:
                        picturepathlist.add(editcasepathlist.get(cameraimageeditcase));
                        imageresetviewbitmaps();
                        cameraimageeditcase++;
                        break;
                }
            } else {
                // resetnewmultiple overwrites this 10 with the count of newaddresslist, so the
                // count decides the upload branch.
                uploadcase = 10;

                newaddresslist.add(editcasepathlist.get(cameraimageeditcase));
                resetnewmultiple();
                cameraimageeditcase++;

            }


        }


        Log.d("logd", requestCode + "code" + resultCode + "data" + data);

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {

            // Each Image from the picker carries its file path in path.
            images = data.getParcelableArrayListExtra("images");

            // This local list shadows the field, so the bitmaps decoded in this branch are not
            // seen by delaction.
            ArrayList<Bitmap> bitmaplist = new ArrayList<>();


            // In edit mode every slot is cleared and hidden, the picked paths are appended to
            // picturepathlist, and imageresetviewbitmaps redraws all of them.
            if (edit == 1) {
                Log.d("editcaseworkcamera", images.size() + "");

                //removing the previous camera taken picture

                image.setImageResource(0);
                image2.setImageResource(0);
                image3.setImageResource(0);
                image4.setImageResource(0);
                image5.setImageResource(0);
                image6.setImageResource(0);
                image7.setImageResource(0);
                image8.setImageResource(0);
                image9.setImageResource(0);
                singleimage.setVisibility(View.GONE);

                image.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                image5.setVisibility(View.GONE);
                image6.setVisibility(View.GONE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                del1.setVisibility(View.GONE);
                del2.setVisibility(View.GONE);
                del3.setVisibility(View.GONE);
                del4.setVisibility(View.GONE);
                del5.setVisibility(View.GONE);
                del6.setVisibility(View.GONE);
                del7.setVisibility(View.GONE);
                del8.setVisibility(View.GONE);
                del9.setVisibility(View.GONE);

                for (int k = 0; k < images.size(); k++) {

                    picturepathlist.add(images.get(k).path);
                    uploadcase = picturepathlist.size();
                    Bitmap myBitmap = BitmapFactory.decodeFile(images.get(k).path);
                    bitmaplist.add(myBitmap);

                }
                Log.d("picture", picturepathlist.size() + "");

                Log.d("picture", picturepathlist.size() + "");
                Log.d("bitmaplist", bitmaplist.size() + "");
                imageresetviewbitmaps();

            } else {
                // For a new listing, the picked paths are appended to newaddresslist after those
                // already there. resetnewmultiple then redraws and sets uploadcase to the new
                // count; for example, two existing images plus three picked gives 5.
                int l = images.size();
                for (int i = 0; i < l; i++) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(images.get(i).path);
                    bitmaplist.add(myBitmap);
                    bitmapcreatlist.add(images.get(i).path);
                }

                // Preview listeners are attached to all nine slots, and each passes its own slot
                // index.
                for (int k = 0; k < imagesIVlist.size(); k++) {

                    final int finalK = k;
                    imagesIVlist.get(k).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                Log.d("positionk", "" + finalK);
                                Intent intent = new Intent(New_WantedList_Activity.this, PreviewActivity.class);
                                intent.putExtra("position", finalK);
                                intent.putStringArrayListExtra("imagedata", bitmapcreatlist);
                                if (edit == 1) {
                                    intent.putStringArrayListExtra("imagedata", picturepathlist);
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                Log.d("editonacti", edit + "");

                for (int h = 0; h < images.size(); h++) {
                    newaddresslist.add(images.get(h).path);
                }

                resetnewmultiple();
                Log.d("newaddresslist", newaddresslist.size() + "");

            }


            if (edit == 1) {


                Log.d("picturepathl", picturepathlist.size() + "");
                // Edit bookkeeping: three images give 12, the same value that post_multiple_images
                // would compute.
                uploadcase = picturepathlist.size() + 9;


                Log.d("uploadcasegalle", picturepathlist.size() + "");

                imageresetviewbitmaps();
            }


        }

    }

    // An upload that failed: the dialog goes and the user is told.
    void uploadfailed() {
        pDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the listing. In edit mode, uploadcase is recomputed from picturepathlist: one to nine
     * images give 10 to 18, and none gives 20. A new listing keeps the count that resetnewmultiple
     * stored. Each branch sends the same form fields with the numbers cleaned, and the file parts
     * are named image, image1 and so on up to image8 in list order.
     */
    public void post_multiple_images() {

        // subcategory_id must be set by now, either from the category screen or from an extra,
        // because it is dereferenced here.
        Log.d("subcategory_id", subcategory_id.toString());

        Log.d("uploadcase", String.valueOf(uploadcase));
        Log.d("picturepath", String.valueOf(picturepathlist.size()));

        if (picturepathlist.size() >= 0) {

            if (edit == 1) {

                switch (picturepathlist.size()) {
                    case 1:
                        uploadcase = 10;
                        break;
                    case 2:
                        uploadcase = 11;

                        break;

                    case 3:
                        uploadcase = 12;
                        break;

                    case 4:
                        uploadcase = 13;

                        break;

                    case 5:
                        uploadcase = 14;
                        break;

                    case 6:
                        uploadcase = 15;
                        break;

                    case 7:
                        uploadcase = 16;
                        break;
                    case 8:
                        uploadcase = 17;
                        break;
                    case 9:
                        uploadcase = 18;
                        break;
                    case 0:
                        uploadcase = 20;
                        break;
                    // A count above nine is used as uploadcase directly.
                    default:
                        uploadcase = picturepathlist.size();
                }
            }
        }

        Log.d("sendpost", String.valueOf(uploadcase));
        // The dialog stays up until an upload completes or fails. The branches without files
        // dismiss it or replace it with the dialog that makepostconnection shows.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);


        Log.d("imageuploadcase", String.valueOf(uploadcase));


        switch (uploadcase) {
            // New listing without images: a form post in which current_lat and current_long may be
            // null and are replaced by empty strings in makepostconnection, while latitude and
            // longitude go through nullcheck and become "0".
            case 0:
                pDialog.dismiss();
                String url = "https://listings.example/backend/api/add_wanted.php?";
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("current_lat", slat);
                parms.put("current_long", slong);
                parms.put("agent_id", Agent_Id);
                parms.put("text", descriptionTV.getText().toString());
                parms.put("note_id", String.valueOf(notetype));
                parms.put("header", headerTV.getText().toString());
                // Cleanup example: "RM 1,500" loses "RM" and its commas, leaving " 1500", which
                // trim turns into "1500". Likewise "1,200 (SF)" becomes "1200", and "2.5%" or
                // "2.5month" becomes "2.5".
                parms.put("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim());
                parms.put("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim());
                parms.put("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim());
                parms.put("location", AddressET.getText().toString());
                parms.put("latitude", nullcheck(slat));
                parms.put("longitude", nullcheck(slong));
                parms.put("edit_type", "0");
                parms.put("category_type", subcategory_id);
                parms.put("user_type", registration_type);

                makepostconnection(url, parms);
                break;

            // One file from newaddresslist goes to the add endpoint in a multipart upload with two
            // retries. Completion opens My_wanted_list and finishes this activity, and an error
            // goes to uploadfailed.
            case 1:


                Log.d("code1", "yes it is working ");

                try {

                    // A random id names this upload for the upload service.
                    String uploadId = UUID.randomUUID().toString();
                    Log.d("imageuploadcase", newaddresslist.get(0));

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("user_type", registration_type)
                            .addParameter("category_type", subcategory_id)
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("uploadinfo", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {

                                    Log.d("uploaderro", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {

                                    // Completion opens the list whatever the body says; the body
                                    // is only logged.
                                    Log.d("upload", serverResponse.getBodyAsString().toString());

                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();

                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })
                            .startUpload();

                } catch (Exception e1) {

                    // An exception while building or starting the request is only logged here, and
                    // the dialog stays up.
                    Log.d("upload", e1.toString());
                }

                break;


            // Two files, the first two entries of newaddresslist, as image and image1. The
            // branches up to nine follow the same shape and add one file part per image.
            case 2:
                try {

                    String uploadId = UUID.randomUUID().toString();
                    Log.d("multiplle_image", "case- 2");
                    Log.d("case2", slat + " " + slong);


                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")

                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("user_type", registration_type)
                            .addParameter("category_type", subcategory_id)
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {

                                @Override
                                public void onProgress(UploadInfo uploadInfo) {

                                    Log.d("upload65", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {

                                    Log.d("uploader", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })
                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Three files; the paths are logged first, and get throws if newaddresslist is shorter
            // than the branch expects.
            case 3:

                Log.d("case3", newaddresslist.get(0));
                Log.d("case3", newaddresslist.get(1));
                Log.d("case3", newaddresslist.get(2));

                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addParameter("agent_id", Agent_Id)

                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("user_type", registration_type)
                            .addParameter("category_type", subcategory_id)
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })
                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage() + "case 3 ", Toast.LENGTH_SHORT).show();
                }
                break;

            // Four files. This branch alone also passes an UploadNotificationConfig to the upload
            // service.
            case 4:
                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("user_type", registration_type)
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setNotificationConfig(new UploadNotificationConfig())

                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Five files, image to image4. An index error from a shorter list is caught below and
            // shown in a toast that names the case.
            case 5:
                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addFileToUpload(newaddresslist.get(4), "image4") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, "here is case 5" + exc.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("upload case 5", exc.toString());
                }

                break;

            // Six files; entry k of newaddresslist goes into part "image" when k is 0 and into
            // "image" followed by k otherwise.
            case 6:
                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addFileToUpload(newaddresslist.get(4), "image4") // Adds a file
                            .addFileToUpload(newaddresslist.get(5), "image5") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Seven files, filling all three rows of slots.
            case 7:

                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addFileToUpload(newaddresslist.get(4), "image4") // Adds a file
                            .addFileToUpload(newaddresslist.get(5), "image5") // Adds a file
                            .addFileToUpload(newaddresslist.get(6), "image6") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Eight files, image to image7, with the same fields as the smaller branches.
            case 8:

                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addFileToUpload(newaddresslist.get(4), "image4") // Adds a file
                            .addFileToUpload(newaddresslist.get(5), "image5") // Adds a file
                            .addFileToUpload(newaddresslist.get(6), "image6") // Adds a file
                            .addFileToUpload(newaddresslist.get(7), "image7") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("user_type", registration_type)
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Nine files, the most a listing holds. newaddresslist needs at least that many
            // entries, otherwise get throws and the catch shows the message in a toast.
            case 9:


                try {

                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(newaddresslist.get(0), "image") // Adds a file
                            .addFileToUpload(newaddresslist.get(1), "image1") // Adds a file
                            .addFileToUpload(newaddresslist.get(2), "image2") // Adds a file
                            .addFileToUpload(newaddresslist.get(3), "image3") // Adds a file
                            .addFileToUpload(newaddresslist.get(4), "image4") // Adds a file
                            .addFileToUpload(newaddresslist.get(5), "image5") // Adds a file
                            .addFileToUpload(newaddresslist.get(6), "image6") // Adds a file
                            .addFileToUpload(newaddresslist.get(7), "image7") // Adds a file
                            .addFileToUpload(newaddresslist.get(8), "image8") // Adds a file
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("user_type", registration_type)
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;


            // Edit branches 10 to 18 send picturepathlist to the edit endpoint with wanted_id, so
            // the whole image set is uploaded again, including the cache copies of the old server
            // images. This one sends one file.
            case 10:

                try {

                    Log.d("cameraupload", "case10");
                    Log.d("cameraupload", picturepathlist.toString());
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("user_type", registration_type)

                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id)
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            // Two files. From here on, spaces are also removed from price, commission and built-up
            // area, so "RM 1,500" becomes "1500" even before trim.
            case 11:

                try {

                    Log.d("cameraupload", "case11");
                    Log.d("cameraupload", picturepathlist.toString());
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("user_type", registration_type)
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;


            // Three files from picturepathlist for the edit endpoint.
            case 12:

                try {

                    Log.d("cameraupload", "case12");
                    Log.d("cameraupload", picturepathlist.toString());
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("user_type", registration_type)
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;


            // Four files; the log line also records wantedid, which identifies the listing being
            // replaced.
            case 13:

                try {

                    Log.d("cameraupload", "case13");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {

                    Toast.makeText(this, exc.getMessage() + "case 13", Toast.LENGTH_SHORT).show();
                    Log.d("case 13erro", exc.toString());
                }

                break;

            // Five files from picturepathlist, image to image4.
            case 14:

                try {

                    Log.d("cameraupload", "case14");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file
                            .addFileToUpload(picturepathlist.get(4), "image4") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;


            // Six files; picturepathlist has to hold at least six entries or get throws into the
            // catch.
            case 15:

                try {

                    Log.d("cameraupload", "case15");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file
                            .addFileToUpload(picturepathlist.get(4), "image4") // Adds a file
                            .addFileToUpload(picturepathlist.get(5), "image5") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            // Seven files for the edit endpoint.
            case 16:
                try {

                    Log.d("cameraupload", "case16");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file
                            .addFileToUpload(picturepathlist.get(4), "image4") // Adds a file
                            .addFileToUpload(picturepathlist.get(5), "image5") // Adds a file
                            .addFileToUpload(picturepathlist.get(6), "image6") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("edit_type", "0")
                            .addParameter("user_type", registration_type)

                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;


            // Eight files, image to image7.
            case 17:

                try {

                    Log.d("cameraupload", "case17");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file
                            .addFileToUpload(picturepathlist.get(4), "image4") // Adds a file
                            .addFileToUpload(picturepathlist.get(5), "image5") // Adds a file
                            .addFileToUpload(picturepathlist.get(6), "image6") // Adds a file
                            .addFileToUpload(picturepathlist.get(7), "image7") // Adds a file

                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)

                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;


            // Nine files, the full set of slots in edit mode.
            case 18:

                try {

                    Log.d("cameraupload", "case18");
                    Log.d("cameraupload", picturepathlist.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/edit_wanted.php?")
                            .addFileToUpload(picturepathlist.get(0), "image") // Adds a file
                            .addFileToUpload(picturepathlist.get(1), "image1") // Adds a file
                            .addFileToUpload(picturepathlist.get(2), "image2") // Adds a file
                            .addFileToUpload(picturepathlist.get(3), "image3") // Adds a file
                            .addFileToUpload(picturepathlist.get(4), "image4") // Adds a file
                            .addFileToUpload(picturepathlist.get(5), "image5") // Adds a file
                            .addFileToUpload(picturepathlist.get(6), "image6") // Adds a file
                            .addFileToUpload(picturepathlist.get(7), "image7") // Adds a file
                            .addFileToUpload(picturepathlist.get(8), "image8") // Adds a file
                            .addParameter("edit_type", "0")
                            .addParameter("wanted_id", wantedid)
                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("user_type", registration_type)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())
                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;


            // Sends the single file held in picturePath, which createimagebitmap records, to the
            // add endpoint.
            case 19:

                try {

                    Log.d("cameraupload", "case19");
                    Log.d("cameraupload", picturePath.toString() + "wantedid" + wantedid);
                    String uploadId = UUID.randomUUID().toString();

                    new MultipartUploadRequest(this, uploadId, "https://listings.example/backend/api/add_wanted.php?")
                            .addFileToUpload(picturePath, "image") // Adds a file

                            .addParameter("latitude", nullcheck(slat))
                            .addParameter("longitude", nullcheck(slong))
                            .addParameter("edit_type", "0")
                            .addParameter("agent_id", Agent_Id)
                            .addParameter("text", descriptionTV.getText().toString())
                            .addParameter("note_id", String.valueOf(notetype))
                            .addParameter("header", headerTV.getText().toString())
                            .addParameter("user_type", registration_type)
                            .addParameter("price", priceET.getText().toString().replace(currency, "").replace(" ", "").replace(",", "").trim())
                            .addParameter("commission", commissionET.getText().toString().replace("%", "").replace(" ", "").replace(",", "").replace("month", "").trim())
                            .addParameter("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(" ", "").replace(",", "").trim())
                            .addParameter("location", AddressET.getText().toString())
                            .addParameter("category_type", subcategory_id.toString())

                            .setMaxRetries(2)
                            .setDelegate(new UploadStatusDelegate() {
                                @Override
                                public void onProgress(UploadInfo uploadInfo) {
                                    Log.d("upload", uploadInfo.toString());
                                }

                                @Override
                                public void onError(UploadInfo uploadInfo, Exception exception) {
                                    Log.d("upload", exception.toString());
                                    uploadfailed();
                                }

                                @Override
                                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {


                                    Log.d("upload", serverResponse.getBodyAsString().toString());
                                    Intent i = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                                    startActivity(i);
                                    finish();
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onCancelled(UploadInfo uploadInfo) {

                                }
                            })

                            .startUpload();

                } catch (Exception exc) {
                    Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;



            // Edit without images: a form post with wanted_id to the edit endpoint. current_lat
            // and current_long go through the null replacement in makepostconnection.
            case 20:

                String url5 = "https://listings.example/backend/api/edit_wanted.php?";
                HashMap<String, String> parms1 = new HashMap<String, String>();
                parms1.put("current_lat", slat);
                parms1.put("current_long", slong);
                parms1.put("edit_type", "0");
                parms1.put("agent_id", Agent_Id);
                parms1.put("text", descriptionTV.getText().toString());
                parms1.put("note_id", String.valueOf(notetype));
                parms1.put("header", headerTV.getText().toString());
                parms1.put("price", priceET.getText().toString().replace(currency, "").replace(",", ""));
                parms1.put("wanted_id", wantedid);
                parms1.put("user_type", registration_type);
                parms1.put("commission", commissionET.getText().toString().replace("%", "").replace(",", "").replace("month", ""));
                parms1.put("builtupparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", ""));
                parms1.put("location", AddressET.getText().toString());
                parms1.put("latitude", nullcheck(slat));
                parms1.put("longitude", nullcheck(slong));
                parms1.put("category_type", subcategory_id);

                makepostconnection(url5, parms1);

                break;


            default:

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Deletes the camera target files before the activity goes away. The deletion runs on a
     * background thread so the file work does not block teardown.
     */
    @Override
    protected void onDestroy() {
        delete_imageactivitydestroy();
        super.onDestroy();
    }

    /**
     * Deletes each of the nine camera files that exists. The cache copies written by getImageUri
     * are not in this list and are left in place.
     */
    public void delete_imageactivitydestroy() {

        Log.d("asyntask1", "destroyimage");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                Log.d("asyntask23", "destroyimage");
                for (int r = 0; r < editcasepathlist.size(); r++) {
                    File file = new File(editcasepathlist.get(r));
                    if (file.exists()) {
                        boolean boolean1 = file.delete();
                        Log.d("file_delete", editcasepathlist.toString() + "boolean" + boolean1);
                    }
                }
                return null;
            }
        }.execute();

    }

    /**
     * Deletes every entry of the app's data directory, which is the parent of its cache directory,
     * except lib, recursing through deleteDir.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();

        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes a directory tree depth first, because File.delete removes only empty directories. It
     * returns false at the first child that cannot be deleted, leaving the remaining entries. A
     * plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Offers gallery or camera. The gallery picker is limited to imagelimit images and needs read
     * permission on API 23 and later; if that is missing, it is requested and the user has to
     * choose again. The camera writes into a free file from editcasepathlist.
     */
    public void showdialog() {
        android.app.AlertDialog.Builder alertDialog3 = new android.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog3.setTitle("Select Any Option");
        alertDialog3.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int permissionCheck = ContextCompat.checkSelfPermission(New_WantedList_Activity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Request code 123; onRequestPermissionsResult only logs it, so nothing
                        // opens after the grant.
                        ActivityCompat.requestPermissions(New_WantedList_Activity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                Integer.parseInt("123"));
                    } else {
                        Intent intent1 = new Intent(New_WantedList_Activity.this, AlbumSelectActivity.class);
                        intent1.putExtra("limit", imagelimit);
                        startActivityForResult(intent1, 2000);
                    }

                } else {
                    Intent intent1 = new Intent(New_WantedList_Activity.this, AlbumSelectActivity.class);
                    intent1.putExtra("limit", imagelimit);
                    startActivityForResult(intent1, 2000);
                }
            }
        });
        alertDialog3.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // the photo goes to the first of the nine files that no listed image uses
                cameraimageeditcase = 0;
                // The search stops at the last index even when that file is in use, so with all
                // earlier files taken the photo goes to image8.jpg. Example: with image.jpg and
                // image1.jpg listed, the index ends at 2 and the photo goes to image2.jpg.
                while (cameraimageeditcase < editcasepathlist.size() - 1 && (picturepathlist.contains(editcasepathlist.get(cameraimageeditcase))
                        || newaddresslist.contains(editcasepathlist.get(cameraimageeditcase)))) {
                    cameraimageeditcase++;
                }
                File file;
                if (edit == 1 && cameraimageeditcase >= 0) {
                    file = new File(editcasepathlist.get(cameraimageeditcase));
                } else {
                    file = new File(editcasepathlist.get(cameraimageeditcase));
                }
                // The camera writes the full-size photo to this file URI instead of returning a
                // thumbnail in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

                startActivityForResult(intent, CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);
            }
        });
        // Showing Alert Message
        alertDialog3.show();
    }


    /**
     * Back returns to My_wanted_list and closes this screen. When the form was opened from an
     * agent's details, it passes from=agentdetail and that agent's id.
     */
    @Override
    public void onBackPressed() {
        Intent inte = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
        if ("1".equals(fromagentdetails)) {
            inte.putExtra("from", "agentdetail");
            inte.putExtra("agentid", Agentid);
        }
        startActivity(inte);
        finish();
    }

    /**
     * Posts a form to url with Volley through the shared queue. A response with result 1 opens
     * My_wanted_list and finishes this activity; any other result shows the server's msg, and a
     * network error only dismisses the dialog. The dialog is assigned before the request is
     * queued, so the callbacks, which run later on the main thread, dismiss this dialog.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        // Instantiate the RequestQueue.
        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.d("respo", response.toString());
                    // getInt throws JSONException when result is missing, and the catch only
                    // prints it, so the user stays on the form.
                    if (jsonObject.getInt("result") == 1) {
                        Intent intent = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(New_WantedList_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                return checkParams(postDataParam);
            }

            // Replaces null values with empty strings before sending
            private Map<String, String> checkParams(Map<String, String> map) {
                // put on a key that already exists only replaces its value, which is not a
                // structural change, so the iterator stays valid while the nulls are replaced.
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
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
     * Same post as makepostconnection, except that the parameters are returned as given, without
     * the null replacement.
     */
    public void makepostconnection_deletelist(String url, final HashMap<String, String> postDataParam) {
        // Instantiate the RequestQueue.
        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        Log.w("url ", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        Intent intent = new Intent(New_WantedList_Activity.this, My_wanted_list.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(New_WantedList_Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Asks before deleting. Yes posts wanted_id to the delete endpoint, and a result of 1 returns
     * to My_wanted_list.
     */
    public void deletedialog() {

        android.app.AlertDialog.Builder alertDialog3 = new android.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog3.setTitle("Are you sure you want to delete?");
        alertDialog3.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String url1 = "https://listings.example/backend/api/delete_wanted.php";
                HashMap<String, String> parms1 = new HashMap<String, String>();
                parms1.put("wanted_id", wantedid);

                makepostconnection_deletelist(url1, parms1);

            }
        });
        alertDialog3.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        // Showing Alert Message
        alertDialog3.show();
    }

    /**
     * Shows the server images in the first slots and rebuilds picturepathlist from them. Each slot
     * is square, one third of the screen width less 10 px; for example, 350 px on a 1080 px
     * screen. Glide downloads each image without memory or disk cache, and when an image arrives
     * it is drawn, added to bitmaplist and saved as a cache JPEG whose path is appended.
     */
    public void loadimages(JSONArray multipleimages) {

        for (int p = 0; p < imagesIVlist.size(); p++) {

            imagesIVlist.get(p).setImageBitmap(null);
        }

        // A fresh list, so the cache copies of the server images are its only entries until the
        // user adds more.
        picturepathlist = new ArrayList<>();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int heightPixels = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        int height = width / 3 - 10;

        for (int p = 0; p < multipleimages.length(); p++) {
            try {
                imageindex = multipleimages.length();
                imagesIVlist.get(p).setVisibility(View.VISIBLE);
                dellist.get(p).setVisibility(View.VISIBLE);

                final int finalP = p;

                // Square layout in pixels taken from the screen width computed above.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
                imagesIVlist.get(p).setLayoutParams(layoutParams);
                Glide.with(this).load("https://listings.example/backend/" + multipleimages.get(p)).asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(imagesIVlist.get(finalP)) {
                    // setResource is emptied so Glide itself does not set the image.
                    // onResourceReady draws it instead and also keeps the bitmap and its file
                    // path.
                    @Override
                    protected void setResource(Bitmap resource) {
                        //do nothing
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation animation) {
                        Log.d("glide image3", "valure");
                        bitmaplist.add(resource);
                        //to set the image in you widget
                        imagesIVlist.get(finalP).setImageBitmap(resource);

                        // Downloads finish in any order, so picturepathlist follows arrival order
                        // rather than the order of the array.
                        Uri tempuri = getImageUri(New_WantedList_Activity.this, resource);

                        // CALL THIS METHOD TO GET THE ACTUAL PATH
                        picturepathlist.add(getRealPathFromURI(tempuri));

                        Log.d("picturepathlist", picturepathlist.size() + "");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one server image in a full-screen dialog without a title. The dialog is not
     * cancelable, so only its close button dismisses it. The window size is applied after the
     * first show, and the image loads in the background through asynktaskload.
     */
    private void dialog(String imagevalue) { //create your own dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zoomed_image);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(false);
        dialog.show();

        //for setting height,width or cancelable
        dialog.getWindow().setAttributes(lp);
        ImageView zoomedIV = (ImageView) dialog.findViewById(R.id.imageview);


        Button closeBT = (Button) dialog.findViewById(R.id.closeBT);

        asynktaskload(imagevalue, zoomedIV);

        closeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();

            }
        });

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    /**
     * Downloads a server image with Picasso on a background thread, then sizes the view by
     * orientation: full width with a height of 350 px for landscape images, 450 px otherwise.
     */
    public void asynktaskload(final String imagevalue, final ImageView imageview) {


        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                Log.d("widthheigt", width + "width" + height + "heigth");

                if (width > height) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 350);
                    imageview.setLayoutParams(layoutParams);
                    imageview.setImageBitmap(bitmap);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 450);
                    imageview.setLayoutParams(layoutParams);
                    imageview.setImageBitmap(bitmap);
                }
                super.onPostExecute(bitmap);
            }

            @Override
            protected Bitmap doInBackground(String... strings) {


                Bitmap image = null;
                try {
                    // Picasso's get blocks until the download finishes, so it runs in
                    // doInBackground. On IOException the result stays null.
                    image = Picasso.with(New_WantedList_Activity.this).load("https://listings.example/backend/" + imagevalue).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return image;
            }

        }.execute(null, null, null);
    }

    /**
     * Stores the map, turns off all gestures because the map only feeds the snapshot, and
     * registers onMapLoaded. It reads the coordinates from the intent again, replacing slat and
     * slong. For a known location it moves to zoom 15, adds the marker and takes a delayed
     * snapshot.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


        mMap = googleMap;

        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setOnMapLoadedCallback(this);
        slat = getIntent().getStringExtra("latitude");
        slong = getIntent().getStringExtra("longitude");

        if (slong != null && slat != null) {
            if (!slong.equals("") && !slat.equals("")) {

                if (mMap != null) {
                    framlayout.setVisibility(View.VISIBLE);
                    mMap.clear();

                    CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(slat), Double.valueOf(slong)), 15);
                    mMap.moveCamera(cameraPosition);

                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

                    mMap.addMarker(new MarkerOptions().
                            position(new LatLng(Double.valueOf(slat), Double.valueOf(slong))).
                            icon(icon));


                    Add_delay.delay(4, new Add_delay.DelayCallback() {
                        @Override
                        public void afterDelay() {

                            mMap.snapshot(msnapreadycallback);

                        }
                    });
                }
            }
        }


    }

    @Override
    public void onMapLoaded() {
        // Takes a snapshot as soon as the tiles have loaded, so a still image can appear before
        // the delayed one.
        mMap.snapshot(msnapreadycallback);
    }

    public void textwatch() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {


                New_WantedList_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute(null, null, null);
    }

    /**
     * Attaches a handler to each delete overlay k. It removes entry k − 1 from picturepathlist
     * when that list has entries, otherwise from newaddresslist, and then redraws; with three
     * images, tapping the second overlay moves the third image into slot two. Overlays five,
     * seven, eight and nine also call delaction first, which updates uploadcase from the size
     * before the removal.
     */
    public void deleteinit() {
        del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(0);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(0);
                    resetnewmultiple();
                }

            }
        });


        del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("click", "2");

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(1);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(1);
                    resetnewmultiple();
                }

            }
        });

        del3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("click", "3");

                Log.d("action", "del3");

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(2);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(2);
                    resetnewmultiple();
                }

            }
        });

        del4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("click", "4");

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(3);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(3);
                    resetnewmultiple();
                }


            }
        });

        del5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("click", "5");


                delaction(4);

                if (picturepathlist != null && picturepathlist.size() > 0) {


                    picturepathlist.remove(4);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(4);
                    resetnewmultiple();
                }
            }
        });


        del6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("click", "6");

                if (picturepathlist != null && picturepathlist.size() > 0) {
                    picturepathlist.remove(5);

                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(5);
                    resetnewmultiple();
                }

            }
        });

        del7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delaction(6);

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(6);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(6);
                    resetnewmultiple();
                }

            }
        });

        del8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delaction(7);

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(7);
                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(7);
                    resetnewmultiple();
                }

            }
        });

        del9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delaction(8);

                if (picturepathlist != null && picturepathlist.size() > 0) {

                    picturepathlist.remove(8);

                    imageresetviewbitmaps();
                } else if (newaddresslist != null && newaddresslist.size() > 0) {

                    newaddresslist.remove(8);
                    resetnewmultiple();
                }

            }
        });

    }

    /**
     * Loads a URL into an ImageView. When Glide delivers the bitmap, it saves a cache copy and
     * stores that copy's path in picturePath, which upload branch 19 sends; super.setResource then
     * shows the image.
     */
    public void createimagebitmap(String imageurl, final ImageView mimageview) {

        Glide.with(this).load(imageurl).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(mimageview) {
            @Override
            protected void setResource(Bitmap resource) {
                Uri tempuri = getImageUri(New_WantedList_Activity.this, resource);
                // CALL THIS METHOD TO GET THE ACTUAL PATH
                picturePath = getRealPathFromURI(tempuri);

                super.setResource(resource);
            }
        });
    }

    // The listing's image is kept in the app's cache, not added to the device's gallery.
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Each call writes a new file whose name includes System.nanoTime, so copies do not
        // overwrite each other. These files are not in editcasepathlist, so onDestroy leaves them.
        File file = new File(inContext.getCacheDir(), "wanted" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream bytes = new FileOutputStream(file);
            // Quality 100 keeps JPEG loss to a minimum. The URI is returned even if writing
            // failed; the error is only printed.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * File URIs, which getImageUri produces, give their path directly. Other URIs are looked up
     * through the DATA column of MediaStore.
     */
    public String getRealPathFromURI(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Removes the gallery pick at position from images and sets uploadcase to what remains; for
     * example, four picks minus one gives 3.
     */
    public void removeimageuploadcase(int position) {
        Log.d("imageslist", images.size() + "");
        images.remove(position);
        uploadcase = images.size();
        Log.d("imageslist", images.size() + "");
    }

    /**
     * When edit paths are listed, sets uploadcase to their count plus 10, so three paths give 13.
     * In edit mode, delaction overrides this straight afterwards.
     */
    public void bitmapremove(int pos) {
        Log.d("bitmaplistsize34", bitmaplist.size() + "");

        Log.d("picturelist34", picturepathlist.size() + "");

        if (picturepathlist.size() > 0) {
            uploadcase = picturepathlist.size() + 10;


        }
    }

    /**
     * Runs before a delete overlay removes its path. In edit mode it ends with uploadcase at the
     * current size of picturepathlist plus 9; for a new listing it removes the pick from images.
     * post_multiple_images and resetnewmultiple recompute uploadcase later from the list sizes.
     */
    public void delaction(int pos) {

        if (bitmaplist != null && bitmaplist.size() > 0) {
            bitmapremove(pos);
        }
        if (images != null && images.size() > 0 && edit == 0) {
            removeimageuploadcase(pos);
        }
        if (edit == 1) {
            Log.d("picturepathl", picturepathlist.size() + "");
            uploadcase = picturepathlist.size() + 9;
        }
    }


    public void asyncmapsnap() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
    }

    public void setimages_editcase() {

        if (LL1.getVisibility() == View.VISIBLE && LL2.getVisibility() != View.VISIBLE || LL2.getVisibility() != View.VISIBLE || image5.getVisibility() == View.VISIBLE) {

        }
    }

    /**
     * Redraws the slots from picturepathlist. All nine are cleared and hidden, then the first n
     * show their files at full width and one third of the screen width high; for example, 360 px
     * on a 1080 px screen. Rows follow the count as in onCreate, and the block hides at zero. With
     * more than nine paths, only a toast appears and the slots are not redrawn.
     */
    public void imageresetviewbitmaps() {
        pleasewait();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int heightPixels = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int height = width / 3;


        if (picturepathlist.size() > 9) {

            Toast.makeText(New_WantedList_Activity.this, "You can post 9 images at a time only.Please remove existing images first.", Toast.LENGTH_SHORT).show();
        } else {

            image.setImageResource(0);
            image2.setImageResource(0);
            image3.setImageResource(0);
            image4.setImageResource(0);
            image5.setImageResource(0);
            image6.setImageResource(0);
            image7.setImageResource(0);
            image8.setImageResource(0);
            image9.setImageResource(0);

            for (int s = 0; s < dellist.size(); s++) {
                imagesIVlist.get(s).setVisibility(View.GONE);
                dellist.get(s).setVisibility(View.GONE);
            }

            Log.d("imageresetca", picturepathlist.size() + "");
            for (int j = 0; j < picturepathlist.size(); j++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                imagesIVlist.get(j).setLayoutParams(layoutParams);
                imagesIVlist.get(j).setVisibility(View.VISIBLE);
                Glide.with(this).load(picturepathlist.get(j)).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imagesIVlist.get(j));
                dellist.get(j).setVisibility(View.VISIBLE);
                Log.d("imageresetca2", j + "");
            }


            multipleLL.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.GONE);
            LL3.setVisibility(View.GONE);

            if (picturepathlist.size() >= 4 && picturepathlist.size() < 7) {

                multipleLL.setVisibility(View.VISIBLE);
                LL2.setVisibility(View.VISIBLE);
                LL3.setVisibility(View.GONE);

            }

            if (picturepathlist.size() >= 7) {

                multipleLL.setVisibility(View.VISIBLE);
                LL2.setVisibility(View.VISIBLE);
                LL3.setVisibility(View.VISIBLE);
            }

        }


        Log.d("imagereseted", picturepathlist.size() + "");
        if (picturepathlist.size() == 0) {

            multipleLL.setVisibility(View.GONE);
        }

        // Tells the gallery picker how many more images fit; for example, 9 − 4 = 5.
        imagelimit = (9 - picturepathlist.size());


    }


    /**
     * Same redraw for newaddresslist, and it also sets uploadcase to the list's count: 0 leads to
     * the plain post, 1 to 9 to the multipart branch with that many files.
     */
    public void resetnewmultiple() {

        pleasewait();
        image.setImageResource(0);
        image2.setImageResource(0);
        image3.setImageResource(0);
        image4.setImageResource(0);
        image5.setImageResource(0);
        image6.setImageResource(0);
        image7.setImageResource(0);
        image8.setImageResource(0);
        image9.setImageResource(0);

        for (int u = 0; u < imagesIVlist.size(); u++) {
            imagesIVlist.get(u).setVisibility(View.GONE);
            dellist.get(u).setVisibility(View.GONE);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int heightPixels = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int height = width / 3;

        Log.d("newaddresslsitreset", newaddresslist.size() + "");


        for (int j = 0; j < newaddresslist.size(); j++) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            imagesIVlist.get(j).setLayoutParams(layoutParams);
            Glide.with(this).load(newaddresslist.get(j)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imagesIVlist.get(j));
            dellist.get(j).setVisibility(View.VISIBLE);
            Log.d("imageresetnewres", j + "");
            imagesIVlist.get(j).setVisibility(View.VISIBLE);

        }

        multipleLL.setVisibility(View.VISIBLE);

        Log.d("imageselectedbitmapcase", String.valueOf(newaddresslist.size()));

        // Fewer than four images show the first row only, four to six show two rows, and seven or
        // more show all three.
        if (newaddresslist.size() < 4) {

            LL1.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.GONE);
            LL3.setVisibility(View.GONE);
        } else if (newaddresslist.size() < 7) {

            LL2.setVisibility(View.VISIBLE);
            LL3.setVisibility(View.GONE);
        } else if (newaddresslist.size() >= 7) {

            LL2.setVisibility(View.VISIBLE);
            LL3.setVisibility(View.VISIBLE);
        }

        if (newaddresslist.size() == 0) {

            multipleLL.setVisibility(View.GONE);
        }

        uploadcase = newaddresslist.size();
        imagelimit = (9 - newaddresslist.size());

    }

    /**
     * Shows a cancelable "Please wait" dialog for 1000 ms. The Handler is created on the main
     * thread, so the dismissal runs there too.
     */
    public void pleasewait() {

        final ProgressDialog pDialog1 = ProgressDialog.show(this, "", "Please wait");
        pDialog1.setCancelable(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.d("wanteddetails", "2sec");
                pDialog1.dismiss();
            }
        }, 1000);
    }

    /**
     * Replaces every input filter on the field with one length filter, which drops any earlier
     * limit such as the ten set for a prefilled commission. The LengthFilter also trims text set
     * through setText.
     */
    public void change_edittext_limit(int maxlength, EditText editText) {
        int maxLength = maxlength;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);
    }

    /**
     * Keeps the first n characters of the commission digits and appends monthorpercent. The limit
     * is raised first by the suffix length, 5 for "month" and 1 for "%", so the filter does not
     * cut the suffix; "12.5" with "month" gets a limit of 9 and becomes "12.5month". n must not
     * exceed the digit length, or substring throws.
     */
    public void setcommissionedittext(int n) {

        int addcase = 0;

        if (monthorpercent.equals("month")) {

            addcase = 5;
            change_edittext_limit(commissionET.getText().toString().length() + addcase, commissionET);
        } else {
            // (1 − addcase) is 1 here, because addcase is still 0 in this branch.
            change_edittext_limit(commissionET.getText().toString().length() + (1 - addcase), commissionET);
        }

        if (!commissionET.getText().toString().equals("")) {
            Log.d("valuen", n + "substring " + commissionET.getText().toString().replace("month", "").replace("%", "").substring(0, n));

            fromtextwatcher = 1;
            commissionET.setText(commissionET.getText().toString().replace("month", "").replace("%", "").substring(0, n) + monthorpercent);
            fromtextwatcher = 0;
        }
    }

    /**
     * Rewrites the commission after a tab change. The text is reduced to digits and dots. For
     * "month" the limit grows by five; for "%" it grows by one, and a percent value longer than
     * three characters is cut to its first two. Example: "1500month" switched to sale becomes
     * "15%", and "2.5%" switched to let becomes "2.5month".
     */
    public void change_the_commission() {

        if (commissionET.getText().toString().length() > 0) {

            fromtextwatcher = 1;
            commissionET.setText(commissionET.getText().toString().replace("%", "").replaceAll("[^0-9.]+", ""));

            Log.d("changelet", "rent" + commissionET.getText().toString());

            if (monthorpercent.equals("month")) {

                change_edittext_limit(commissionET.getText().toString().length() + 5, commissionET);
            } else {
                if (commissionET.getText().toString().replace("month", "").replace("%", "").length() <= 3) {
                    change_edittext_limit(commissionET.getText().toString().length() + 1, commissionET);
                } else {
                    commissionET.setText(commissionET.getText().toString().substring(0, 2));
                    change_edittext_limit(commissionET.getText().toString().length() + 1, commissionET);
                }

            }


            Log.d("valuen23", "substring " + commissionET.getText().toString().replace("month", "").replace("%", ""));

            commissionET.setText(commissionET.getText().toString().replace("%", "").replace("month", "") + monthorpercent);
            fromtextwatcher = 0;
        }
    }

    /**
     * Removes the suffix and, if the text ends in a dot, every dot, so "12." becomes "12". When
     * the last character is not a dot, fromtextwatcher is left at 1 and the caller clears it.
     */
    public void check_the_lastdotandreplace() {
        fromtextwatcher = 1;
        Log.d("contains dot", "dot at end");
        commissionET.setText(commissionET.getText().toString().replace("%", "").replace("month", ""));


        fromtextwatcher = 0;
        if (commissionET.getText().toString().length() > 0) {
            fromtextwatcher = 1;
            String c = String.valueOf(commissionET.getText().toString().charAt(commissionET.getText().toString().length() - 1));
            Log.d("secondlast", "digit");
            if (c.equals(".")) {
                //remove this dot
                commissionET.setText(commissionET.getText().toString().replace(".", ""));
                fromtextwatcher = 0;
            }
        }


    }

    /**
     * Asks the user to confirm that sharing costs one credit before the share dialog opens.
     */
    public void confirmshare() {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Share as pdf/jpeg");
        alertDialog.setMessage("Sharing will cost you 1 credit.");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show_dialog();
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Maps the stored country name to a currency code and an area unit. Names must match exactly;
     * any other name, including a different spelling, falls back to RM and SF.
     */
    public void countrydetect(String country) {

        switch (country) {

            case "India":
                currency = "INR";
                countryarea = "SF";
                break;

            case "Malaysia":
                currency = "RM";
                countryarea = "SF";
                break;

            case "Singapore":
                currency = "SGD";
                countryarea = "SF";
                break;

            case "China":
                currency = "RMB";
                countryarea = "SM";
                break;

            case "UK":
                currency = "GBP";
                countryarea = "SF";
                break;

            case "USA":
                currency = "USD";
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

            default:

                currency = "RM";
                countryarea = "SF";
                break;
        }

    }

    /**
     * Returns "0" for a null or empty coordinate and the value itself otherwise, so "" is sent as
     * "0" and "3.1" is sent unchanged.
     */
    public String nullcheck(String string) {
        String newparam;
        Log.d("nullcheck", string + "nothing");
        if (string != null && !string.equals("")) {

            newparam = string;
        } else {
            newparam = "0";
        }

        return newparam;
    }


    /**
     * Opens Custom_dialog_fragment and keeps it in customdialog. dismissdialog needs this call to
     * have happened first, since customdialog is null until then.
     */
    public void show_dialog() {
        FragmentManager manager = getFragmentManager();

        customdialog = new Custom_dialog_fragment();
        customdialog.show(manager, "");

    }

    public void dismissdialog() {
        customdialog.dismiss();
    }

    /**
     * Called by Custom_dialog_fragment through the Communicator interface with the chosen format
     * flag and colour, both of which it passes on to gotohtmlpage.
     */
    @Override
    public void clickhandler(int pdf, final int color) {

        gotohtmlpage(pdf, color);
    }

    /**
     * Opens Html_pdf_jpeg with the listing's fields, the numbers cleaned as for upload, and the
     * first two server images as full addresses. multipleimages must be non-null. With a single
     * image, get(1) throws JSONException after image1 has been set, so only image2 is missing.
     */
    public void gotohtmlpage(int pdf, int colorint) {
        Intent intent = new Intent(New_WantedList_Activity.this, Html_pdf_jpeg.class);


        intent.putExtra("lat", slat);
        intent.putExtra("long", slong);
        intent.putExtra("builtuparea", builtupET.getText().toString().replace("(" + countryarea + ")", "").replace(",", "").trim());
        intent.putExtra("price", priceET.getText().toString().replace(currency, "").replace(",", "").trim());

        intent.putExtra("note_id", String.valueOf(notetype));
        intent.putExtra("header", headerTV.getText().toString());
        intent.putExtra("category_name", categoryET.getText().toString());
        intent.putExtra("wanted_id", wantedid);


        intent.putExtra("agentid", Agent_Id);
        intent.putExtra("color", colorint);
        intent.putExtra("pdf", pdf);
        intent.putExtra("location", AddressET.getText().toString());
        intent.putExtra("description", descriptionTV.getText().toString());

        try {
            intent.putExtra("image1", "https://listings.example/backend/" + multipleimages.get(0));
            intent.putExtra("image2", "https://listings.example/backend/" + multipleimages.get(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs every result. Only codes 2 and 3 produce a toast, and code 2 shows one only when
        // permission is granted.
        if (grantResults.length > 0) {
            Log.d("onREcalled", "onrequestiscalled" + requestCode + "permissions" + permissions.length + "grant " + grantResults[0]);

        } else {
            Log.d("onREcalled", "onrequestiscalled" + requestCode + "permissions" + permissions);
        }
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("permission", "Write Permission Failed");
                Toast.makeText(this, "Permission granted ", Toast.LENGTH_SHORT).show();

            }
        }
        if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("permission", "Write Permission Failed");
                Toast.makeText(this, "write permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("permission", "Write Permission Failed");
                Toast.makeText(this, "You must allow permission write external storage to your mobile device.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
