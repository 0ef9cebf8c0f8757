/*
 * Runs the launch screen under Robolectric with coordinates saved in preferences and a network fix
 * registered. It waits for the position upload, lets the delayed routing run, and checks where the
 * screen leads for each value of the loginyes flag.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashRoutesByLoginStateAndSendsThePosition() {
        // The coordinates are saved as strings, and the upload check below matches the latitude
        // string exactly, so changing one means changing the other.
        prefs().edit().putString("latitude", "3.139").putString("longitude", "101.6869").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        // The fix is registered before setup() creates the activity, so it is in place from the
        // first lifecycle call on.
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        MainActivity splash = controller.setup().get();
        waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("update_lat_long") && r.contains("\"latitude\":\"3.139\"")));
        // Seven seconds of main-looper time lets the splash's delayed navigation fire before
        // next() is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = next(splash);
        assertEquals(Home_Screen_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the finished splash no longer follows the position
        controller.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

        // With loginyes set to "1", the same screen routes to the login welcome screen instead of
        // home.
        prefs().edit().putString("loginyes", "1").commit();
        MainActivity again = open(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Login_welcome_Activity.class.getName(), next(again).getComponent().getClassName());
    }
}
