/*
 * Declares an activity that adds no behaviour to Activity.
 */
package com.Bellavio;

import android.app.Activity;

public class Result_vendor_tenant_search extends Activity {

}
