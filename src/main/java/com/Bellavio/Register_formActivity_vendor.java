/*
 * Reuses the buyer registration form as registration type "2" titled "VENDOR". Both fields are
 * assigned before super.onCreate runs.
 */
package com.Bellavio;

import android.os.Bundle;

public class Register_formActivity_vendor extends Register_formActivity_buyer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registration_type = "2";
        title = "VENDOR";
        super.onCreate(savedInstanceState);
    }
}
