/*
 * Fills a list screen whose first row is a single post and whose later rows are that post's
 * comments. It also sends the like, comment and author-lookup requests for that post. Row 0 shows
 * the author, the text, the images or a link preview, and the like, comment and share controls;
 * every other row is built from a ViewComment. The constructor starts a lookup of the post's
 * likers. A like tap goes through makepostconnection, and a saved comment goes through
 * comment_dialog, Add_comment_Api and makepostconnection_comment; both then report to the
 * postdetailadaptercallllistener through reload. For link posts, the crawler callback hands the
 * page image and title to the hosting PostdetailsActivty2, and favicon writes them into the header
 * views that getView stored in headerglobal and faviconglobal.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.Bellavio.Model.ViewComment;
import com.Bellavio.PostdetailsActivty2;
import com.Bellavio.PreviewActivity;
import com.Bellavio.R;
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
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseAdapter directly with no view recycling: every getView call inflates a fresh row.
 * The header row and the comment rows use two different layouts.
 */
public class postdetailsadapter extends BaseAdapter {
    /**
     * Holds the convertView passed to the most recent getView call. getView overwrites it on every
     * call.
     */
    View formlinks;
    public Context context;
    /**
     * Row i shows Comment_list.get(i) only for i >= 1. Index 0 is taken by the post header, so
     * that element is never drawn as a comment. The list needs at least one entry for the header
     * to appear at all.
     */
    ArrayList<ViewComment> Comment_list;
    /**
     * profileimage keeps the picture path passed to the constructor. profile is scratch space that
     * each comment row overwrites with its own picture path.
     */
    String profile, profileimage;
    JSONArray imagearray;
    String agentid, postid, like, comment, posttext, agentname, agentphoto, time, likeornot, mimage, mheader;
    /**
     * postcase 0 marks a text-only post; any other value renders imagearray. height is recomputed
     * in getView as one third of the usable screen width.
     */
    int postcase, height;
    String webimage;
    /**
     * Rebuilt each time the header row is drawn, with the full image URLs in imagearray order. The
     * nine image click listeners read this field when tapped, so they always see the latest list.
     */
    ArrayList<String> imagestrings;
    Button addcommentBT, cancel_commentBT;
    EditText commentET;
    /**
     * Set by getView when the post text is a link; favicon later writes the crawled title and
     * image into these views. They stay null until a link header has been drawn.
     */
    public TextView headerglobal;
    public ImageView faviconglobal;
    Dialog dialog;
    /**
     * Starts at 0 and is set to 1 by checklikeapi once the liker list contains agentid.
     */
    int n = 0;
    int opencomment;
    /**
     * Set to "text" or "image" while the header is drawn and cleared to "" when share is tapped.
     */
    String sharecase;
    ArrayList<String> useridlist;
    ArrayList<String> imagearraylist;
    /**
     * Shared progress dialog, assigned by makepostconnection_comment and getagentdetails and
     * dismissed in their Volley callbacks.
     */
    ProgressDialog pDialog;
    /**
     * Receives "like", "unlike" or "comment" after a successful server call, so the owner can
     * refresh the screen.
     */
    postdetailadaptercallllistener mListener;


    /**
     * Copies the post's data into fields for getView to read. likeornot is expected to be "1" or
     * "0", and mimage and mheader carry an already known link preview image and title ("" when
     * there is none).
     */
    public postdetailsadapter(Context c, ArrayList<ViewComment> comment_list, String profile, JSONArray imagearray, String agentid, String postid, String like, String comment, String posttext, String agentname, String agentphoto, String time, int postcase, postdetailadaptercallllistener mListener, String likeornot, int opencomment, String mimage, String mheader) {
        this.context = c;
        this.Comment_list = comment_list;
        this.profileimage = profile;
        this.imagearray = imagearray;
        this.agentid = agentid;
        this.postid = postid;
        this.comment = comment;
        this.time = time;
        this.posttext = posttext;
        this.agentname = agentname;
        this.agentphoto = agentphoto;
        this.time = time;
        this.postcase = postcase;
        this.like = like;
        this.sharecase = "";
        this.likeornot = likeornot;
        this.opencomment = opencomment;
        this.mimage = mimage;
        this.mheader = mheader;
        this.comment = comment;
        this.mListener = mListener;

        // Fires the asynchronous liker lookup at construction time, before any row exists. Its
        // result arrives later on the main thread through Volley.
        checklikeapi();
    }

