/*
 * Shows the changeusertypevendor layout and adds no behaviour of its own.
 */
package com.Bellavio;

import android.app.Activity;
import android.os.Bundle;

public class ChangeUserType_vendorScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeusertypevendor);
    }
}
