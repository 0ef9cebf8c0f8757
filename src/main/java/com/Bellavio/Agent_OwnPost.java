/*
 * Shows a scrollable wall of posts for one agent, either the signed-in user or another agent
 * opened from a detail screen, with a cover image header that the owner can replace. onCreate
 * resolves the agent id, then starts two independent network calls: a POST that fills postlist
 * from the wall response, and a GET that fetches the cover photo path, downloads the bitmap in the
 * background and rebuilds the list adapter with it. A photo that is picked or shot comes back
 * through onActivityResult, which resolves a file path and starts a multipart upload; when the
 * upload completes, the cover is fetched again. The adapter calls back here for likes, comments
 * and deletes, and a swipe reloads both the wall and the cover.
 */
package com.Bellavio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.AgentWallAdapter;
import com.Bellavio.Adapters.WallpostAdapter;
import com.Bellavio.Adapters.WallpostAdapter2;
import com.Bellavio.Model.AgentPost;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter listener for like, comment and delete callbacks and as the
 * swipe-to-refresh listener, so each adapter built here is handed this instance.
 */
public class Agent_OwnPost extends Base_activity implements WallpostAdapter2.wallpostlistener2,
        SwipeRefreshLayout.OnRefreshListener, WallpostAdapter2.deleteclick
{
    ListView lv;
    ImageView cover;

    RelativeLayout back_IV;

    /**
     * Parallel arrays of sample row data: index i of each array describes the same row, and index
     * 0 holds blank or zero values.
     */
    public static int[] icon_id = {
            0,
            R.drawable.profilepic,
            R.drawable.profilepic

    };

    public static int[] image_no = {
            0,
            0,
            R.drawable.wallpaper

    };

    public static String[] name1 =
            {
                    " ",
                    "Ram",
                    "Sham"
            };
    public static String[] like =
            {
                    " ",
                    "10",
                    "5"
            };
    public static String[] comment_no =
            {
                    " ",
                    "2",
                    "5"
            };


    public static String[] time =
            {
                    " ",
                    "18 hrs ago",
                    "1 yrs ago",
            };


    public static String[] text_data =
            {
                    " ",
                    "The first part has 15 questions and 13 mins.(For every part there will be a Sample Question at first). This matrices like 4*4 matrix. Questions by interchanging",
                    "The first part has 15 questions and 13 mins.(For every part there will be a Sample Question at first). This matrices like 4*4 matrix. Questions by interchanging",

            };
    /**
     * Set to 1 only when the screen is opened from an agent's detail screen, otherwise left at 0;
     * passed to every adapter built here.
     */
    int isotherperson;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code for the gallery picker; the camera uses 1888 and the photo.jpg capture path
     * uses the literal 223.
     */
    private static int RESULT_LOAD_IMG = 1;
    public Uri filePath;
    /**
     * Absolute file path of the image to upload; upload_coverimage reads it, so it must be set
     * before each upload call.
     */
    String path;
    String imgDecodableString;
    WallpostAdapter2.wallpostlistener2 mListener;
    WallpostAdapter2.deleteclick mclicklistener;
    String Id;
    ArrayList<AgentPost> postlist;
    WallpostAdapter2 walladapter;
    WallpostAdapter walladaper;
    ProgressDialog pDialog;
    JSONArray agentwallarray;
    AgentWallAdapter agentswalladapter;
    Context context;
    /**
     * intentextrasfrom stays null when no "from" extra arrives, which onBackPressed checks before
     * comparing.
     */
    String array, intentextrasfrom;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last downloaded cover bitmap, written by the background download and reused by getcoverimage
     * when it rebuilds the adapter; null until the first download finishes.
     */
    Bitmap image = null;
    /**
     * Last list position reported by the adapter, used to restore the scroll position after the
     * list is rebuilt.
     */
    int position1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_my_post);

        lv = findViewById(R.id.select_dialog_listview);
        TextView book = findViewById(R.id.book);
        TextView textView = findViewById(R.id.textView);
        book.setText(getResources().getString(R.string.MY));
        textView.setText(getResources().getString(R.string.post));
        // Records in the "back" preferences that this screen was last shown; commit writes
        // synchronously before the rest of setup runs.
        SharedPreferences prefsback = getSharedPreferences("back", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsback.edit();
        editor.putString("from", "agentsown");
        editor.commit();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        back_IV = findViewById(R.id.back_IV);
        cover = findViewById(R.id.cover);


        mclicklistener = this;
        // Id comes from the "agentid" extra when the origin is agent detail, which also marks the
        // viewer as another person. Any other non-empty origin, or no extra at all, uses the id
        // stored for the signed-in user, with a fixed default string when none is stored. When the
        // extra is present but empty, neither branch runs and Id stays null.
        if (getIntent() != null && getIntent().getStringExtra("from") != null) {
            if (!getIntent().getStringExtra("from").equals("")) {
                intentextrasfrom = getIntent().getStringExtra("from");
                if (intentextrasfrom.equals("agentdetail")) {
                    Log.d("agentwallactivity", "from agentdetail");
                    Id = getIntent().getStringExtra("agentid");
                    isotherperson = 1;
                    book.setText(getResources().getString(R.string.AGENTS_WALL));
                } else {
                    SharedPreferences sharedforuserinfo = getSharedPreferences("User", Context.MODE_PRIVATE);
                    Id = sharedforuserinfo.getString("id", "jjjw");
                }
            }


        } else {
            SharedPreferences sharedforuserinfo = getSharedPreferences("User", Context.MODE_PRIVATE);
            Id = sharedforuserinfo.getString("id", "jjjw");
        }

        mListener = this;

        array = getIntent().getStringExtra("agentwallarray");
        postlist = new ArrayList<AgentPost>();
        postlist.clear();


        // Both requests start here without waiting for each other; the wall response calls
        // getcoverimage again once postlist is filled, so the adapter is rebuilt with the posts.
        Api_list();
        getcoverimage();

        back_IV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }


    /**
     * Sends the resolved agent id as the only form parameter of the wall request.
     */
    private void Api_list() {

        String url3 = "https://wallhost.example/backend/api/view_agent_wall.php";
        HashMap<String, String> parms3 = new HashMap<>();
        parms3.put("agent_id", Id);

        makepostconnectionagentwall(url3, parms3);
    }

    /**
     * Returning to agent detail uses normal back navigation; every other origin starts the profile
     * screen as a new activity instead of closing this one.
     */
    public void onBackPressed() {
        cleancache();
        if (intentextrasfrom != null && intentextrasfrom.equals("agentdetail")) {
            super.onBackPressed();
        } else {


            Intent n = new Intent(Agent_OwnPost.this, MY_Profile_Activity.class);

            startActivity(n);
        }
    }

    public void cleancache() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Glide.get(Agent_OwnPost.this).clearDiskCache();
                Glide.get(Agent_OwnPost.this).clearMemory();
                return null;
            }
        };
    }

    /**
     * Handles three request codes: the camera (1888), a capture written to photo.jpg in external
     * storage (223), and the gallery picker (1). Any exception in any branch, such as a null
     * cursor or missing extras, is caught and shown as a toast with its text.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                // When the camera returns no Uri, the thumbnail bitmap from the "data" extra is
                // inserted into the media store, and the content Uri returned for it is used
                // instead.
                filePath = data.getData() != null ? data.getData() : Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), (Bitmap) data.getExtras().get("data"), "Title", null));
                // getPath turns the content Uri into a file path so that the upload can read the
                // file directly.
                path = getPath(filePath);
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                upload_coverimage();
                Toast.makeText(Agent_OwnPost.this, "select Image", Toast.LENGTH_SHORT).show();
            }
            if (requestCode == 223 && resultCode == RESULT_OK) {
                // Decodes at most about 1000 by 700 pixels; path is then set to the same file, so
                // upload_coverimage sends the full-size file.
                decodeSampledBitmapFromFile(new File
                        (Environment.getExternalStorageDirectory() + File.separator + "photo.jpg").getAbsolutePath(), 1000, 700);

                path = String.valueOf(Environment.getExternalStorageDirectory() + File.separator + "photo.jpg");
                Log.d("coverimageuploadadf", path);

                upload_coverimage();

                Toast.makeText(Agent_OwnPost.this, "select Image", Toast.LENGTH_SHORT).show();
            }


            // The gallery branch starts the upload first, then separately queries the data column
            // to keep the file path for the list header.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                Log.d("onactivityresult", "coverimage");
                // Get the Image from data
                Uri selectedImage = data.getData();
                filePath = data.getData();
                path = getPath(filePath);


                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                upload_coverimage();
                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

                Toast.makeText(Agent_OwnPost.this, "" + imgDecodableString, Toast.LENGTH_SHORT).show();
                // The path is saved under "image" in "savecoverimage", the same key that
                // getcoverimage later overwrites with the server URL.
                SharedPreferences prefs = getSharedPreferences("savecoverimage", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("image", imgDecodableString);
                edit.commit();
                SharedPreferences prefs1 = getSharedPreferences("savecoverimage", MODE_PRIVATE);
                String restoredimage = prefs1.getString("image", null);
                // Non-null unless the data column held null; the header is then built with the
                // decoded bitmap, or without one.
                if (restoredimage != null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(restoredimage);


                    Toast.makeText(Agent_OwnPost.this, "" + restoredimage, Toast.LENGTH_SHORT).show();
                    walladapter = new WallpostAdapter2(Agent_OwnPost.this, postlist, myBitmap, mListener, mclicklistener, isotherperson);
                    lv.setAdapter(walladapter);
                } else {

                    walladapter = new WallpostAdapter2(Agent_OwnPost.this, postlist, mListener, mclicklistener, isotherperson);
                    lv.setAdapter(walladapter);
                }


            } else {
                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong" + e,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads only the bounds first, picks a sample size from the height, then raises it if the
     * width still exceeds reqWidth. Example with 1000 by 700: a 4000x1400 file gives 1400/700 = 2,
     * then 4000/2 = 2000 > 1000, so it becomes 4000/1000 = 4; a 2000x1400 file stays at 2.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        int expectedWidth = width / inSampleSize;
        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * Expects the first column of the Uri's row to end in ":<id>", so "image:42" yields "42"; with
     * no colon, lastIndexOf gives -1 and the whole string is used. An empty cursor or a missing
     * media row throws, and onActivityResult catches it.
     */
    public String getPath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);


        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        // Looks up the media store image row with that _ID and reads its file path column.
        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;

    }

    /**
     * Uploads the file at path as the "cover_photo" part together with the user id, retrying up to
     * two times. The cancelable dialog closes on the first progress report, or on error,
     * completion or cancel; completion fetches the cover again so the header shows the new photo.
     */
    public void upload_coverimage() {

        pDialog = ProgressDialog.show(this, "", "Please wait");
        pDialog.setCancelable(true);
        try {
            // A random id keeps this upload distinct from any others the upload service is
            // tracking.
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId,  "https://wallhost.example/backend/api/add_coverphoto.php?")
                    .addFileToUpload(path, "cover_photo")
                    .addParameter("id", Id)

                .setMaxRetries(2)
                .setDelegate(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(UploadInfo uploadInfo) {
                        pDialog.dismiss();
                        Log.d("uploadpro", uploadInfo.toString());
                    }

                    @Override
                    public void onError(UploadInfo uploadInfo, Exception exception) {

                        Log.d("uploaderr", exception.toString());
                        pDialog.dismiss();

                    }

                    @Override
                    public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                        Log.d("uploadcompcoverimage", serverResponse.getBodyAsString().toString());
                        getcoverimage();
                        pDialog.dismiss();
                    }

                    @Override
                    public void onCancelled(UploadInfo uploadInfo) {
                        pDialog.dismiss();
                    }
                }).startUpload();
        } catch (Exception exc) {
            // Construction failures, such as an unreadable path, never reach the service; the
            // exception message is shown instead.
            pDialog.dismiss();

            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears postlist before sending, so a refresh replaces the rows rather than appending to
     * them. The progress dialog is created after the request is built but before it is queued, so
     * the response or error finds it to dismiss. pDialog is shared with the upload, so a newer
     * dialog replaces the reference to an older one.
     */
    public void makepostconnectionagentwall(String url1, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url1);
        postlist.clear();

        StringRequest sr = new StringRequest(Request.Method.POST, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("Respose: ", response);
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // Only result 1 is parsed; any other value shows the server's
                            // "Message" as a toast and leaves postlist empty.
                            if (jsonObject.getInt("result") == 1) {

                                JSONArray agentwallarray = jsonObject.optJSONArray("Message");


                                // Each array entry becomes one AgentPost; fields missing from the
                                // JSON come back from optString as empty strings.
                                for (int i = 0; i < agentwallarray.length(); i++) {
                                    JSONObject object = agentwallarray.optJSONObject(i);

                                    String postid = object.optString("post_id");
                                    String posttext = object.optString("post_text");


                                    String agentid = object.optString("agent_id");
                                    Log.d("hellog", agentid);

                                    String agentname = object.optString("agent_name");
                                    String agentphoto = object.optString("agent_photo");
                                    String onlinestatus = object.optString("online_status");
                                    String time = object.optString("time");
                                    String liked_or_not = object.optString("liked_or_not");
                                    String like = object.optString("like");
                                    String comment = object.optString("comment");
                                    Log.d("ownpost", like + comment);
                                    // postcase is 1 when "multiple_images" has at least one entry
                                    // and 0 when it is empty or absent; the loop below only logs
                                    // each URL.
                                    int postcase = 0;
                                    JSONArray imagearray = object.optJSONArray("multiple_images");
                                    if(imagearray!=null){
                                        if (imagearray.length() > 0) {
                                            postcase = 1;
                                            for (int j = 0; j < imagearray.length(); j++) {


                                                String image1 = imagearray.getString(j);
                                                Log.d("image", image1.toString()+postcase);

                                            }
                                        } else {
                                            postcase=0;
                                            Log.d("image", "no image found"+postcase);
                                        }
                                    }

                               Log.d("agentownimagearryjs",String.valueOf(imagearray));
                                    // The first row is the header that shows the cover image
                                    if (i == 0) {
                                        // The header row carries only the agent photo and postcase
                                        // 0, so n posts give n + 1 entries, and an empty Message
                                        // array gives none, header included. Positions passed back
                                        // from the adapter index this list with the header at 0.
                                        postlist.add(new AgentPost("", "", null, "", "", agentphoto, "", "", "", "", "", 0));
                                    }

                                    postlist.add(new AgentPost(postid, posttext, imagearray, agentid, agentname, agentphoto, onlinestatus, time, liked_or_not, like, comment,postcase));

                                }
                                Log.d("agentown", String.valueOf(postlist.size()));
                                // Both branches fetch the cover again so the adapter is rebuilt
                                // with the filled postlist; when a cover is saved, the list also
                                // jumps to position1.
                                SharedPreferences prefs = getSharedPreferences("savecoverimage", MODE_PRIVATE);
                                String restoredimage = prefs.getString("image", null);
                                if (restoredimage != null) {
                                    BitmapFactory.decodeFile(restoredimage);
                                    getcoverimage();

                                    // A zero delay still defers the selection to a later turn of
                                    // the main loop, after the current work finishes.
                                    timerDelayRunForScroll(0,position1);
                                } else {
                                    getcoverimage();


                                }


                            } else {

                                Toast.makeText(Agent_OwnPost.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();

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
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        pDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Please_wait));
        pDialog.setCancelable(true);
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }


    /**
     * Requests the cover photo for Id and stops the refresh spinner whenever a response arrives.
     * On result 1 it stores the full URL and the relative path in "savecoverimage". It then
     * downloads the bitmap in the background when the path is non-empty, or rebuilds the adapter
     * with the current image, possibly null, when it is empty.
     */
    public void getcoverimage() {


        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        String url = "https://wallhost.example/backend/api/view_coverphoto.php?user_id=" + Id;
        Log.w("urls:-", url);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET
                , url, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response: ", response.toString());

                try {
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.getInt("result") == 1) {

                    JSONObject messagearray = response.optJSONObject("Message");
                    String coverphoto = messagearray.optString("cover_photo");
                    // optString gives an empty string for a missing key, so the empty-path case
                    // below is what handles an agent without a cover.
                    if (coverphoto != null) {

                        Uri myUri = Uri.parse("https://wallhost.example/backend/" + coverphoto);

                        String s = myUri.toString();
                        // Saving string s

                        SharedPreferences.Editor editor = getSharedPreferences("savecoverimage", MODE_PRIVATE).edit();
                        editor.putString("image", s);
                        editor.putString("coverphoto", coverphoto);
                        editor.commit();

                       if(coverphoto!=null) {
                        if (!coverphoto.equals("")) {
                            new getbitmapasynk().execute("https://wallhost.example/backend/" + coverphoto);
                        } else {


                            Log.d("image", "" + image);
                            walladapter = new WallpostAdapter2(Agent_OwnPost.this, postlist, image, mListener, mclicklistener, isotherperson);
                            lv.setAdapter(walladapter);
                        }
                    }

                        // image still holds the bitmap from an earlier download, because the one
                        // just started has not finished; the list is shown with it now and
                        // replaced when the new bitmap arrives.
                        if (image != null) {
                            Toast.makeText(Agent_OwnPost.this, "getgjhg" + coverphoto, Toast.LENGTH_SHORT).show();

                            walladapter = new WallpostAdapter2(Agent_OwnPost.this, postlist, image, mListener, mclicklistener, isotherperson);
                            lv.setAdapter(walladapter);
                        }


                    }

                } else {

                    // Failure replies carry their text under "msg", unlike the wall request, which
                    // uses "Message".
                    Toast.makeText(Agent_OwnPost.this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();

                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            // Errors are only logged; the refresh spinner is stopped only in the response path, so
            // it keeps running here.
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

            }

        });


        queue.add(jsonObjRequest);
    }

    /**
     * Stores the touched row so that later rebuilds can scroll back to it; a like and a comment
     * both just redraw the existing adapter.
     */
    @Override
    public void likecommentlistener2(int position, String likeorcomment) {
        this.position1 = position;
        Log.d("ownadapter", "ownadapter");


        if (likeorcomment.equals("like")) {
            walladapter.notifyDataSetChanged();
        } else {
            walladapter.notifyDataSetChanged();
        }

    }
    /**
     * The Handler binds to the calling thread's looper, here the main thread, and runs
     * setSelection after time milliseconds; any exception from the list is ignored.
     */
    public void timerDelayRunForScroll(long time, final int position){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try{
                    lv.setSelection(position);
                }catch(Exception e){}
            }
        }, time);
       }

    /**
     * Reloads the wall and the cover; the cover response is what stops the spinner.
     */
    @Override
    public void onRefresh() {
        Api_list();
        getcoverimage();
    }

    /**
     * position comes from the adapter and indexes postlist directly, header row included; this
     * removes only the local row, and walladapter must already exist.
     */
    @Override
    public void deleteclickrefresh(int position) {
        postlist.remove(position);
        walladapter.notifyDataSetChanged();

    }

    /**
     * Blocks on the network, so it has to run off the main thread; returns null on an IOException
     * or when the stream is not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {


        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
        }
        return myBitmap;
    }
    /**
     * Downloads the cover on a background thread, then builds a new adapter on the main thread
     * with the result. It also stores the bitmap in the shared image field, which getcoverimage
     * reads on its next response.
     */
    public class getbitmapasynk extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {

            image = getBitmapFromURL(strings[0]);


            return image;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // The adapter is rebuilt whether or not the download succeeded; a null bitmap gives a
            // header without an image.
            if (bitmap != null || bitmap == null) {

               walladapter = new WallpostAdapter2(Agent_OwnPost.this, postlist, bitmap, mListener, mclicklistener, isotherperson);
               // Only a stored position of 1 is restored here; other positions are not scrolled to
               // after the new adapter is set.
               if(position1==1){
                   lv.setAdapter(walladapter);
                   timerDelayRunForScroll(0, position1);
               }else{
                   lv.setAdapter(walladapter);
               }
            }

            super.onPostExecute(bitmap);
        }
    }


    /**
     * Clears the stored "otheragentname" for the user when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        SharedPreferences sharedy = getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedy.edit();
        editor1.putString("otheragentname", "");
        editor1.commit();
        super.onDestroy();
    }
}
