/*
 * Builds one row per purchased entry, showing name, rating, location, a type label, price and,
 * when chosen, a phone number. Each getView call inflates a new row and ignores the recycled view,
 * so every call repeats the full set of lookups. getItem and getItemId both return the position.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Bellavio.Model.Viewpurchased;
import com.Bellavio.R;

import java.util.ArrayList;

public class ViewPurchasedAdapter extends BaseAdapter {
    ArrayList<Viewpurchased> purchasedlist;
    Context context;

    public ViewPurchasedAdapter( ArrayList<Viewpurchased> purchasedlist, Context context) {
        this.purchasedlist = purchasedlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return purchasedlist.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
//        inflating the single purchased list item
        view= LayoutInflater.from(context).inflate(R.layout.viewpurchaseditem,viewGroup,false);
        TextView name=(TextView)view.findViewById(R.id.name);

        TextView locoationTV=(TextView)view.findViewById(R.id.locationTV);
        TextView contactmethod=(TextView)view.findViewById(R.id.contacttv);
        TextView type=(TextView)view.findViewById(R.id.type);
        RatingBar ratingbar=(RatingBar) view.findViewById(R.id.teenent_rating_bar);


        //        filling all the data for tenant in particular adapter
        name.setText(purchasedlist.get(i).getName());
        // The seriousness string is parsed as a float; a value that is not a number throws
        // NumberFormatException here.
        ratingbar.setRating(Float.valueOf(purchasedlist.get(i).getSeriousness()));
        locoationTV.setText("Location:"+purchasedlist.get(i).getLocation());
        String phonenum=purchasedlist.get(i).getPhonenum();
        purchasedlist.get(i).getRegistrationtype();
        // Tenant type is checked first: "1" gives RENT and "0" gives BUY. Only if it is neither
        // does vendor type decide, with "0" giving SELL and "1" giving RENT. Any other pair leaves
        // the label as the layout sets it.
        if(purchasedlist.get(i).getTenanttype().equals("1")){

            type.setText("RENT");
        }else if(purchasedlist.get(i).getTenanttype().equals("0")){
            type.setText("BUY");
        }else if(purchasedlist.get(i).getVendortype().equals("0")){
            type.setText("SELL");

        }else if(purchasedlist.get(i).getVendortype().equals("1")){
            type.setText("RENT");
        }
        TextView budget=(TextView )view.findViewById(R.id.budget);
        // Concatenating with an empty string turns the price into a String, so the text overload
        // of setText is used.
        budget.setText(purchasedlist.get(i).getPricewanted()+"");


        // The phone number is shown only when the contact method is "1". Otherwise the text view
        // keeps its layout value, which carries nothing from another entry because every row here
        // is newly inflated.
        if(purchasedlist.get(i).getContactmethod().equals("1")){
            contactmethod.setText("Mobile Number :"+phonenum);

        }

        return view;
    }


}
