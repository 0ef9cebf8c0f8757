/*
 * Binds a list of AgentDetail records to contact rows, showing each agent's name, tagline, key,
 * distance and profile picture. getView recycles row views through a ViewHolder stored as the
 * view's tag. It reads a login flag from the "User" preferences on every bind. Tapping a row opens
 * Agent_details_Activity with the agent's fields in a Bundle when that flag is "1", and opens
 * Login_Activity otherwise.
 */
package com.Bellavio.Adapters;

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
import com.Bellavio.Login_Activity;
import com.Bellavio.Model.AgentDetail;
import com.Bellavio.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ContactAdapter2 extends BaseAdapter {

    /**
     * Backing list given to the constructor. The reference is kept, not copied. getCount, the row
     * text and the click extras all read from it by position.
     */
    ArrayList<AgentDetail> Contactlist;

    ArrayList<AgentDetail> Contactlist2;
    Context context;
    /**
     * Login flag from the last getView call. All rows' click listeners share this one field, so a
     * tap tests whatever value the most recent bind read.
     */
    String yes;
    String country,
            name,
            name_card,
            email,
            phone,
            govissue,
            homepage,
            agent_id,
            tagline, company, Profile;
    int loginstatus = 0;
    int follow_status = 0;
    int block_status = 0;
    int muted_status = 0;

    public ContactAdapter2(Context c, ArrayList<AgentDetail> contact_list) {
        this.context = c;
        this.Contactlist = contact_list;
        Log.d("contact",contact_list.toString());


    }


    @Override
    public int getCount() {
        return Contactlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView inflates contact_list_item and caches its child
        // views in a ViewHolder tag. A reused view takes its holder back from the tag, so
        // findViewById runs only once per inflated row.
        ViewHolder viewHolder;
        Log.d("getview","position");
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.contact_list_item, parent, false);
            viewHolder.contactIV = convertView.findViewById(R.id.contactIV);
            viewHolder.textTV = convertView.findViewById(R.id.textTV);
            viewHolder.agents_nameTV = convertView.findViewById(R.id.agents_nameTV);
            viewHolder.keyTV = convertView.findViewById(R.id.keyTV);
            viewHolder.distanceTV = convertView.findViewById(R.id.distanceTV);
            viewHolder.ll = convertView.findViewById(R.id.contact_followed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Preferences are read again on every bind, so a change to "loginyes" shows up the next
        // time any row is bound. The default "0" counts as not logged in.
        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        yes = shared.getString("loginyes", "0");


        viewHolder.agents_nameTV.setText(Contactlist.get(position).getname());
        viewHolder.textTV.setText(Contactlist.get(position).getTagline());
        viewHolder.keyTV.setText(Contactlist.get(position).getkey());

        // The distance is turned into text first, so its empty and "null" forms can be caught
        // before any numeric parsing.
        String distance = String.valueOf(Contactlist.get(position).getDistance());

        if (distance != null) {


            // An empty distance or the literal text "null" shows "Offline". Any other value must
            // parse as a double, or Double.valueOf throws NumberFormatException.
            if (distance.equals("") ||distance.equals("null")||distance.equals(null)){

                viewHolder.distanceTV.setText("Offline");

            }
            else{

                // distance arrives in metres
                double distanceinkm = Double.valueOf(distance);
                // Metres to kilometres. For example, 12600 becomes 12.6.
                distanceinkm = distanceinkm/1000;
                // The pattern has no fraction digits, so the value is rounded with DecimalFormat's
                // default HALF_EVEN mode and grouped by thousands. 12.6 becomes "13 KM" and
                // 1234000 metres becomes "1,234 KM".
                DecimalFormat formatter = new DecimalFormat("###,###,###");
                String yourFormattedString = formatter.format(distanceinkm);
                viewHolder.distanceTV.setText(yourFormattedString + " KM");
            }
        }


        // These fields are overwritten for every row bound, so they hold the last bound row. The
        // click listener does not use them and re-reads Contactlist by position instead.
        country=Contactlist.get(position).getCountry();
        name=Contactlist.get(position).getname();
        email= Contactlist.get(position).getEmail();
        phone= Contactlist.get(position).getMobileno();
        govissue=Contactlist.get(position).getGovt_issue();
        homepage=Contactlist.get(position).getHome_page();
        tagline=Contactlist.get(position).getTagline();
        company= Contactlist.get(position).getCompany_name();


        Profile= Contactlist.get(position).getProfile_picture();


        follow_status = Contactlist.get(position).getFollowed_status();
        block_status = Contactlist.get(position).getBlock_status();
        muted_status = Contactlist.get(position).getMuted_status();

        agent_id=Contactlist.get(position).getAgentid();


        name_card=Contactlist.get(position).getName_card();

        // A non-empty picture path is loaded by Picasso and fitted to the view. It falls back to
        // the profilepic drawable if loading fails.
        if (Profile != null && !Profile.equals("")){
            Picasso.with(context)
                    .load("http://listings-host.example/backend/" + Profile).error(R.drawable.profilepic)
                    .fit()
                    .into(viewHolder.contactIV);

        } else {
            // Cancelling first stops a recycled view from receiving a late image requested for the
            // row it showed before. Then it gets the default picture.
            Picasso.with(context).cancelRequest(viewHolder.contactIV);
            viewHolder.contactIV.setImageResource(R.drawable.profilepic);
        }

        // Each bind sets a new listener, which replaces the one left on a recycled view. The
        // listener captures this call's final position.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (yes.equals("1")) {



                    Intent intent = new Intent(context, Agent_details_Activity.class);
                    // "Agentlist" is "0" and registration_type is empty for every launch from this
                    // list. The three status values go in as ints, unlike the string fields.
                    intent.putExtra("Agentlist", "0");
                    Bundle bundle = new Bundle();
                    bundle.putString("agent_id",Contactlist.get(position).getAgentid());
                    bundle.putString("country",Contactlist.get(position).getCountry());
                    bundle.putString("name",Contactlist.get(position).getname());
                    bundle.putString("email", Contactlist.get(position).getEmail());
                    bundle.putString("phone",Contactlist.get(position).getMobileno());
                    bundle.putString("gov",Contactlist.get(position).getGovt_issue());
                    bundle.putString("home",Contactlist.get(position).getHome_page());
                    bundle.putString("tagline",Contactlist.get(position).getTagline());
                    bundle.putString("company",Contactlist.get(position).getCompany_name());
                    bundle.putString("Profile",Contactlist.get(position).getProfile_picture());
                    bundle.putInt("follow_status", Contactlist.get(position).getFollowed_status());
                    bundle.putInt("block_status", Contactlist.get(position).getBlock_status());
                    bundle.putInt("muted_status", Contactlist.get(position).getMuted_status());
                    bundle.putString("name_card",Contactlist.get(position).getName_card());
                    bundle.putString("registration_type","");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, Login_Activity.class);
                    context.startActivity(intent);
                }

            }

        });




        return convertView;
    }

    /**
     * Holds the child views of one inflated row so that recycled rows can be rebound without new
     * lookups.
     */
    public class ViewHolder{
        CircleImageView contactIV;
        TextView textTV;
        TextView agents_nameTV;
        TextView distanceTV;
        TextView keyTV;

        LinearLayout ll;
    }
}
