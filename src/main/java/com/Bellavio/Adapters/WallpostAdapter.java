/*
 * Backs a scrolling list of wall posts. Position 0 renders a header with the signed-in user's
 * name, avatar and cover photo. Every later position renders one post with its text, an optional
 * link card, a single image or a grid of up to nine, and like, comment, share and delete controls.
 * Each bind reads the user's identity and flags from the "User" shared preferences. Like and
 * comment taps first update the AgentPost in postlist and report to the wallpostlistener, then
 * send the change to the backend through Volley. viewpost reloads the whole list and puts an empty
 * header entry back at index 0, while fields such as holder, rowView, postid, posttext,
 * postimagearray, imagestrings, pDialog and dialog are shared and overwritten by whichever row or
 * request ran last.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.AddPostActivity;
import com.Bellavio.Agent_OwnPost;
import com.Bellavio.Agent_details_Activity;
import com.Bellavio.Model.AgentPost;
import com.Bellavio.PostdetailsActivty2;
import com.Bellavio.PreviewActivity;
import com.Bellavio.R;
import com.Bellavio.Show_my_detail;
import com.Bellavio.Utility.ConnectivityReceiver;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.kaelaela.opengraphview.OpenGraphView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter serves two row kinds, chosen only by position, so the list must have an entry at
 * index 0 for the header: getView reads that entry's text before drawing the header, and viewpost
 * inserts an empty AgentPost there for the purpose.
 */
public class WallpostAdapter extends BaseAdapter {
    /**
     * postlist is the list that gets rendered. At the start of each getView, postlistagain is
     * pointed at the very same list, so a write through either name changes the same AgentPost
     * objects.
     */
    ArrayList<AgentPost> postlist, postlistagain;
    Context context;
    /**
     * Static, so every instance uses the inflater that the most recently constructed adapter
     * stored here.
     */
    private static LayoutInflater inflater = null;
    Activity activity;
    /**
     * Shared by makepostconnection_comment, makepostconnectionviewpost and getagentdetails. Each
     * assigns it just before queueing and dismisses it in its callbacks, so when requests overlap,
     * a callback dismisses whichever dialog was assigned last.
     */
    ProgressDialog pDialog;
    public Uri filePath;
    /**
     * Both point at the row most recently built by getView. A listener that reads holder when it
     * is clicked sees the latest row's holder, not necessarily the holder of the row it belongs
     * to.
     */
    Holder holder;
    String profile;
    View rowView;
    String[] name;
    String[] time;
    String[] like;
    String[] comment_no;
    String[] text_data;
    int[] image_no;
    int[] iconId;
    Button cancel_commentBT, addcommentBT;
    Dialog dialog;
    EditText commentET;
    String sharecase = "";
    TextView messageTV;
    /**
     * Recomputed for each post that has several images: one third of the screen width after 30
     * pixels are subtracted. Every grid image takes this height.
     */
    int height;
    int pang;
    String imgDecodableString;

    /**
     * user_Id and delete are reloaded from preferences on each post bind. postid, posttext and
     * postimagearray hold whichever post was last bound or acted on, and checklikeapi,
     * comment_dialog, Add_comment_Api and addimagestrings read or overwrite them.
     */
    String user_Id;
    String delete;
    String postimage;
    JSONArray postimagearray;
    String posttext;
    ArrayList<String> useridlist;
    String postid;

    String Agentid, Profile;
    String Id;
    String likeornot;
    /**
     * Cleared in each getView. addimagestrings clears and refills this single list and returns it
     * for the preview screen.
     */
    ArrayList<String> imagestrings;
    wallpostlistener mListener;
    int n = 0;


    /**
     * Set only by the four-argument constructor. While it is null, the header keeps the cover
     * image and plus icon that came with the inflated layout.
     */
    Bitmap coverimage;
    int multipleimage_case = 0;

    /**
     * Request code for the gallery picker that the header cover tap starts. The result reaches the
     * host activity's onActivityResult.
     */
    private static int RESULT_LOAD_IMG = 1;
    private static final int CAMERA_REQUEST = 1888;
    int RESULT_LOAD_IMAGE = 1;
    /**
     * Same value as Activity.RESULT_OK, which is -1.
     */
    int RESULT_OK = -1;


    /**
     * Receives row events. In every call made here, option is the row position, and data is the
     * new liked flag ("0" or "1"), "like" or "comment".
     */
    public interface wallpostlistener {
        void likecommentlistener(int option, String data);
    }

    /**
     * Used when a cover bitmap is available. It also starts postlistagain as an empty list, which
     * the first getView replaces with postlist.
     */
    public WallpostAdapter(Context mainActivity, ArrayList<AgentPost> list, Bitmap image, wallpostlistener mListener) {
        context = mainActivity;
        activity = (Activity) mainActivity;
        this.mListener = mListener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        postlistagain = new ArrayList<>();
        postlist = list;
        coverimage = image;


    }

    /**
     * Leaves coverimage null, so the header shows no cover bitmap, and leaves postlistagain null
     * until the first getView aliases it to postlist. comment_dialog is reachable only from a
     * bound row, so that aliasing always happens before a comment is counted.
     */
    public WallpostAdapter(Context mainActivity, ArrayList<AgentPost> list, wallpostlistener mListener) {
        context = mainActivity;
        activity = (Activity) mainActivity;
        this.mListener = mListener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        postlist = list;


    }

    /**
     * The header placeholder is counted too, so a list holding the header entry and three posts
     * reports 4 rows.
     */
    @Override
    public int getCount() {
        return postlist.size();
    }

