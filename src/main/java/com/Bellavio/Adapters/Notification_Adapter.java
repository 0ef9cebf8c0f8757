/*
 * Lists notifications and turns a tap into a server lookup that opens the matching screen. "like"
 * and "comment" notifications fetch a post from view_post.php and open PostdetailsActivty2.
 * "followed" notifications fetch a user from view_user.php and open Agent_details_Activity. The
 * tap stores the notification id in the postid field before calling either fetch, and the fetch
 * reads it back to build its URL. Each fetch shows a ProgressDialog held in pDialog, and both the
 * success and error listeners dismiss it. The context must be able to host a dialog, such as an
 * Activity.
 */
package com.Bellavio.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Agent_details_Activity;
import com.Bellavio.Model.Notification_model;
import com.Bellavio.PostdetailsActivty2;
import com.Bellavio.R;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Notification_model> notificationlist;
    /**
     * postid is shared by both fetch methods. For a "followed" notification it holds a user id
     * rather than a post id.
     */
    String postid,notificationid,notificationmsg,notificationdate,id,userid;

    /**
     * One dialog reference for both fetches. A second fetch started before the first finishes
     * replaces it, so the first dialog is no longer reachable from here.
     */
    ProgressDialog pDialog;
    public Notification_Adapter(Context context, ArrayList<Notification_model> notificationlist) {
        this.context=context;
        this.notificationlist=notificationlist;
    }

    @Override
    public int getCount() {
        return notificationlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call; the recycled view argument is never used.
        View myView = inflater.inflate(R.layout.notification_item, viewGroup, false);

        LinearLayout linearlayout=myView.findViewById(R.id.notificationLL);

        TextView title=myView.findViewById(R.id.title);
        TextView date=myView.findViewById(R.id.date);

        title.setText(notificationlist.get(i).getNotificationmsg());
        date.setText(notificationlist.get(i).getNotificationdate());

        // Every bind writes "from" = "notification" into the "back" preferences. commit writes
        // synchronously, so the value is stored before getView returns.
        SharedPreferences prefsback = context.getSharedPreferences("back", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsback.edit();
        editor.putString("from", "notification");
        editor.commit();

        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Types are matched exactly. "top" and any unlisted type do nothing on tap.
                String notification_type=notificationlist.get(i).getNotificationtype();

                if(notification_type.equals("top")){

                    // no action for top notifications

                }
                else if(notification_type.equals("like")){


                    // The notification id is stored in the shared postid field because
                    // getpostdetails takes no argument and builds its URL from that field.
                    postid=notificationlist.get(i).getId();
                    Log.d("postid",postid);
                    getpostdetails();

                }
                else if(notification_type.equals("comment")){


                    postid=notificationlist.get(i).getId();
                    Log.d("postid",postid);
                    getpostdetails();

                }
                else if(notification_type.equals("followed")){


                    // For "followed", the same id field holds the user to look up, and
                    // getagentdetails puts it in the id query parameter.
                    postid=notificationlist.get(i).getId();
                    Log.d("postid",postid);
                    getagentdetails();

                }
            }
        });


        return myView;
    }




    /**
     * Fetches the post named by postid with a GET request through the shared Volley queue. On
     * result "1" it opens PostdetailsActivty2 with the post's fields. Any other result is only
     * logged.
     */
    public void getpostdetails(){




        RequestQueue queue = VolleySingleton.getRequestQueue(context);

        String url = "https://listings-host.example/backend/api/view_post.php?post_id="+postid;

        Log.d("signupurl", url);

        // Shown before the request is queued and dismissed in both listeners, so it stays up until
        // Volley reports success or failure.
        pDialog = ProgressDialog.show(context, "", "Please wait");

        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("response",response);

                        try {
                            // A body that is not a JSON object throws JSONException here. It is
                            // caught below and only printed, and no screen opens.
                            JSONObject object = new JSONObject(response.toString());
                            String result = object.optString("result");

                            if (result.equals("1")) {

                                // Only the first element of "Message" is used. The optional
                                // getters return empty strings for missing fields instead of
                                // throwing.
                                JSONArray message = object.optJSONArray("Message");

                                JSONObject postdetails = message.optJSONObject(0);
                                String post_id = postdetails.optString("post_id");
                                String posttext = postdetails.optString("post_text");
                                JSONArray imagearray = postdetails.optJSONArray("multiple_images");
                                String likedornot = postdetails.optString("liked_or_not");
                                String time = postdetails.optString("time");
                                String like = postdetails.optString("like");
                                String comment = postdetails.optString("comment");
                                String agentphoto = postdetails.optString("agent_photo");
                                String agentname= postdetails.optString("agent_name");
                                String registration_type = postdetails.optString("registration_type");
                                String agent_id=postdetails.optString("agent_id");
                                // postcase is 1 only when "multiple_images" exists and is
                                // non-empty. An empty array leaves it at its initial 0.
                                int postcase=0;
                                //get array list of images
                                if (imagearray != null) {


                                    if(imagearray.length()>0){
                                        postcase=1;
                                        for (int j = 0; j < imagearray.length(); j++) {


                                            Log.d("image", (imagearray.getString(j).toString()));


                                        }
                                    }


                                } else{
                                    postcase=0;
                                    Log.d("image", "no image found"+postcase);
                                }

                                Intent intent = new Intent(context, PostdetailsActivty2.class);

                                Bundle bundle = new Bundle();
                                // Opened from a notification, the post screen gets "commentyes" as
                                // "0". The post id goes in twice, under "id" and "postid".
                                bundle.putString("commentyes", "0");
                                bundle.putString("text", posttext);
                                bundle.putString("like", like);
                                bundle.putInt("postcase",postcase);
                                bundle.putString("comment", comment);
                                bundle.putString("id", post_id);
                                bundle.putString("agentphoto", agentphoto);
                                bundle.putString("agentname",agentname);
                                bundle.putString("time", time);
                                bundle.putString("agentid",agent_id);
                                bundle.putString("postid",post_id);
                                bundle.putString("likeornot",likedornot);
                                // The image array is passed as JSON text. When "multiple_images"
                                // is missing, String.valueOf gives "null".
                                bundle.putString("imagesarraylis",String.valueOf(imagearray));
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            } else {
                                Log.d("notification","other registration type");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // A network or server error dismisses the dialog and shows the error text in a
                // toast.
                pDialog.dismiss();

                Log.d("response", error.toString());
                Toast.makeText(context, error.toString(),
                        Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();



                return params;
            }
        };
        queue.add(strRequest);


    }

    /**
     * Fetches the user named by postid. If that user is the signed-in user, it opens
     * Agent_details_Activity with no extras. Otherwise it opens the same screen with the user's
     * details in a Bundle.
     */
    public void getagentdetails() {

        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        // Signed-in user id from "User" preferences. "jjjw" is what the query gets when no id is
        // stored.
        String userId = (shared.getString("id", "jjjw"));

        Log.d("agentid_like", userId);

        RequestQueue queue = VolleySingleton.getRequestQueue(context);

        // id is the user being viewed and my_id is the signed-in user, so the server can report
        // follow, mute and block status relative to the viewer.
        String url = "https://listings-host.example/backend/api/view_user.php?id=" + postid + "&my_id=" + userId;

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
                            // If the result is not "1", nothing happens beyond dismissing the
                            // dialog and logging the response.
                            if (result.equals("1")) {

                                JSONObject postdetails = object.optJSONObject("msg");
                                String agent_id = postdetails.optString("id");

                                String agent_name = postdetails.optString("name");
                                ;
                                String agent_nickname = postdetails.optString("nickname");
                                String profilepic = postdetails.optString("profilepic");
                                String location = postdetails.optString("location");
                                String companyname = postdetails.optString("company_name");
                                String agent_tagline = postdetails.optString("key_hand");
                                String name_card = postdetails.optString("name_card");
                                String country = postdetails.optString("country");
                                String gov_issue = postdetails.optString("gov_issue");
                                String block_status = postdetails.optString("block_status");
                                String registrationtype = postdetails.optString("registration_type");
                                String email = postdetails.optString("email");
                                String phone = postdetails.optString("mobileno");
                                String govtissue = postdetails.optString("govt_issue");


                                String profile = postdetails.optString("profilepic");
                                companyname = postdetails.optString("company_name");
                                // optInt returns 0 when a status is missing or not numeric, so the
                                // details screen then receives 0 for it.
                                int followed_status = postdetails.optInt("followed_status");
                                int muted_status = postdetails.optInt("muted_status");
                                block_status = postdetails.optString("block_status");
                                int block_status1 = postdetails.optInt("block_status");


                                SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                                String userId1 = (shared.getString("id", "jjjw"));

                                // Compares the returned id with the stored user id, so viewing
                                // one's own profile skips the Bundle entirely.
                                if(userId1.equals(agent_id)){

                                    Intent intent = new Intent(context, Agent_details_Activity.class);
                                    context.startActivity(intent);
                                }
                                else {

                                    Intent intent = new Intent(context, Agent_details_Activity.class);
                                    intent.putExtra("Agentlist", "0");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("agent_id", agent_id);
                                    bundle.putString("country", country);
                                    // The details screen's "name" entry is filled from the
                                    // nickname, "home" is always empty, and block_status is sent
                                    // as the int form parsed above.
                                    bundle.putString("name", agent_nickname);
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
                                    bundle.putString("registration_type",registrationtype);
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


                // A network or server error dismisses the dialog and shows the error text in a
                // toast.
                pDialog.dismiss();

                Log.d("response", error.toString());
                Toast.makeText(context, error.toString(),
                        Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }
        };
        queue.add(strRequest);


    }
}
