/*
 * Binds a list of AgentPost items to wall rows inflated from new_post1, reusing each row through a
 * ViewHolder kept in its tag. The user id stored in the "User" preferences is compared with each
 * post's agent id to decide whether that row shows its delete icon.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bellavio.Model.AgentPost;
import com.Bellavio.R;

import java.util.ArrayList;

public class AgentWallAdapter extends BaseAdapter{
    Context c;
    ArrayList<AgentPost> postlist;
    String Agent_id;
    String User_Id;

    public AgentWallAdapter(Context context, ArrayList<AgentPost> postlist) {
        c=context;
        this.postlist=postlist;
    }



    @Override
    public int getCount() {
        return postlist.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself, not the AgentPost, so callers of getItem get an Integer
        // back.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (view == null) {
            SharedPreferences shared = c.getSharedPreferences("User", Context.MODE_PRIVATE);
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from (c);
            view = inflater.inflate(R.layout.new_post1, parent, false);
            viewHolder.agents_nameTV = (TextView) view.findViewById(R.id.agents_nameTV);
            viewHolder.likeTV1 = (TextView) view.findViewById(R.id.likeTV);
            viewHolder.delete=(ImageView)view.findViewById(R.id.delete);
            // Read only when a row is inflated; the field then keeps that value for recycled rows,
            // and "jjjw" is used when no id is stored.
            User_Id=shared.getString("id","jjjw");

            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the author of a post may delete it; evaluated per position since rows are recycled
        Agent_id=postlist.get(position).getagentid();

        // getagentid must not return null, or equals throws here; a match shows the delete icon,
        // and GONE otherwise also removes its space from the layout.
        if(Agent_id.equals(User_Id)){
            viewHolder.delete.setVisibility(View.VISIBLE);

        }
        else {
            viewHolder.delete.setVisibility(View.GONE);

        }
        viewHolder.agents_nameTV.setText("yeuiry");
        viewHolder.likeTV1.setText("2");
        return view;

    }

    public class ViewHolder {

        TextView agents_nameTV, agenttaglineTV, likeTV1, timeTV,commentTV;
        ImageView back_IV;
        ImageView img;
        ImageView delete;
        ImageView cover;

    }
}
