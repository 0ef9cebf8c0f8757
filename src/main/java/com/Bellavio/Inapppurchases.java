/*
 * Builds one Inappmodel per entry of PlayBilling.PACKS and shows them through Inapp_adapter, with
 * the wallet balance on the same screen.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Bellavio.Adapters.Inapp_adapter;
import com.Bellavio.Model.Inappmodel;
import com.android.vending.billing.PlayBilling;

import java.util.ArrayList;

// The credit packs on sale; a row opens Purchaseactivity.
public class Inapppurchases extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapppurchases);
        ArrayList<Inappmodel> itemlist = new ArrayList<>();
        for (String[] pack : PlayBilling.PACKS) {
            // Each pack array must hold at least three strings, read as product id, title and
            // price, the order the Inappmodel constructor takes.
            itemlist.add(new Inappmodel(pack[0], pack[1], pack[2]));
        }
        ((ListView) findViewById(R.id.packLV)).setAdapter(new Inapp_adapter(this, itemlist));
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        // The balance is read on every resume, so a value stored while another screen was on top
        // shows on return; "0" shows when none is stored.
        super.onResume();
        ((TextView) findViewById(R.id.balanceTV)).setText(getSharedPreferences("User", MODE_PRIVATE).getString("wallet_money", "0"));
    }
}
