/*
 * Fills a ListView of agent search results straight from a JSONArray, one row per element, showing
 * nickname, tagline and distance. getView reuses rows through a holder stored in the view's tag.
 * Each call also copies that element's fields into the "Search_Agent" preferences, so those
 * preferences hold whichever row was drawn last.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bellavio.Model.ResultListItem;
import com.Bellavio.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultListAdapter extends  BaseAdapter{
    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class DrawerItemHolder {
        TextView AgentName,AgentKey,distance,tagline;
        ImageView Profilepic;
    } Context context;
    int layoutResID;
    JSONArray array;

    ArrayList<ResultListItem> drawerItemList;
    /**
     * viewlayout is the row layout id. context must be an Activity, because getView casts it to
     * get its inflater.
     */
    public ResultListAdapter(Context context, int viewlayout, JSONArray array) {
        super();
        this.context = context;
        this.array = array;
        layoutResID = viewlayout;
    }

    public int getCount()
    {
        // The row count is the array length; an empty array gives an empty list.
        return array.length();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {

        DrawerItemHolder drawerHolder;
        View rowView = view;

        // A null view means no recycled row is available, so a new one is inflated with a new
        // holder. Otherwise the holder stored in the recycled row's tag is reused.
        if (rowView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            rowView = inflater.inflate(layoutResID, parent, false);

            drawerHolder.AgentName = (TextView) rowView.findViewById(R.id.agents_nameTV);
            drawerHolder.Profilepic = (ImageView) rowView.findViewById(R.id.profile_picIV);
            drawerHolder.AgentKey   = (TextView) rowView.findViewById(R.id.agentskeyTV);
            drawerHolder.distance  = (TextView) rowView.findViewById(R.id.agentdistanceTV);
            drawerHolder.tagline  = (TextView) rowView.findViewById(R.id.agenttaglineTV);
            rowView.setTag(drawerHolder);
        }else{

            drawerHolder = (DrawerItemHolder) rowView.getTag();
        }
        JSONArray messagearray = array;

        // optString returns an empty string for a missing key, so absent fields show as blank
        // text.
        JSONObject object = messagearray.optJSONObject(position);


        final String id = object.optString("id");
        final String profilepic = object.optString("profilepic");
        final String tagline = object.optString("tagline");
        final String nickname = object.optString("nickname");
        final String distance = object.optString("distance");
        final String name_card = object.optString("name_card");
        final String mobileno = object.optString("mobileno");
        final String email = object.optString("email");
        final String govt_issue = object.optString("govt_issue");
        final String company_name = object.optString("company_name");

        SharedPreferences Search_Agent = context.getSharedPreferences("Search_Agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Search_Agent.edit();
        editor.putString("id",id.toString());
        editor.putString("profilepic",profilepic.toString());
        editor.putString("tagline",tagline.toString());
        editor.putString("nickname",nickname.toString());
        editor.putString("distance",distance.toString());
        editor.putString("name_card",name_card.toString());
        editor.putString("mobileno",mobileno.toString());
        editor.putString("email",email.toString());
        editor.putString("govt_issue",govt_issue.toString());
        editor.putString("company_name",company_name.toString());

        // commit writes synchronously on every bind, replacing the previous row's values under the
        // same keys.
        editor.commit();

        drawerHolder.AgentName.setText(nickname);
        drawerHolder.tagline.setText(tagline);
        drawerHolder.distance.setText(distance);

        return rowView;
    }

}
