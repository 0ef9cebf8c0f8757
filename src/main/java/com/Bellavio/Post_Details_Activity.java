/*
 * Shows one wall post whose text or image, author name, photo, time and like and comment counts
 * arrive as Intent extras, and talks to the backend over Volley for likes and comments. onCreate
 * fills the views from the extras and starts two loads: a POST that fills the ListView with
 * comments, and a GET that scans the post's likers and sets n when the stored user id is among
 * them. Tapping the like row posts a like unless n is already 1. Tapping the comment row opens a
 * dialog whose add button posts the typed text. The POST helpers share the pDialog field: each
 * assigns it just before queuing, and its callbacks dismiss it.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Adapters.ViewComment_Adapter;
import com.Bellavio.Model.ViewComment;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post_Details_Activity extends Activity implements View.OnTouchListener {

    TextView likeTV,commentTV,postTV,agents_nameTV,agentTV,agentstimeTV;
    CircleImageView profile_picIV;
    LinearLayout parent,commentLL,backarrow1,likeLl;
    ImageView image;
    EditText commentET;
    /**
     * Id is the signed-in user's id from preferences; postid and the other strings are copied from
     * the Intent extras in onCreate.
     */
    String posttext,like,comment,Id,postid,img,agentname,agentphoto,time;
    Button addcommentBT,cancel_commentBT;
    Dialog dialog;
    ProgressDialog pDialog;
    /**
     * Replaced with a fresh list on every comment response, so a reload shows the server's current
     * comments rather than appending to old ones.
     */
    ArrayList<ViewComment> comment_list;
    ViewComment_Adapter adapter;
    ListView commentlist;
    /**
     * User ids of everyone who liked this post, rebuilt on each checklikeapi call so repeated
     * calls don't pile up duplicates.
     */
    ArrayList<String> useridlist;
    ProgressDialog progress;
    // 1 once the current user is found among the post's likers
    int n=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.postdetails);
        likeLl=(LinearLayout)findViewById(R.id.likeLL);
        agents_nameTV=(TextView)findViewById(R.id.agents_nameTV);
        agentTV=(TextView)findViewById(R.id.agentTV);
        agentstimeTV=(TextView)findViewById(R.id.agentstimeTV);
        commentTV=(TextView)findViewById(R.id.commentTV);
        profile_picIV=(CircleImageView) findViewById(R.id.profile_picIV);
        parent=(LinearLayout)findViewById(R.id.parent);
        commentLL=(LinearLayout)findViewById(R.id.commentLL);
        commentlist=(ListView)findViewById(R.id.commentlist);
        backarrow1=(LinearLayout)findViewById(R.id.backarrow1);
        likeTV=(TextView)findViewById(R.id.likeTV);
        postTV=(TextView)findViewById(R.id.postTV);
        image=(ImageView)findViewById(R.id.imageTV);
        // Reads the user id saved under "id" in the "User" preferences; the literal second
        // argument is returned when nothing was saved, and that value is then sent as user_id in
        // every request.
        Id=getSharedPreferences("User",MODE_PRIVATE).getString("id","jjjw");
        // Every extra is read as a string, so the like and comment counts are shown exactly as the
        // sender formatted them.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            posttext=bundle.getString("text");
            like=bundle.getString("like");
            comment=bundle.getString("comment");
            postid=bundle.getString("id");
            img=bundle.getString("image");
            agentphoto=bundle.getString("agentphoto");
            agentname=bundle.getString("agentname");
            time=bundle.getString("time");
            agentstimeTV.setText(time);
            agents_nameTV.setText(agentname);
            postTV.setText(posttext);
            likeTV.setText(like);
            commentTV.setText(comment);
            // With an empty agentphoto the layout's default picture stays; otherwise the relative
            // path is appended to the backend base and Picasso shows profilepic if loading fails.
            if(!agentphoto.equals("")) {
                Picasso.with(getApplicationContext())
                        .load("https://app-backend.example/backend/"+agentphoto)
                        .error(R.drawable.profilepic)
                        .fit()
                        .into(profile_picIV);
            }
            // Both loads depend on postid, which comes only from the extras. The comment load
            // shows a blocking progress dialog; the like check runs silently.
            view_comment_Api();
            Log.d("wallprint",posttext+like+comment);
            checklikeapi();

        }
        // The post shows either its image or its text: an empty image path hides the ImageView and
        // shows the text, otherwise the reverse.
        if (img.equals("")){
            image.setVisibility(View.GONE);
            postTV.setVisibility(View.VISIBLE);
        }else {
            image.setVisibility(View.VISIBLE);
            postTV.setVisibility(View.GONE);

            Picasso.with(this).load("https://app-backend.example/backend/" + img).error(R.drawable.icon2).fit().into(image);
            // Turns on Picasso's debug logging; it is set after the image load has already been
            // queued.
            Picasso.with(this).setLoggingEnabled(true);
        }
        // The back arrow goes through onBackPressed, so it opens the wall rather than just closing
        // this screen.
        backarrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        commentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment_dialog();

            }
        });
        // n is set only when the checklikeapi response arrives, so a tap before that response is
        // handled as if the user had not liked the post yet.
        likeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (n==1){
                    Toast.makeText(Post_Details_Activity.this, "You have already liked this post", Toast.LENGTH_SHORT).show();
                }else{
                String url="https://app-backend.example/backend/api/like_comment.php";
                HashMap<String,String> parms=new HashMap<>();
                parms.put("user_id", Id);
                parms.put("post_id",postid);
                // The same endpoint serves likes and comments; like_comment_type "0" marks a like
                // here and "1" marks a comment in Add_comment_Api.
                parms.put("like_comment_type", "0");
                Log.d("params",parms.toString());
                makepostconnection(url,parms);
            }}
        });
    }


    /**
     * Asks for the post's comments (type 1) as a form POST with post_id and user_id;
     * makepostconnection_View_comment parses the reply and fills the list.
     */
    private void view_comment_Api() {
        String url="https://app-backend.example/backend/api/view_like_comment.php";
        HashMap<String,String> parms=new HashMap<>();
        parms.put("post_id",postid);
        Toast.makeText(this, ""+postid, Toast.LENGTH_SHORT).show();
        parms.put("user_id",Id);
        parms.put("like_comment_type","1");
        makepostconnection_View_comment(url,parms);
    }
    /**
     * GET with post_id and type 0 in the query string. On result 1 every user_id in the Message
     * array is collected, and then the list is searched for Id; any other result shows Message as
     * plain text.
     */
    public void checklikeapi(){
        RequestQueue queue= VolleySingleton.getRequestQueue(this);
        String url="https://app-backend.example/backend/api/view_like_comment.php?post_id="+postid+"&like_comment_type=0";
        useridlist=new ArrayList<>();
        Log.w("urls:-",url);     //show data in log
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                url, new Response.Listener<JSONObject>() {
            public void onResponse(final JSONObject response) {
                Log.w("Responseli:-", response.toString());
                int result = response.optInt("result");
                if (result == 1) {
                    JSONArray msgarray = response.optJSONArray("Message");

                    for (int i = 0; i < msgarray.length(); i++) {
                        JSONObject obj = msgarray.optJSONObject(i);
                        String userid=obj.optString("user_id");
                        Log.d("userid",userid);
                        useridlist.add(userid);
                    }
                    // For example, Message [{"user_id":"7"},{"user_id":"12"}] with Id "12" gives
                    // useridlist ["7","12"], and the loop sets n to 1 on the second entry and
                    // stops there.
                    for (String  usrid: useridlist){
                        if (usrid.equals(Id)){
                            n=1;
                            break;
                        }
                    }
                }
                else{
                    String msg = response.optString("Message");
                    Toast.makeText(Post_Details_Activity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
     * Builds a form POST whose body comes from getParams. pDialog is shown after the request is
     * built and before it is queued, and the callbacks run later on the main thread, so pDialog is
     * already set when they dismiss it.
     */
    public void makepostconnection_View_comment(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Resposecomm: ", response);
                pDialog.dismiss();

                comment_list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and the getString calls below throw JSONException when a key is
                    // missing, so one incomplete comment jumps to the catch before the adapter is
                    // set, and the list keeps whatever it showed before.
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        JSONArray messagearray=jsonObject.optJSONArray("Message");
                        for (int i=0;i<messagearray.length();i++){
                            JSONObject obj=messagearray.optJSONObject(i);
                            String like_comment_id = obj.getString("like_comment_id");
                            String user_id=obj.getString("user_id");
                            String user_name=obj.getString("user_name");
                            String profile_pic=obj.getString("profile_pic");
                            // The post id is taken from this screen rather than from the response,
                            // because every comment in the reply belongs to the post being shown.
                            String post_id=postid;
                            String like_comment_type=obj.getString("like_comment_type");
                            String comment_text=obj.getString("comment_text");
                            String comment_date=obj.getString("date");


                            comment_list.add(new ViewComment(like_comment_id,user_id,user_name,profile_pic,post_id,like_comment_type,comment_text,comment_date));

                        }
                        // A new adapter is built for each response instead of the old one being
                        // updated, so the ListView always shows exactly the latest comment_list.
                        adapter = new ViewComment_Adapter(Post_Details_Activity.this, comment_list);
                        commentlist.setAdapter(adapter);

                   }
                else {
                        // A failure reply carries its text under "msg" here, while checklikeapi
                        // reads "Message" for the same purpose.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(Post_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
            // Volley calls this when it builds the body and sends the map form-encoded.
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", postDataParam.toString());
                return postDataParam;
            }

            // Adds no extra headers, so the request goes out with Volley's defaults only.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        // Uses the retry policy shared through VolleySingleton rather than Volley's default one.
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * A new Dialog is created on each tap and stored in the dialog field, so later success
     * callbacks close the most recently opened one.
     */
    private void comment_dialog() {
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.commentbox);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so only width, height and gravity
        // change: full width, height fitted to the content, centred.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // These views live in the commentbox layout, so they must be found through the dialog and
        // not the activity. commentET is kept in a field because Add_comment_Api reads it.
        commentET=(EditText)dialog.findViewById(R.id.commentET);
        addcommentBT=(Button)dialog.findViewById(R.id.addcommentBT);
        cancel_commentBT=(Button)dialog.findViewById(R.id.cancel_commentBT);
        addcommentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add_comment_Api();

            }
        });
        cancel_commentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Reads the text when add is tapped and sends it as a type 1 entry; empty text is sent as it
     * is.
     */
    private void Add_comment_Api() {
        String url="https://app-backend.example/backend/api/like_comment.php";
        HashMap<String,String> parms=new HashMap<>();
        parms.put("user_id",Id);
        parms.put("post_id",postid);
        parms.put("like_comment_type","1");
        parms.put("comment_text",commentET.getText().toString());
        makepostconnection_comment(url,parms);
    }

    /**
     * Asks the view endpoint for type 1 entries of this post; the URL ends in "?" with nothing
     * after it because the values travel in the POST body.
     */
    public void checklikecomment(){
        Toast.makeText(this, "like comment", Toast.LENGTH_SHORT).show();
        String url="https://app-backend.example/backend/api/view_like_comment.php?";
        HashMap<String,String> parms=new HashMap<>();
        parms.put("post_id",postid);
        parms.put("like_comment_type","1");
        makepostconnectionlikecomment(url,parms);

    }
    /**
     * Same request shape as the other POST helpers; result 1 closes the comment dialog, and any
     * other result shows the server's msg.
     */
    public void makepostconnectionlikecomment(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");

                    if (result == 1) {

                        dialog.dismiss();
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(Post_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Posts a new comment; result 1 closes the comment dialog. The list is not reloaded here,
     * because view_comment_Api runs only from onCreate.
     */
    public void makepostconnection_comment(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        dialog.dismiss();
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(Post_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Used for the like. The local progress dialog, which hides the field of the same name, stays
     * up until a result of 1, while the shared pDialog is dismissed as soon as any reply or error
     * arrives.
     */
    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Requesting");
        progress.setMessage("Please wait...");
        progress.show();
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");

                    if (result == 1) {
                        progress.dismiss();
                        // This activity is not finished, so it stays on the back stack beneath the
                        // wall.
                        Intent savpr = new Intent(Post_Details_Activity.this, AgentsWallActivity.class);
                        startActivity(savpr);

                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(Post_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }

    /**
     * Doesn't call super, so back never closes this screen; each press starts a new
     * AgentsWallActivity on top of it.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(Post_Details_Activity.this, AgentsWallActivity.class);
        startActivity(i);

    }

    /**
     * Returning false leaves every touch event unconsumed, so any view using this listener keeps
     * its normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
