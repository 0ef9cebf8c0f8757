/*
 * Launches MainActivity, prints its view tree and lets the main looper run. It then builds the
 * activity named by the intent the splash started and prints that too. Printing walks the views
 * recursively and lists only those with app resource ids, indented by depth.
 */
package com.Bellavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// Starts the app as its launcher does (README: "Start the app"): MainActivity under Robolectric with the
// backend stand-in, then the screen it leads to, and prints what each screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

    @Test
    public void start() {
        // setup takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(splash);
        // Idles the main looper for seven seconds of clock time, so work the splash posted within
        // that span runs before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = next(splash);
        Class<?> screen;
        try {
            screen = Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The intent is passed on so the next screen receives its extras.
        print(Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get());
    }

    static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity, "");
    }

    static void print(View view, Activity activity, String indent) {
        // Only ids whose top byte is 0x7f, the app's own resource package, have entry names to
        // print. Unset and framework ids are skipped.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + activity.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), activity, indent + "  ");
        }
    }
}