    @Override
    public int getCount() {
        // Comment_list.size() counts the header too, because row 0 is drawn from the constructor
        // fields rather than from the list.
        return Comment_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ViewComment, so callers must index
        // Comment_list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        formlinks = convertView;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        // Subtracts 30 px from the screen width to leave room for margins before the value is
        // split into thirds.
        int width = displayMetrics.widthPixels - 30;

        // Replaces the screen height read above. On a 1080 px wide screen, (1080 - 30) / 3 = 350
        // px becomes the height of each grid image.
        height = width / 3;

        // A new holder is built on every call and is only used as a bag of views while this row is
        // bound. For the header it is never stored as a tag.
        ViewHolder viewHolder = new ViewHolder();
        // Position 0 always gets the post layout; every other position gets the comment layout.
        if (position == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.postdetailsupperlayout, parent, false);
            viewHolder.coverimage = (ImageView) convertView.findViewById(R.id.imageIV);
            viewHolder.postTV = (TextView) convertView.findViewById(R.id.postTV);
            viewHolder.likeTV = (TextView) convertView.findViewById(R.id.likeTV);
            viewHolder.commentTV = (TextView) convertView.findViewById(R.id.commentTV);
            viewHolder.likeIV = (ImageView) convertView.findViewById(R.id.likeIV);
            viewHolder.agents_nameTV = (TextView) convertView.findViewById(R.id.agents_nameTV);
            viewHolder.agentstimeTV = (TextView) convertView.findViewById(R.id.agentstimeTV);
            viewHolder.agentstimeTV = (TextView) convertView.findViewById(R.id.agentstimeTV);
            viewHolder.profile_picIV = (CircleImageView) convertView.findViewById(R.id.profile_picIV);
            viewHolder.back_IV = (RelativeLayout) convertView.findViewById(R.id.back_IV);
            viewHolder.LL2 = (LinearLayout) convertView.findViewById(R.id.LL2);
            viewHolder.LL3 = (LinearLayout) convertView.findViewById(R.id.LL3);
            viewHolder.webpostRL = (RelativeLayout) convertView.findViewById(R.id.webpostRL);
            viewHolder.multipleimageLL = (LinearLayout) convertView.findViewById(R.id.multipleLL);
            viewHolder.sharelikeLL = (LinearLayout) convertView.findViewById(R.id.sharelikeLL);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
            viewHolder.image4 = (ImageView) convertView.findViewById(R.id.image4);
            viewHolder.image5 = (ImageView) convertView.findViewById(R.id.image5);
            viewHolder.image6 = (ImageView) convertView.findViewById(R.id.image6);
            viewHolder.image7 = (ImageView) convertView.findViewById(R.id.image7);
            viewHolder.image8 = (ImageView) convertView.findViewById(R.id.image8);
            viewHolder.image9 = (ImageView) convertView.findViewById(R.id.image9);
            viewHolder.imagesIVlist = new ArrayList<>();
            viewHolder.imagesIVlist.add(viewHolder.image1);
            viewHolder.imagesIVlist.add(viewHolder.image2);
            viewHolder.imagesIVlist.add(viewHolder.image3);
            viewHolder.imagesIVlist.add(viewHolder.image4);
            viewHolder.imagesIVlist.add(viewHolder.image5);
            viewHolder.imagesIVlist.add(viewHolder.image6);
            viewHolder.imagesIVlist.add(viewHolder.image7);
            viewHolder.imagesIVlist.add(viewHolder.image8);
            viewHolder.imagesIVlist.add(viewHolder.image9);


            Log.d("like_adapter", like + comment);
            viewHolder.likeTV.setText(like);
            viewHolder.commentTV.setText(comment);
            Log.d("agentname", agentname);
            viewHolder.agents_nameTV.setText(agentname);
            // "1" shows the blue like icon and "0" the plain one; any other value keeps the
            // layout's default. Both are set only on API 16+, where View.setBackground exists.
            if (likeornot.equals("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.blue_likeicon));
                }
            } else if (likeornot.equals("0")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.likeIV.setBackground(context.getResources().getDrawable(R.drawable.like));
                }
            }
            SharedPreferences shared1 = context.getSharedPreferences("User", Context.MODE_PRIVATE);
            // "jjjw" is the fallback when no registration type has been saved. It matches none of
            // the checks below, so the share button stays visible.
            String registration = (shared1.getString("registration_type", "jjjw"));
            viewHolder.sharelikeLL.setWeightSum(3);
            viewHolder.sharelikeLL.setVisibility(View.VISIBLE);

