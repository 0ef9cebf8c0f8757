/*
 * Feeds an ExpandableListView with a two-level list. Each string in questions is a group row, and
 * the list mapped to that string in faqCollection gives its child rows. Group and child views both
 * go through row, which reuses a recycled view when one is given, otherwise inflates a stock
 * one-line platform layout, and then writes the string into its text1 view. Group and child ids
 * are their positions.
 */
package com.Bellavio.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private Map<String, List<String>> faqCollection;
    private List<String> questions;

    public ExpandableListAdapter(Activity context, List<String> questions, Map<String, List<String>> faqCollection) {
        this.context = context;
        this.faqCollection = faqCollection;
        this.questions = questions;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Precondition: every question must be a key of faqCollection, because the child list is
        // looked up by the group's string. getChildrenCount does the same lookup.
        return faqCollection.get(questions.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; for example, the first child of every group
        // has id 0.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    public int getChildrenCount(int groupPosition) {
        return faqCollection.get(questions.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    public int getGroupCount() {
        return questions.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    private View row(int layout, String text, View convertView, ViewGroup parent) {
        // A view is inflated only when the list has none to recycle. Passing false keeps inflate
        // from attaching the row to parent, since the list attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
