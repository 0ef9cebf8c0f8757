/*
 * Shows the signed-in user's stored profile details and lets them send edits back to the server.
 * onCreate fills the text views from the "User" SharedPreferences and loads the name-card and
 * profile images with Picasso, hiding the business fields when registration_type is "4". Tapping
 * the name-card image starts the camera, and onActivityResult saves the captured bitmap to the
 * media store, passes it through the cropper, and keeps the cropped URI in filePath. The edit
 * button then either posts the text fields with Volley when filePath is null, or uploads the image
 * as a multipart request; both paths dismiss the shared pDialog and write the server's reply back
 * into preferences.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all of its own clickable views, and onClick tells them apart by
 * view id.
 */
public class Show_my_detail extends Activity implements View.OnClickListener {

    LinearLayout fulllayoutLL;
    LinearLayout emailLL;
    LinearLayout companyLL;
    LinearLayout govtLL;
    TextView countryET;
    RelativeLayout back_IV;
    TextView homepageET;
    TextView govissueET;
    LinearLayout imageLL;
    String name_card;
    TextView companyET;
    TextView emailET;
    TextView mobileET;
    Button edit_profileBT;
    Button edit_userBT;
    Button Update_profileBT;
    Button edituserBT;
    TextView namecardTV;
    ImageView namecard_IV;
    /**
     * Null until an image is captured or cropped; onClick uses null to choose the plain form post
     * over the multipart upload.
     */
    public Uri filePath;
    String key_hand;
    TextView keysET;
    String imgDecodableString;
    private ImageView imageView;
    /**
     * Request code matched in onActivityResult for a result that carries a bitmap in its "data"
     * extra.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Request code sent with the camera intent and matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    String A_Mobile;
    String A_Email;
    String A_Company;
    String A_Govissue;
    String A_Hompage;
    String nickname;
    String tagline;
    String path;
    /**
     * Registration type read from preferences: "1" to "4" pick which edit screen edit_userBT
     * opens, and "4" also hides the business fields.
     */
    String regisration;
    String profilepic;
    CircleImageView profile_pic;
    TextView up_ajentname_TV, up_agenttaglineTV;
    /**
     * Shared progress dialog: each request shows a new one, and the request callbacks dismiss
     * whichever one the field holds at that moment.
     */
    ProgressDialog pDialog;
    /**
     * User id from preferences, sent with every edit request.
     */
    String Id;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity and clear
        // fields such as filePath.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.show_mydetail);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        emailLL = findViewById(R.id.emailLL);
        companyLL = findViewById(R.id.companyLL);
        govtLL = findViewById(R.id.govLL);
        fulllayoutLL = findViewById(R.id.fulllayoutLL);
        countryET = findViewById(R.id.countryET);
        homepageET = findViewById(R.id.homepageET);
        govissueET = findViewById(R.id.govissueET);
        companyET = findViewById(R.id.companyET);
        emailET = findViewById(R.id.emailET);
        mobileET = findViewById(R.id.mobileET);
        edit_profileBT = findViewById(R.id.edit_profileBT);
        edit_userBT = findViewById(R.id.edit_userBT);
        Update_profileBT = findViewById(R.id.Update_profileBT);
        edituserBT = findViewById(R.id.edituserBT);
        fulllayoutLL = findViewById(R.id.fulllayoutLL);
        namecardTV = findViewById(R.id.namecardTV);
        keysET = findViewById(R.id.keysET);
        imageLL = findViewById(R.id.imageLL);
        profile_pic = findViewById(R.id.profile_pic);
        up_ajentname_TV = findViewById(R.id.up_ajentname_TV);
        up_agenttaglineTV = findViewById(R.id.up_agenttaglineTV);
        namecard_IV = findViewById(R.id.namecard_IV);
        back_IV = findViewById(R.id.back_IV);

        // All six clickable views are routed to onClick below.
        back_IV.setOnClickListener(this);
        namecard_IV.setOnClickListener(this);
        edit_profileBT.setOnClickListener(this);
        edituserBT.setOnClickListener(this);
        Update_profileBT.setOnClickListener(this);
        edit_userBT.setOnClickListener(this);


