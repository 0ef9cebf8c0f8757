/*
 * Binds a list of AgentPost wall entries to an Android BaseAdapter. Row 0 is a profile header with
 * a cover image and a name, and every later row is a post card with text, an optional link card,
 * up to nine images, and like, comment, share and delete actions. getView reads postlist and the
 * "User" SharedPreferences. The request helpers build Volley requests against the backend and
 * report results back to the host through the wallpostlistener2 and deleteclick callbacks. Several
 * fields, such as holder, postid, posttext, postimagearray, dialog, commentET and pDialog, are
 * overwritten on each bind or dialog, so they describe the most recent row or dialog, not a fixed
 * post.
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
import android.os.AsyncTask;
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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.leocardz.link.preview.library.TextCrawler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kaelaela.opengraphview.OpenGraphView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Position 0 of postlist is rendered as the header whatever it contains. viewpost inserts an empty
 * AgentPost there, so the real posts start at index 1.
 */
public class WallpostAdapter2 extends BaseAdapter {
    Context context;
    deleteclick mdletelistener;
    /**
     * The inflater is static, so each constructor call replaces the one shared by all instances
     * with an inflater from the newest context.
     */
    private static LayoutInflater inflater = null;
    private Bitmap[] currentImageSet;
    private String currentTitle;
    private String currentUrl;
    private String currentDescription;
    private String currentCannonicalUrl;
    private Bitmap currentImage;
    private boolean noThumb;
    wallpostlistener2 mListener;
    int[] iconId;
    String delete;
    /**
     * A value of 1 makes the header read-only: it shows a "Cover Image" label and ignores cover
     * taps. Any other value lets the viewer pick a new cover.
     */
    String user_Id;int misotherperson;
    TextView messageTV;
    Dialog dialog;RelativeLayout arrow;
    private ViewGroup dropPreview;
    EditText ET;
    EditText commentET;
    String Agentid;
    Button addcommentBT;
    Button cancel_commentBT;
    View rowView;
    EditText editTextTitlePost;
    EditText editTextDescriptionPost;
    String sharecase = "";
    private ViewGroup dropPost;
    String posttext;
    int height;
    String imgDecodableString;
    int RESULT_LOAD_IMAGE = 1;
    int RESULT_OK = -1;

    String Profile;
    private static final int CAMERA_REQUEST = 1888;
    ProgressDialog pDialog;
    /**
     * This is request code 1 for the gallery pick, while the camera uses the literal 223. The
     * hosting activity's onActivityResult tells the two results apart by these codes.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * A new Holder is assigned here on every getView call, so after binding it refers to the most
     * recently bound row.
     */
    public Uri filePath; Holder holder;
    /**
     * The first constructor starts this as an empty list. getView later points it at postlist,
     * after which both names refer to the same list object.
     */
    ArrayList<AgentPost> postlistagain;
    String postid;
    int[] image_no;
    String[] name;
    String[] like;
    String[] comment_no;
    String[] time;
    String[] text_data;
    /**
     * Only the first constructor sets this. When it is null, the header skips the whole cover
     * block and the cover view keeps its layout default.
     */
    Bitmap coverimage;
    /**
     * This list is recreated on every getView. addimagestrings refills it with full image URLs for
     * the preview screen.
     */
    ArrayList<String> imagestrings;
    private String Id;
    String postimage;
    /**
     * The caller's list is kept by reference. viewpost clears and refills it in place, and the
     * like and comment handlers change its items directly.
     */
    ArrayList<AgentPost> postlist;
    private int currentItem = 0;
    Activity activity;
    /**
     * Both row binding and addimagestrings overwrite this, so it holds whichever post's images
     * were touched last.
     */
    JSONArray postimagearray;
    String likeornot;

    String profile;
    ArrayList<String> useridlist;
    int n=0;  int pang;
    int multipleimage_case  = 0;

    /**
     * This constructor takes a cover bitmap for the header row and also creates postlistagain.
     */
    public WallpostAdapter2(Context mainActivity, ArrayList<AgentPost> list,Bitmap image, wallpostlistener2 mListener, deleteclick nlistener,int isotherperson) {
        context = mainActivity;
        // The context must be an Activity, because the cover chooser needs startActivityForResult.
        // Any other Context fails here with a ClassCastException.
        activity = (Activity) context;
        mdletelistener = nlistener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        postlistagain = new ArrayList<>();
        this.mListener = mListener;
        this.misotherperson  = isotherperson;
        this.mdletelistener  = mdletelistener;
        postlist = list;
        this.coverimage = image;

    }

    /**
     * Without a cover bitmap, the header shows no cover block, and postlistagain stays null until
     * getView first runs.
     */
    public WallpostAdapter2(Context mainActivity, ArrayList<AgentPost> list, wallpostlistener2 mListener, deleteclick nlistener,int isotherperson) {
        context = mainActivity;
        activity = (Activity) context;
        this.mListener = mListener;
        mdletelistener = nlistener;
        this.misotherperson  = isotherperson;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        postlist = list;
    }

    @Override
    public int getCount() {
        // The header placeholder is counted too, so a list holding one header and three posts
        // reports 4 rows.
        return postlist.size();
    }