            // Registration types 1, 2 and 4 lose the share button. Dropping the weight sum from 3
            // to 2 lets the two remaining buttons split the row evenly.
            if (registration.equals("1") || registration.equals("2") || registration.equals("4")) {

                viewHolder.shareLL = (LinearLayout) convertView.findViewById(R.id.shareLL);
                viewHolder.shareLL.setVisibility(View.GONE);
                viewHolder.sharelikeLL.setWeightSum(2);


            } else {
                viewHolder.sharelikeLL.setWeightSum(3);
                viewHolder.sharelikeLL.setVisibility(View.VISIBLE);

            }

            viewHolder.agents_nameTV.setText(agentname);
            viewHolder.agentstimeTV.setText(time);


            // A known preview image takes priority: its title and 80x80 center-cropped picture are
            // shown at once and the plain text view is hidden, so no crawl is needed.
            if (!mimage.equals("")) {
                viewHolder.favtitle = (TextView) convertView.findViewById(R.id.favtitle);
                viewHolder.favtitle.setText(mheader);
                viewHolder.favicon = (ImageView) convertView.findViewById(R.id.favicon2);
                Picasso.with(context).load(mimage).
                        centerCrop().resize(80, 80).into(viewHolder.favicon);
                viewHolder.postTV.setVisibility(View.GONE);
            } else {
                if (posttext.length() > 0) {
                    if (posttext.length() > 3) {
                        String first4char = posttext.substring(0, 3);
                        Log.d("substring", first4char);
                        if (first4char.equals("htt")) {
                            Log.d("foundlink", "foundurl");
                            viewHolder.favtitle = (TextView) convertView.findViewById(R.id.favtitle);
                            viewHolder.favtitle.setText(posttext);
                            viewHolder.favicon = (ImageView) convertView.findViewById(R.id.favicon2);
                            viewHolder.postTV.setVisibility(View.GONE);
                            headerglobal = viewHolder.favtitle;
                            faviconglobal = viewHolder.favicon;
                            // The crawl runs asynchronously and reports to callback. Storing the
                            // title and icon views first lets favicon fill them when the activity
                            // passes the result back.
                            TextCrawler linkPreview = new TextCrawler();
                            linkPreview.makePreview(callback, posttext);
                        } else {
                            viewHolder.webpostRL.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.webpostRL.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.webpostRL.setVisibility(View.GONE);
                }
            }
            viewHolder.webpostRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the raw post text as a URI with whatever app handles ACTION_VIEW for
                    // it.
                    Intent gotoweb = new Intent(Intent.ACTION_VIEW, Uri.parse(posttext));
                    context.startActivity(gotoweb);
                }
            });

            final String Agentpic = agentphoto;
            webimage = Agentpic;
            if (webimage != null) {
                Log.d("profile", "webimage" + webimage.toString());
            }

            // Only a non-null empty path skips loading. Any other value is appended to the backend
            // base URL, and the profilepic drawable is shown on failure.
            if (Agentpic != null && Agentpic.equals("")) {
            } else {
                Log.d("profileimage", "https://api.example/backend/" + webimage);
                Picasso.with(context).load("http://api.example/backend/" + webimage).error(R.drawable.profilepic).fit()
                        .into(viewHolder.profile_picIV);

            }

            Log.d("postcaseadap", String.valueOf(postcase));
            // A text post hides both image areas and marks the post as a text share. Image posts
            // show the text only when it is non-empty.
            if (postcase == 0) {
                viewHolder.multipleimageLL.setVisibility(View.GONE);
                viewHolder.coverimage.setVisibility(View.GONE);
                viewHolder.postTV.setText(posttext);
                Log.d("posttext", posttext);
                sharecase = "text";
            } else {
                sharecase = "image";
                if (posttext.equals("")) {
                    viewHolder.postTV.setVisibility(View.GONE);
                } else {
                    viewHolder.postTV.setText(posttext);
                }
                // Layout groups are hidden by image count. Under 4 images both LL2 and LL3 are
                // hidden, 4 to 6 hides only LL3, and 7 or more keeps both as inflated.
                if (imagearray.length() < 4) {
                    viewHolder.LL2.setVisibility(View.GONE);
                    viewHolder.LL3.setVisibility(View.GONE);
                } else {
                    if (imagearray.length() < 7) {
                        viewHolder.LL2.setVisibility(View.VISIBLE);
                        viewHolder.LL3.setVisibility(View.GONE);
                    }
                }
                // Each image path is prefixed with the backend base URL and added in array order,
                // so list index p matches image slot p and the preview position used by the click
                // listeners.
                imagestrings = new ArrayList<>();
                for (int p = 0; p < imagearray.length(); p++) {
                    try {
                        Log.d("imageadapterlist", imagearray.get(position).toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("imageadapterlist", String.valueOf(imagearray.length()));
                    // A single image goes into the large cover view and the grid is hidden. The
                    // loop then runs once with p = 0.
                    if (imagearray.length() == 1) {
                        viewHolder.multipleimageLL = (LinearLayout) convertView.findViewById(R.id.multipleLL);
                        viewHolder.multipleimageLL.setVisibility(View.GONE);
                        viewHolder.coverimage = (ImageView) convertView.findViewById(R.id.imageIV);

                        try {
                            imagestrings.add("https://api.example/backend/" + imagearray.get(0));
                            // Memory and disk caching are both switched off, so every redraw of
                            // the header downloads the image again. The placeholder shows until
                            // the bitmap arrives.
                            Glide.with(context)
                                    .load("https://api.example/backend/" + imagearray.get(0))
                                    .asBitmap()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.imageholder2)
                                    .into(new BitmapImageViewTarget(viewHolder.coverimage) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            super.setResource(resource);
                                        }
                                    });

                        } catch (Exception v) {
                            Log.d("exception", v.toString());
                        }
                    } else {
                        viewHolder.multipleimageLL.setVisibility(View.VISIBLE);
                        viewHolder.coverimage.setVisibility(View.GONE);
                        sharecase = "image";

                        try {
                            // The URL is added before the view lookup. For a tenth image (p = 9),
                            // imagesIVlist.get(9) throws, the catch logs it, and the URL stays in
                            // imagestrings with no slot to show it in.
                            imagestrings.add("https://api.example/backend/" + imagearray.get(p));
                            // Fixes each grid image to the width-derived height, so images keep a
                            // uniform size whatever their source dimensions.
                            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            viewHolder.imagesIVlist.get(p).setLayoutParams(parms);

                            Glide.with(context)
                                    .load("https://api.example/backend/" + imagearray.get(p))
                                    .asBitmap()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.imageholder2)
                                    .into(new BitmapImageViewTarget(viewHolder.imagesIVlist.get(p)) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            super.setResource(resource);
                                        }
                                    });
                        } catch (Exception v) {
                            Log.d("exception", v.toString());
                        }

                    }
                }


            }
            // Runs after the image branches and uses the same link test. For link text it points
            // headerglobal and faviconglobal at this row's views again; for short or non-link text
            // it hides the link box.
            if (posttext.length() > 0) {
                if (posttext.length() > 3) {
                    String first4char = posttext.substring(0, 3);
                    Log.d("substring", first4char);
                    if (first4char.equals("htt")) {
                        Log.d("foundlink", "foundurl");
                        viewHolder.favtitle = (TextView) convertView.findViewById(R.id.favtitle);
                        viewHolder.favicon = (ImageView) convertView.findViewById(R.id.favicon2);
                        headerglobal = viewHolder.favtitle;
                        faviconglobal = viewHolder.favicon;
                    } else {
                        viewHolder.webpostRL.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.webpostRL.setVisibility(View.GONE);
                }
            }


            // Each of the nine listeners opens PreviewActivity with the whole URL list and its own
            // fixed start index, 0 for image1 through 8 for image9.
            viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });

            viewHolder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 1);
                    context.startActivity(intent);
                }
            });

            viewHolder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 2);
                    context.startActivity(intent);
                }
            });

            viewHolder.image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 3);
                    context.startActivity(intent);
                }
            });

            viewHolder.image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 4);
                    context.startActivity(intent);
                }
            });

            viewHolder.image6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 5);
                    context.startActivity(intent);
                }
            });

            viewHolder.image7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 6);
                    context.startActivity(intent);
                }
            });

            viewHolder.image8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 7);
                    context.startActivity(intent);
                }
            });
            viewHolder.image9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putStringArrayListExtra("imagedata", imagestrings);
                    intent.putExtra("position", 8);
                    context.startActivity(intent);
                }
            });

            // Sets the counts again from the fields after the image work, so the like and comment
            // totals match the constructor values.
            viewHolder.commentTV.setText(comment);
            viewHolder.likeTV.setText(like);


            viewHolder.likell = (LinearLayout) convertView.findViewById(R.id.likeLL);
            viewHolder.shareLL = (LinearLayout) convertView.findViewById(R.id.shareLL);
            viewHolder.commentll = (LinearLayout) convertView.findViewById(R.id.commentLL);

            // Tapping the author's name fetches that user's profile and opens the details screen.
            viewHolder.agents_nameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("postdetailadapter", agentid.toString());
                    getagentdetails(agentid);
                }
            });

            viewHolder.likell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both branches send an identical request with like_comment_type "0". Whether
                    // the result is reported as a like or an unlike is decided later in
                    // makepostconnection from likeornot.
                    if (likeornot.equals("1")) {

                        SharedPreferences sharedprefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                        String userid = (sharedprefs.getString("id", "jjjw"));
                        String Url = "https://api.example/backend/api/like_comment.php";

                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("user_id", userid);
                        parms.put("post_id", postid);
                        parms.put("like_comment_type", "0");
                        Log.d("params", parms.toString());
                        makepostconnection(Url, parms);
                    } else {

                        SharedPreferences sharedprefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                        String userid = (sharedprefs.getString("id", "jjjw"));
                        String Url = "https://api.example/backend/api/like_comment.php";

                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("user_id", userid);
                        parms.put("post_id", postid);
                        parms.put("like_comment_type", "0");
                        Log.d("params", parms.toString());
                        makepostconnection(Url, parms);
                    }
                }
            });

            // The share flow sends the first image path (without the base URL), the text and the
            // whole image array as a string to AddPostActivity.
            viewHolder.shareLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagearray != null) {
                        try {
                            Log.d("webimage", imagearray.get(0).toString());
                            webimage = imagearray.get(0).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sharecase = "text";
                    }
                    // Whatever the branches above set, sharecase always ends up empty before the
                    // intent is built.
                    sharecase = "";

                    // An empty array makes get(0) throw, and the catch sets webimage to "" so the
                    // bundle never carries a stale value.
                    if (imagearray != null) {
                        try {
                            Log.d("webimage", imagearray.get(0).toString());
                            webimage = imagearray.get(0).toString();
                        } catch (JSONException e) {
                            webimage = "";
                            e.printStackTrace();
                        }
                        Log.d("imagearraylispostadap", "sharecase" + sharecase + "text" + posttext.toString() + "image" + webimage + "array" + imagearray.toString());
                    } else {
                        webimage = "";
                    }

                    Intent share = new Intent(context, AddPostActivity.class);
                    Bundle b = new Bundle();
                    b.putString("camera", "share");
                    share.putExtra("sharecase", "");
                    b.putString("text", posttext.toString());
                    b.putString("image", webimage);
                    // A null array becomes "" so the receiving screen always gets a string under
                    // this key.
                    b.putString("imagesarraylis", imagearray == null ? "" : String.valueOf(imagearray));
                    share.putExtras(b);
                    // The cast requires the adapter's context to be an Activity. Finishing it
                    // closes the post screen once the share screen opens.
                    context.startActivity(share);
                    ((Activity) context).finish();


                }
            });
            // Opens a fresh comment dialog on each tap; its send button posts the comment.
            viewHolder.commentll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comment_dialog();
                }
            });
        } else {
            // Comment rows read name, text, date and picture from Comment_list at this position.
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.view_comment, parent, false);
            viewHolder.commentIV = (CircleImageView) convertView.findViewById(R.id.commentIV);
            viewHolder.agents_nameTV = (TextView) convertView.findViewById(R.id.agents_nameTV);
            viewHolder.textTV = (TextView) convertView.findViewById(R.id.textTV);
            viewHolder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.contact_followed);

            // The holder is stored as the tag, but getView never reads it back because rows are
            // always inflated anew.
            convertView.setTag(viewHolder);
            viewHolder.agents_nameTV.setText(Comment_list.get(position).get_user_name());
            viewHolder.textTV.setText(Comment_list.get(position).get_comment_text());

            viewHolder.timeTV.setText(Comment_list.get(position).getComment_date());
            profile = Comment_list.get(position).getProfile_pic();
            // An empty picture path leaves the layout's default image in place; otherwise the path
            // is appended to the backend base URL.
            if (!(profile.equals(""))) {


                Picasso.with(context).load(
                        ("https://api.example/backend/" + profile)).error(R.drawable.profilepic).fit().into(viewHolder.commentIV);
            }

        }
        return convertView;
    }


    /**
     * Holds the views of one row. Header rows fill most fields and comment rows fill only
     * commentIV, agents_nameTV, textTV, timeTV and ll.
     */
    public class ViewHolder {
        CircleImageView profile_picIV, commentIV;
        TextView agents_nameTV, textTV, timeTV, postTV, likeTV, commentTV, agentstimeTV, favtitle;
        ImageView likeIV, coverimage, image1, image2, image3, image4, image5, image6, image7, image8, image9, favicon;
        LinearLayout LL3, LL2, ll, likell, shareLL, commentll, multipleimageLL, sharelikeLL;
        RelativeLayout back_IV, webpostRL;
        ArrayList<ImageView> imagesIVlist;
    }

    /**
     * The dialog is kept in a field so that makepostconnection_comment can close it once the
     * server confirms the comment.
     */
    private void comment_dialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.commentbox);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Copies the window's current attributes before changing them, so only width, height and
        // gravity differ from the defaults.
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
                // Only a completely empty field is rejected; text made of spaces still gets sent.
                if (commentET.getText().toString().equals("")) {
                    Toast.makeText(context, "Please add comment text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Add_comment_Api();
            }
        });
        cancel_commentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (posttext.equals("")) {
        }
    }

    /**
     * Reads the logged-in user's id ("jjjw" if none is saved) and builds the same endpoint and
     * keys as the like call, with like_comment_type "1" to mark a comment.
     */
    private void Add_comment_Api() {
        SharedPreferences sharedprefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String userid = (sharedprefs.getString("id", "jjjw"));
        // The trailing "?" adds no query values; the parameters go in the POST body through
        // getParams.
        String Url = "https://api.example/backend/api/like_comment.php?";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", userid);
        parms.put("post_id", postid);
        parms.put("like_comment_type", "1");
        parms.put("comment_text", commentET.getText().toString());

        makepostconnection_comment(Url, parms);
    }


    /**
     * Sends postDataParam as a form-encoded POST. The request uses the shared queue and retry
     * setting from VolleySingleton.
     */
    public void makepostconnection_comment(String route, final HashMap<String, String> postDataParam) {

        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        String url = route;
        Log.w("url ", url.toString());
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // pDialog was shown just before the request was queued, so it is dismissed first
                // on every outcome.
                Log.w("Resposeaddcomment: ", response.toString());
                pDialog.dismiss();
                try {
                    // reload("comment") runs before the body is parsed, so the listener fires even
                    // when result is not 1 or the body is not JSON.
                    mListener.reload("comment");
                    JSONObject jsonObj = new JSONObject(response);
                    int Success = jsonObj.getInt("result");
                    // The comment dialog closes only when result is 1; otherwise it stays open
                    // with the typed text still in it.
                    if (Success == 1) {
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress dialog closes and the comment dialog
                // stays open so the user can try again.
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {
            // Volley calls this to build the POST body; the caller's map is returned as it is.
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
        // Assigned just before queueing, so pDialog is set by the time either callback runs on the
        // main thread.
        this.pDialog = ProgressDialog.show(context, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Sends a like toggle as a form POST. Unlike the comment call, its progress dialog is a local
     * variable, so overlapping like taps each close their own dialog.
     */
    public void makepostconnection(String route, final HashMap<String, String> postDataParam) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("Requesting");
        progress.setMessage("Please wait...");
        progress.show();
        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        String url = route;
        Log.w("url ", url.toString());
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response.toString());
                progress.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int Success = jsonObj.getInt("result");
                    if (Success == 1) {
                        // likeornot is not updated here. A post that was liked ("1") reports
                        // "unlike" and any other value reports "like", leaving the listener to
                        // refresh the icon and counts.
                        if ("1".equals(likeornot)) {

                            mListener.reload("unlike");
                        } else {
                            mListener.reload("like");
                        }
                        // A result other than 1 skips reload; the dialog was already dismissed at
                        // the top of the callback.
                        progress.dismiss();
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Fetches the post's likers (like_comment_type=0) with a GET, which Volley uses for a
     * JsonObjectRequest with a null body. It rebuilds useridlist from the response.
     */
    public void checklikeapi() {

        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        String url = "https://api.example/backend/api/view_like_comment.php?post_id=" + postid + "&like_comment_type=0";
        useridlist = new ArrayList<String>();
        Log.w("urls:-", url.toString());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.w("Response:-", response.toString());

                        // optInt gives 0 when "result" is missing, so only an explicit 1 reads the
                        // list.
                        int result = response.optInt("result");
                        if (result == 1) {

                            JSONArray Messsage = response.optJSONArray("Message");
                            // Collects every liker's user_id in order before the membership check
                            // below.
                            for (int i = 0; i < Messsage.length(); i++) {
                                JSONObject postdetails = Messsage.optJSONObject(i);
                                String userid = postdetails.optString("user_id");
                                Log.d("userid", userid);
                                useridlist.add(userid);
                            }
                            // flag set when the agent is among the users who liked the post
                            for (String usrid : useridlist) {
                                if (usrid.equals(agentid)) {
                                    n = 1;
                                    // Leaves the callback at the first match, so duplicate ids in
                                    // the response make no difference.
                                    return;
                                }
                            }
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
     * Implemented by the owning screen. reload receives "like", "unlike" or "comment" from the
     * callbacks in this adapter.
     */
    public interface postdetailadaptercallllistener {
        void reload(String like_unlike_comment);
    }

    /**
     * Looks up one user by agent_id and opens Agent_details_Activity with the fields from the
     * response.
     */
    public void getagentdetails(final String agent_id) {
        SharedPreferences sharepref = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        // This local agentid is the logged-in user's id, sent as my_id; it hides the adapter's
        // agentid field of the same name.
        String agentid = sharepref.getString("id", "jjjw");
        Log.d("agentid_like", agentid);

        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        // Both ids go in the query string; getParams below is not consulted for a GET request.
        String urls = "https://api.example/backend/api/view_user.php?id=" + agent_id + "&my_id=" + agentid;

        Log.d("agentdetails", urls);
        pDialog = ProgressDialog.show(context, "", "Please wait");
        StringRequest strRequest = new StringRequest(Request.Method.GET, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                pDialog.dismiss();
                Log.d("response", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response.toString());
                    String result = jsonObj.optString("result");
                    // Any result other than "1" just closes the progress dialog, and no screen
                    // opens.
                    if (result.equals("1")) {
                        JSONObject broadcastdetails = jsonObj.optJSONObject("msg");
                        // Another shadowing local: this agentid is the id returned by the server
                        // for the viewed user.
                        String agentid = broadcastdetails.optString("id");
                        String nickname = broadcastdetails.optString("name");
                        String name_card = broadcastdetails.optString("name_card");
                        String gov_issue = broadcastdetails.optString("gov_issue");


                        String registration_type = broadcastdetails.optString("registrationtype");
                        String country = broadcastdetails.optString("country");
                        String email = broadcastdetails.optString("email");
                        String phone = broadcastdetails.optString("mobileno");
                        String profilepic = broadcastdetails.optString("profilepic");
                        String company_name = broadcastdetails.optString("company_name");
                        int followed_status = broadcastdetails.optInt("followed_status");
                        int muted_status = broadcastdetails.optInt("muted_status");
                        int block_status = broadcastdetails.optInt("block_status");

                        // "Agentlist" is passed as "0", and "home" is always an empty string in
                        // the bundle.
                        Intent intent = new Intent(context, Agent_details_Activity.class);
                        intent.putExtra("Agentlist", "0");

                        Bundle bundle = new Bundle();
                        bundle.putString("agent_id", agentid);
                        bundle.putString("country", country);
                        bundle.putString("name", nickname);
                        bundle.putString("email", email.toString());
                        bundle.putString("phone", phone);
                        bundle.putString("gov", gov_issue);
                        bundle.putString("home", "");
                        bundle.putString("company", company_name);
                        bundle.putString("Profile", profilepic);
                        bundle.putString("name_card", name_card);
                        bundle.putInt("block_status", block_status);
                        bundle.putInt("muted_status", muted_status);
                        bundle.putInt("follow_status", followed_status);

                        bundle.putString("registration_type", registration_type);


                        intent.putExtras(bundle);
                        context.startActivity(intent);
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
     * Receives the TextCrawler result on the main thread. onPre does nothing; the remaining fields
     * are not used.
     */
    public LinkPreviewCallback callback = new LinkPreviewCallback() {
        View loading, mainView;
        ImageView imageView;
        LinearLayout linearLayout;

        @Override
        public void onPre() {
        }

        @Override
        public void onPos(final SourceContent sourceContent, boolean isNull) {
            // Skips failed crawls and pages without images. The cast means link previews work only
            // when the adapter's context is a PostdetailsActivty2.
            if (!isNull && !sourceContent.getImages().isEmpty()) {
                ((PostdetailsActivty2) context).gotimageofwebaddress(sourceContent.getImages().get(0), sourceContent.getTitle());
            }


        }
    };

    /**
     * Called with the crawled image URL and page title. It can only run after getView has drawn a
     * link header, because headerglobal and faviconglobal are null before that.
     */
    public void favicon(String imageurl, final String header) {
        Log.d("imageset", "called" + imageurl + "        " + faviconglobal + "    header    " + header);
        headerglobal.setText(header);
        // Loads the image at 80x80 center-cropped, the same size used when a preview image is
        // given up front.
        Picasso.with(context).load(imageurl).
                centerCrop().resize(80, 80).into(faviconglobal);
    }


}
