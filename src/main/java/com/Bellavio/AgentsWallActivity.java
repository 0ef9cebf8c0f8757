/*
 * Shows the agents' posts in a ListView and reloads them on pull-to-refresh. Posts come either
 * from the JSON array in the agentwallarray extra or from view_post.php through onRefresh. Both
 * paths end in showposts, which rebuilds postlist behind a header row and sets a new
 * WallpostAdapter. The swipe indicator is cleared on every reply and every error. Back always
 * leads to the welcome screen.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.Bellavio.Adapters.WallpostAdapter;
import com.Bellavio.Model.AgentPost;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// All agents' posts: the "agentwallarray" extra of the home tile, else view_post.php.
public class AgentsWallActivity extends Activity implements WallpostAdapter.wallpostlistener, SwipeRefreshLayout.OnRefreshListener {

    ListView wallLV;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position 0 always holds a blank header placeholder, so real posts start at index 1.
     */
    ArrayList<AgentPost> postlist = new ArrayList<>();
    WallpostAdapter walladapter;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agents_wall);
        wallLV = (ListView) findViewById(R.id.wallLV);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registration types 1, 2 and 4 cannot add posts, so the button is hidden for them. When
        // no type is stored, the default matches none of these and the button stays visible.
        String registration = getSharedPreferences("User", MODE_PRIVATE).getString("registration_type", "jjjw");
        if (registration.equals("1") || registration.equals("2") || registration.equals("4")) {
            findViewById(R.id.addpostBT).setVisibility(View.GONE);
        }
        findViewById(R.id.addpostBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AgentsWallActivity.this, AddPostActivity.class));
                // This wall is finished here because AddPostActivity opens a fresh wall after a
                // successful post.
                finish();
            }
        });
        String agentwallarray = getIntent().getStringExtra("agentwallarray");
        // A given array is shown without a network call. A malformed array is logged and falls
        // through to onRefresh.
        if (agentwallarray != null) {
            try {
                showposts(new JSONArray(agentwallarray));
                // The return skips the network load once the passed array has been shown.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back always opens Login_welcome_Activity, whichever screen opened this one.
        startActivity(new Intent(this, Login_welcome_Activity.class));
        finish();
    }

    void showposts(JSONArray agentwallarray) {
        // The list is cleared before refilling, so a refresh replaces the posts rather than
        // appending duplicates.
        postlist.clear();
        // The first row is the header
        postlist.add(new AgentPost("", "", null, "", "", "", "", "", "", "", "", 0));
        for (int i = 0; i < agentwallarray.length(); i++) {
            // Each entry must be a JSON object, because its fields are read right away.
            JSONObject object = agentwallarray.optJSONObject(i);
            JSONArray imagearray = object.optJSONArray("multiple_images");
            // Case 1 marks a post with at least one image, and case 0 a text-only post. A missing
            // or empty multiple_images array, such as [], gives 0.
            int postcase = imagearray != null && imagearray.length() > 0 ? 1 : 0;
            postlist.add(new AgentPost(object.optString("post_id"), object.optString("post_text"), imagearray, object.optString("agent_id"),
                    object.optString("agent_name"), object.optString("agent_photo"), object.optString("online_status"), object.optString("time"),
                    object.optString("liked_or_not"), object.optString("like"), object.optString("comment"), postcase));
        }
        // A new adapter is built over the refilled list each time, with this activity as its
        // like/comment listener.
        walladapter = new WallpostAdapter(this, postlist, this);
        wallLV.setAdapter(walladapter);
    }

    @Override
    public void onRefresh() {
        HashMap<String, String> parms = new HashMap<String, String>();
        // The user id comes from the "User" preferences and is empty when none is stored.
        parms.put("user_id", getSharedPreferences("User", MODE_PRIVATE).getString("id", ""));
        makepostconnection("https://wall-backend.example/backend/api/view_post.php", parms);
    }

    @Override
    public void likecommentlistener(int option, String data) {
        // After a like or comment the rows are simply redrawn; option and data are not used here.
        walladapter.notifyDataSetChanged();
    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("Respose: ", response);
                // The spinner is stopped before parsing, so it also stops when the reply cannot be
                // read.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On result 1, Message holds the post array. Otherwise Message holds a text
                    // that is shown as a Toast.
                    if (jsonObject.getInt("result") == 1) {
                        showposts(jsonObject.getJSONArray("Message"));
                    } else {
                        Toast.makeText(AgentsWallActivity.this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(AgentsWallActivity.this, getResources().getString(R.string.Check_internetconnection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postDataParam;
            }
        };
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);
    }
}
