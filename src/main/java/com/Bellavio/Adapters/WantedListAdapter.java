/*
 * Shows a user's wanted notes as list rows, each with a header, a time and a type label, and opens
 * a detail screen when a row is tapped. getView reuses recycled rows through a ViewHolder tag and
 * maps the note type code to a label. It also attaches a click listener that captures the row
 * position. The constructor takes the My_wanted_list screen as its context; the listener starts
 * Wantedlistdetails from it and then finishes it. A static helper shifts a formatted date by a
 * number of days.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bellavio.Model.WantedList;
import com.Bellavio.My_wanted_list;
import com.Bellavio.R;
import com.Bellavio.Wantedlistdetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WantedListAdapter extends BaseAdapter {
    Context context;
    ArrayList<WantedList>wantedList;
    /**
     * Set to the header of the row most recently bound; each getView call overwrites it.
     */
    String head;
    /**
     * Stored from the constructor and only written to the log when a row is clicked.
     */
    String mfromgentdetails;
    String Agent_id;
    public WantedListAdapter(My_wanted_list context, ArrayList<WantedList> wantedLists, String fromagentdetails, String Agent_id) {
        this.context = context;
        this.wantedList=wantedLists;
        this.mfromgentdetails=fromagentdetails;
        this.Agent_id=Agent_id;
    }

    @Override
    public int getCount() {
        return wantedList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

//inflating the list
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        //        finding all the id and setting the data
        ViewHolder viewHolder;
        // Child views are looked up only for a newly inflated row; a recycled row brings its
        // holder back from its tag.
        if (view == null) {

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wanted_list, viewGroup, false);
            viewHolder.buyTV = (TextView) view.findViewById(R.id.buyTV);
            viewHolder.textTV = (TextView) view.findViewById(R.id.textTV);
            viewHolder.timeTV = (TextView) view.findViewById(R.id.timeTV);
            viewHolder.RL = (RelativeLayout) view.findViewById(R.id.relativeRL);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //      setting the values
        viewHolder.textTV.setText(wantedList.get(i).getheader());
        viewHolder.timeTV.setText(wantedList.get(i).getwanted_time());
        head=wantedList.get(i).getheader();
        String notetype=wantedList.get(i).getNote_idr();

//        if the note type is zero
        if(notetype.equals("0")){
            viewHolder.buyTV.setText("SELL");
        }
//        if the note type is one
        else if(notetype.equals("1")){
            viewHolder.buyTV.setText("LET");
        }else if(notetype.equals("2")){
            viewHolder.buyTV.setText("BUY");

        }else if(notetype.equals("3")){
            viewHolder.buyTV.setText("RENT");

        }
        Log.d("arraycomp",wantedList.get(i).toString());

//on click of the particular wanted list
        viewHolder.RL.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.d("fromagentdetails",mfromgentdetails);
                //wrking for viewanted lists
                    Intent in = new Intent(context, Wantedlistdetails.class);
                     // The detail screen receives the note's wanted id and a fixed "0" heading
                     // extra.
                     in.putExtra("wantedid",wantedList.get(i).getWanted_id());
                        in.putExtra("heading", "0");
                        // Starts the detail screen, then casts the context (the My_wanted_list
                        // passed to the constructor) to Activity and finishes it, so the list
                        // screen closes behind the new one.
                        context.startActivity(in);
                        ((Activity)context).finish();


            }
        });
        return view;
    }



    /**
     * Static holder caching a row's three text views and the layout that takes clicks.
     */
    private static class ViewHolder {
        TextView buyTV, textTV,
                timeTV;
        RelativeLayout RL;

    }



    /**
     * Parses date with the given pattern, adds days to the day of year and formats the result with
     * the same pattern. Calendar.add carries over into month and year, so one day past the last
     * day of a month gives the first of the next month, and negative days go back. If parsing
     * fails, the error is logged and null is returned.
     */
    public static String getCalculatedDate(String date, String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        String newDate = null;

        try {
            cal.setTime(s.parse(date));
            cal.add(Calendar.DAY_OF_YEAR, days);
            newDate = s.format(cal.getTime());
        } catch (ParseException e) {
            Log.e("TAG", "Error in Parsing Date : " + e.getMessage());
        }
        return newDate;

    }
}