        // The default is used only when no registration type was ever stored; it matches none of
        // "1" to "4", so edit_userBT then opens nothing and no fields are hidden.
        regisration = getSharedPreferences("User", Context.MODE_PRIVATE).getString("registration_type", "jjjw");
        // Every other key defaults to an empty string, so a missing key shows blank text rather
        // than failing.
        SharedPreferences shared = getSharedPreferences("User", Context.MODE_PRIVATE);
        A_Mobile = shared.getString("mobile", "");
        A_Email = shared.getString("email", "");
        A_Company = shared.getString("company", "");
        A_Govissue = shared.getString("gov", "");
        A_Hompage = shared.getString("home", "");
        nickname = shared.getString("nickname", "");
        tagline = shared.getString("tagline", "");
        profilepic = shared.getString("profilepic", "");
        name_card = shared.getString("name_card", "");
        key_hand = shared.getString("key_hand", "");
        country =shared.getString("country","");
        countryET.setText(country);
        Id=shared.getString("id","");
        mobileET.setText(A_Mobile);
        emailET.setText(A_Email);
        companyET.setText(A_Company);
        govissueET.setText(A_Govissue);
        homepageET.setText(A_Hompage);
        up_ajentname_TV.setText(nickname);
        up_agenttaglineTV.setText(tagline);
        keysET.setText(key_hand);
        Log.d("namecard", name_card + "dafadf");
        // An empty name_card means no card image is stored; in that case the hint text stays and
        // no image load is started.
        if (!name_card.equals("")) {
            // Stored image values are paths relative to the backend root, so the base address is
            // prefixed; fit() scales the image to the view's measured size.
            Picasso.with(getApplication()).load("https://listings-hub.example/backend/" + name_card).
                    fit().into(namecard_IV);
            namecardTV.setVisibility(View.GONE);
            fulllayoutLL.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
        // The profile picture is requested even when the stored path is empty; if the load fails,
        // the bundled placeholder drawable is shown.
        Picasso.with(getApplication()).load("https://listings-hub.example/backend/" + profilepic).error(R.drawable.profilepic).
                fit().into(profile_pic);
        // For type "4", the name card, company, email and government-issue views and their
        // container layouts are all hidden.
        if (regisration.equals("4")) {
            namecard_IV.setVisibility(View.GONE);
            namecardTV.setVisibility(View.GONE);
            companyET.setVisibility(View.GONE);
            emailET.setVisibility(View.GONE);
            govissueET.setVisibility(View.GONE);
            imageLL.setVisibility(View.GONE);
            govtLL.setVisibility(View.GONE);
            emailLL.setVisibility(View.GONE);
            companyLL.setVisibility(View.GONE);
            fulllayoutLL.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_IV:
                onBackPressed();
                break;
            case R.id.namecard_IV:
                // The intent carries no output URI, so the camera returns only a small thumbnail
                // bitmap in the result extras, which onActivityResult then processes.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                break;
            case R.id.edit_profileBT:
                // With no image chosen, the fields go to the profile-edit endpoint as a form post.
                // Fields this screen does not edit are sent as empty strings, so the server
                // receives blanks for name, nickname, country and the rest.
                if (filePath == null) {
                    String url = "https://listings-hub.example/backend/api/edit_profile.php";

                    HashMap<String, String> parms = new HashMap<String, String>();

                    parms.put("id", Id);
                    parms.put("name", "");
                    parms.put("nickname", "");
                    parms.put("mobileno", mobileET.getText().toString());
                    parms.put("email", emailET.getText().toString());
                    parms.put("profilepic", "");
                    parms.put("privacy", "");
                    // The current registration type is sent unchanged.
                    parms.put("registration_type", regisration);
                    parms.put("location", "");
                    parms.put("seriousness", "");
                    parms.put("country", "");
                    parms.put("tenant_type", "");
                    parms.put("vendor_type", "");
                    parms.put("budget", "");
                    parms.put("price_wanted", "");
                    parms.put("company_name", companyET.getText().toString());
                    parms.put("name_card", "");
                    parms.put("tagline", "");
                    parms.put("key_hand", keysET.getText().toString());
                    parms.put("govt_issue", govissueET.getText().toString());
                    parms.put("homepage", homepageET.getText().toString());
                    makepostconnection(url, parms);
                } else {
                    // With an image, the cropped URI is resolved to a file path so the upload
                    // service can read the file from disk.
                    path = getPath(filePath);
                    Log.d("path",path);
                    try {
                        // A random id identifies this upload to the upload service.
                        String uploadId = UUID.randomUUID().toString();
                        // The image is sent to the registration endpoint as the "name_card" part,
                        // together with only the business fields and a fixed registration type of
                        // "3". A failed upload is retried at most twice more.
                        new MultipartUploadRequest(this, uploadId, "https://listings-hub.example/backend/api/registration.php?")
                                .addFileToUpload(path, "name_card")
                                .addParameter("id", Id)
                                .addParameter("mobileno", mobileET.getText().toString())
                                .addParameter("email", emailET.getText().toString())
                                .addParameter("registration_type", "3")
                                .addParameter("company_name", companyET.getText().toString())
                                .addParameter("govt_issue", govissueET.getText().toString())
                                .addParameter("homepage", homepageET.getText().toString())
                                .setMaxRetries(2)
                                .setDelegate(new UploadStatusDelegate() {
                                    @Override
                                    public void onProgress(UploadInfo uploadInfo) {
                                        Log.d("upload", uploadInfo.toString());
                                    }

                                    @Override
                                    public void onError(UploadInfo uploadInfo, Exception exception) {
                                        Log.d("upload", exception.toString());
                                        // The dialog is dismissed on failure as well as on
                                        // success, and the user is asked to check their
                                        // connection.
                                        pDialog.dismiss();
                                        Toast.makeText(Show_my_detail.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                                        Log.d("upload", serverResponse.getBodyAsString().toString());
                                        pDialog.dismiss();

                                        try {
                                            JSONObject jsonObject = new JSONObject(serverResponse.getBodyAsString().toString());

                                            // The id from the reply is used, falling back to the
                                            // current id when the reply has none. This local
                                            // variable shadows the field, so only preferences
                                            // receive the new id.
                                            String Id = jsonObject.optString("id", Show_my_detail.this.Id);
                                            SharedPreferences prefs = Show_my_detail.this.getSharedPreferences("User", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("id", Id);
                                            // The type is stored as "3" before the result is
                                            // checked, so it is written whatever the server
                                            // answers.
                                            editor.putString("registration_type", "3");
                                            editor.commit();

                                            // A result of 1 opens the disclaimer screen; any other
                                            // value shows the server's msg.
                                            int result = jsonObject.getInt("result");
                                            if (result == 1) {
                                                Intent intent = new Intent(Show_my_detail.this, Disclaimer_Activity.class);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(Show_my_detail.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    }

                                    @Override
                                    public void onCancelled(UploadInfo uploadInfo) {

                                    }

                                }).startUpload();
                    } catch (Exception exc) {
                        // Building or starting the request can throw. The break leaves the switch
                        // before any progress dialog is shown.
                        exc.printStackTrace();
                        Toast.makeText(this, "error genrate " + exc.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The dialog is shown only after the upload has started; the delegate
                    // callbacks above dismiss it.
                    pDialog = ProgressDialog.show(this, "", "Please wait");

                }
                break;
            case R.id.Update_profileBT:
                // Opens the detail editor and finishes this screen, so pressing back there does
                // not return here.
                Intent intent1 = new Intent(this, My_Detail_Activity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.edit_userBT:
                // Routes to one of four edit screens by registration type; any other value opens
                // nothing.
                if (regisration.equals("1")) {
                    Intent intent = new Intent(Show_my_detail.this, BuyerEditUser_Activity.class);
                    this.startActivity(intent);
                } else if (regisration.equals("2")) {
                    Intent intent = new Intent(Show_my_detail.this, VendorEditUser_Activity.class);
                    this.startActivity(intent);
                } else if (regisration.equals("3")) {
                    Intent intent = new Intent(Show_my_detail.this, EditUser_Activity.class);
                    this.startActivity(intent);
                } else if(regisration.equals("4")) {
                    Intent intent = new Intent(Show_my_detail.this, NormalEditUser_Activity.class);
                    this.startActivity(intent);
                }
                break;
        }
    }

    // Resolves a document URI to its file path through the media store
    public String getPath(Uri uri) {
        // A file URI already holds its own path, so it is returned without a query.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Otherwise, the first column of the first row is taken as a document id, and the text
        // after its last colon is used as the image _ID; for example, "image:42" gives "42".
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        // Looks that _ID up in the external images table and returns its DATA column, which is the
        // file path on disk.
        cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An exception in any branch below ends the method without further changes to the screen.
        try {
            // The cropper's result returns here after the camera branch below has started the
            // crop.
            if (requestCode == (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The cropped URI replaces the media-store URI that was used as the crop
                    // input, so the upload sends the cropped image.
                    filePath = resultUri;
                    namecard_IV.setImageURI(resultUri);
                    fulllayoutLL.setBackgroundColor(getResources().getColor(android.R.color.white));
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }

            }
            // filePath is first set from the intent data, then replaced with a media-store URI
            // built from the thumbnail bitmap. That URI is handed to the cropper, whose result
            // comes back through the branch above.
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                filePath = data.getData();
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                namecard_IV.setImageBitmap(photo);
                fulllayoutLL.setBackgroundColor(getResources().getColor(android.R.color.white));
                Bitmap image2 = (Bitmap) data.getExtras().getParcelable("data");
                filePath = getImageUri(getApplicationContext(), image2);
                CropImage.activity(filePath).setGuidelines(CropImageView.Guidelines.ON).start(this);

            }

            // This branch saves the returned bitmap to the media store and keeps its URI without
            // cropping it.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && data != null) {
                Bitmap image2 = (Bitmap) data.getExtras().getParcelable("data");

                namecard_IV.setImageBitmap(image2);
                fulllayoutLL.setBackgroundColor(getResources().getColor(android.R.color.white));
                filePath = getImageUri(getApplicationContext(), image2);
                Log.d("filepath2", filePath.toString());

            }


        } catch (Exception ex) {

        }
    }

    /**
     * Saves the bitmap as a new image in the shared media store, titled "Title", and returns the
     * content URI of that image.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onBackPressed() {

        // Back simply finishes this activity, and nothing is saved.
        finish();
    }

    /**
     * Posts the form fields through the shared Volley queue. On a response, it copies the returned
     * user object into the views and into the "User" preferences.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();

                try {
                    JSONObject json = new JSONObject(response);

                    // The user record is the object under the "id" key; result and msg are also
                    // read from this nested object.
                    JSONObject jsonObject = json.getJSONObject("id");

                    // The field Id is updated here; the local variable of the same name below is
                    // what goes into preferences.
                    Id = jsonObject.optString("id");

                    String Id=jsonObject.optString("id");
                    String name=jsonObject.optString("name");
                    String nickname=jsonObject.optString("nickname");
                    String mobileno=jsonObject.optString("mobileno");
                    String email=jsonObject.optString("email");
                    String latitude=jsonObject.optString("latitude");
                    String longitude=jsonObject.optString("longitude");
                    String profilepic=jsonObject.optString("profilepic");
                    String privacy=jsonObject.optString("privacy");
                    String homepage=jsonObject.optString("homepage");
                    String loginstatus=jsonObject.optString("loginstatus");
                    String isverified=jsonObject.optString("isverified");
                    String registration_type=jsonObject.optString("registration_type");
                    String location=jsonObject.optString("location");
                    String seriousness=jsonObject.optString("seriousness");
                    String country=jsonObject.optString("country");
                    String budget=jsonObject.optString("budget");
                    String price_wanted=jsonObject.optString("price_wanted");
                    String company_name=jsonObject.optString("company_name");
                    String name_card=jsonObject.optString("name_card");
                    String key_hand=jsonObject.optString("key_hand");
                    String tagline=jsonObject.optString("tagline");
                    String govt_issue=jsonObject.optString("govt_issue");
                    String block_status=jsonObject.optString("block_status");
                    // The views are refreshed from the reply before preferences are written.
                    mobileET.setText(mobileno);
                    emailET.setText(email);
                    companyET.setText(company_name);
                    govissueET.setText(govt_issue);
                    homepageET.setText(homepage);
                    up_ajentname_TV.setText(nickname);
                    up_agenttaglineTV.setText(tagline);

                    // commit writes synchronously, so screens opened next read the new values.
                    SharedPreferences prefs = Show_my_detail.this.getSharedPreferences("User", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("id", Id);
                    editor.putString("nickname", nickname);
                    editor.putString("mobile", mobileno);
                    editor.putString("email", email);
                    editor.putString("home", homepage);
                    editor.putString("gov", govt_issue);
                    editor.putString("company", company_name);
                    editor.putString("registration_type", registration_type);
                    editor.putString("tagline", tagline);
                    editor.putString("location", location);
                    editor.putString("profilepic", profilepic);
                    editor.putString("name_card", name_card);
                    editor.commit();
                    Log.d("email", editor.toString());
                    // result is read only after storing, so preferences are updated whatever its
                    // value; 1 opens the profile screen, and anything else shows msg.
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        Intent intent = new Intent(Show_my_detail.this, MY_Profile_Activity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Show_my_detail.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network or server error, the dialog is closed and the error is only logged,
            // with no message shown.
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
        // The dialog is shown before the request is queued, so it exists by the time either
        // callback runs.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        // Timeout and retry settings come from the shared Volley helper.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }
}
