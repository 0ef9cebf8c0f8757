/*
 * Offers a choice of tutorials. Each of the four option rows starts IntroScreenActivity with a
 * "tutorial" extra string that tells it which tutorial to show, and the skip link opens
 * Home_Screen_Activity directly. The activity does not finish itself, so pressing back returns
 * here.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Tutorial_Selected_Screen extends Activity implements View.OnClickListener {
    LinearLayout find_bellavioLL,vendor_LL,buyer_LL,normal_user_LL;
    TextView skiptv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_screen);
        find_bellavioLL=(LinearLayout)findViewById(R.id.find_bellavioLL);
        vendor_LL=(LinearLayout)findViewById(R.id.vendor_LL);
        buyer_LL=(LinearLayout)findViewById(R.id.buyer_LL);
        normal_user_LL=(LinearLayout)findViewById(R.id.normal_user_LL);
        skiptv=(TextView)findViewById(R.id.skiptv);
        find_bellavioLL.setOnClickListener(this);
        vendor_LL.setOnClickListener(this);
        buyer_LL.setOnClickListener(this);
        normal_user_LL.setOnClickListener(this);
        skiptv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tutorial codes do not follow the order of the rows: find_bellavioLL sends "4",
            // vendor_LL "2", buyer_LL "1" and normal_user_LL "3".
            case R.id.find_bellavioLL:
                Intent intent = new Intent(this, IntroScreenActivity.class);
                intent.putExtra("tutorial", "4");
                startActivity(intent);
                break;
            case R.id.vendor_LL:
                Intent intent1 = new Intent(this, IntroScreenActivity.class);
                intent1.putExtra("tutorial", "2");
                startActivity(intent1);
                break;
            case R.id.buyer_LL:
                Intent intent2 = new Intent(this, IntroScreenActivity.class);
                intent2.putExtra("tutorial", "1");
                startActivity(intent2);
                break;
            case R.id.normal_user_LL:
                Intent intent3 = new Intent(this, IntroScreenActivity.class);
                intent3.putExtra("tutorial", "3");
                startActivity(intent3);
                break;
            // Skip passes no extra and leaves this screen on the back stack.
            case R.id.skiptv:
                Intent intnet = new Intent(this, Home_Screen_Activity.class);
                startActivity(intnet);
                break;
        }

    }
}
