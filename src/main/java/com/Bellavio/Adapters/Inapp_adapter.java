/*
 * Shows in-app purchase products as rows and opens Purchaseactivity for the tapped product. Each
 * row shows the product price, a bonus percentage and a two-character credit amount.
 * calculate_bonus compares the number in characters 8–9 of the title with the number in the last
 * two characters of the product id.
 */
package com.Bellavio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bellavio.Model.Inappmodel;
import com.Bellavio.Purchaseactivity;
import com.Bellavio.R;

import java.util.ArrayList;

public class Inapp_adapter extends BaseAdapter {


    Context context;
    ArrayList<Inappmodel> itemlist;

    public Inapp_adapter(Context c,ArrayList<Inappmodel> alist){

        this.context=c;
        this.itemlist=alist;

    }
    @Override
    public int getCount() {
        return itemlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, and getItemId does the same, rather than an Inappmodel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // A new row is inflated on every call; the recycled view argument is never reused.
        View myView = inflater.inflate(R.layout.item_inapp_purchaselist, viewGroup, false);


        TextView title=myView.findViewById(R.id.titleET);
        TextView price=myView.findViewById(R.id.priceET);
        TextView credits=myView.findViewById(R.id.creditsET);

        LinearLayout layout=myView.findViewById(R.id.layout);

        // Formats the bonus to two decimals with a percent sign. A bonus of 25.0 gives "25.00 %".
        String bonus_percent = String.format("%.2f",calculate_bonus(itemlist.get(i).getTitle(),itemlist.get(i).getProductID())) + " %";




        // The view found as titleET shows the price, and the one found as priceET shows the bonus
        // percentage.
        title.setText(itemlist.get(i).getPrice());
        price.setText(bonus_percent);

        // With the title "Package 25 credits", characters 8 and 9 are '2' and '5', so the credits
        // view shows "25". A title shorter than ten characters makes charAt throw.
        String title_text = itemlist.get(i).getTitle();

        // credit amount sits at characters 8 and 9 of the product title
        String subpay = String.valueOf(title_text.charAt(8)) + String.valueOf(title_text.charAt(9));


        credits.setText(subpay);

        Log.d("adapter",String.valueOf(itemlist.get(i).getProductID()));

        // The tap passes both the product id and the row position to Purchaseactivity.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Purchaseactivity.class);
                intent.putExtra("selecteditemid", itemlist.get(i).getProductID());
                intent.putExtra("position",i);
                context.startActivity(intent);
            }
        });
        return myView;
    }



    /**
     * Returns the bonus as a percentage over a base amount. The title must have digits at indices
     * 8 and 9, and productID must end in two digits. For example, title digits "25" and a product
     * id ending "20" give (25 − 20) / 20 × 100 = 25.0.
     */
    public float calculate_bonus(String title, String productID) {
        String last2str = null;

        if (title != null && title.length() >= 2) {
            last2str = title.substring(title.length() - 2);
        }

        String subpay = String.valueOf(title.charAt(8)) + String.valueOf(title.charAt(9));
        int bnum = Integer.valueOf(subpay);
        Log.d("percent bnum",String.valueOf(bnum));

        // base amount is the last two characters of the product id
        String last2str2 = null;
        if (productID != null && productID.length() >= 2) {
            last2str2 = productID.substring(productID.length() - 2);
        }

        // If productID is null or shorter than two characters, last2str2 stays null and
        // Integer.valueOf throws NumberFormatException.
        int snum = Integer.valueOf(last2str2);

        Log.d("percent snum",String.valueOf(snum));

        int differ = bnum - snum;

        Log.d("percent differ",String.valueOf(differ));

        // The cast makes this float division. A snum of 0 gives Infinity, or NaN when bnum is also
        // 0, instead of throwing.
        float percentage = ((float)differ/snum) * 100;

        Log.d("percent",String.valueOf(percentage));
        return percentage;
    }


}
