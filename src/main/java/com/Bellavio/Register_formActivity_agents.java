/*
 * Agent sign-up on the buyer form: registration_type "3" and the AGENT title are set before
 * super.onCreate, which reads both.
 */
package com.Bellavio;

import android.os.Bundle;

public class Register_formActivity_agents extends Register_formActivity_buyer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registration_type = "3";
        title = "AGENT";
        super.onCreate(savedInstanceState);
    }
}
