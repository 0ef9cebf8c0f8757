/*
 * Shows one post together with its comments in a single list, and lets the user add a comment
 * through a dialog. onCreate reads the saved user id and the post's fields from the launching
 * intent, then getcomments fetches the comments over Volley and builds a postdetailsadapter whose
 * first row is a blank placeholder for the post header. The adapter receives this activity as its
 * callback, and reload adjusts the cached like and comment counts before fetching again. Adding a
 * comment posts a form request, shows a progress dialog until the reply arrives, and on success
 * calls reload with "comment".
 */
package com.Bellavio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bellavio.Adapters.postdetailsadapter;
import com.Bellavio.Model.ViewComment;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class PostdetailsActivty2 extends Activity implements postdetailsadapter.postdetailadaptercallllistener {
    JSONArray jsonarray;
    TextView commentTV, likeTV, postTV;
    String Id;
    ListView listview;
    TextView agents_nameTV, agentTV, agentstimeTV;
    ProgressDialog pDialog;
    /**
     * Set to this activity in onCreate, handed to every adapter built here, and used by the
     * comment request to trigger reload.
     */
    postdetailsadapter.postdetailadaptercallllistener mListener;
    EditText commentET;
    Button addcommentBT, cancel_commentBT;
    Dialog dialog;
    String from, agentid, postid, likeornot;
    /**
     * 1 when the intent asked for the comment box to open at once, otherwise 0; passed to each
     * adapter.
     */
    int opencomment = 0;
    /**
     * like and comment hold counts as decimal strings; reload parses and rewrites them, so they
     * must contain integers.
     */
    String like, comment, agentphoto, agentname, time, posttext;
    int postcase;
    ImageView image;
    CircleImageView profile_picIV;
    ArrayList<String> imagesarraylist;
    String img;
    /**
     * Both are empty by default, and both getcomments branches pass these fields to the adapter.
     */
    String mimage = "", mheader = "";
    /**
     * A new list on each getcomments call; once a response arrives, index 0 is the header
     * placeholder.
     */
    ArrayList<ViewComment> comment_list;
    postdetailsadapter adapter;
    ListView commentlist;
    RelativeLayout backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.postdetails2);
        SharedPreferences sharedPreferences_from = getSharedPreferences("back", Context.MODE_PRIVATE);
        // Falls back to "agentwall" when nothing is stored under "from".
        from = sharedPreferences_from.getString("from", "agentwall");
        backIV = (RelativeLayout) findViewById(R.id.back_IV);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        mListener = this;
        imagesarraylist = new ArrayList<>();
        commentlist = (ListView) findViewById(R.id.commentlist);

        // get_saved_data runs first and already starts the comment request with the postid from
        // the extras. The lines below then read postid again and replace agentid with the
        // "agentid" extra, overriding the "id" extra read there.
        get_saved_data();
        if (getIntent() != null) {
            postid = getIntent().getStringExtra("postid");
            String commentyes = getIntent().getStringExtra("commentyes");
            // Only the exact string "1" opens the comment dialog straight away; any other value
            // sets opencomment to 0, and a missing extra leaves it at its initial 0.
            if (commentyes != null) {
                if (commentyes.equals("1")) {
                    // Volley delivers responses on the main thread after onCreate returns, so the
                    // adapter built in getcomments sees the value set here.
                    opencomment = 1;
                    comment_dialog();
                } else {
                    opencomment = 0;
                }
            }
            agentid = getIntent().getStringExtra("agentid");
        }
    }

     @Override
     protected void onPause() {
         super.onPause();

     }

     //get user id from saved preference and post data from the intent
    public void get_saved_data() {
        SharedPreferences sharedPreferences = getSharedPreferences("User", Context.MODE_PRIVATE);
        // The stored id is sent as user_id when commenting; "jjjw" is used when none is stored.
        Id = sharedPreferences.getString("id", "jjjw");
        // The extras must be present, because getInt and getString are called on them directly.
        // "like" and "comment" are read twice with the same keys, so the second reads change
        // nothing.
        Bundle data = getIntent().getExtras();
        postcase = data.getInt("postcase");
        posttext = data.getString("text");
        like = data.getString("like");
        comment = data.getString("comment");
        agentid = data.getString("id");
        // agentid must not be null here, since toString is called on it.
        Log.d("agent_id", agentid.toString());
        postid = data.getString("postid");
        like = data.getString("like");
        comment = data.getString("comment");
        agentname = data.getString("agentname");
        likeornot = data.getString("likeornot");
        agentphoto=data.getString("agentphoto");
        Log.d("postcaseacti", String.valueOf(postcase) + agentname);
        // postcase 0 marks a text-only post. Any other value expects the "imagesarraylis" extra to
        // hold a JSON array, which becomes jsonarray for the adapter; unparsable JSON leaves
        // jsonarray null after the stack trace is printed.
        if (postcase == 0) {
            postcase = data.getInt("postcase");
            Log.d("postcase", "text");
        } else {
            String jsonarryst = data.getString("imagesarraylis");
            try {
                jsonarray = new JSONArray(jsonarryst);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("postcasesize",""+imagesarraylist.size());

        }
        getcomments();
    }

    //get all comments
    public void getcomments() {
        // Each call creates a fresh list, so the adapter from the previous fetch keeps its own
        // list until it is replaced.
        comment_list = new ArrayList<ViewComment>();
        comment_list.clear();
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        // like_comment_type=1 is the same type value that Add_comment_Api sends when posting a
        // comment.
        String url = "https://service.example/backend/api/view_like_comment.php?post_id=" + postid + "&like_comment_type=1";
        Log.w("urls:-", url);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response45: ", response.toString());
                        // first entry is a placeholder row for the post header
                        comment_list.add(new ViewComment("", "", "", "", "", "", "", ""));
                        JSONObject jsonObject = response;
                        try {
                            int result = jsonObject.getInt("result");
                            // Only result 1 reads the Message array. Each entry becomes a
                            // ViewComment carrying this activity's postid, not one from the
                            // response. A missing key in any entry throws JSONException, which
                            // skips the adapter rebuild entirely.
                            if (result == 1) {
                                JSONArray messagearray = jsonObject.optJSONArray("Message");
                                for (int i = 0; i < messagearray.length(); i++) {
                                    JSONObject obj = messagearray.optJSONObject(i);
                                    String like_comment_id = obj.getString("like_comment_id");
                                    String user_id = obj.getString("user_id");
                                    String user_name = obj.getString("user_name");
                                    String profile_pic = obj.getString("profile_pic");
                                    String post_id = postid;
                                    String like_comment_type = obj.getString("like_comment_type");
                                    String comment_text = obj.getString("comment_text");
                                    String date = obj.getString("date");
                                    comment_list.add(new ViewComment(like_comment_id, user_id, user_name, profile_pic, post_id, like_comment_type, comment_text, date));
                                }
                                Log.d("opencomment1", String.valueOf(opencomment));
                                adapter = new postdetailsadapter(PostdetailsActivty2.this, comment_list, agentphoto, jsonarray, agentid, postid, like, comment, posttext, agentname, agentphoto, time, postcase, mListener, likeornot, opencomment, mimage, mheader);
                                commentlist.setAdapter(adapter);
                            } else {
                                // Any other result still shows the post with only the placeholder
                                // row. Message is read and discarded, and a missing Message also
                                // lands in the catch.
                                response.getString("Message");
                                Log.d("opencomment2", String.valueOf(opencomment));
                                adapter = new postdetailsadapter(PostdetailsActivty2.this, comment_list, agentphoto, jsonarray, agentid, postid, like, comment, posttext, agentname, agentphoto, time, postcase, mListener, likeornot, opencomment, mimage, mheader);
                                commentlist.setAdapter(adapter);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the list keeps whatever adapter it already
                // had.
                error.printStackTrace();

            }
        }
        );
        queue.add(postRequest);
    }

    @Override
    public void reload(String st) {
        Log.d("reload", st);
        // like is parsed before the branch, so it must be numeric even for "comment". Example:
        // like "5" with "unlike" gives "4" and likeornot "0"; with "like" it gives "6" and "1";
        // "comment" turns comment "3" into "4". Each branch refetches so that a new adapter picks
        // up the counts, and any other value of st changes nothing.
        int liken = Integer.valueOf(like);
        if (st.equals("unlike")) {
            like = String.valueOf(liken - 1);
            likeornot = "0";
            getcomments();
            // This refreshes the adapter still attached, because the refetch replaces it only when
            // its response arrives.
            adapter.notifyDataSetChanged();
            Log.d("new", String.valueOf(like));
        } else if (st.equals("like")) {
            like =String.valueOf(liken + 1);
            likeornot = "1";
            getcomments();
            Log.d("new", String.valueOf(like));

        }else if(st.equals("comment")){
            int commentn = Integer.valueOf(comment);
            comment = String.valueOf(commentn+1);
            Log.d("new", String.valueOf(like));
            getcomments();
        }

    }


    @Override
    public void onBackPressed() {
        cleancache();
        finish(); // finish activity
    }

    public void cleancache() {

        AsyncTask < Void, Void , Void > deleteCache = new AsyncTask < Void, Void, Void > () {
            @Override
            protected Void doInBackground(Void...voids) {
                // Glide requires clearDiskCache to run off the main thread, which is why it sits
                // in doInBackground.
                Glide.get(PostdetailsActivty2.this).clearDiskCache();
                Glide.get(PostdetailsActivty2.this).clearMemory();
                return null;
            }

        };
    }

    private void comment_dialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.commentbox);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied first, so only width, height and gravity differ from
        // the dialog's defaults. The box spans the screen width and sizes its height to its
        // content.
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
                // The dialog stays open until the server confirms the comment.
                Add_comment_Api();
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

    private void Add_comment_Api() {
        String URL = "https://service.example/backend/api/like_comment.php?";
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", Id);
        parms.put("post_id", postid);
        parms.put("like_comment_type", "1");
        // The typed text is sent as is, including empty text. The parameters travel in the POST
        // form body through getParams, not in the URL.
        parms.put("comment_text", commentET.getText().toString());
        makepostconnection_comment(URL, parms);
    }

    public void makepostconnection_comment(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(PostdetailsActivty2.this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("Resposeaddcomment: ", response);
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int result = jsonObject.getInt("result");
                            // On result 1, reload bumps the comment count and refetches, then the
                            // input dialog closes. Any other result leaves the dialog open with
                            // the text still in it.
                            if (result == 1) {
                                mListener.reload("comment");
                                dialog.dismiss();

                            }
                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {

            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // No extra headers are sent.
                return params;
            }
        };
        // The progress dialog is assigned before the request is queued, so pDialog is set whenever
        // a callback runs. Success, another result, bad JSON and a network error all dismiss it.
        pDialog = ProgressDialog.show(PostdetailsActivty2.this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }


    public void pleasewait() {
        // Shows a cancelable progress dialog for a fixed 2000 ms; nothing here waits for any work
        // to finish.
        final ProgressDialog pDialog1 = ProgressDialog.show(PostdetailsActivty2.this, "", "Please wait");
        pDialog1.setCancelable(true);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("wanteddetails", "2sec");
                pDialog1.dismiss();
            }
        }, 2000);
    }

     //rebuild the list adapter with the given web address image and header
    public void gotimageofwebaddress(String image, String header) {
        Log.d("gotimageofwebaddress", image + header);
        // image and header go straight to the new adapter and are not stored in mimage and
        // mheader, so the next getcomments rebuild passes those fields' values again.
        adapter = new postdetailsadapter(PostdetailsActivty2.this, comment_list, agentphoto, jsonarray, agentid, postid, like, comment, posttext, agentname, agentphoto, time, postcase, mListener, likeornot, opencomment, image, header);
        commentlist.setAdapter(adapter);
    }
}
