/*
 * Shows wanted-post search results in a RecyclerView: each row shows the header, the poster's name
 * followed by the date, and a note type word, and a tap on the row opens Wantedlistdetails with
 * the post id and poster name as extras. The adapter keeps the caller's list reference, so it
 * reads whatever the list holds at bind time.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bellavio.Model.Searchwantedmodel;
import com.Bellavio.R;
import com.Bellavio.Wantedlistdetails;

import java.util.ArrayList;

public class Search_wantedrecyleradapeter extends RecyclerView.Adapter<Search_wantedrecyleradapeter.MyViewHolder> {

    Context context;
    ArrayList<Searchwantedmodel> searchlist;
    /**
     * Indexed by the numeric note_id of a post: "0" shows SELL and "2" shows BUY.
     */
    static final String[] NOTE_TYPES = {"SELL", "LET", "BUY", "RENT"};

    public Search_wantedrecyleradapeter(Context context, ArrayList<Searchwantedmodel> searchlist) {
        this.context = context;
        this.searchlist = searchlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.wanted_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener below captures this row's item; each bind sets a new
        // listener, so a recycled holder never opens the item it showed before.
        final Searchwantedmodel item = searchlist.get(position);
        holder.textTV.setText(item.getHeader());
        holder.timeTV.setText(item.getName() + "  " + item.getWanted_date());
        // note_id must be a decimal string from 0 to 3; anything else throws while binding, either
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        holder.buyTV.setText(NOTE_TYPES[Integer.valueOf(item.getNote_id())]);
        holder.RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, Wantedlistdetails.class);
                in.putExtra("wantedid", item.getWanted_id());
                in.putExtra("agentname", item.getName());
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView buyTV, textTV, timeTV;
        RelativeLayout RL;

        public MyViewHolder(View view) {
            super(view);
            buyTV = (TextView) view.findViewById(R.id.buyTV);
            textTV = (TextView) view.findViewById(R.id.textTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            RL = (RelativeLayout) view.findViewById(R.id.relativeRL);
        }
    }
}
