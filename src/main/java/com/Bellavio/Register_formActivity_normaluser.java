/*
 * Reuses the buyer registration form as registration type "4" with the title "NORMAL USER". Both
 * fields are set before super.onCreate runs.
 */
package com.Bellavio;

import android.os.Bundle;

public class Register_formActivity_normaluser extends Register_formActivity_buyer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registration_type = "4";
        title = "NORMAL USER";
        super.onCreate(savedInstanceState);
    }
}
