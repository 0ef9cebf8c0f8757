package com.Bellavio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.Bellavio.backend.Backend;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

// Shared steps of the job tests: a fresh backend stand-in, the app's prefs, and waiting for Volley's replies.
public abstract class AppTest {

    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend before every test, so accounts and requests don't carry over.
        backend = Backend.start();
        // Granted up front so that no runtime permission request interrupts a screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    // A request of another user's app straight to the backend, for the other side of a job.
    static JSONObject api(String endpoint, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // keyValues alternate key and value. An odd count throws on i + 1. Only values are
        // URL-encoded.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app-backend.example/backend/api/" + endpoint + ".php").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        // \A makes the whole reply one token. An empty reply throws NoSuchElementException.
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    // A verified account of the given registration_type at a position; returns its id.
    String newUser(String type, String nickname, String mobile, String latitude, String longitude) throws Exception {
        // Every account made here has the password "secret", which the tests log in with.
        String id = api("registration", "nickname", nickname, "mobileno", mobile, "password", "secret", "registration_type", type).getString("id");
        api("verify_code", "id", id, "code", backend.verificationCode(id));
        api("update_lat_long", "user_id", id, "latitude", latitude, "longitude", longitude);
        return id;
    }

    // Logs in through Login_Activity as the app does, leaving the "User" prefs it writes.
    static Activity login(String mobile, String password) {
        Login_Activity login = open(Login_Activity.class);
        type(login, R.id.mobileET, mobile);
        type(login, R.id.passwordET, password);
        // Clearing toasts makes any toast seen below one from this attempt.
        ShadowToast.reset();
        click(login, R.id.loginLL);
        // Ends on success or on any toast, and callers tell the two apart. If an earlier login
        // left loginyes at 1, this returns at once.
        waitFor(() -> "1".equals(prefs().getString("loginyes", "0")) || lastToast() != null);
        return login;
    }

    // What the backend has received so far, each "endpoint {params}".
    java.util.List<String> requests() {
        // A copy, so requests arriving later don't change a list the caller is streaming over.
        return new java.util.ArrayList<>(backend.requests);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("User", 0);
    }

    // Runs the main looper, its clock going on in small steps, until the condition holds (a reply from the
    // backend has been handled), at most 10 s.
    static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time. The looper's own clock moves only 10 ms per step.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Yielding gives Volley's network threads a chance to deliver the reply.
            Thread.yield();
        }
        // Runs whatever is already due once the condition has turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper for a while in which nothing is awaited: what the app does meanwhile is checked after.
    static void runFor(long millis) throws InterruptedException {
        // Each 10 ms sleep advances the looper 10 ms, so its clock roughly follows real time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static String lastToast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume, and makes the window visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Takes the oldest started intent off the queue. Null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * setText fires the field's TextWatchers as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Waits until the activity starts the given screen, passing over what else it starts; returns its intent.
    static Intent started(Activity activity, Class<?> screen) {
        // An array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Intents taken before the match are dropped, so a later next() won't see them.
            for (Intent i = next(activity); i != null && found[0] == null; i = next(activity)) {
                if (target(i).equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // Opens the screen that the activity started for a result, lets the test drive it, and hands its result back.
    static void answer(Activity screen, java.util.function.Consumer<Activity> drive) {
        Intent request = next(screen);
        Activity picker;
        try {
            // The intent's target class becomes the opened screen.
            picker = open(request, Class.forName(target(request)).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        drive.accept(picker);
        // Delivers the picker's result code and data to the screen's onActivityResult.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    // Presses a button of the dialog shown last (framework or support AlertDialog).
    static void answerDialog(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Any other kind of dialog fails the cast.
        android.widget.Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Runs what the click posted, such as the dismissal and the handler's follow-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // The row view that a list's adapter makes for position i.
    static View row(Activity activity, int listId, int i) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) activity.findViewById(listId);
        // A null convertView inflates a fresh row on every call, so no recycled state shows.
        return list.getAdapter().getView(i, null, (android.view.ViewGroup) list);
    }

    static int rows(Activity activity, int listId) {
        android.widget.Adapter adapter = ((android.widget.AdapterView<?>) activity.findViewById(listId)).getAdapter();
        // 0 until the screen sets an adapter, so row-count waits work before the reply arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // Stand-in for the device's media provider, which Robolectric lacks: an inserted or scanned image is kept as
    // a file, openFile opens it, a query answers its _id and _data path. The app reaches it through MediaStore.
    public static class MediaProvider extends ContentProvider {
        final List<File> files = new ArrayList<>();

        static MediaProvider register() {
            return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        }

        Uri add(Uri collection, File file) {
            files.add(file);
            // Ids are 1-based positions in files: the first file is id 1.
            return ContentUris.withAppendedId(collection, files.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // values are ignored. Each insert gets a new empty temp file.
                return add(uri, File.createTempFile("media", ".jpg"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // method is ignored. path names an existing file, which is added under the external
            // images collection.
            out.putParcelable(Intent.EXTRA_STREAM, add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(path)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Undoes the 1-based id of add().
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        // One image by its Uri or by "_id = ?", or the whole collection.
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With selection args, args[0] is the id. Otherwise the id is taken from the end of
            // the Uri.
            long id = args != null ? Long.parseLong(args[0]) : ContentUris.parseId(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 1; i <= files.size(); i++) {
                // An id of -1 lists every file.
                if (id == i || id == -1) cursor.addRow(new Object[]{i, files.get(i - 1).getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without changing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
