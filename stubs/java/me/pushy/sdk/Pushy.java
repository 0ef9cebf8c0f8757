// Stand-in for the Pushy push service SDK (me.pushy.sdk): no push server is reachable here.
// register() hands back this device's token, made once and kept, as the real service would issue it.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Pushy {

    public static String register(Context context) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("pushy", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
