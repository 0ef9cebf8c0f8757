/*
 * Shows auto-match pairs in a RecyclerView, one row per Automatch_model, with the user's own note
 * on one side and another person's matching note on the other. onCreateViewHolder inflates each
 * row. onBindViewHolder first re-points the adapter's shared view fields at that row, then fills
 * in text, pictures and edit/delete badges and wires up the clicks. Tapping a header or its layout
 * opens Wantedlistdetails. Tapping the other person's picture or name runs getagentdetails, which
 * fetches the profile over Volley and opens either the user's own page or Agent_details_Activity.
 * Deleting only asks for confirmation here, then passes the confirmed id and position to the
 * callback given to the constructor.
 */
package com.Bellavio.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bellavio.Agent_details_Activity;
import com.Bellavio.Model.Automatch_model;
import com.Bellavio.R;
import com.Bellavio.Show_my_detail;
import com.Bellavio.Wantedlistdetails;
import com.Bellavio.Utility.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Recyclerviewadapter extends RecyclerView.Adapter<Recyclerviewadapter.MyViewHolder>{

    /**
     * Used for preferences, resources, dialogs, Picasso and starting activities. AlertDialog and
     * ProgressDialog need a context that can show windows, such as an Activity.
     */
    Context context;
    /**
     * Receives the auto-wanted id and row position once the user confirms deletion in showdialog.
     */
    recyclerviewclicklister mclicklistener;
    public interface recyclerviewclicklister {
        void listclicklisterner(String id, int position);
    }
    /**
     * Backing rows: each position indexes straight into this list and getItemCount reports its
     * size, so whoever changes the list must also notify the adapter.
     */
    public ArrayList<Automatch_model>list;
    /**
     * Set by findviews to the own and other picture views of the row currently being bound.
     */
    CircleImageView myimage,otherimage;
    /**
     * Spinner shown by getagentdetails while its request is pending; both Volley listeners dismiss
     * it.
     */
    ProgressDialog pDialog;
    /**
     * The callback is stored as is and called only from the Yes button in showdialog.
     */
    public Recyclerviewadapter(Context context, ArrayList<Automatch_model> list, recyclerviewclicklister recyclerviewclicklister) {
        this.context = context;
        this.mclicklistener = recyclerviewclicklister;
        this.list=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same automatch_list_item layout, whatever view type getItemViewType
        // reported.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.automatch_list_item, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The view fields live on the adapter, not on the holder, so this call must come first.
        // Without it, every setText below would write into whichever row was created or bound
        // last.
        holder.findviews(holder.itemView);

        // The user's own picture path is saved under "profilepic" in the "User" preferences and
        // appended to the backend base URL. A failed load falls back to the default profile
        // drawable.
        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String image = shared.getString("profilepic", "");
        Picasso.with(context).load("https://listings-api.example/backend/"+image).error
                (R.drawable.profilepic).into(myimage);
        headertext.setText(list.get(position).getMyheader());
        otherheadertext.setText(list.get(position).getOtherpersonheader());
        name.setText(list.get(position).getOtherpersonname());
        minetime.setText(list.get(position).getMytime());
        othertime.setText(list.get(position).getOtherstime());
        // Note ids are stored as strings and must be numeric, or Integer.valueOf throws while
        // binding. For example, a note id of "2" becomes 2, and notetype turns it into the buy
        // text.
        headerTV.setText(notetype(Integer.valueOf(list.get(position).getMynoteid())));
        otherheaderTV.setText(notetype(Integer.valueOf(list.get(position).getOthernoteid())));

        // The other person's picture path comes from the model. The default drawable shows while
        // it loads and again if the load fails.
        Picasso.with(context).load("https://listings-api.example/backend/"+list.get(position).getOtherprofilepic()).placeholder
                (R.drawable.profilepic).error(R.drawable.profilepic).into(otherimage);

        // For the other person's note, an edit type of "1" reveals the status badge as Edited and
        // "2" as Deleted. Other values set nothing here.
        if(list.get(position).getEdittype().equals("1")){
            status.setVisibility(View.VISIBLE);
            status.setText(context.getResources().getString(R.string.Edited));
        }if(list.get(position).getEdittype().equals("2")){
            status.setVisibility(View.VISIBLE);
            status.setText(context.getResources().getString(R.string.Deleted));
        }
        // Applies the same "1"/"2" mapping to the user's own note, using the own-status layout and
        // its text.
        if(list.get(position).getMy_note_status().equals("1")){
            ownstatusRL.setVisibility(View.VISIBLE);
            ownstatusTV.setText(context.getResources().getString(R.string.Edited));
        }if(list.get(position).getMy_note_status().equals("2")){
            ownstatusRL.setVisibility(View.VISIBLE);
            ownstatusTV.setText(context.getResources().getString(R.string.Deleted));
        }

        // Each listener below uses the position captured when this row was bound. Tapping the own
        // picture goes straight to the user's own detail screen, with no network call.
        myimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                String loginId_ = shared.getString("id", "jjjw");
                Intent intent3=new Intent(context,Show_my_detail.class);
                context.startActivity(intent3);
            }
        });
      // The close button only opens a confirmation dialog; nothing is removed until the user
      // answers Yes.
      closeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("autowantedid", list.get(position).getAutowantedid());
                showdialog(position);
            }
        });
        // Tapping the other picture, like tapping the name further down, fetches that agent's
        // profile before any screen opens.
        otherimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getagentdetails(list.get(position).getAgent_id());
            }
        });

        // The own header and the ll1 layout both open the user's own wanted listing by its own
        // wanted id.
        headertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(context, Wantedlistdetails.class);
                intent5.putExtra("wantedid", list.get(position).getMywantedid());
                context.startActivity(intent5);
            }
        });
       layoutclick.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent5 = new Intent(context, Wantedlistdetails.class);
               intent5.putExtra("wantedid", list.get(position).getMywantedid());
               context.startActivity(intent5);
           }
       });
        // The other header and the hisRL layout open the other person's listing by its wanted id,
        // and also pass that person's name as agentname.
        otherheadertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(context, Wantedlistdetails.class);
                intent5.putExtra("wantedid", list.get(position).getWantedid());
                intent5.putExtra("agentname", list.get(position).getOtherpersonname());
                context.startActivity(intent5);
            }
        });
        layoutclick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(context, Wantedlistdetails.class);
                intent5.putExtra("wantedid", list.get(position).getWantedid());
                intent5.putExtra("agentname", list.get(position).getOtherpersonname());
                context.startActivity(intent5);
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getagentdetails(list.get(position).getAgent_id());
            }
        });
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView pools holders by type,
     * so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * These row views are shared by the whole adapter and refer to whichever row findviews last
     * ran on. They are valid only during a bind.
     */
    TextView headertext,otherheadertext,name,minehourTV,othertime,otherheaderTV,headerTV,minetime,status,ownstatusTV;
    RelativeLayout closeRL,ownstatusRL;
    RelativeLayout layoutclick,layoutclick2;
    /**
     * Holds no view references of its own; it only runs findviews on its itemView to update the
     * adapter's fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(final View itemView) {
            super(itemView);
            // Running findviews here sets the fields as soon as a row is created, before its first
            // bind.
            findviews(itemView);
        }

        // points the adapter's view fields at this row's views, before each bind
        void findviews(View itemView) {
            headerTV=(TextView)itemView.findViewById(R.id.headerTV);
            headertext = (TextView)itemView.findViewById(R.id.headertext);
            otherheadertext = (TextView)itemView.findViewById(R.id.otherheader);
            otherheaderTV = (TextView)itemView.findViewById(R.id.otherheaderTV);
            minehourTV  = (TextView)itemView.findViewById(R.id.minehourTV);
            name  = (TextView)itemView.findViewById(R.id.name);
            otherimage  = (CircleImageView)itemView.findViewById(R.id.otherimage);
            myimage      =   (CircleImageView)itemView.findViewById(R.id.myimage);
            closeRL      =   (RelativeLayout)itemView.findViewById(R.id.closeRL);

            // minetime and minehourTV both resolve to R.id.minehourTV, so the own time set in
            // onBindViewHolder lands in that view.
            minetime = (TextView) itemView.findViewById(R.id.minehourTV);
            othertime = (TextView) itemView.findViewById(R.id.othertime);
            status    = (TextView) itemView.findViewById(R.id.status);
            ownstatusTV    = (TextView) itemView.findViewById(R.id.ownstatus);
            ownstatusRL    = (RelativeLayout)itemView.findViewById(R.id.ownstatusRL);
            layoutclick = (RelativeLayout)itemView.findViewById(R.id.ll1);
            layoutclick2 = (RelativeLayout)itemView.findViewById(R.id.hisRL);
        }
    }
    /**
     * Builds a yes/no dialog titled with the delete question. Yes hands the row's auto-wanted id
     * and position to mclicklistener; No only dismisses. The adapter neither removes the row nor
     * notifies itself here, so the callback is left to update list.
     */
    public void showdialog(final int position)  {
        final AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(context);
        alertDialog3.setTitle(context.getResources().getString(R.string.Are_You_sure_you_want_to_delete));
        alertDialog3.setPositiveButton(context.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mclicklistener.listclicklisterner(list.get(position).getAutowantedid(),position);
            }
        });

        alertDialog3.setNegativeButton(context.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog3.show();

    }

    /**
     * Sends a GET to view_user.php with the agent id and the logged-in id from the "User"
     * preferences. A progress dialog blocks the screen until Volley answers on the main thread.
     */
    public void getagentdetails(final String agent_id)
    {
        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String loginId_ = shared.getString("id", "jjjw");
        Log.d("agentid_like",loginId_);

        RequestQueue queue = VolleySingleton.getRequestQueue(context);

        // Both ids are appended to the query string as given. For example, agent "17" and login
        // "5" give a URL ending in view_user.php?id=17&my_id=5.
        String rdegForgot_url = "https://listings-api.example/backend/"+"api/view_user.php?id="+agent_id+"&my_id="+loginId_;

        Log.d("agentdetails",rdegForgot_url);
        pDialog = ProgressDialog.show(context, "", "Please wait");

        StringRequest strRequest = new StringRequest(Request.Method.GET, rdegForgot_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed first so the spinner closes whatever the reply contains.
                pDialog.dismiss();
                Log.d("response", response);
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String result = object.optString("result");
                    // Only a result of "1" opens a screen. Any other result, or a reply that is
                    // not valid JSON (caught below), leaves the user where they were.
                    if (result.equals("1")){
                        JSONObject postdetails = object.optJSONObject("msg");
                        // The id is taken from the returned profile, not from the agent_id
                        // argument, and compared with the login id below.
                        String agent_id = postdetails.optString("id");
                        String name = postdetails.optString("name");
                        Log.d("Name",name.toString());
                        String nickname = postdetails.optString("nickname");
                        String profile = postdetails.optString("profilepic");
                        String post = postdetails.optString("location");
                        String company = postdetails.optString("company_name");
                        String keys = postdetails.optString("key_hand");
                        String name_card = postdetails.optString("name_card");
                        String country = postdetails.optString("country");
                        String gov_issue = postdetails.optString("gov_issue");
                        String block_status_ = postdetails.optString("block_status");
                        String registrationtype = postdetails.optString("registration_type");
                        String email = postdetails.optString("email");
                        String phone = postdetails.optString("mobileno");
                        String govt_issue = postdetails.optString("govt_issue");
                        String profilepic = postdetails.optString("profilepic");
                        String companyname = postdetails.optString("company_name");
                        int followed_status = postdetails.optInt("followed_status");
                        int muted_status  = postdetails.optInt("muted_status");
                        int block_status  = postdetails.optInt("block_status");
                        SharedPreferences shared = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                        String loginId_ = shared.getString("id", "jjjw");

                        // If the fetched profile is the user's own, their own detail page opens
                        // instead of the agent page.
                        if (loginId_.equals(agent_id)){

                            Intent intent3=new Intent(context,Show_my_detail.class);
                            context.startActivity(intent3);
                        }else{
                            // Uses the same bundle key names as SearchListAdapter's row click,
                            // adds block, mute and follow status and registration type, and passes
                            // home as an empty string.
                            Intent intent = new Intent(context, Agent_details_Activity.class);
                            intent.putExtra("Agentlist","0");
                            Bundle bundle = new Bundle();
                            bundle.putString("agent_id",agent_id);
                            bundle.putString("country",country);
                            bundle.putString("name",name);
                            bundle.putString("email",email.toString());
                            bundle.putString("phone",phone);
                            bundle.putString("gov",gov_issue);
                            bundle.putString("home","");
                            bundle.putString("company",companyname);
                            bundle.putString("Profile",profilepic);
                            bundle.putString("name_card",name_card);
                            bundle.putInt("block_status",block_status  );
                            bundle.putInt("muted_status",muted_status);
                            bundle.putInt("follow_status", followed_status );
                            bundle.putString("registration_type", registrationtype);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }

                      }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, closes the spinner and shows Volley's error text
                // as a short toast.
                pDialog.dismiss();
                Log.d("response", error.toString());
                Toast.makeText(context , error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // The queue comes from VolleySingleton, so the request is added to a queue created for the
        // given context rather than one made per call.
        queue.add(strRequest);
    }
    /**
     * Maps note type 0 to sell, 1 to let, 2 to buy and 3 to rent, using localized strings. Any
     * other number returns an empty string, so the header shows blank.
     */
    public String notetype(int notetype){
        String typeoftext="";
        switch (notetype){
            case 0:
                typeoftext= context.getResources().getString(R.string.sell);
                break;
            case 1:
                typeoftext=context.getResources().getString(R.string.let);
                break;
            case 2:
                typeoftext= context.getResources().getString(R.string.buy);
                break;
            case 3:
                typeoftext= context.getResources().getString(R.string.rent);
                break;

        }
        return typeoftext;
    }

}
