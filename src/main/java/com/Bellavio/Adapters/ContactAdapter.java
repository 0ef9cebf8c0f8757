/*
 * Binds AgentDetail entries to contact rows showing name, tagline, key, a distance in kilometres
 * and a profile picture loaded with Picasso. Each bind re-reads the "loginyes" flag from the
 * "User" preferences into a shared field. The row's click handler uses that field to open either
 * Agent_details_Activity, with the agent's details in a Bundle, or Login_Activity. Rows are
 * inflated once and reused through a ViewHolder kept in the view tag.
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

public class ContactAdapter extends BaseAdapter {

    Context context;
    ArrayList<AgentDetail> Contactlist;
    ArrayList<AgentDetail> Contactlist2;
    String yes;
    int loginstatus=0;
    /**
     * Overwritten on every getView call, so after scrolling they hold the values of whichever row
     * was bound last, not of any particular row.
     */
    int follow_status=0, block_status=0,muted_status=0;
    String country,name,email,phone,govissue,homepage,tagline,company,Profile, agent_id, name_card;



    public ContactAdapter(Context c, ArrayList<AgentDetail> contact_list) {
        context=c;
        Contactlist=contact_list;
        // The list must be non-null, since toString on a null list would throw before the adapter
        // is usable.
        Log.d("contact", contact_list.toString());
    }

    @Override
    public int getCount() {
        return Contactlist.size();
    }

    @Override
    public Object getItem(int pos) {
        // getItem and getItemId return null and 0 for every row, so list callbacks that use them
        // cannot tell rows apart.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        Log.d("getview", "position");

            if(view==null){
                viewHolder=new ViewHolder();
                LayoutInflater inflater= LayoutInflater.from(context);
                view=inflater.inflate(R.layout.contact_list_item,parent,false);

                viewHolder.contactIV=(CircleImageView)view.findViewById(R.id.contactIV);
                viewHolder.textTV=(TextView)view.findViewById(R.id.textTV);
                viewHolder.agents_nameTV=(TextView)view.findViewById(R.id.agents_nameTV);
                viewHolder.keyTV=(TextView)view.findViewById(R.id.keyTV);
                viewHolder.distanceTV=(TextView)view.findViewById(R.id.distanceTV);
                viewHolder.ll=(LinearLayout)view.findViewById(R.id.contact_followed);

                view.setTag(viewHolder);
            }

            else {
                viewHolder=(ViewHolder)view.getTag();
            }



        SharedPreferences sh= context.getSharedPreferences("User",Context.MODE_PRIVATE);
        // Shared by all rows: a click checks the value stored by the most recent bind of any row,
        // not the value read when that row was drawn.
        yes=sh.getString("loginyes","0");


        viewHolder.agents_nameTV.setText(Contactlist.get(position).getname());
        viewHolder.textTV.setText(Contactlist.get(position).getTagline());
        viewHolder.keyTV.setText(Contactlist.get(position).getkey());
        String distance=Contactlist.get(position).getDistance();
        // The literal text "null" is skipped as well as null and empty, so a missing value shows
        // no distance instead of failing in Double.valueOf; other non-numeric text would throw
        // NumberFormatException.
        if(distance!=null &&!distance.equals("")&&!distance.equals("null")) {
            // The value is divided by 1000 and labelled KM, so it is taken as metres; for example
            // "12345" gives 12.345.
            double distanceinkm = Double.valueOf(distance) / 1000;

            // No fraction digits and DecimalFormat's default half-even rounding: 12.345 shows "12
            // KM", 2.5 shows "2 KM", 3.5 shows "4 KM", and 1234567 is grouped as "1,234,567 KM".
            DecimalFormat formatter = new DecimalFormat("###,###,###");
            String formatted = formatter.format(distanceinkm);
            viewHolder.distanceTV.setText(formatted + " KM");
        } else {
            viewHolder.distanceTV.setText("");
        }

        country=Contactlist.get(position).getCountry();
        name=Contactlist.get(position).getname();
        email=Contactlist.get(position).getEmail();
        phone=Contactlist.get(position).getMobileno();
        govissue=Contactlist.get(position).getGovt_issue();
        homepage=Contactlist.get(position).getHome_page();
        tagline=Contactlist.get(position).getTagline();
        company=Contactlist.get(position).getCompany_name();
        Profile=Contactlist.get(position).getProfile_picture();
        follow_status=Contactlist.get(position).getFollowed_status();
        block_status=Contactlist.get(position).getBlock_status();
        muted_status= Contactlist.get(position).getMuted_status();
        agent_id=Contactlist.get(position).getAgentid();
        name_card=Contactlist.get(position).getName_card();
        if(Profile!=null &&!Profile.equals("")) {
            // Relative picture paths are appended to the backend base URL; a failed load falls
            // back to profilepic, and fit() resizes to the view's measured bounds.
            Picasso.with(context).load("https://backend-host.example/backend/" + Profile).error(R.drawable.profilepic).fit().into(viewHolder.contactIV);
        } else {
            // Cancelling matters on a recycled row: a load still pending from the row's previous
            // item would otherwise replace the placeholder set next.
            Picasso.with(context).cancelRequest(viewHolder.contactIV);
            viewHolder.contactIV.setImageResource(R.drawable.profilepic);
        }

        // Each bind replaces the row's listener with a new one that captures this call's position,
        // so a reused row opens its current item.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only "1" counts as logged in; the default "0" and any other value send the user
                // to the login screen.
                if(yes.equals("1")) {
                    Intent intent = new Intent(context, Agent_details_Activity.class);
                    intent.putExtra("Agentlist", "0");
                    Bundle b = new Bundle();
                    b.putString("agent_id", Contactlist.get(position).getAgentid());
                    b.putString("country", Contactlist.get(position).getCountry());
                    b.putString("name", Contactlist.get(position).getname());
                    b.putString("email", Contactlist.get(position).getEmail());
                    b.putString("phone", Contactlist.get(position).getMobileno());
                    b.putString("gov", Contactlist.get(position).getGovt_issue());
                    b.putString("home", Contactlist.get(position).getHome_page());
                    b.putString("tagline", Contactlist.get(position).getTagline());
                    b.putString("company", Contactlist.get(position).getCompany_name());
                    b.putString("Profile", Contactlist.get(position).getProfile_picture());
                    b.putInt("follow_status", Contactlist.get(position).getFollowed_status());
                    b.putInt("block_status", Contactlist.get(position).getBlock_status());
                    b.putInt("muted_status", Contactlist.get(position).getMuted_status());
                    b.putString("name_card", Contactlist.get(position).getName_card());
                    b.putString("registration_type", "");
                    intent.putExtras(b);
                    context.startActivity(intent);
                }else{
                    Intent intent=new Intent(context,Login_Activity.class);
                    context.startActivity(intent);
                }

            }
        });

        return view;
    }



    public class ViewHolder{

        CircleImageView contactIV;
        TextView agents_nameTV,textTV,keyTV, distanceTV;
        LinearLayout ll;


    }
}
