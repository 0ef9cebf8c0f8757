/*
 * Shows vendors from a JSON array, one row per object with nickname, location and budget, plus a
 * buy button that opens BuyCredit_Activity for that vendor, passing its id as "tenantid" and the
 * row position.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Bellavio.BuyCredit_Activity;
import com.Bellavio.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorList_Adapter extends BaseAdapter {
    Context context;
    int layout;
    JSONArray details;
    int position;

    public VendorList_Adapter(Context context, int layout, JSONArray details, int position) {
        this.context = context;
        this.layout = layout;
        this.details = details;
        this.position = position;
    }

    @Override
    public int getCount() {
        return details.length();
    }

    @Override
    public Object getItem(int i) {
        return details.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Rows are inflated anew on each call, so every view gets its own listener bound to this
        // row's vendor.
        view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        // Each element of details must be a JSON object: optJSONObject gives null otherwise, and
        // the fields below are read from it with no check.
        final JSONObject vendor = details.optJSONObject(i);
        ((TextView) view.findViewById(R.id.nameTV)).setText(vendor.optString("nickname"));
        ((TextView) view.findViewById(R.id.locationTV)).setText("Location:" + vendor.optString("location"));
        ((TextView) view.findViewById(R.id.budgetTV)).setText(vendor.optString("budget"));
        Button buyBT = (Button) view.findViewById(R.id.buyBT);
        // i and vendor are final so the listener keeps this row's values; a vendor without "id"
        // sends an empty string, as optString returns.
        buyBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyCredit_Activity.class);
                intent.putExtra("tenantid", vendor.optString("id"));
                intent.putExtra("position", i);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