    /**
     * getView looks each post up directly in postlist by position, so no item object is handed out
     * here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Ignores convertView and inflates a fresh row on every call: the header layout for position
     * 0, the post layout otherwise. The post branch then decides whether the text, link card,
     * single image and grid are visible, and wires all row listeners to the final position
     * parameter.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The list size is logged on each bind to help trace refreshes.
        Log.d("postlistsize", String.valueOf(postlist.size()));
        postlistagain = postlist;
        holder = new Holder();
        // Rows with several images add full image URLs here during the grid loop.
        imagestrings = new ArrayList<>();
        if (position == 0) {

            rowView = inflater.inflate(R.layout.upperlayer, null);
            holder.cover = (ImageView) rowView.findViewById(R.id.cover);
            holder.plus = (ImageView) rowView.findViewById(R.id.plus);
            holder.profile_imageIV = (CircleImageView) rowView.findViewById(R.id.profile_imageIV);
            holder.coverimageLL = (RelativeLayout) rowView.findViewById(R.id.coverimageLL);
            holder.cardviewLL = (LinearLayout) rowView.findViewById(R.id.cardviewLL);
            holder.addcover = (TextView) rowView.findViewById(R.id.addcovertv);

            posttext = postlist.get(position).getposttext();


            holder.agnameTV = (TextView) rowView.findViewById(R.id.nameTv);

            holder.profile_imageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


            postid = postlist.get(position).getpostid();
            posttext = postlist.get(position).getposttext();
            Log.d("posttext", posttext);
            Agentid = postlist.get(position).getagentid();
            // The Id stored here is the user id that viewpost later sends. viewpost therefore
            // relies on the header having been bound at least once.
            SharedPreferences shared1 = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            Id = (shared1.getString("id", "jjjw"));
            SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            Profile = shared.getString("profilepic", "jjjw");
            String name = shared.getString("nickname", "NA");
            // A loginyes value of "0", which is also the default when the key is missing, means
            // signed out, and the header name is then blanked.
            String login = shared.getString("loginyes", "0");

            if (login.equals("0")) {
                name = "";
            }

            holder.agnameTV.setText(name);


            Log.d("webimage", Profile.toString());

            // The avatar loads only when the stored path is non-empty and differs from the
            // fallback passed to getString above. The URL is the backend base followed by the
            // stored relative path, and profilepic is shown if loading fails.
            if (!(Profile.equals("")) && !Profile.equals("jjjw")) {

                Picasso.with(context)
                        .load("https://wall-backend.example/backend/" + Profile).error(R.drawable.profilepic)

                        .fit()

                        .into(holder.profile_imageIV);
            }

            // Runs only when the four-argument constructor supplied a bitmap. The bitmap is shown
            // first and replaced by the server copy when a cover path was saved under
            // savecoverimage; in that case the add-cover hint is also hidden.
            if (coverimage != null) {
                holder.plus.setVisibility(View.GONE);
                holder.cover.setImageBitmap(coverimage);
                SharedPreferences prefs3 = context.getSharedPreferences("savecoverimage", context.MODE_PRIVATE);
                String coverphoto = prefs3.getString("coverphoto", "");

                Log.d("coverimagead", coverphoto.toString());

                if (!coverphoto.equals("")) {
                    Glide.with(context)
                            .load("https://wall-backend.example/backend/" + coverphoto).into(holder.cover);
                    holder.addcover.setVisibility(View.GONE);
                }

                holder.cover.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                Log.d("nophoto", coverimage.toString());

                if (coverimage.equals("No Photo")) {
                    holder.addcover.setVisibility(View.VISIBLE);
                }

            }
            //get image from camera or gallery




            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Users whose registration_type is "1", "2" or "4" get no picker when they tap
                    // the cover. Any other value, including the missing-key default, gets the
                    // Gallery/Camera choice.
                    String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("registration_type", "jjjw");

                    if (registration.equals("1") || registration.equals("2") || registration.equals("4")) {


                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Select Any Option");

                        // "Gallery" button
                        alertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Started through the activity, so the picked image's content URI
                                // arrives in that activity's onActivityResult under request code
                                // 1.
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                // Start the Intent
                                activity.startActivityForResult(galleryIntent, RESULT_LOAD_IMG);


                            }
                        });


                        // "Camera" button
                        alertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // With EXTRA_OUTPUT set, the camera writes the full-size photo to
                                // photo.jpg at the root of external storage. The activity receives
                                // request code 223 and finds the image in that file, not in the
                                // returned data.
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                File file = new File(Environment.getExternalStorageDirectory().getPath(), "photo.jpg");
                                Uri pathuri = Uri.fromFile(file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, pathuri);
                                activity.startActivityForResult(intent, 223);

                            }
                        });

                        // Showing Alert Message
                        alertDialog.show();
                    }
                }
            });
        } else {

            // Post rows look up every child view afresh, because each call inflates a new layout.
            rowView = inflater.inflate(R.layout.new_post1, null);

            holder.img = (ImageView) rowView.findViewById(R.id.image);
            holder.agenttaglineTV = (TextView) rowView.findViewById(R.id.agenttaglineTV);
            holder.sharelikeLL = (LinearLayout) rowView.findViewById(R.id.LL);
            holder.nameTV = (TextView) rowView.findViewById(R.id.agents_nameTV);
            holder.agentstimeTV = (TextView) rowView.findViewById(R.id.agentstimeTV);
            holder.textTV = (TextView) rowView.findViewById(R.id.textTV);
            holder.likeTV1 = (TextView) rowView.findViewById(R.id.likeTV);
            holder.commentTV = (TextView) rowView.findViewById(R.id.commentTV);
            holder.likeLL = (LinearLayout) rowView.findViewById(R.id.likeLL);
            holder.commentLL = (LinearLayout) rowView.findViewById(R.id.commentLL);
            holder.shareLL = (LinearLayout) rowView.findViewById(R.id.shareLL);
            holder.profile_picIV = (CircleImageView) rowView.findViewById(R.id.profile_picIV);
            holder.delete = (ImageView) rowView.findViewById(R.id.delete);
            holder.likeIV = (ImageView) rowView.findViewById(R.id.likeIV);

            holder.image1 = (ImageView) rowView.findViewById(R.id.image1);
            holder.image2 = (ImageView) rowView.findViewById(R.id.image2);
            holder.image3 = (ImageView) rowView.findViewById(R.id.image3);

            holder.image4 = (ImageView) rowView.findViewById(R.id.image4);
            holder.image5 = (ImageView) rowView.findViewById(R.id.image5);
            holder.image6 = (ImageView) rowView.findViewById(R.id.image6);

            holder.image7 = (ImageView) rowView.findViewById(R.id.image7);
            holder.image8 = (ImageView) rowView.findViewById(R.id.image8);
            holder.image9 = (ImageView) rowView.findViewById(R.id.image9);
            // imagesIVlist keeps the nine grid views in order, so index p of the post's image
            // array maps to view image(p+1). The grid loop and clickonimages both index into this
            // list.
            holder.imagesIVlist = new ArrayList<>();
            holder.favtitle = (TextView) rowView.findViewById(R.id.favtitle);


            holder.imagesIVlist.add(holder.image1);
            holder.imagesIVlist.add(holder.image2);
            holder.imagesIVlist.add(holder.image3);

            holder.imagesIVlist.add(holder.image4);
            holder.imagesIVlist.add(holder.image5);
            holder.imagesIVlist.add(holder.image6);

            holder.imagesIVlist.add(holder.image7);
            holder.imagesIVlist.add(holder.image8);
            holder.imagesIVlist.add(holder.image9);
            holder.openGraphView = (OpenGraphView) rowView.findViewById(R.id.og_view);
            posttext = postlist.get(position).getposttext();
            Log.d("posttext", posttext);

            holder.cardviewLL = (LinearLayout) rowView.findViewById(R.id.cardviewLL);
            SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
            // loginyes is read here for the post row, but each click handler below reads it again
            // when tapped, so signing in or out takes effect without a rebind.
            String loginyes = prefs.getString("loginyes", "0");

            delete = prefs.getString("delete", "1");
            user_Id = prefs.getString("id", "jjjw");
            Log.d("userid23", user_Id);

            // Only the second test sets the final state. The delete icon is hidden when the
            // "delete" preference is "1", which is also its default, and shown for any other
            // value.
            if (delete.equals("0")) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            if (delete.equals("1")) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }

            // The post time is shown exactly as the server sent it.
            profile = postlist.get(position).getagentphoto();
            holder.agentstimeTV.setText(postlist.get(position).getTime());
            holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);

            // The avatar, and the tap that opens the author's profile through getagentdetails, are
            // set only when the post has a non-empty photo path.
            if (!(profile.equals(""))) {

                Picasso.with(context)
                        .load("https://wall-backend.example/backend/" + profile).error(R.drawable.profilepic).fit()

                        .into(holder.profile_picIV);
                holder.profile_picIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       getagentdetails(postlist.get(position).postagentid);
                    }
                });


            }

            holder.webpostRL = (RelativeLayout) rowView.findViewById(R.id.webpostRL);



            // Three equal slots for like, comment and share by default. The registration_type
            // check further down may remove share and shrink the sum to two.
            holder.sharelikeLL.setWeightSum(3);
            holder.shareLL.setVisibility(View.VISIBLE);
            if (posttext.length() > 0) {


                if (posttext.length() > 3) {
                    String first4char = posttext.substring(0, 3);
                    Log.d("substring", first4char);
                    if (first4char.equals("htt")) {
                        Log.d("foundlink", "foundurl");

                        holder.favtitle.setText(posttext);
                        holder.favicon = (ImageView) rowView.findViewById(R.id.favicon2);
                        // The favicon is fetched from Google's favicon service with the whole post
                        // text as the domain, and it bypasses both Glide caches.
                        Glide.with(context)
                                .load("https://www.google.com/s2/favicons?domain=" + posttext).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(holder.favicon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);


                            }



                        });
                    } else {
                        holder.webpostRL.setVisibility(View.GONE);
                    }

                }else{
                    holder.webpostRL.setVisibility(View.GONE);
                }
            }

            // Tapping the link card opens the post details screen without a login check. The
            // images are passed as the array's JSON text under "imagesarraylis".
            holder.webpostRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PostdetailsActivty2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("commentyes", "0");
                    bundle.putString("text", postlist.get(position).getposttext());
                    bundle.putString("like", postlist.get(position).getlike());
                    bundle.putInt("postcase", postlist.get(position).getPostcase());
                    bundle.putString("comment", postlist.get(position).getcomment());
                    bundle.putString("id", postlist.get(position).getagentid());
                    bundle.putString("agentphoto", postlist.get(position).getagentphoto());
                    bundle.putString("agentname", postlist.get(position).getagentname());
                    bundle.putString("time", postlist.get(position).getTime());
                    bundle.putString("agentid", postlist.get(position).getagentid());
                    bundle.putString("postid", postlist.get(position).getpostid());
                    bundle.putString("likeornot", postlist.get(position).getLikeornot());
                    bundle.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));


                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });



            // Empty text always hides the link card, which covers the length-zero case that the
            // detection above skips.
            if (postlist.get(position).getposttext().equals("")) {
               holder.webpostRL.setVisibility(View.GONE);
            }




            // Posts with no image array either show nothing in the body (when the text is empty
            // too) or show the text alone with both the single image and the grid hidden.
            if (postlist.get(position).getPostimage() == null || postlist.get(position).getPostimage().equals("")) {
                if (postlist.get(position).getposttext().equals("")) {
                    holder.webpostRL.setVisibility(View.GONE);
                    holder.textTV.setVisibility(View.GONE);
                    holder.webpostRL.setVisibility(View.GONE);

                } else {

                    if (postlist.get(position).getPostimage() == null) {
                        holder.multipleLL.setVisibility(View.GONE);
                        holder.img.setVisibility(View.GONE);
                    }
                    holder.textTV.setVisibility(View.VISIBLE);
                    holder.textTV.setText(postlist.get(position).getposttext());
                }
            } else {
                holder.textTV.setVisibility(View.VISIBLE);

                if (postimagearray == null) {
                    holder.multipleLL.setVisibility(View.GONE);
                    holder.img.setVisibility(View.GONE);
                }

                // Stored in the shared field, so later methods that read postimagearray see this
                // post's images until another row or addimagestrings replaces it.
                postimagearray = postlist.get(position).getPostimage();
                Log.d("postimagearay", String.valueOf(postimagearray.length()) + "  " + postimagearray.toString());

                postimage = "";

                // holder.postcase records 1 for an image-only post and 0 for a post with text plus
                // images.
                if (postlist.get(position).getposttext().equalsIgnoreCase("")) {
                    holder.postcase = 1;
                    Log.d("notext", String.valueOf(postlist.get(position).getPostimage().length()));

                    if (postlist.get(position).getposttext().equals("")) {


                        if (postimagearray == null) {
                            holder.multipleLL.setVisibility(View.GONE);
                            holder.img.setVisibility(View.GONE);
                        }

                    }

                } else {
                    //text available
                    holder.postcase = 0;


                    holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);

                    if (postimagearray == null) {
                        holder.multipleLL.setVisibility(View.GONE);
                        holder.img.setVisibility(View.GONE);
                    }


                }


                postid = postlist.get(position).getpostid();
                posttext = postlist.get(position).getposttext();

                if (postimagearray != null) {

                    //it is available
                    holder.LL2 = (LinearLayout) rowView.findViewById(R.id.LL2);
                    holder.LL3 = (LinearLayout) rowView.findViewById(R.id.LL3);


                    // Chooses how many grid rows to show. One to three images use only the first
                    // row, four to six add LL2, and seven or more leave LL2 and LL3 as the layout
                    // inflated them. For example, 5 images give two visible rows.
                    if (postimagearray.length() < 4) {
                        holder.LL2.setVisibility(View.GONE);
                        holder.LL3.setVisibility(View.GONE);
                        //less than four images

                    } else if (postimagearray.length() < 7) {
                        holder.LL2.setVisibility(View.VISIBLE);
                        holder.LL3.setVisibility(View.GONE);
                        //four to six images

                    }
                    Log.d("picassocase", String.valueOf(postimagearray.length()));
                    multipleimage_case = postimagearray.length();
                    imagescase(multipleimage_case, postimagearray);

                    // Keeps the raw image paths, without the base URL, in array order. The click
                    // log lines read it.
                    holder.imagestringlisttopass = new ArrayList<String>();
                    for (int k = 0; k < postimagearray.length(); k++) {

                        postimage = postimagearray.optString(k);
                        //hold the entire list of images in this position
                        holder.imagestringlisttopass.add(postimagearray.optString(k));


                    }
                    Log.d("imagestringtopass", String.valueOf(holder.imagestringlisttopass));


                    holder.webpostRL = (RelativeLayout) rowView.findViewById(R.id.webpostRL);
                    // Grid cell size example: a 1080-pixel-wide screen gives 1080 - 30 = 1050 and
                    // a height of 1050 / 3 = 350, so each cell is full width by 350 pixels.
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    height = displayMetrics.heightPixels;

                    width = width - 30;
                    height = width / 3;

                    // The array length decides the path for every index. Exactly one image uses
                    // the large single view; two or more use the grid.
                    for (int p = 0; p < postimagearray.length(); p++) {


                        // Single-image posts show img, hide the grid, and open the details screen
                        // on tap with no login check. The image bypasses Glide's memory cache and
                        // falls back to imageholder2 on error.
                        if (postimagearray.length() == 1) {
                            holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);

                            if (postimagearray == null) {
                                holder.multipleLL.setVisibility(View.GONE);
                            }


                            try {
                                holder.img.setVisibility(View.VISIBLE);
                                //open this post in the post details activity


                                holder.img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                                        Log.d("click2", postlist.get(position).getagentname());

                                        //pass the list of images in bundles

                                        Intent intent = new Intent(context, PostdetailsActivty2.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("commentyes", "0");
                                        bundle.putString("text", postlist.get(position).getposttext());
                                        bundle.putString("like", postlist.get(position).getlike());
                                        bundle.putInt("postcase", postlist.get(position).getPostcase());
                                        bundle.putString("comment", postlist.get(position).getcomment());
                                        bundle.putString("id", postlist.get(position).getagentid());
                                        bundle.putString("agentphoto", postlist.get(position).getagentphoto());
                                        bundle.putString("agentname", postlist.get(position).getagentname());
                                        bundle.putString("time", postlist.get(position).getTime());
                                        bundle.putString("agentid", postlist.get(position).getagentid());
                                        bundle.putString("postid", postlist.get(position).getpostid());
                                        bundle.putString("likeornot", postlist.get(position).getLikeornot());
                                        bundle.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));


                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                });
                                Glide.with(context)
                                        .load("https://wall-backend.example/backend/" + postimagearray.get(p)).error(R.drawable.imageholder2).skipMemoryCache(true).into(holder.img);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            holder.multipleLL.setVisibility(View.GONE);
                        } else {
                            //more than one image
                            //only multiple images ll visible


                            holder.img.setVisibility(View.GONE);


                            try {
                                Log.d("", postimagearray.get(p).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The grid holds nine views, so index p must stay below nine for
                            // imagesIVlist.get(p). Each cell gets the computed height and loads
                            // its image with imageholder2 as the placeholder.
                            try {

                                //get the image view and load the specific image
                                ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                holder.imagesIVlist.get(p).setLayoutParams(params);
                                // The full URL is collected in display order, matching the order
                                // addimagestrings builds later for the preview.
                                imagestrings.add("https://wall-backend.example/backend/" + postimagearray.get(p));

                                holder.multipleLL.setVisibility(View.VISIBLE);

                                Glide.with(context)
                                        .load("https://wall-backend.example/backend/" + postimagearray.get(p)).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.imageholder2).into(new BitmapImageViewTarget(holder.imagesIVlist.get(p)) {

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        super.setResource(resource);


                                    }



                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }


                } else {

                    Log.d("picasocasenul", "gug");
                    if (postimagearray == null) {
                        holder.multipleLL.setVisibility(View.GONE);
                    }
                }
            }

                // Name, text and counts are filled for every post row. The counts come straight
                // from the AgentPost, so the like and comment handlers change them on screen only
                // when the row is bound again.
                holder.nameTV.setText(postlist.get(position).getagentname());
                holder.textTV.setText(postlist.get(position).getposttext());
                holder.likeTV1.setText(postlist.get(position).getlike());
                holder.commentTV.setText(postlist.get(position).getcomment());

                holder.nameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Agent Details API CALL

                        getagentdetails(postlist.get(position).postagentid);


                    }
                });

                // The delete icon opens a confirmation dialog. The post is removed only when the
                // user confirms in comment_dialog2.
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comment_dialog2(position);


                    }
                });
                // Commenting requires loginyes to be something other than "0". Otherwise a toast
                // is shown and no dialog opens.
                holder.commentLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("loginyes", "0");

                        if (registration.equals("0")) {
                            Toast.makeText(context, "Please Login to continue", Toast.LENGTH_SHORT).show();
                        } else {
                            comment_dialog(position);
                        }
                    }
                });
                SharedPreferences shared1 = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                String registration_type;
                registration_type = (shared1.getString("registration_type", "jjjw"));

                holder.sharelikeLL.setWeightSum(3);
                holder.sharelikeLL.setVisibility(View.VISIBLE);

                // Registration types "1", "2" and "4" lose the share slot and the bar is
                // rebalanced to two slots. Every other type keeps three visible slots.
                if (registration_type.equals("1") || registration_type.equals("2") || registration_type.equals("4")) {

                    holder.shareLL.setVisibility(View.GONE);
                    holder.sharelikeLL.setWeightSum(2);

                } else {
                    holder.sharelikeLL.setWeightSum(3);
                    holder.sharelikeLL.setVisibility(View.VISIBLE);


                }


                // Sharing reopens the post in AddPostActivity prefilled with this post's text and
                // images, then finishes the current activity. It needs a signed-in user.
                holder.shareLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("loginyes", "0");

                        if (registration.equals("0")) {
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        } else {


                            String postimage = "";
                            // The loop keeps overwriting postimage, so the last image becomes the
                            // share image. For example, with three images, index 2 is passed. A
                            // post without images passes an empty string for both image and
                            // imagesarraylis.
                            JSONArray postimagearray = (postlist.get(position).getPostimage());
                            //the last image of the post is passed as the share image
                            for (int j = 0; postimagearray != null && j < postimagearray.length(); j++) {

                                postimage = (postimagearray.optString(j));

                            }
                            Log.d("postextbefo", posttext);

                            posttext = postlist.get(position).getposttext();
                            Log.d("posttext", posttext);


                            Log.d("postextbefo", posttext);
                            Intent intent = new Intent(context, AddPostActivity.class);
                            Bundle b = new Bundle();
                            b.putString("camera", "share");
                            intent.putExtra("sharecase", sharecase);
                            b.putString("text", posttext.toString());
                            b.putString("image", postimage);
                            b.putString("imagesarraylis", postimagearray == null ? "" : String.valueOf(postimagearray));
                            b.putString("from", "agentwallactivity");

                            intent.putExtras(b);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    }
                });


                // The liked flag is a string: "1" selects the filled like icon and "0" the outline
                // icon. Any other value leaves the layout's default. Icons are set only on API 16
                // and above, where setBackground exists.
                likeornot = postlist.get(position).getLikeornot();
                Log.d("likeornotthi", likeornot);


                holder.likeTV1.setText(postlist.get(position).getlike());

                if (postlist.get(position).getLikeornot().equals("1")) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        holder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.blue_likeicon));
                    }
                } else if (postlist.get(position).getLikeornot().equals("0")) {

                    if (Build.VERSION.SDK_INT >= 16) {
                        holder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.likeblue));
                    }
                }

                // Captured as final so the click handler can recolour this row's icon even after
                // the shared holder field points at another row.
                final ImageView likeIV = holder.likeIV;
                holder.likeLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("loginyes", "0");

                        if (registration.equals("0")) {
                            Toast.makeText(context, "Please Login to continue", Toast.LENGTH_SHORT).show();
                        } else {


                            // An already-liked post is switched back: the flag becomes "0" and the
                            // count drops by one, for example "5" to "4". The listener then gets
                            // "0", and the same like_comment_type "0" request is posted.
                            // Integer.valueOf throws NumberFormatException if the flag or count is
                            // not numeric.
                            if (Integer.valueOf(postlist.get(position).getLikeornot()) == 1) {
                                Toast.makeText(context, "You have already liked this post", Toast.LENGTH_SHORT).show();
                                postlist.get(position).setLikeornot("0");
                                String oldlike = postlist.get(position).getlike();
                                int nwlike = Integer.valueOf(oldlike) - 1;
                                postlist.get(position).setlike(String.valueOf(nwlike));

                                postlist.get(position).setLikeornot("0");

                                Log.d("updateunlike", postlist.get(position).getLikeornot());
                                mListener.likecommentlistener(position, postlist.get(position).getLikeornot());

                                String url = "https://wall-backend.example/backend/api/like_comment.php";
                                final SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                                String agent_id = shared.getString("id", "jjjw");
                                Log.d("agentid_like", agent_id);
                                HashMap<String, String> parms = new HashMap<String, String>();

                                String postid = postlist.get(position).getpostid();

                                parms.put("user_id", agent_id);
                                parms.put("post_id", postid);
                                parms.put("like_comment_type", "0");


                                Log.d("params1", parms.toString());
                                makepostconnection(url, parms, position);

                            } else if (Integer.valueOf(postlist.get(position).getLikeornot()) == 0) {


                                likeIV.setBackground(context.getResources().getDrawable(R.drawable.blue_likeicon));
                                postlist.get(position).setLikeornot("1");
                                String oldlike = postlist.get(position).getlike();
                                int nwlike = Integer.valueOf(oldlike) + 1;
                                postlist.get(position).setlike(String.valueOf(nwlike));


                                postlist.get(position).setLikeornot("1");

                                Log.d("updatelike", postlist.get(position).getLikeornot());
                                mListener.likecommentlistener(position, postlist.get(position).getLikeornot());
                                final SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                                String agent_id = shared.getString("id", "jjjw");
                                Log.d("agentid_like", agent_id);


                                String url = "https://wall-backend.example/backend/api/like_comment.php";

                                HashMap<String, String> parms = new HashMap<String, String>();

                                String postid = postlist.get(position).getpostid();

                                parms.put("user_id", agent_id);
                                parms.put("post_id", postid);
                                parms.put("like_comment_type", "0");


                                Log.d("params1", parms.toString());
                                mListener.likecommentlistener(position, "like");
                                makepostconnection(url, parms, position);

                            }
                        }


                    }
                });
                // The grid container is looked up again so its tap (signed-in users only) opens
                // the details screen with the full post data.
                holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);
                holder.multipleLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("loginyes", "0");

                        if (registration.equals("0")) {
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        } else {

                            Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                            Log.d("click2", postlist.get(position).getagentname());

                            //pass the list of images in bundles
                            Intent intent = new Intent(context, PostdetailsActivty2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("commentyes", "0");
                            bundle.putString("text", postlist.get(position).getposttext());
                            bundle.putString("like", postlist.get(position).getlike());
                            bundle.putInt("postcase", postlist.get(position).getPostcase());
                            bundle.putString("comment", postlist.get(position).getcomment());
                            bundle.putString("id", postlist.get(position).getagentid());
                            bundle.putString("agentphoto", postlist.get(position).getagentphoto());
                            bundle.putString("agentname", postlist.get(position).getagentname());
                            bundle.putString("time", postlist.get(position).getTime());
                            bundle.putString("agentid", postlist.get(position).getagentid());
                            bundle.putString("postid", postlist.get(position).getpostid());
                            bundle.putString("likeornot", postlist.get(position).getLikeornot());
                            bundle.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));


                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }
                });
                // Attaches preview listeners to all nine grid cells of this row, using holder
                // while it still refers to this row.
                clickonimages(position);
                // Tapping the card body opens the same details screen as the grid, also only for
                // signed-in users.
                holder.cardviewLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String registration = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("loginyes", "0");

                        if (registration.equals("0")) {
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        } else {


                            Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                            Log.d("click2", postlist.get(position).getagentname());

                            //pass the list of images in bundles

                            Intent intent = new Intent(context, PostdetailsActivty2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("commentyes", "0");
                            bundle.putString("text", postlist.get(position).getposttext());
                            bundle.putString("like", postlist.get(position).getlike());
                            bundle.putInt("postcase", postlist.get(position).getPostcase());
                            bundle.putString("comment", postlist.get(position).getcomment());
                            bundle.putString("id", postlist.get(position).getagentid());
                            bundle.putString("agentphoto", postlist.get(position).getagentphoto());
                            bundle.putString("agentname", postlist.get(position).getagentname());
                            bundle.putString("time", postlist.get(position).getTime());
                            bundle.putString("agentid", postlist.get(position).getagentid());
                            bundle.putString("postid", postlist.get(position).getpostid());
                            bundle.putString("likeornot", postlist.get(position).getLikeornot());
                            bundle.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));


                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                // An image-only post hides the text view so it takes no space.
                if (postlist.get(position).getposttext().equals("")) {
                    holder.textTV.setVisibility(View.GONE);
                }


        }

        // A new view is returned for every position, because convertView is never reused.
        return rowView;
    }


    /**
     * Queries the like list for the shared postid field, which is whichever post was last bound or
     * commented on. Only a result other than 1 has a visible effect: the server's Message is shown
     * as a toast.
     */
    public void checklikeapi() {
        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        String url = "https://wall-backend.example/backend/api/view_like_comment.php?post_id=" + postid + "&like_comment_type=" + 0;
        useridlist = new ArrayList<>();
        Log.w("urls:-", url);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.w("Response:-", response.toString());
                        int result = response.optInt("result");
                        if (result != 1) {
                            String message = (response.optString("Message"));
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        queue.add(jsonObjRequest);
    }

    /**
     * Builds a centred, full-width, untitled dialog with a text box. Empty input is refused with a
     * toast. Otherwise the comment count is raised locally and the comment is sent; the dialog
     * closes only when the server returns result 1.
     */
    private void comment_dialog(final int position) {


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.commentbox);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        commentET = (EditText) dialog.findViewById(R.id.commentET);


        addcommentBT = (Button) dialog.findViewById(R.id.addcommentBT);
        cancel_commentBT = (Button) dialog.findViewById(R.id.cancel_commentBT);


        addcommentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (commentET.getText().toString().equals("")) {
                    Toast.makeText(context, "Please add Comment text.", Toast.LENGTH_SHORT).show();
                } else {


                    // The count is raised before the request is sent, so the screen shows it even
                    // if the server later rejects the comment. For example, "2" becomes "3". A
                    // non-numeric count throws NumberFormatException.
                    String oldlike = postlistagain.get(position).getcomment();
                    int nwcommment = Integer.valueOf(oldlike) + 1;
                    postlistagain.get(position).setcomment(String.valueOf(nwcommment));
                    postlist = postlistagain;

                    Add_comment_Api(position);


                }


            }
        });

        cancel_commentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        if (posttext.equals("")) {

        }
    }




    /**
     * Reads the text from commentET, the field bound to the most recently opened comment dialog,
     * and also overwrites the shared postid. The listener is told "comment" immediately after
     * queueing, without waiting for the server.
     */
    private void Add_comment_Api(final int position) {

        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        String agent_id = (shared.getString("id", "jjjw"));
        // The parameters go in the POST body through getParams, so nothing follows the "?" in this
        // URL.
        String url = "https://wall-backend.example/backend/api/like_comment.php?";

        HashMap<String, String> parms = new HashMap<String, String>();


        postid = postlist.get(position).getpostid();

        parms.put("user_id", agent_id);
        parms.put("post_id", postid);
        parms.put("like_comment_type", "1");
        parms.put("comment_text", commentET.getText().toString());

        makepostconnection_comment(url, parms);
        mListener.likecommentlistener(position, "comment");


    }

    /**
     * Sends a form-encoded POST when ConnectivityReceiver reports a connection, and shows a toast
     * otherwise. The shared progress dialog is always dismissed in the callbacks. On result 1 the
     * comment dialog is closed; any other result shows the server's msg as a toast.
     */
    public void makepostconnection_comment(String url, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            RequestQueue queue = VolleySingleton.getRequestQueue(context);

            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);


                    pDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        int result;

                        result = jsonObject.getInt("result");

                        if (result == 1) {

                            dialog.dismiss();

                        } else {

                            Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {

                        pDialog.dismiss();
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


                //This is for Headers If You Needed

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };
            // Assigned before the request is queued, so the dialog exists by the time a callback
            // dismisses it.
            pDialog = ProgressDialog.show(context, "", "Please wait");
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Posts the like toggle behind its own local progress dialog, which every callback path
     * dismisses. On result 1 the listener gets "like"; otherwise the server's msg is shown. The
     * local AgentPost was already changed by the caller and is left as it is.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam, final int position) {
        if (checkinternetconnections()) {
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle("Requesting");
            progress.setMessage("Please wait...");
            progress.show();

            RequestQueue queue = VolleySingleton.getRequestQueue(context);

            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose: ", response);

                    int result;
                    progress.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.getInt("result");

                        if (result == 1) {
                            progress.dismiss();
                            mListener.likecommentlistener(position, "like");


                        } else {

                            Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        progress.dismiss();
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    progress.dismiss();
                    error.printStackTrace();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Log.d("postdataparams", postDataParam.toString());
                    return postDataParam;
                }


                //This is for Headers If You Needed

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };


            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the wall for the user id that the header bind stored in Id.
     */
    public void viewpost() {
        String url3 = "https://wall-backend.example/backend/api/view_post.php";

        HashMap<String, String> parms3 = new HashMap<String, String>();
        parms3.put("user_id", Id);
        makepostconnectionviewpost(url3, parms3);
    }

    /**
     * Replaces the entire content of postlist with the server's posts. The shared pDialog is shown
     * before queueing and dismissed at the start of the success callback and in the error
     * callback.
     */
    public void makepostconnectionviewpost(String url1, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {
            RequestQueue queue = VolleySingleton.getRequestQueue(context);

            Log.w("url ", url1);
            StringRequest sr = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("Respose agentwall: ", response);


                    pDialog.dismiss();
                    try {
                        // The list is emptied before the result is checked. When the result is not
                        // 1, it stays empty and the adapter is not notified.
                        postlist.clear();

                        JSONObject jsonObject = new JSONObject(response);

                        int result;

                        result = jsonObject.getInt("result");

                        if (result == 1) {

                            // A blank AgentPost at index 0 keeps the header row in place, so the
                            // server's first post lands at position 1.
                            postlist.add(new AgentPost("", "", null, "", "", "", "", "", "", "", "", 0));

                            JSONArray agentpostarray = null;


                            agentpostarray = jsonObject.optJSONArray("Message");
                            // Each element becomes one AgentPost. Missing string fields become
                            // empty strings through optString, and a missing or non-array
                            // multiple_images becomes null.
                            for (int i = 0; i < agentpostarray.length(); i++) {

                                JSONObject object = agentpostarray.optJSONObject(i);


                                String postid = object.optString("post_id");
                                String posttext = object.optString("post_text");
                                String postagentid = object.optString("agent_id");
                                String postagentname = object.optString("agent_name");
                                String postagentphoto = object.optString("agent_photo");
                                String onlinestatus = object.optString("online_status");
                                String posttime = object.optString("time");
                                String likeornot = object.optString("liked_or_not");


                                //either get multiple image or not
                                JSONArray imagearray = object.optJSONArray("multiple_images");


                                int postcase;
                                if (imagearray != null) {

                                    //multiple images available
                                    if (imagearray.length() > 0) {

                                        for (int j = 0; j < imagearray.length(); j++) {

                                            Log.d("image", imagearray.getString(j).toString());


                                        }


                                    }


                                } else {

                                    postcase = 0;
                                    Log.d("image", "no image found" + postcase);

                                }
                                String like = object.optString("like");
                                String comment = object.optString("comment");
                                // postcase is derived from the images: 1 when the array has at
                                // least one entry, 0 when it is missing or empty. For example, two
                                // image paths give 1 and an empty array gives 0.
                                postlist.add(new AgentPost(postid, posttext, imagearray, postagentid, postagentname, postagentphoto, onlinestatus, posttime, likeornot, like, comment, imagearray != null && imagearray.length() > 0 ? 1 : 0));
                                Log.d("agentwalladapter", like + " " + comment);


                            }
                            // Notifies the list only after every post is appended, so the rows are
                            // rebuilt once with the new data.
                            notifyDataSetChanged();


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


                //This is for Headers If You Needed

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };
            pDialog = ProgressDialog.show(context, "", "Please wait");
            sr.setRetryPolicy(VolleySingleton.getRetrySetting());
            queue.add(sr);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Confirmation dialog for deleting a post. It reuses the field names addcommentBT and
     * cancel_commentBT for the confirm and cancel buttons of the delete_box layout. Confirming
     * calls sendpost, and the dialog is not dismissed there.
     */
    private void comment_dialog2(final int position) {


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_box);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        messageTV = (TextView) dialog.findViewById(R.id.messageTV);


        addcommentBT = (Button) dialog.findViewById(R.id.addcommentBT);
        cancel_commentBT = (Button) dialog.findViewById(R.id.cancel_commentBT);


        addcommentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                sendpost(position);


            }
        });

        cancel_commentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Requests deletion with a GET carrying the post id and the stored user id. The local progress
     * dialog is dismissed in both callbacks. On result 1 the Agent_OwnPost screen is started; any
     * other result shows the server's msg. postlist itself is not changed here.
     */
    public void sendpost(final int position) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("Deleting...");
        progress.setMessage("Please wait...");

        progress.show();

        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);

        String agentid = (shared.getString("id", ""));

        RequestQueue queue = VolleySingleton.getRequestQueue(context);

        // Both ids go in the query string as they are, so they are not URL-encoded.
        String url = "https://wall-backend.example/backend/api/delete_post.php?post_id=" + postlist.get(position).getpostid() + "&agent_id=" + agentid;

        Log.d("url", url);
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.w("Respose: ", response);

                int result;
                progress.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    result = jsonObject.getInt("result");

                    if (result == 1) {

                        Intent i = new Intent(context, Agent_OwnPost.class);
                        context.startActivity(i);

                    } else {

                        Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progress.dismiss();
                error.printStackTrace();
            }
        });


        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    public void imagescase(int number, JSONArray imagearay) {


    }

    /**
     * Fetches the tapped author's profile, then chooses a screen. The current user's own id opens
     * Show_my_detail; any other id opens Agent_details_Activity with the profile fields in a
     * bundle. Without a connection it shows a toast and sends nothing.
     */
    public void getagentdetails(String postagentid) {

        if (checkinternetconnections()) {
            final SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            String agent_id = shared.getString("id", "jjjw");
            Log.d("agentid_like", agent_id);


            RequestQueue queue = VolleySingleton.getRequestQueue(context);


            String url = "https://wall-backend.example/backend/api/view_user.php?id=" + postagentid + "&my_id=" + agent_id;
            Log.d("agentdetails", url);
            pDialog = ProgressDialog.show(context, "", "Please wait");

            StringRequest strRequest = new StringRequest(Request.Method.GET, url,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            Log.d("response", response);
                            try {
                                JSONObject object = new JSONObject(response.toString());

                                String result = object.optString("result");
                                // The result is read as a string, so only the text "1" counts as
                                // success. Any other result, or a missing msg object, quietly does
                                // nothing beyond closing the progress dialog.
                                if (result.equals("1")) {
                                    JSONObject postdetails = object.optJSONObject("msg");


                                    String agent_id = postdetails.optString("id");
                                    String name = postdetails.optString("name");
                                    Log.d("Name", name.toString());
                                    String nick_name = postdetails.optString("nickname");
                                    String Profile = postdetails.optString("profilepic");
                                    String location = postdetails.optString("location");
                                    String company = postdetails.optString("company_name");
                                    String key_hand = postdetails.optString("key_hand");
                                    String name_card = postdetails.optString("name_card");
                                    String gov_issue = postdetails.optString("gov_issue");
                                    String followed_status = postdetails.optString("block_status");
                                    String country = postdetails.optString("country");
                                    String registrationtype = postdetails.optString("registration_type");
                                    String email = postdetails.optString("email");
                                    String phone = postdetails.optString("mobileno");
                                    String govt_issue = postdetails.optString("govt_issue");

                                    String profilepic = postdetails.optString("profilepic");
                                    String companyname = postdetails.optString("company_name");

                                    int followed_status1 = postdetails.optInt("followed_status");
                                    int muted_status = postdetails.optInt("muted_status");
                                    int block_status = postdetails.optInt("block_status");


                                    SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                                    String userid = shared.getString("id", "jjjw");

                                    //if the id is my id then didnt go to agent details page instead go to show my detail page
                                    Log.d("userid", userid + "and " + "" + agent_id);
                                    // The comparison uses the id returned by the server, not the
                                    // id that was requested, to decide whether this is the user's
                                    // own profile.
                                    if (userid.equals(String.valueOf(agent_id))) {

                                        Intent intent = new Intent(context, Show_my_detail.class);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, Agent_details_Activity.class);


                                        // Agent_details_Activity gets "Agentlist" as "0" plus
                                        // block, mute and follow statuses as ints, which optInt
                                        // turns into 0 when they are absent.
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
                                        bundle.putInt("block_status", block_status);
                                        bundle.putInt("muted_status", muted_status);
                                        bundle.putInt("follow_status", followed_status1);
                                        bundle.putString("registration_type", registrationtype);


                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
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
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

            };

            queue.add(strRequest);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * A fresh Holder is made on every getView call. Only the fields for that row kind are filled:
     * header fields at position 0, post fields elsewhere.
     */
    public class Holder {


        TextView agnameTV;
        TextView addcover;
        ImageView cover;
        CircleImageView profile_imageIV;
        ImageView back_IV;
        CardView cardview;

        TextView agenttaglineTV;
        ImageView plus;
        RelativeLayout coverimageLL;
        LinearLayout cardviewLL;

        LinearLayout LL2;
        LinearLayout LL3;
        LinearLayout multipleLL;
        TextView nameTV;
        TextView agentstimeTV;
        TextView textTV, favtitle;
        TextView likeTV1;
        TextView commentTV;
        LinearLayout likeLL;
        LinearLayout commentLL;
        LinearLayout shareLL;
        CircleImageView profile_picIV;
        ImageView img, image1, image2, image3, image4, image5, image6, image7, image8, image9;
        ArrayList<ImageView> imagesIVlist;
        ImageView delete;
        ImageView likeIV;
        ImageView favicon;
        /**
         * 1 for a post with images and no text, 0 otherwise. It is set only while binding a post
         * that has an image array.
         */
        int postcase = 0;
        LinearLayout sharelikeLL;

        OpenGraphView openGraphView;
        RelativeLayout webpostRL;

        ArrayList<String> imagestringlisttopass;


    }


    /**
     * Wires all nine grid cells, whatever the post's image count. Each cell opens PreviewActivity
     * with the post's full image URL list and its own index, so cell k starts the preview at image
     * k. holder must still be the holder of the row at this position when this runs.
     */
    public void clickonimages(final int position) {


        holder.imagesIVlist.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 0);
                context.startActivity(intent);
            }
        });

        holder.imagesIVlist.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);

                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 1);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 2);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 3);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 4);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 5);
                context.startActivity(intent);
            }
        });


        holder.imagesIVlist.get(6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 6);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 7);
                context.startActivity(intent);
            }
        });
        holder.imagesIVlist.get(8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra("imagedata", addimagestrings(position));
                intent.putExtra("position", 8);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Rebuilds the URL list from postlist on every tap, so the preview reflects the post's current
     * images. The post must have a non-null image array. It also replaces the shared
     * postimagearray field.
     */
    public ArrayList<String> addimagestrings(int position) {
        imagestrings.clear();


        postimagearray = (postlist.get(position).getPostimage());
        for (int k = 0; k < postimagearray.length(); k++) {

            try {
                imagestrings.add("https://wall-backend.example/backend/" + postimagearray.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imagestrings;
    }

    /**
     * Parses date with dateFormat and formats it again with the same pattern, so the string comes
     * back in its canonical form. Parsing is lenient by SimpleDateFormat's default, so a day past
     * the end of the month rolls into the next month. Text that does not match the pattern yields
     * null.
     */
    public static String getCalculatedDate(String date, String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        String newDate;
        cal.add(Calendar.DAY_OF_YEAR, days);
        try {
            newDate = s.format(new Date(s.parse(date).getTime()));
        } catch (ParseException e) {
            Log.e("TAG", "Error in Parsing Date : " + e.getMessage());
            newDate = null;
        }
        return newDate;
    }


    /**
     * Every network method here checks this before building its request. It returns whatever
     * ConnectivityReceiver currently reports.
     */
    public boolean checkinternetconnections() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }


}
