package com.Bellavio;

import android.os.Bundle;

// The edit form of a vendor's or tenant's own profile: My_Detail_Activity with their fields.
public class Vendor_Detail_Activity extends My_Detail_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fields = new String[][]{{"nickname", "nickname"}, {"mobileno", "mobile"}, {"email", "email"}, {"location", "location"},
                {"country", "country"}, {"budget", "budget"}, {"price_wanted", "pricewanted"}};
        inputs = new int[]{R.id.nicknameET, R.id.mobileET, R.id.emailET, R.id.locationET, R.id.countryET, R.id.budgetET, R.id.pricewantedET};
        layout = R.layout.vendor_detail;
        super.onCreate(savedInstanceState);
    }
}
