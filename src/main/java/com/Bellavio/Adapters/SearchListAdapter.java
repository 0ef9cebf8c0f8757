/*
 * Lists agents from a JSONArray in a ListView, showing nickname, keys, tagline, a kilometre
 * distance and a profile picture loaded with Picasso. getView reuses rows through a holder kept in
 * the view's tag and reads each field from the element at that position. It also stores those
 * fields in the "Search_Agent" preferences, overwriting what the previous row wrote. Tapping a
 * row's layout opens Agent_details_Activity with that agent's details in a bundle.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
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

import com.Bellavio.Agent_details_Activity;
import com.Bellavio.Model.SearchListItem;
import com.Bellavio.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class SearchListAdapter extends  BaseAdapter {

    /**
     * Holds a row's child views, found once when the row is inflated and reused through the view's
     * tag.
     */
    private static class DrawerItemHolder {
        TextView AgentName,key,tagline,agentdistanceTV;
        CircleImageView profile_picIV;
        LinearLayout agentLL;
    }
    Context context;
    int layoutResID;
    JSONArray array;

    ArrayList<SearchListItem> drawerItemList;
    /**
     * context must be an Activity, because getView casts it to get a LayoutInflater; viewlayout is
     * the row layout resource.
     */
    public SearchListAdapter(Context context, int viewlayout, JSONArray array) {
        super();
        this.context = context;
        this.array = array;
        layoutResID = viewlayout;
    }

    public int getCount()
    {
        return array.length();
    }

    public Object getItem(int position)
    {
        // Both the item and its id are just the position; the row data itself is read from array
        // in getView.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {

        DrawerItemHolder drawerHolder;
        View rowView = view;

        // With no recycled view, a row is inflated and its views are cached in a new holder;
        // otherwise the holder comes back from the tag.
        if (rowView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            rowView = inflater.inflate(layoutResID, parent, false);

            drawerHolder.AgentName = (TextView) rowView.findViewById(R.id.agents_nameTV);
            drawerHolder.key       = (TextView) rowView.findViewById(R.id.agentskeyTV);
            drawerHolder.tagline   = (TextView) rowView.findViewById(R.id.agenttaglineTV);
            drawerHolder.profile_picIV = (CircleImageView) rowView.findViewById(R.id.profile_picIV);
            drawerHolder.agentdistanceTV  = (TextView) rowView.findViewById(R.id.agentdistanceTV);
            drawerHolder.agentLL   = (LinearLayout) rowView.findViewById(R.id.agentLLL);

            rowView.setTag(drawerHolder);
        }else{

            drawerHolder = (DrawerItemHolder) rowView.getTag();
        }
        JSONArray detailsarray = array;

         final  String name = detailsarray.optJSONObject(position).optString("nickname");

        drawerHolder.AgentName.setText(name);
         String key = detailsarray.optJSONObject(position).optString("keys");
        drawerHolder.key.setText(key);
         String tagline = detailsarray.optJSONObject(position).optString("tagline");
        drawerHolder.tagline.setText(tagline);
         String distance = detailsarray.optJSONObject(position).optString("distance");
        double distanceinkm=0.0;
        if (distance != null) {
            // An empty value, the text "null" or "Offline" all show Offline. Any other value must
            // parse as a number, or Double.valueOf throws.
            if (distance.equals("")||distance.equals("null")||distance.equals(null)||distance.equals("Offline"))

            {

                drawerHolder.agentdistanceTV.setText("Offline");

            }else{
                // The value is divided by 1000 and cut to a whole number before " KM" is added.
                // For example, "2500" gives 2.5 and then "2 KM", and "999" gives "0 KM".
                double valuedistance=Double.valueOf(distance);
                distanceinkm=(valuedistance/1000);

                String value= String.valueOf((int) distanceinkm);

                drawerHolder.agentdistanceTV.setText(value+" KM");

            }
        }
        Log.d("valuesare", String.valueOf(distanceinkm));
        DecimalFormat formatter = new DecimalFormat("###,###,###");

        String vvv=formatter.format(distanceinkm);

        final String webimage  = detailsarray.optJSONObject(position).optString("profilepic");
         final  String mobile_no  = detailsarray.optJSONObject(position).optString("mobileno");
         final String email  = detailsarray.optJSONObject(position).optString("email");
         final String company   = detailsarray.optJSONObject(position).optString("company_name");
         final String gov_issue  = detailsarray.optJSONObject(position).optString("govt_issue");
         final String namecard   = detailsarray.optJSONObject(position).optString("name_card");
        final String status  = detailsarray.optJSONObject(position).optString("loginstatus");
        final String country   = detailsarray.optJSONObject(position).optString("country");
        final String home_page   = detailsarray.optJSONObject(position).optString("home_page");
        final String id   = detailsarray.optJSONObject(position).optString("id");
        final String profilepic   = detailsarray.optJSONObject(position).optString("profilepic");

        final String name_card   = detailsarray.optJSONObject(position).optString("name_card");
        Log.d("namecard",name_card.toString());

        Log.d("image",webimage);
        // Every bind commits this row's fields to "Search_Agent", so the preferences reflect the
        // last row drawn, not the one the user taps.
        SharedPreferences Search_Agent = context.getSharedPreferences("Search_Agent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Search_Agent.edit();
        editor.putString("id", id.toString());
        editor.putString("name", name.toString());
        editor.putString("mobile_no", mobile_no.toString());
        editor.putString("email",email.toString());
        editor.putString("profile",webimage.toString());
        editor.putString("company",company.toString());
        editor.putString("gov_issue",gov_issue.toString());
        editor.putString("keys",key.toString());
        editor.putString("tagline",tagline.toString());
        editor.putString("namecard",namecard.toString());
        editor.putString("loginstatus",status.toString());
        editor.putString("distance",distance.toString());
        editor.putString("country",country.toString());
        editor.putString("home_page",home_page.toString());

        editor.commit();

        // The listener captures this row's final values. Because a new listener is set on each
        // bind, a recycled row opens its new agent's details.
        drawerHolder.agentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("namecard",name_card);
                Intent intent = new Intent(context, Agent_details_Activity.class);
                intent.putExtra("Agentlist","0");
                Bundle bundle = new Bundle();
                bundle.putString("agent_id",id);
                bundle.putString("country",country);
                bundle.putString("name",name);
                bundle.putString("email",email);
                bundle.putString("phone",mobile_no);
                bundle.putString("gov",gov_issue);
                bundle.putString("home",home_page);
                bundle.putString("company",company);
                bundle.putString("Profile",profilepic);
                bundle.putString("name_card",name_card);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The picture loads from the backend base URL only when a path is present. It is fitted to
        // the view, and the default picture shows if the load fails.
        if(!webimage.equals("")){
            Picasso.with(context).load("https://listings-api.example/backend/"+webimage).error
                    (R.drawable.profilepic).fit().into(drawerHolder.profile_picIV);
        }

        return rowView;
    }
}
