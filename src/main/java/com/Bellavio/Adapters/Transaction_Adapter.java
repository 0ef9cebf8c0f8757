/*
 * Lists wallet transactions in the platform's two-line row: the first line tells a contact
 * purchase from a credit top-up, the second shows the transaction time.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Bellavio.Model.Transaction_Details;

import java.util.ArrayList;

public class Transaction_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Transaction_Details> transactionlist;

    public Transaction_Adapter(Context context, ArrayList<Transaction_Details> transactionlist) {
        this.context = context;
        this.transactionlist = transactionlist;
    }

    @Override
    public int getCount() {
        return transactionlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Transaction_Details; code that needs the record must read
        // it from the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        // A fresh row is inflated on every call. The test is a string comparison: credit_pay "0"
        // with paytype "X" reads "Contact purchased (X)", while "50" reads "Credits topped up:
        // 50", and "0.00" counts as a top-up.
        Transaction_Details item = transactionlist.get(i);
        // a top-up row carries the credits paid; a purchase row the contact bought
        String text = item.getCredit_pay().equals("0") ? "Contact purchased (" + item.getTransaction_paytype() + ")"
                : "Credits topped up: " + item.getCredit_pay();
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getTransaction_time());
        return view;
    }
}
