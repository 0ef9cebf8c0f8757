/*
 * Displays agent search results that SearchAgent_Activity passes as a JSON string extra. The
 * string is parsed into a JSONArray and handed to a SearchListAdapter, which uses the search_agent
 * row layout. The back arrow returns to the search form.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Bellavio.Adapters.SearchListAdapter;
import com.Bellavio.Model.SearchListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchAgent_List extends Activity  {
    String array;
    ListView search_agentlist;
    SearchListAdapter adapter;
    LinearLayout backarrow1;
    ArrayList<SearchListItem> dataList;
    JSONArray jsonarray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_searchagent);
        dataList = new ArrayList<SearchListItem>();
        backarrow1 = (LinearLayout) findViewById(R.id.backarrow1);
        // Precondition: the launching intent must carry the "jsonarray" extra, because the next
        // line calls a method on the value.
        array = getIntent().getStringExtra("jsonarray");
        Log.d("array", array.toString());
        try {
            jsonarray = new JSONArray(array);
            Log.d("array", jsonarray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        search_agentlist = (ListView) findViewById(R.id.search_agentlist);

        backarrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter reads the parsed JSONArray directly, one row per element, with the given row
        // layout.
        adapter = new SearchListAdapter(this, R.layout.search_agent, jsonarray);
        search_agentlist.setAdapter(adapter);
    }

    @Override
    public void onBackPressed()
  {
      super.onBackPressed();
  }
}