    /**
     * Rows are read from postlist by position directly. No item object or stable id is exposed
     * through these two methods.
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
     * convertView is never reused. Each call inflates a fresh layout, builds a new Holder, rebinds
     * every view and starts new image loads for that row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        imagestrings =  new ArrayList<>();
        Log.d("postlistsize", String.valueOf(postlist.size()));
        // From this point postlistagain and postlist are the same list. comment_dialog relies on
        // this when it raises a post's comment count through postlistagain.
        postlistagain = postlist;
        postid  =  postlist.get(position).getpostid();

        holder = new Holder();
        // Row 0 always gets the header layout, whatever AgentPost sits at that index.
        if (position == 0) {
            rowView = inflater.inflate(R.layout.upperlayer, null);
            // locate all the variables
            holder.cover = (ImageView) rowView.findViewById(R.id.cover);
            holder.plus = (ImageView) rowView.findViewById(R.id.plus);
            holder.profile_imageIV = (CircleImageView) rowView.findViewById(R.id.profile_imageIV);
            holder.coverimageLL = (RelativeLayout) rowView.findViewById(R.id.coverimageLL);
            holder.cardviewLL= (LinearLayout) rowView.findViewById(R.id.cardviewLL);
            holder.agnameTV = (TextView) rowView.findViewById(R.id.nameTv);
            holder.addcoverimage = (TextView) rowView.findViewById(R.id.addcovertv);

            holder.profile_imageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            postid  =  postlist.get(position).getpostid();
            Agentid = postlist.get(position).getagentid();

            // The header's name and photo come from the "User" preferences, not from the AgentPost
            // at position 0. The Id read here is what viewpost later sends as user_id, so the
            // header must be bound before viewpost runs.
            SharedPreferences shared1 = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            Id = (shared1.getString("id", "jjjw"));

            SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            Profile = (shared.getString("profilepic", "jjjw"));
            String name = (shared.getString("nickname", "NA"));
            String othername = (shared.getString("otheragentname", ""));

                Log.d("Othername", othername);
                // A non-empty "otheragentname" takes precedence over the stored nickname. The
                // nickname defaults to "NA" when it is missing.
                if(othername.equals("")) {
                    holder.agnameTV.setText(name);
                }else{
                    holder.agnameTV.setText(othername);
                }

            String webimage = postlist.get(position).getagentphoto();

            // A photo is requested only when the path is non-empty, with the path appended to the
            // backend base URL. The profilepic drawable shows if loading fails. viewpost's
            // placeholder has an empty path, so it loads nothing.
            if(!webimage.equals("")){
                Picasso.with(context).load("https://app-backend.example/backend/"+webimage)
                        .error(R.drawable.profilepic)
                        .fit()
                        .into(holder.profile_imageIV);
            }

            // The cover block runs only when a bitmap was passed in. It first shows that bitmap,
            // then checks for a cover path saved in the "savecoverimage" preferences.
            if (coverimage != null) {
            holder.plus.setVisibility(View.GONE);
            holder.cover.setImageBitmap(coverimage);

            Context context = this.context;
            Context context1 = this.context;
            SharedPreferences prefs3 = context.getSharedPreferences("savecoverimage", context1.MODE_PRIVATE);
            String id = prefs3.getString("id", "");
            String coverphoto = prefs3.getString("coverphoto", "");

            // An empty saved path keeps the bitmap and, for other people's walls, changes the
            // label to "Cover Image". A non-empty path is loaded over the bitmap with Glide and
            // hides the label.
            if (coverphoto.equals("")) {
                Log.d("isotherperson", "" + misotherperson);
                if(misotherperson==1){
                    holder.addcoverimage.setText("Cover Image");
                }
            }else {

                Glide.with(context)
                        .load("https://app-backend.example/backend/" + coverphoto).into(holder.cover);
                holder.addcoverimage.setVisibility(View.GONE);
               }
                holder.cover.setBackgroundColor(context.getResources().getColor(android.R.color.white));
               SharedPreferences prefs1 = context.getSharedPreferences("imagestore", context1.MODE_PRIVATE);
           }
           // Taps do something only when misotherperson is not 1. The dialog's positive button
           // opens the gallery and its negative button opens the camera. Both results arrive in
           // the hosting activity's onActivityResult, not in this adapter.
           holder.cover.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   if(misotherperson != 1) {
                   AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                   alertDialog.setTitle("Select Any Option");
                   alertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                           Intent galleryIntent = new Intent(
                                   Intent.ACTION_PICK,
                                   android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                           activity.startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                       }
                   });
                   alertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                           Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                           // The camera is told to write its full-size photo to photo.jpg at the
                           // root of external storage, so the captured image ends up in that file
                           // rather than in the result intent.
                           cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), "photo.jpg")));
                           activity.startActivityForResult(cameraIntent, 223);
                       }
                   });
                   alertDialog.show();
               }
               }
           });
        }
        else {
            // Every non-header row uses the post card layout. The row reference is kept as a final
            // local so the like handler can find its icon later.
            rowView = inflater.inflate(R.layout.new_post1, null);
            final View row = rowView;
                    // locate all the variables
            holder.img = (ImageView) rowView.findViewById(R.id.image);
            holder.agenttaglineTV = (TextView) rowView.findViewById(R.id.agenttaglineTV);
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
            holder.post = (Button) rowView.findViewById(R.id.Button);
            holder.addpostButton= (TextView) rowView.findViewById(R.id.addpostButton);
            holder.previewAreaTitle = (TextView) rowView.findViewById(R.id.preview_area);
            holder.postAreaTitle  = (TextView) rowView.findViewById(R.id.post_area);
            holder.favtitle = (TextView) rowView.findViewById(R.id.favtitle);
            holder.smalltitle =(TextView) rowView.findViewById(R.id.smalltitle);
            holder.dropPreview = (ViewGroup) rowView.findViewById(R.id.drop_preview);
            holder.openGraphView = (OpenGraphView) rowView.findViewById(R.id.og_view);
            holder.dropPost = (ViewGroup) rowView.findViewById(R.id.drop_post);

            holder.image1 =(ImageView) rowView.findViewById(R.id.image1);
            holder.image2 =(ImageView) rowView.findViewById(R.id.image2);
            holder.image3 =(ImageView) rowView.findViewById(R.id.image3);
            holder.image4  =(ImageView) rowView.findViewById(R.id.image4);
            holder.image5  =(ImageView) rowView.findViewById(R.id.image5);
            holder.image6  =(ImageView) rowView.findViewById(R.id.image6);
            holder.image7  =(ImageView) rowView.findViewById(R.id.image7);
            holder.image8  =(ImageView) rowView.findViewById(R.id.image8);
            holder.image9  =(ImageView) rowView.findViewById(R.id.image9);

            // The nine thumbnail views are collected in order, so image index k of a post maps
            // directly to imagesIVlist.get(k).
            holder.imagesIVlist  = new ArrayList<>();
            holder.imagesIVlist.add(holder.image1);
            holder.imagesIVlist.add(holder.image2);
            holder.imagesIVlist.add(holder.image3);
            holder.imagesIVlist.add(holder.image4);
            holder.imagesIVlist.add(holder.image5);
            holder.imagesIVlist.add(holder.image6);
            holder.imagesIVlist.add(holder.image7);
            holder.imagesIVlist.add(holder.image8);
            holder.imagesIVlist.add(holder.image9);

            // capture position and set results to the TextViews
            posttext = postlist.get(position).getposttext();
            Log.d("posttext", posttext);
            holder.cardviewLL = (LinearLayout) rowView.findViewById(R.id.cardviewLL);
            holder.webpostRL = (RelativeLayout) rowView.findViewById(R.id.webpostRL);

            if(posttext.length()>0){
                if(posttext.length()>3){
                String first4char = posttext.substring(0, 3);
                Log.d("substring", first4char);
                    if(first4char.equals("htt")){
                        Log.d("foundlink", "foundurl");
                         holder.favtitle.setText(posttext);
                        holder.favicon  =  (ImageView) rowView.findViewById(R.id.favicon2);

                        Glide.with(this.context)
                                .load("https://www.google.com/s2/favicons?domain="+posttext)
                                .asBitmap()
                                .into(new BitmapImageViewTarget(holder.favicon) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        super.setResource(resource);
                                    }
                                });
                }else{
                        holder.webpostRL.setVisibility(View.GONE);
                    }}else{
                    holder.webpostRL.setVisibility(View.GONE);
                }}

            // This opens the post detail screen with the post's fields. "imagesarraylis" carries
            // the image array as JSON text, or "null" when the post has none. The image, grid and
            // card handlers below build the same bundle, but this one does not check the login
            // flag.
            holder.webpostRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, PostdetailsActivty2.class);
                    Bundle b = new Bundle();
                    b.putString("commentyes", "0");
                    b.putString("text", postlist.get(position).getposttext());
                    b.putString("like", postlist.get(position).getlike());
                    b.putInt("postcase", postlist.get(position).getPostcase());
                    b.putString("comment", postlist.get(position).getcomment());
                    b.putString("id", postlist.get(position).getagentid());
                    b.putString("agentphoto", postlist.get(position).getagentphoto());
                    b.putString("agentname", postlist.get(position).getagentname());
                    b.putString("time", postlist.get(position).getTime());
                    b.putString("agentid", postlist.get(position).getagentid());
                    b.putString("postid", postlist.get(position).getpostid());
                    b.putString("likeornot", postlist.get(position).getLikeornot());
                    b.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });


            // The "User" preferences hold the login flag, the delete flag and the user id. Missing
            // keys fall back to "0", "1" and "jjjw" respectively.
            SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
            String saveid = prefs.getString("loginyes", "0");
            delete  = prefs.getString("delete", "1");
            user_Id = prefs.getString("id", "jjjw");
            Log.d("userid23", user_Id);
            if(delete.equals("0")){
                holder.delete.setVisibility(View.GONE);
            }else{
                holder.delete.setVisibility(View.VISIBLE);
            }
            // The final visibility is set by this check: the delete icon is hidden when the stored
            // flag is "1", which is also its default, and shown for any other value.
            if(delete.equals("1")){
                holder.delete.setVisibility(View.GONE);
            }else{
                     holder.delete.setVisibility(View.VISIBLE);
            }
             profile = postlist.get(position).getagentphoto();

            holder.agentstimeTV.setText(postlist.get(position).getTime());
            holder.multipleLL = (LinearLayout)  rowView.findViewById(R.id.multipleLL);

              if(!profile.equals("")){
                Picasso.with(context).load("https://app-backend.example/backend/"+profile)
                        .error(R.drawable.profilepic)
                        .fit()
                        .into(holder.profile_picIV);
            }

            // Empty post text hides the link card here, whatever the length checks above decided.
            if (postlist.get(position).getposttext().equals("")) {
                holder.webpostRL .setVisibility(View.GONE); }

             // Only posts with an image array take this branch, and it is also where every click
             // handler is attached. Posts without an array fall to the final else, which shows
             // text only and attaches no handlers.
             if (postlist.get(position).getPostimage() != null && !postlist.get(position).getPostimage().equals("")){
                    holder.textTV.setVisibility(View.VISIBLE);

                  if(postimagearray==null){
                      holder.multipleLL .setVisibility(View.GONE);
                      holder.img.setVisibility(View.GONE);
                  }
                  postimagearray = postlist.get(position).getPostimage();
                    Log.d("postimagearay",  String.valueOf(postimagearray.length())+"  "+postimagearray.toString());
                    postimage = "";
                    // holder.postcase is 1 for an image-only post and 0 when text comes with the
                    // images. The detail screen receives the model's own getPostcase value
                    // instead.
                    if (postlist.get(position).getposttext().equalsIgnoreCase("") ) {
                        holder.postcase = 1;
                        Log.d("notext", String.valueOf(postlist.get(position).getPostimage().length()));
                        if (postlist.get(position).getposttext().equals("")&& postimagearray == null) {
                            holder.multipleLL .setVisibility(View.GONE);
                            holder.img.setVisibility(View.GONE);
                        }
                    } else {
                        holder.postcase = 0;
                            holder.multipleLL = (LinearLayout)  rowView.findViewById(R.id.multipleLL);  if(postimagearray==null){
                            holder.multipleLL .setVisibility(View.GONE);
                            holder.img.setVisibility(View.GONE);
                        }

                    }

                    postid = postlist.get(position).getpostid();
                    posttext = postlist.get(position).getposttext();

                 if(postimagearray!=null) {
                     holder.LL2 = (LinearLayout) rowView.findViewById(R.id.LL2);
                     holder.LL3 = (LinearLayout) rowView.findViewById(R.id.LL3);
                     // Thumbnails sit in rows of three. Fewer than four images hides the second
                     // and third rows, four to six shows only the second, and seven or more leaves
                     // both as the layout defines them. Five images, for example, fill row one and
                     // two cells of row two.
                     if (postimagearray.length() < 4) {
                         holder.LL2.setVisibility(View.GONE);
                         holder.LL3.setVisibility(View.GONE);
                     } else if (postimagearray.length() < 7) {
                         holder.LL2.setVisibility(View.VISIBLE);
                         holder.LL3.setVisibility(View.GONE);
                     }

                     Log.d("picassocase", String.valueOf(postimagearray.length()));

                     multipleimage_case = postimagearray.length();
                     imagescase(multipleimage_case, postimagearray);
                     holder.imagestringlisttopass = new ArrayList<>();
                     // The raw image names, without the base URL, are kept on the holder, and the
                     // click logs print them. The postimage field ends up holding the last name.
                     for (int k = 0; k < postimagearray.length(); k++) {
                         postimage = postimagearray.optString(k);

                         holder.imagestringlisttopass.add(postimagearray.optString(k));
                     }
                     Log.d("imagestringtopass", String.valueOf(holder.imagestringlisttopass));

                     // The array length, not p, picks the mode. A single image goes into the large
                     // img view, with a placeholder on error, and the grid is hidden. Two or more
                     // images go into the grid, one thumbnail per index.
                     for (int p = 0; p < postimagearray.length(); p++) {

                         if (postimagearray.length() == 1) {

                             holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);
                             if (postimagearray == null) {
                                 holder.multipleLL.setVisibility(View.GONE);
                             }
                             try {
                                 holder.img.setVisibility(View.VISIBLE);
                                 Glide.with(this.context)
                                         .load("https://app-backend.example/backend/" + postimagearray.get(p))
                                         .error(R.drawable.imageholder2)
                                         .skipMemoryCache(true)
                                         .into(holder.img);

                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                             holder.multipleLL.setVisibility(View.GONE);
                         } else {
                             holder.img.setVisibility(View.GONE);
                             DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                             height = displayMetrics.heightPixels;
                             // Each thumbnail's height is a third of the screen width after 30 px
                             // of margin. On a 1080 px wide screen that is (1080 − 30) / 3 = 350
                             // px, applied with full width inside each cell.
                             height = (displayMetrics.widthPixels - 30) / 3;

                             try {
                                 Log.d("", postimagearray.get(p).toString());
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                             try {
                                 holder.multipleLL.setVisibility(View.VISIBLE);
                                 RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
                                 // imagesIVlist holds nine views, so a post with more than nine
                                 // images throws IndexOutOfBoundsException at index 9. The
                                 // surrounding catch handles only JSONException.
                                 holder.imagesIVlist.get(p).setLayoutParams(rparams);

                                 // skipMemoryCache(true) bypasses Glide's memory cache, so every
                                 // rebind fetches the thumbnail again from disk or the network.
                                 Glide.with(this.context)
                                         .load("https://app-backend.example/backend/" + postimagearray.get(p))
                                         .skipMemoryCache(true)
                                         .into(holder.imagesIVlist.get(p));
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                         }

                     }

                 }
                    else{
                     Log.d("picasocasenul", "gug");
                     if (postlist.get(position).getPostimage() == null) {
                         holder.multipleLL.setVisibility(View.GONE);
                     }
                 }
                holder.nameTV.setText(postlist.get(position).getagentname());

                holder.textTV.setText(postlist.get(position).getposttext());
                holder.likeTV1.setText(postlist.get(position).getlike());
                holder.commentTV.setText(postlist.get(position).getcomment());
                // A tap on the author's name shows a toast with the agent id, then fetches that
                // profile. The response routes to either the user's own detail screen or another
                // agent's screen.
                holder.nameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "hello"+postlist.get(position).getagentid(), Toast.LENGTH_SHORT).show();
                        getagentdetails(postlist.get(position).getagentid());
                    }
                });
                // Delete asks for confirmation first. Only the confirm button in comment_dialog2
                // sends the delete request.
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comment_dialog2(position);
                    }
                });
                // A "loginyes" value of "0", which is also the default when the key is missing,
                // counts as logged out. This handler and the share, like and image handlers below
                // refuse with a toast in that case.
                holder.commentLL.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login to continue", Toast.LENGTH_SHORT).show();
                        }else {
                            comment_dialog(position);
                        }
                    }
                });

                holder.sharelikeLL = (LinearLayout) rowView.findViewById(R.id.LL);
                holder.webpostRL = (RelativeLayout) rowView.findViewById(R.id.webpostRL);
                // The weight sum of 3 splits the action bar evenly between like, comment and
                // share.
                holder.sharelikeLL.setWeightSum(3);

                    holder.shareLL.setVisibility(View.VISIBLE);


                // Only the last entry of the image array is passed as "image", because the loop
                // keeps overwriting it. For example, ["a.jpg","b.jpg"] sends "b.jpg", while the
                // full array goes as JSON text in "imagesarraylis". "sharecase" is the empty
                // string set on the field, since nothing in this class changes it.
                holder.shareLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        }else {
                            String postimage = "";
                            JSONArray postimagearray = postlist.get(position).getPostimage();
                            String array = postimagearray.toString();
                            for (int k = 0; k < postimagearray.length(); k++) {
                                postimage = postimagearray.optString(k);
                            }
                            posttext = postlist.get(position).getposttext();
                            Log.d("posttext", posttext);

                            Log.d("postextbefo", posttext);

                            Log.d("imagearraylist", String.valueOf(postlist.get(position).getPostimage()));
                            Log.d("imagearraylispostadap", "sharecase"+sharecase+"text" + posttext.toString() + "image" + postimage + "array" + postlist.get(position).getPostimage());
                            Intent i = new Intent(context, AddPostActivity.class);
                            final Bundle b = new Bundle();
                            b.putString("camera", "share");
                            i.putExtra("sharecase", sharecase);
                            b.putString("text", posttext.toString());
                            b.putString("image", postimage);
                            b.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));
                            b.putString("from", "agentownpost");
                            i.putExtras(b);
                            context.startActivity(i);
                        }

                    }
                });

                likeornot =postlist.get(position).getLikeornot();
            Log.d("likeornotthi", likeornot + "position" + position);
                 holder.likeTV1.setText(postlist.get(position).getlike());
                Log.d("likeornot", postlist.get(position).getLikeornot());

                    // A flag of "1" sets the blue_likeicon background and "0" sets likeblue. Any
                    // other value leaves the layout's default. setBackground needs API 16, so
                    // older devices keep the default icon.
                    if (postlist.get(position).getLikeornot().equals("1")) {
                        Log.d("likeornotthinside1", likeornot + "position" + position);
                        if (Build.VERSION.SDK_INT >= 16) {
                            holder.likeIV  = (ImageView) rowView.findViewById(R.id.likeIV);
                            holder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.blue_likeicon));
                        }
                    } else if (postlist.get(position).getLikeornot().equals("0")) {
                        Log.d("likeornotthinside0", likeornot + "position" + position);
                        if (Build.VERSION.SDK_INT >= 16) {
                            holder.likeIV  = (ImageView) rowView.findViewById(R.id.likeIV);
                            holder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.likeblue));
                        }
                    }
                // The like is toggled locally before the server answers. A liked post ("1")
                // becomes "0" and its count drops by one. An unliked post becomes "1" and gains
                // one, so count "5" with flag "0" becomes "6" and "1". Both directions post the
                // same parameters, with like_comment_type "0". The listener hears the new flag at
                // once and "like" again on success. A non-numeric count or flag makes
                // Integer.valueOf throw NumberFormatException.
                holder.likeLL.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login to continue", Toast.LENGTH_SHORT).show();
                        }else {
                            holder.likeornot = Integer.valueOf(postlist.get(position).getLikeornot());
                            holder.likeornot = Integer.valueOf(postlist.get(position).getLikeornot());
                            if (holder.likeornot == 1) {
                                Toast.makeText(context, "You have already liked this post", Toast.LENGTH_SHORT).show();
                                postlist.get(position).setLikeornot("0");
                                String nwlike = String.valueOf(Integer.valueOf(postlist.get(position).getlike()) - 1);
                                postlist.get(position).setlike(nwlike);
                                postlist.get(position).setLikeornot("0");
                                Log.d("updateunlike", postlist.get(position).getLikeornot());
                                mListener.likecommentlistener2(position, postlist.get(position).getLikeornot());

                                String userId = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("id", "jjjw");
                                String url = "https://app-backend.example/backend/api/like_comment.php";
                                HashMap<String, String> parms = new HashMap<String, String>();
                                String postid = postlist.get(position).getpostid();
                                parms.put("user_id", userId);
                                parms.put("post_id", postid);
                                parms.put("like_comment_type", "0");
                                Log.d("params1", parms.toString());
                                makepostconnection(url, parms, position);
                            } else if (Integer.valueOf(postlist.get(position).getLikeornot()) == 0) {
                                // Only the like direction updates the icon immediately, through
                                // the row captured at bind time. After an unlike, the icon changes
                                // when the row is next bound.
                                holder.likeIV = (ImageView) row.findViewById(R.id.likeIV);
                                holder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.blue_likeicon));
                                postlist.get(position).setLikeornot("1");
                                String nwlike = String.valueOf(Integer.valueOf(postlist.get(position).getlike()) + 1);
                                postlist.get(position).setlike(nwlike);
                                postlist.get(position).setLikeornot("1");
                                Log.d("updatelike", postlist.get(position).getLikeornot());
                                mListener.likecommentlistener2(position, postlist.get(position).getLikeornot());

                                String userId = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("id", "jjjw");
                                String url = "https://app-backend.example/backend/api/like_comment.php";
                                HashMap<String, String> parms = new HashMap<String, String>();
                                String postid = postlist.get(position).getpostid();
                                parms.put("user_id", userId);
                                parms.put("post_id", postid);
                                parms.put("like_comment_type", "0");
                                Log.d("params1", parms.toString());
                                makepostconnection(url, parms, position);
                            }
                        }

                    }
                });

                holder.multipleLL = (LinearLayout) rowView.findViewById(R.id.multipleLL);
                // A tap on the grid container opens the detail screen with the same bundle as the
                // link card. A tap on a thumbnail itself goes to that thumbnail's own preview
                // listener instead.
                holder.multipleLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        }else {
                            Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                            Log.d("click2", postlist.get(position).getagentname());
                            Intent i = new Intent(context, PostdetailsActivty2.class);
                            Bundle b = new Bundle();
                            b.putString("commentyes", "0");
                            b.putString("text", postlist.get(position).getposttext());
                            b.putString("like", postlist.get(position).getlike());
                            b.putInt("postcase", postlist.get(position).getPostcase());
                            b.putString("comment", postlist.get(position).getcomment());
                            b.putString("id", postlist.get(position).getagentid());
                            b.putString("agentphoto", postlist.get(position).getagentphoto());
                            b.putString("agentname", postlist.get(position).getagentname());
                            b.putString("time", postlist.get(position).getTime());
                            b.putString("agentid", postlist.get(position).getagentid());
                            b.putString("postid", postlist.get(position).getpostid());
                            b.putString("likeornot", postlist.get(position).getLikeornot());
                            b.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));
                            i.putExtras(b);
                            context.startActivity(i);
                        }
                    }
                });
                // A tap on the single large image opens the detail screen with the same bundle,
                // after the same login check.
                holder.img = (ImageView) rowView.findViewById(R.id.image);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        }else {
                            Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                            Log.d("click2", postlist.get(position).getagentname());
                            Intent i = new Intent(context, PostdetailsActivty2.class);
                            Bundle b = new Bundle();
                            b.putString("commentyes", "0");
                            b.putString("text", postlist.get(position).getposttext());
                            b.putString("like", postlist.get(position).getlike());
                            b.putInt("postcase", postlist.get(position).getPostcase());
                            b.putString("comment", postlist.get(position).getcomment());
                            b.putString("id", postlist.get(position).getagentid());
                            b.putString("agentphoto", postlist.get(position).getagentphoto());
                            b.putString("agentname", postlist.get(position).getagentname());
                            b.putString("time", postlist.get(position).getTime());
                            b.putString("agentid", postlist.get(position).getagentid());
                            b.putString("postid", postlist.get(position).getpostid());
                            b.putString("likeornot", postlist.get(position).getLikeornot());
                            b.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));
                            i.putExtras(b);
                            context.startActivity(i);
                        }
                    }
                });


                // This has to run while holder still refers to this row, because clickonimages
                // attaches listeners to the thumbnails held in the holder field.
                clickonimages(position);


                // A tap on the card background is the fourth entry point to the detail screen,
                // with the same login check and bundle.
                holder.cardviewLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("User", context.MODE_PRIVATE);
                        String saveid = prefs.getString("loginyes", "0");
                        if(saveid.equals("0")){
                            Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                        }else {
                            Log.d("click", String.valueOf(position) + "postcase" + holder.imagestringlisttopass);
                            Log.d("click2", postlist.get(position).getagentname());
                            Intent i = new Intent(context, PostdetailsActivty2.class);
                            Bundle b = new Bundle();
                            b.putString("commentyes", "0");
                            b.putString("text", postlist.get(position).getposttext());
                            b.putString("like", postlist.get(position).getlike());
                            b.putInt("postcase", postlist.get(position).getPostcase());
                            b.putString("comment", postlist.get(position).getcomment());
                            b.putString("id", postlist.get(position).getagentid());
                            b.putString("agentphoto", postlist.get(position).getagentphoto());
                            b.putString("agentname", postlist.get(position).getagentname());
                            b.putString("time", postlist.get(position).getTime());
                            b.putString("agentid", postlist.get(position).getagentid());
                            b.putString("postid", postlist.get(position).getpostid());
                            b.putString("likeornot", postlist.get(position).getLikeornot());
                            b.putString("imagesarraylis", String.valueOf(postlist.get(position).getPostimage()));
                            i.putExtras(b);
                            context.startActivity(i);
                        }
                    }
                });
            }
           else{
                 // Posts without an image array only toggle their text here. Empty text hides the
                 // link preview, the link card and the text view. Otherwise the text is shown and
                 // the image areas are hidden.
                 if(postlist.get(position).getposttext().equals("")){
                    Log.d("openwallpost", "gone");
                    holder.openGraphView.setVisibility(View.GONE);
                    holder.webpostRL.setVisibility(View.GONE);
                    holder.textTV.setVisibility(View.GONE);
                }
                else{
                     if (postlist.get(position).getPostimage() == null) {
                         holder.multipleLL .setVisibility(View.GONE);
                         holder.img.setVisibility(View.GONE);
                     }
                     holder.textTV.setVisibility(View.VISIBLE);
                     holder.textTV.setText(postlist.get(position).getposttext());
                 }
            }
        }

        return rowView;
    }

    public void checklikeapi() {


        // httpGet connection code
        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        String url = "https://app-backend.example/backend/api/view_like_comment.php?post_id="+postid+"&like_comment_type=0";
        useridlist = new ArrayList<>();
        Log.w("urls:-", url);
        // Request a json response from the provided URL.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
                Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.w("Response:-", response.toString());

                if (response.optInt("result") == 1) {

                } else {
                    String message = response.optString("Message");
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        // Add the request to the RequestQueue.
        queue.add(jsonObjRequest);

    }
    /**
     * A new dialog is built on every call and stored in fields together with its views.
     * Add_comment_Api and makepostconnection_comment later read those fields.
     */
    private void comment_dialog(int i) {
        dialog= new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.commentbox);
        // The dialog window takes the full screen width, its content's height, and is centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        commentET = (EditText) dialog.findViewById(R.id.commentET);
        addcommentBT = (Button)dialog.findViewById(R.id.addcommentBT);
        cancel_commentBT = (Button)dialog.findViewById(R.id.cancel_commentBT);
        addcommentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentET.getText().toString().equals("")){
                    Toast.makeText(context, "Please enter comment text", Toast.LENGTH_SHORT).show();
                }else {
                    // The comment count is raised before the request is sent, so "2" becomes "3".
                    // The request's outcome leaves the count unchanged. A non-numeric count throws
                    // NumberFormatException when Integer.valueOf parses it.
                    String oldlike = postlistagain.get(i).getcomment();
                    int nwcommment = (Integer.valueOf(oldlike) + 1);
                    postlistagain.get(i).setcomment(String.valueOf(nwcommment));
                    postlist = postlistagain;
                    Add_comment_Api(i);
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
        if(posttext.equals("")){
        }

    }
    /**
     * The text is read from the commentET field, so this must run while the dialog that set that
     * field is the open one. It also overwrites the postid field and tells the listener "comment"
     * without waiting for the server.
     */
    private void Add_comment_Api(int position) {
        String userId = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("id","jjjw");
        String url = "https://app-backend.example/backend/api/like_comment.php?";
        HashMap<String,String> parms = new HashMap<String,String>();
        parms.put("user_id",userId);
        parms.put("post_id", postid = postlist.get(position).getpostid());
        parms.put("like_comment_type", "1");
        parms.put("comment_text", commentET.getText().toString());
        makepostconnection_comment(url, parms);
        mListener.likecommentlistener2(position, "comment");
    }

    /**
     * pDialog is shown after the request is built and before it is queued. Volley delivers
     * callbacks on the main thread after add, so the dialog exists when they run. A result of 1
     * closes the comment dialog. Any other result shows the server's "msg" and leaves the dialog
     * open for another try.
     */
    public void makepostconnection_comment(String url, final HashMap<String, String> postDataParam){
        if (checkinternetconnections()) {

            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("Respose: ", response);
                            pDialog.dismiss();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("result") == 1) {
                                    dialog.dismiss();


                                } else {
                                    Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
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
                // Volley form-encodes this map as the POST body. The header map is empty, so only
                // Volley's default headers go out.
                @Override
                protected Map<String, String> getParams() {
                    Log.d("postdataparams",  postDataParam.toString());
                    return postDataParam;
                }

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            pDialog = ProgressDialog.show(context,
                    "", "Please wait");

            sr.setRetryPolicy(VolleySingleton.getRetrySetting());


            queue.add(sr);


        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call creates its own progress dialog, so overlapping like requests dismiss their own.
     * Success reports "like" for the same position. Failures only print the trace, and the flag
     * and count already changed in the model stay as they are.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam,int position) {
        if (checkinternetconnections()) {

            final ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle("Requesting");
            progress.setMessage("Please wait...");
            progress.show();
            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            Log.w("url ", url);
            StringRequest sr = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("Respose: ", response);
                            progress.dismiss();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("result") == 1) {
                                    progress.dismiss();
                                    mListener.likecommentlistener2(position, "like");

                                } else {
                                    Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                progress.dismiss();
                                e.printStackTrace();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            error.printStackTrace();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Log.d("postdataparams",  postDataParam.toString());
                    return postDataParam;
                }

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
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
     * This sends the Id read while binding the header row, so row 0 must have been bound first.
     */
    public void viewpost(){
        String url3 = "https://app-backend.example/backend/api/view_post.php";
        HashMap<String, String> parms3 = new HashMap<>();
            parms3.put("user_id", Id);
        makepostconnectionviewpost(url3, parms3);
    }
    /**
     * postlist is cleared as soon as a response arrives, before parsing. A result other than 1, or
     * JSON that fails to parse, therefore leaves the list empty without a notifyDataSetChanged
     * call. On result 1 it inserts the header placeholder, then one AgentPost per entry, and
     * refreshes the list.
     */
    public void makepostconnectionviewpost(String url1, final HashMap<String, String> postDataParam) {
        if (checkinternetconnections()) {

            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            Log.w("url ", url1);
            StringRequest sr = new StringRequest(Request.Method.POST, url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("Respose agentwall: ", response);
                            pDialog.dismiss();

                            try {
                                postlist.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("result") == 1) {
                                    // This is the placeholder for the header row. Its empty fields
                                    // mean the header skips the photo load when it is bound.
                                    postlist.add(new AgentPost("","",null,"","","","","","","","",0));
                                    JSONArray agentwallarray = jsonObject.optJSONArray("Message");
                                    // optJSONArray returns null when "Message" is missing or not
                                    // an array. In that case length() throws a
                                    // NullPointerException, which the JSONException handler does
                                    // not catch.
                                    for (int i = 0; i < agentwallarray.length(); i++) {
                                        JSONObject object = agentwallarray.optJSONObject(i);
                                        String post_id = object.optString("post_id");
                                        String post_text = object.optString("post_text");
                                        String agent_id = object.optString("agent_id");
                                        String agent_name = object.optString("agent_name");
                                        String agent_photo = object.optString("agent_photo");
                                        String online_status = object.optString("online_status");
                                        String time = object.optString("time");
                                        String liked_or_not = object.optString("liked_or_not");
                                        JSONArray imagearray = object.optJSONArray("multiple_images");
                                        if (imagearray != null) {
                                            if (imagearray.length() > 0) {
                                                for (int j = 0; j < imagearray.length(); j++) {
                                                    Log.d("image", imagearray.getString(j).toString());
                                                }
                                            }
                                        } else {
                                            int postcase = 0;
                                            Log.d("image", "no image found" + postcase);
                                        }
                                        String like = object.optString("like");

                                        String comment = object.optString("comment");
                                        // The last argument is 1 when the post has at least one
                                        // image and 0 otherwise. An empty "multiple_images" array
                                        // still gives the AgentPost an array, but with case 0.
                                        postlist.add(new AgentPost(post_id, post_text, imagearray, agent_id, agent_name, agent_photo, online_status, time, liked_or_not, like, comment, imagearray != null && imagearray.length() > 0 ? 1 : 0));
                                        Log.d("agentwalladapter", like + " " + comment);
                                    }
                                    notifyDataSetChanged();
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

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            // This progress dialog is dismissed by the first lines of both the response and the
            // error callbacks.
            pDialog = ProgressDialog.show(context,
                    "", "Please wait");

             sr.setRetryPolicy(VolleySingleton.getRetrySetting());

            queue.add(sr);


        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This builds the delete confirmation from the delete_box layout and reuses the comment button
     * fields for its confirm and cancel buttons. Confirming closes the dialog before the request
     * is sent.
     */
    private void comment_dialog2(int i) {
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
                dialog.dismiss();
                sendpost(i);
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
     * The post id and the stored user id go as GET query parameters, with the id defaulting to an
     * empty string here. On result 1 the host's deleteclickrefresh decides how the list changes,
     * because this adapter removes nothing itself.
     */
    public void sendpost(int position){
        if (checkinternetconnections()) {

            final ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle("Deleting...");
            progress.setMessage("Please wait...");
            progress.show();
            String agnentid = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("id", "");
            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            String url  = "https://app-backend.example/backend/api/delete_post.php?post_id="+postlist.get(position).getpostid()+"&agent_id="+agnentid;
               Log.d("url", url);
            StringRequest sr = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("Respose: ", response);
                            progress.dismiss();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("result") == 1) {
                                    mdletelistener.deleteclickrefresh(position);
                                } else {
                                    Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            error.printStackTrace();
                        }
                    }
            );

             sr.setRetryPolicy(VolleySingleton.getRetrySetting());

             queue.add(sr);


        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    public void imagescase(int number, JSONArray imagearay){

        switch(number){
            case 1:
                    break;

            case 2:

                break;

            case 3:

                break;


        }
    }
     public void asynctask(final  String image2){
         AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
             @Override
             protected Bitmap doInBackground(Void... params) {
                 Bitmap bitmap = null;
                 try {
                     bitmap = Picasso.with(context).load(image2).get();
                 } catch (IOException e1) {
                     e1.printStackTrace();
                 }
                 return bitmap;
             }

             @Override
             protected void onPostExecute(Bitmap bitmap) {
                 int width = bitmap.getWidth();
                 int height = bitmap.getHeight();
                 Log.d("width", width +" fhg "+height);
                 super.onPostExecute(bitmap);
             }
         };
     }

    /**
     * This shows a progress dialog, fetches the profile by agent id and viewer id, then routes to
     * a screen. A result other than "1" just closes the dialog.
     */
    public void getagentdetails(String agent_id) {
        if (checkinternetconnections()) {
            String userId = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("id", "jjjw");
            Log.d("agentid_like", userId);
            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            String url = "https://app-backend.example/backend/api/view_user.php?id=" + agent_id + "&my_id=" + userId;
            Log.d("agentdetails", url);
            pDialog = ProgressDialog.show(context,
                    "", "Please wait");

            StringRequest strRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    pDialog.dismiss();
                    Log.d("response", response);

                    try {
                        JSONObject object = new JSONObject(response.toString());

                        String result = object.optString("result");
                        // optString turns a numeric 1 into "1", so this check matches the result
                        // whether the server sends it as a number or as text.
                        if (result.equals("1")) {
                            JSONObject postdetails = object.optJSONObject("msg");
                            String agent_id = postdetails.optString("id");
                            String name = postdetails.optString("name");
                            String agent_nickname = postdetails.optString("nickname");
                            String photo = postdetails.optString("profilepic");
                            String location = postdetails.optString("location");
                            String company_name = postdetails.optString("company_name");
                            String key_hand = postdetails.optString("key_hand");
                            String name_card = postdetails.optString("name_card");
                            String gov_issue = postdetails.optString("gov_issue");
                            String block_status = postdetails.optString("block_status");
                            String regsitrationtype = postdetails.optString("registration_type");
                                                String country = postdetails.optString("country");
                            String email = postdetails.optString("email");
                            String phone = postdetails.optString("mobileno");
                            String govt_issue = postdetails.optString("govt_issue");
                            String profilepic = postdetails.optString("profilepic");
                            String companyname = postdetails.optString("company_name");

                            // optInt yields 0 when a key is missing or not numeric. block_status
                            // is read both as text and as an int, and only the int goes into the
                            // bundle.
                            int   followed_status  = postdetails.optInt("followed_status");
                            int     muted_status = postdetails.optInt("muted_status");
                            int block_status2  = postdetails.optInt("block_status");
                                SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                                String userId = (shared.getString("id", "jjjw"));
                                // When the profile id equals the stored user id, the user's own
                                // detail screen opens with no extras. Any other id opens the agent
                                // screen with the profile fields in a bundle.
                                if (userId.equals(agent_id)) {
                                    Intent intent = new Intent(context, Show_my_detail.class);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, Agent_details_Activity.class);
                                    intent.putExtra("Agentlist", "0");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("agent_id", agent_id);
                                    bundle.putString("country", country);
                                    bundle.putString("name", agent_nickname);
                                    bundle.putString("email", email.toString());
                                    bundle.putString("phone", phone);
                                    bundle.putString("gov", gov_issue);
                                    bundle.putString("home", "");
                                    bundle.putString("company", companyname);
                                    bundle.putString("Profile", profilepic);
                                    bundle.putString("name_card", name_card);
                                    bundle.putInt("block_status", block_status2);
                                    bundle.putInt("muted_status", muted_status);
                                     bundle.putInt("follow_status",followed_status);
                                    bundle.putString("registration_type", regsitrationtype);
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
            Toast.makeText(context,context.getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The host implements this. It is called once the server confirms a delete, with the position
     * of the row that was tapped.
     */
    public interface deleteclick{
        public void deleteclickrefresh(int position);


    }
    /**
     * type is "0" or "1" right after a local like toggle, "like" when the like request succeeds,
     * and "comment" right after a comment is sent.
     */
    public interface wallpostlistener2 {

        public void likecommentlistener2(int position, String type);
    }


/**
 * sendpost, getagentdetails and the makepostconnection helpers call this first. When it returns
 * false they show the Check_internetconnection string instead of sending anything.
 */
public boolean checkinternetconnections(){
    boolean isConnected = ConnectivityReceiver.isConnected();
    return isConnected;
}


    /**
     * This refills the shared imagestrings list with the post's images, prefixed by the backend
     * base URL, and returns that same list, so each call discards the previous contents. It also
     * overwrites postimagearray. A post with no image array makes length() throw a
     * NullPointerException.
     */
    public ArrayList<String> addimagestrings(int position){
        imagestrings.clear();
        postimagearray = postlist.get(position).getPostimage();
        for (int k = 0; k < postimagearray.length(); k++) {
            try {
                imagestrings.add("https://app-backend.example/backend/"+postimagearray.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imagestrings;
    }
    /**
     * Each of the nine thumbnails gets a listener that opens PreviewActivity with all the post's
     * image URLs and that thumbnail's index as the start. Tapping the third thumbnail, for
     * example, sends position 2. The URL list is built at tap time, not at bind time.
     */
    public void clickonimages(final int position){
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
     * This is a plain bag of one row's views and per-row flags. A new instance is filled on every
     * getView, with header rows using only the header fields and post rows using the rest.
     */
    public class Holder {
        TextView title;
        TextView nameTV;
        LinearLayout likeLL;
        LinearLayout cardviewLL;
        /**
         * This is parsed from the model's flag at tap time and decides which way the like toggle
         * goes.
         */
        int likeornot = 0;

        ImageView back_IV;
        LinearLayout commentLL;
        LinearLayout sharelikeLL;
        LinearLayout LL2;
        LinearLayout LL3;
        RelativeLayout webpostRL;
        TextView agentstimeTV;
        TextView likeTV1,commentTV,textTV,bottomtitle,smalltitle,agenttaglineTV,addcoverimage, agnameTV, addpostButton;
        ImageView img;ImageView likeIV;
        LinearLayout shareLL,multipleLL;
        ImageView cover,plus,delete,favicon;
        Button post;
        RelativeLayout coverimageLL;
        private ViewGroup dropPreview;
        private ViewGroup dropPost;
        private TextView previewAreaTitle;
        private TextView postAreaTitle;
        CircleImageView profile_imageIV,profile_picIV;
        ImageView snapshot;
        OpenGraphView openGraphView;
        TextCrawler textCrawler;
        CardView cardview;

        ArrayList<ImageView> imagesIVlist;

        TextView favtitle;
        ArrayList<String> imagestringlisttopass;
        /**
         * getView sets this to 1 for an image-only post and 0 when the post also has text.
         */
        int postcase =0;
        ImageView image1; ImageView image2;ImageView image3;ImageView image4;ImageView image5;ImageView image6;ImageView image7;
        ImageView image8;ImageView image9;
    }

}
