/*
 * Renders each DrawerItem of the list as one row of the given layout, filling its name text and
 * icon image; rows handed back for reuse are refilled rather than inflated again.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bellavio.Model.DrawerItem;
import com.Bellavio.R;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    Context context;
    List<DrawerItem> drawerItemList;
    int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the layout, so inflation happens only the first time a row
        // slot is built; the layout must contain drawer_itemName and drawer_icon.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResID, parent, false);
        }
        DrawerItem dItem = drawerItemList.get(position);
        ((TextView) convertView.findViewById(R.id.drawer_itemName)).setText(dItem.getItemName());
        ((ImageView) convertView.findViewById(R.id.drawer_icon)).setImageResource(dItem.getImgResID());
        return convertView;
    }
}
