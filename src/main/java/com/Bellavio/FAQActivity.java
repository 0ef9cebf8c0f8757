/*
 * Loads FAQ entries from the server and shows each question as a group of an expandable list, with
 * its answer as the group's single child. After the server's questions, four fixed tutorial
 * questions are appended. Tapping the child of one of those last four opens IntroScreenActivity
 * with a tutorial code, and tapping any other child toasts the answer. The response handler builds
 * groupList, arr and faqCollection. The click listener depends on their order, since it picks the
 * tutorial branch by a group's distance from the end of groupList.
 */
package com.Bellavio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bellavio.Adapters.ExpandableListAdapter;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQActivity extends Activity {
    /**
     * Question texts in display order: the server's questions first, then the four fixed ones.
     */
    List<String> groupList;
    List<String> childList;
    /**
     * Keyed by question text, so a question that appears twice in the response keeps one map entry
     * holding the later answer, while groupList still lists it twice.
     */
    Map<String, List<String>> faqCollection;
    ExpandableListAdapter expListAdapter;
    ExpandableListView expListView;
    RelativeLayout left_arrow;
    /**
     * Answers held in step with groupList, sized for the server's entries plus the four fixed
     * ones.
     */
    String[] arr;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.faqscreen);
        expListView = (ExpandableListView) findViewById(R.id.laptop_list);
        left_arrow = (RelativeLayout) findViewById(R.id.left_arrow);
        left_arrow.setOnClickListener(new
                                              OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      onBackPressed();
                                                  }
                                              });
        expListView.setOnChildClickListener(new
                                                    OnChildClickListener() {
                                                        @Override
                                                        public boolean onChildClick(ExpandableListView parent,
                                                                                    View v, int groupPosition, int childPosition, long id) {
                                                            final String selected = (String) expListAdapter.getChild(groupPosition, childPosition);
                                                            // Positions are counted from the end, so the check
                                                            // works whatever the server returns, as long as the
                                                            // fixed questions stay last. With 10 server entries,
                                                            // size is 14: group 10 opens tutorial "3", 11 opens
                                                            // "1", 12 opens "4" and 13 opens "2".
                                                            if (groupPosition == groupList.size() - 4) {
                                                                Intent i = new Intent(FAQActivity.this, IntroScreenActivity.class);
                                                                i.putExtra("tutorial", "3");
                                                                startActivity(i);
                                                            } else if (groupPosition == groupList.size() - 3) {
                                                                Intent i = new Intent(FAQActivity.this, IntroScreenActivity.class);
                                                                i.putExtra("tutorial", "1");
                                                                startActivity(i);
                                                            } else if (groupPosition == groupList.size() - 2) {
                                                                Intent i = new Intent(FAQActivity.this, IntroScreenActivity.class);
                                                                i.putExtra("tutorial", "4");
                                                                startActivity(i);
                                                            } else if (groupPosition == groupList.size() - 1) {

                                                                Intent i = new Intent(FAQActivity.this, IntroScreenActivity.class);
                                                                i.putExtra("tutorial", "2");
                                                                startActivity(i);
                                                            } else {
                                                                // Groups from the server have no tutorial, so the
                                                                // answer text itself is shown as a toast.
                                                                Toast.makeText(getBaseContext(), selected, Toast.LENGTH_LONG).show();
                                                            }

                                                            // Returning true marks the child click as handled.
                                                            return true;

                                                        }


                                                    });

        // The list has no adapter until the asynchronous response arrives, and groupList is also
        // assigned in that response handler.
        Apidata();
    }

    private void createCollection() {

        faqCollection = new LinkedHashMap<String, List<String>>();

    }

    /**
     * A fresh list is created on each call so every question gets its own child list instead of
     * all of them sharing one.
     */
    private void loadChild(String answer) {
        childList = new ArrayList<String>();
        childList.add(answer);


    }

    /**
     * Places the group indicator between 35dp and 5dp from the screen's right edge. For example,
     * on a 1080 px wide screen at density 2.0, that is from 1080-70 to 1080-10 px, since 35
     * becomes (int)(70 + 0.5) = 70.
     */
    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        expListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));


    }

    // Convert dips to pixels
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated, so the options menu stays empty.
        return true;
    }


    /**
     * The FAQ request sends no form fields.
     */
    private void Apidata() {
        String kmurl = "https://listings-portal.example/backend/api/view_faq.php";
        HashMap<String, String> parms = new HashMap<String, String>();

        makepostconnection(kmurl, parms);

    }

    public void makepostconnection(String url, final HashMap<String, String> postDataParam) {
        RequestQueue queue = VolleySingleton.getRequestQueue(this);

        Log.w("url ", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("Respose: ", response);
                        pDialog.dismiss();
                        // Both collections are recreated for every response, so a repeated call
                        // replaces the list instead of appending to it.
                        groupList = new ArrayList<String>();
                        faqCollection = new LinkedHashMap<String, List<String>>();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String faq_id, faq_ques, faq_ans;
                            int result_int = jsonObject.getInt("result");

                            if (result_int == 1) {

                                JSONArray message_array = jsonObject.optJSONArray("Message");
                                int i = 0;
                                // The four extra slots hold the fixed tutorial answers appended
                                // after the loop.
                                arr = new String[(message_array.length()) + 4];
                                for (i = 0; i < message_array.length(); i++) {
                                    JSONObject obj = message_array.optJSONObject(i);
                                    faq_id = obj.getString("faq_id");
                                    faq_ques = obj.getString("faq_ques");
                                    faq_ans = obj.getString("faq_ans");

                                    groupList.add(faq_ques);
                                    arr[i] = faq_ans;
                                }
                                // After the loop, i equals the number of server entries, which is
                                // the index where the fixed answers start.
                                Log.d("faq", "faq" + i);

                                // These four are added in a set order that the click listener
                                // relies on: wall post, agent search, registration, then
                                // wanted-list note.
                                faq_ques = "How to add the wall post?";
                                faq_ans = "Click here to follow the tutorial for a better understanding.";
                                groupList.add(faq_ques);
                                arr[i] = faq_ans;
                                i++;

                                faq_ques = "How do I search for the agents?";
                                faq_ans = "Click here to  follow the tutorial for a better understanding.";
                                groupList.add(faq_ques);
                                arr[i] = faq_ans;
                                i++;


                                faq_ques = "How do I register myself?";
                                faq_ans = "Click here to follow the tutorial for a better understanding.";
                                groupList.add(faq_ques);
                                arr[i] = faq_ans;
                                i++;


                                faq_ques = "How do I add a note to my wanted list?";
                                faq_ans = "Click here to follow the tutorial for a better understanding.";
                                groupList.add(faq_ques);
                                arr[i] = faq_ans;
                                i++;


                                int n = 0;

                                // n walks arr in the same order as groupList, so each question is
                                // paired with the answer stored at its own position.
                                for (String question : groupList) {
                                    loadChild(arr[n]);
                                    faqCollection.put(question, childList);
                                    n++;

                                }


                                // The adapter is only built when result is 1. On a failure result
                                // the toast is shown and any earlier adapter stays in place.
                                expListAdapter = new ExpandableListAdapter(FAQActivity.this, groupList, faqCollection);
                                expListView.setAdapter(expListAdapter);

                            } else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(FAQActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // On a parse error nothing is shown. The progress dialog is already
                            // gone, and the freshly cleared lists are not attached to the view.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error response only closes the progress dialog and logs the error. The list
                // stays without data.
                pDialog.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("postdataparams", "" + postDataParam.toString());
                return postDataParam;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // The progress dialog is shown before queuing, so pDialog is set by the time either
        // callback runs.
        pDialog = ProgressDialog.show(this, "", "Please wait");
        sr.setRetryPolicy(VolleySingleton.getRetrySetting());
        queue.add(sr);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
