/*
 * Supplies one row view per comment to an Android list widget, filling a name, text and date from
 * each ViewComment and loading a profile picture with Picasso. getView reuses a recycled row when
 * it gets one. The row's child views are looked up once and kept in a ViewHolder stored as the
 * row's tag, so lookups run only when a row is first inflated. The count comes straight from the
 * list given to the constructor, which the adapter holds by reference.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bellavio.Model.ViewComment;
import com.Bellavio.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ViewComment_Adapter extends BaseAdapter {
    Context context;
    ArrayList<ViewComment> Comment_list;
    /**
     * Holds only the picture path of the row most recently bound; each getView call overwrites it.
     */
    String profile;

    public ViewComment_Adapter(Context ctx, ArrayList<ViewComment> comment_list) {
        context = ctx;
        this.Comment_list = comment_list;
    }

    @Override
    public int getCount() {
        return Comment_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
//        finding all the id and setting the data
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new one is inflated and its
        // children are found once; otherwise the holder saved by setTag is reused.
        if (view == null) {

            viewHolder = new ViewHolder();
            // Passing false gives the row the parent's layout params without adding it to the
            // parent, since the list widget adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.view_comment, viewGroup, false);
            viewHolder.commentIV = (CircleImageView) view.findViewById(R.id.commentIV);
            viewHolder.agents_nameTV = (TextView) view.findViewById(R.id.agents_nameTV);
            viewHolder.textTV = (TextView) view.findViewById(R.id.textTV);
            viewHolder.timeTV = (TextView) view.findViewById(R.id.timeTV);
            viewHolder.ll = (LinearLayout) view.findViewById(R.id.contact_followed);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

//      setting the comment data
        Log.d("comment_date", Comment_list.get(i).getComment_date() + "");
        viewHolder.agents_nameTV.setText(Comment_list.get(i).get_user_name());
        viewHolder.textTV.setText(Comment_list.get(i).get_comment_text());
        viewHolder.timeTV.setText(Comment_list.get(i).getComment_date());
        profile = Comment_list.get(i).getProfile_pic();

//        binding url of image in profile pic.
        if (!profile.equals("")) {
            //            binding repsective image of agent
            Picasso.with(context).load("https://app.example/backend/" + profile).error(R.drawable.profilepic).fit().into(viewHolder.commentIV);

        } else {
            // Cancelling matters on a recycled row: an earlier load still in flight for this image
            // view could otherwise finish later and replace the default picture with another
            // comment's photo.
            Picasso.with(context).cancelRequest(viewHolder.commentIV);
            viewHolder.commentIV.setImageResource(R.drawable.profilepic);
        }
        return view;
    }

    public class ViewHolder {
        CircleImageView commentIV;
        TextView agents_nameTV,
                textTV, timeTV;
        LinearLayout ll;
    }
}
