/*
 * Drives the wanted-listing screens: creating a listing through its form and pickers, filtering
 * and opening an agent's lists, editing and deleting from the details, adding images from the
 * gallery and the camera, and exporting a listing as JPEG or PDF. Each test calls agent() first,
 * which fills al and logs in as that agent, so the app's requests and later api() reads concern
 * the same id. Form screens are reached the way a user reaches them, through the profile hub, the
 * lists screen or the details' owner bar. The results are checked by reading the listing back with
 * view_wanted or wanted_detail.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.darsh.multipleimageselect.models.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WantedTest extends AppTest {

    /**
     * Al's agent id, set by agent() and null before it runs.
     */
    String al;

    void agent() throws Exception {
        al = newUser("3", "Al", "+60123000001", "3.1", "101.6");
        login("+60123000001", "secret");
    }

    // My wanted lists, as the profile hub opens them
    My_wanted_list myLists() {
        // The wanted button on the profile hub opens the lists screen.
        MY_Profile_Activity hub = open(MY_Profile_Activity.class);
        click(hub, R.id.wantedBT);
        return open(next(hub), My_wanted_list.class);
    }

    /**
     * The new-listing form is opened from the lists screen's new button.
     */
    New_WantedList_Activity newNote() {
        My_wanted_list lists = myLists();
        click(lists, R.id.newBT);
        return open(next(lists), New_WantedList_Activity.class);
    }

    // Starts a picker from the screen, lets the test drive it, and hands its result back.
    static void pick(Activity screen, int view, java.util.function.Consumer<Activity> drive) {
        click(screen, view);
        answer(screen, drive);
    }

    void fill(New_WantedList_Activity note, String header) {
        type(note, R.id.headerTV, header);
        type(note, R.id.descriptionTV, "Three rooms near the MRT");
        // Choosing item 0 of the category picker fills in Condominium, which is saved as
        // category_type "1".
        pick(note, R.id.categoryET, category -> ((android.widget.ListView) category.findViewById(R.id.categoryLV)).performItemClick(null, 0, 0));
        // The location picker returns the typed address and coordinates, and the saved latitude
        // "3.17" comes from here.
        pick(note, R.id.addressTV, map -> {
            type(map, R.id.addressET, "Mont Kiara");
            type(map, R.id.latitudeET, "3.17");
            type(map, R.id.longitudeET, "101.65");
            click(map, R.id.doneBT);
        });
        type(note, R.id.builtupET, "1200");
        type(note, R.id.priceET, "650000");
        type(note, R.id.commisionET, "2");
    }

    @Test
    public void createWithoutImagesThenFilterMyLists() throws Exception {
        agent();
        New_WantedList_Activity note = newNote();
        // The to-buy option makes the listing's note_id "2"; a listing posted without it keeps
        // "0", as createWithImages shows.
        click(note, R.id.tobuyLL);
        fill(note, "3R condo Mont Kiara");
        assertEquals("Condominium", text(note, R.id.categoryET));
        click(note, R.id.postBT);
        started(note, My_wanted_list.class);
        JSONObject saved = api("view_wanted", "agent_id", al).getJSONArray("Message").getJSONObject(0);
        assertEquals("2", saved.getString("note_id"));
        assertEquals("1", saved.getString("category_type"));
        assertEquals("650000", saved.getString("price"));
        assertEquals("3.17", saved.getString("latitude"));
        // Posted with no images, the listing has an empty multiple_images array.
        assertEquals(0, saved.getJSONArray("multiple_images").length());

        // A second listing is seeded with note_id "0" and category "6", so the buy filter below
        // keeps only the first.
        api("add_wanted", "agent_id", al, "note_id", "0", "header", "Selling shop lot", "category_type", "6", "builtupparea", "900");
        My_wanted_list lists = myLists();
        waitFor(() -> rows(lists, R.id.wantedlistLV) == 2);
        click(lists, R.id.filterBT);
        // The buy filter leaves one row, the to-buy listing, and the all filter brings back both.
        click(lists, R.id.BuyBT);
        waitFor(() -> rows(lists, R.id.wantedlistLV) == 1);
        assertEquals("3R condo Mont Kiara", ((android.widget.TextView) row(lists, R.id.wantedlistLV, 0).findViewById(R.id.textTV)).getText().toString());
        click(lists, R.id.allBT);
        waitFor(() -> rows(lists, R.id.wantedlistLV) == 2);
        row(lists, R.id.wantedlistLV, 0).findViewById(R.id.relativeRL).performClick();
        // Tapping a row's relativeRL opens the listing's details.
        assertEquals(Wantedlistdetails.class.getName(), target(next(lists)));
    }

    // A new listing with the given number of gallery images, ready to post.
    New_WantedList_Activity noteWithImages(String header, int count) throws Exception {
        New_WantedList_Activity note = newNote();
        fill(note, header);
        pickImages(note, count);
        return note;
    }

    // Picks the given number of images through the gallery picker of the listing's screen.
    static void pickImages(New_WantedList_Activity note, int count) throws Exception {
        // Each image is a 4x4 JPEG in its own temp file, wrapped as the picker library's Image.
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo" + i, ".jpg");
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
            images.add(new Image(photo.getPath()));
        }
        click(note, R.id.camera);
        // The positive button of the source dialog picks the gallery, which must be the album
        // picker with a limit of nine.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent gallery = next(note);
        assertEquals(com.darsh.multipleimageselect.activities.AlbumSelectActivity.class.getName(), target(gallery));
        assertEquals(9, gallery.getIntExtra("limit", 0));
        // The picker's result comes back as an images list, under the extra the form reads.
        shadowOf(note).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
    }

    // Takes a photo with the camera, into the file the listing's screen names.
    static void takePhoto(New_WantedList_Activity note) throws Exception {
        click(note, R.id.camera);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent camera = next(note);
        // The camera intent names its output as a Uri. The photo is written there through the
        // content resolver, and the result carries no data, so the form has only that Uri to read
        // from.
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, note.getContentResolver().openOutputStream(photo));
        shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);
    }

    // Posts a new listing with the given number of gallery images; returns its wanted_id.
    String createWithImages(String header, int count) throws Exception {
        New_WantedList_Activity note = noteWithImages(header, count);
        click(note, R.id.postBT);
        started(note, My_wanted_list.class);
        // The newest listing is at index 0 of view_wanted.
        return api("view_wanted", "agent_id", al).getJSONArray("Message").getJSONObject(0).getString("wanted_id");
    }

    // Opens the owner's edit of a listing from its details, as the details' owner bar does.
    static New_WantedList_Activity edit(String id, String header) {
        // The details open with wanted set to "1" and heading "0", the setup under which
        // ownerEditsAndDeletesFromTheDetails finds the owner bar shown.
        prefs().edit().putString("wanted", "1").commit();
        Wantedlistdetails details = open(new Intent().putExtra("wantedid", id).putExtra("heading", "0"), Wantedlistdetails.class);
        // The edit button is tapped only after the details have loaded the listing's header.
        waitFor(() -> text(details, R.id.headerTV).equals(header));
        click(details, R.id.postBT);
        return open(next(details), New_WantedList_Activity.class);
    }

    JSONArray savedImages(String id) throws Exception {
        return api("wanted_detail", "wanted_id", id).getJSONObject("Message").getJSONArray("multiple_images");
    }

    @Test
    public void createWithImages() throws Exception {
        agent();
        String id = createWithImages("Sea view", 2);
        JSONObject saved = api("wanted_detail", "wanted_id", id).getJSONObject("Message");
        // Posted without the to-buy option, the listing keeps note_id "0", and both gallery images
        // are saved.
        assertEquals("0", saved.getString("note_id"));
        assertEquals(2, saved.getJSONArray("multiple_images").length());

        // an upload that fails ends the wait and says so
        New_WantedList_Activity note = noteWithImages("Hill view", 1);
        // The backend is made unavailable only after the images are picked, so the failure hits
        // the post itself. The wait must end with the no-connection toast and no dialog left
        // showing.
        backend.unavailable = true;
        click(note, R.id.postBT);
        waitForToast(note.getString(R.string.Check_internetconnection));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editAddsImagesFromTheGalleryAndTheCamera() throws Exception {
        MediaProvider.register();
        agent();
        // A listing is seeded with no images, ready to be edited.
        String id = api("add_wanted", "agent_id", al, "note_id", "2", "header", "Plain", "category_type", "1", "price", "9", "builtupparea", "9")
                .getString("wanted_id");
        New_WantedList_Activity gallery = edit(id, "Plain");
        pickImages(gallery, 1);
        click(gallery, R.id.postBT);
        started(gallery, My_wanted_list.class);
        assertEquals(1, savedImages(id).length());

        // nine photos, one removed and another taken
        String other = api("add_wanted", "agent_id", al, "note_id", "2", "header", "Photos", "category_type", "1", "price", "9", "builtupparea", "9")
                .getString("wanted_id");
        New_WantedList_Activity camera = edit(other, "Photos");
        // Nine camera photos fill the same nine places the gallery limit allows.
        for (int i = 0; i < 9; i++) takePhoto(camera);
        assertEquals(9, camera.picturepathlist.size());
        // del1 removes one photo and one more is taken. The paths still make nine distinct
        // entries, so the new photo did not reuse a path already in the list.
        click(camera, R.id.del1);
        takePhoto(camera);
        assertEquals(9, new java.util.HashSet<>(camera.picturepathlist).size());
        click(camera, R.id.postBT);
        started(camera, My_wanted_list.class);
        // All nine images are saved.
        assertEquals(9, savedImages(other).length());
    }

    @Test
    public void dateHelperShiftsTheGivenDate() {
        // Adding three days to the thirtieth of a 31-day month carries into the next month and
        // gives its second day, formatted with the pattern given.
        assertEquals("2026-02-02", com.Bellavio.Adapters.WantedListAdapter.getCalculatedDate("2026-01-30", "yyyy-MM-dd", 3));
    }

    @Test
    public void editListingsWithOneAndTwoImages() throws Exception {
        // The provider is kept so that its files can be checked during the edit.
        MediaProvider gallery = MediaProvider.register();
        agent();
        for (int count = 1; count <= 2; count++) {
            String id = createWithImages("Sea view", count);
            String before = savedImages(id).getString(0);
            New_WantedList_Activity edit = edit(id, "Sea view");
            // count is copied into a final local because the lambda below may capture only
            // effectively final variables.
            int images = count;
            // The edit form first loads the listing's saved images into picturepathlist.
            waitFor(() -> edit.picturepathlist.size() == images);
            // the listing's images are not added to the device's gallery
            assertTrue(gallery.files.isEmpty());
            type(edit, R.id.headerTV, "Sea view " + count);
            click(edit, R.id.postBT);
            started(edit, My_wanted_list.class);
            JSONObject saved = api("wanted_detail", "wanted_id", id).getJSONObject("Message");
            assertEquals("Sea view " + count, saved.getString("header"));
            assertEquals(count, saved.getJSONArray("multiple_images").length());
            // The first image path changes after saving, so the images are stored again rather
            // than kept as they were.
            assertNotEquals(before, saved.getJSONArray("multiple_images").getString(0));
        }
    }

    @Test
    public void inputChecksAndLimits() throws Exception {
        agent();
        New_WantedList_Activity note = newNote();
        click(note, R.id.postBT);
        assertEquals("Please enter Header text", lastToast());
        type(note, R.id.headerTV, "Header");
        click(note, R.id.postBT);
        assertEquals("Please select Category", lastToast());
        type(note, R.id.categoryET, "Condominium");
        click(note, R.id.postBT);
        assertEquals("Please fill the built-up field", lastToast());
        type(note, R.id.builtupET, "1200");
        click(note, R.id.postBT);
        assertEquals("Please enter the Price", lastToast());
        // The first header has 37 characters and is accepted, while the 38-character one brings
        // the limit toast.
        type(note, R.id.headerTV, "1234567890123456789012345678901234567");
        type(note, R.id.headerTV, "12345678901234567890123456789012345678");
        assertEquals("Header Text is limited to 37 characters", lastToast());
        // None of the refused attempts sent add_wanted.
        assertEquals(0, requests().stream().filter(r -> r.startsWith("add_wanted")).count());

        // Nora is created as type "4" and given three listings through api().
        String nora = newUser("4", "Nora", "+60123000004", "3.1", "101.6");
        for (int i = 0; i < 3; i++) api("add_wanted", "agent_id", nora, "note_id", "2", "header", "Note " + i);
        login("+60123000004", "secret");
        My_wanted_list lists = myLists();
        waitFor(() -> rows(lists, R.id.wantedlistLV) == 3);
        click(lists, R.id.newBT);
        // With three listings already saved, the new button only shows the limit toast.
        assertEquals("Normal user can only submit 3 listings Max", lastToast());
        // Every intent the lists screen started is drained until next() returns null, and none may
        // target the new-listing form.
        for (Intent started = next(lists); started != null; started = next(lists)) {
            assertFalse(target(started).equals(New_WantedList_Activity.class.getName()));
        }
    }

    @Test
    public void ownerEditsAndDeletesFromTheDetails() throws Exception {
        agent();
        String id = api("add_wanted", "agent_id", al, "note_id", "2", "header", "Old header", "text", "Desc", "category_type", "1",
                "price", "500000", "commission", "2", "builtupparea", "1000", "location", "Bangsar", "latitude", "3.13", "longitude", "101.67")
                .getString("wanted_id");
        prefs().edit().putString("wanted", "1").commit();
        Wantedlistdetails details = open(new Intent().putExtra("wantedid", id).putExtra("heading", "0"), Wantedlistdetails.class);
        waitFor(() -> text(details, R.id.headerTV).equals("Old header"));
        assertTrue(shown(details, R.id.postLL));
        click(details, R.id.postBT);
        New_WantedList_Activity edit = open(next(details), New_WantedList_Activity.class);
        assertEquals("Old header", text(edit, R.id.headerTV));
        // takesnap opens a Custom_dialog_fragment added under the tag "", and idling the main
        // looper lets it attach before its view is read.
        click(edit, R.id.takesnap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View colours = ((Custom_dialog_fragment) edit.getFragmentManager().findFragmentByTag("")).getView();
        // Green and then the JPEG button start an intent whose category_name is the listing's
        // category.
        colours.findViewById(R.id.green).performClick();
        colours.findViewById(R.id.jpeg).performClick();
        assertEquals("Condominium", next(edit).getStringExtra("category_name"));
        type(edit, R.id.headerTV, "New header");
        click(edit, R.id.postBT);
        started(edit, My_wanted_list.class);
        JSONObject saved = api("wanted_detail", "wanted_id", id).getJSONObject("Message");
        assertEquals("New header", saved.getString("header"));
        assertEquals("1", saved.getString("category_type"));
        // The saved listing keeps category_type "1" and records edit_type "1".
        assertEquals("1", saved.getString("edit_type"));

        click(edit, R.id.deleteBT);
        // Confirming the delete with the positive button returns to the lists, after which
        // view_wanted answers result 0.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        started(edit, My_wanted_list.class);
        assertEquals(0, api("view_wanted", "agent_id", al).getInt("result"));

        String bob = newUser("3", "Bob", "+60123000002", "3.1", "101.6");
        String his = api("add_wanted", "agent_id", bob, "note_id", "0", "header", "Bob's", "builtupparea", "1").getString("wanted_id");
        // Bob's listing, opened without a heading extra, shows Al no owner bar.
        Wantedlistdetails others = open(new Intent().putExtra("wantedid", his), Wantedlistdetails.class);
        waitFor(() -> text(others, R.id.headerTV).equals("Bob's"));
        assertFalse(shown(others, R.id.postLL));
    }

    @Test
    public void detailsShowTheNoteAndItsPoster() throws Exception {
        agent();
        String bob = newUser("3", "Bob", "+60123000002", "3.1", "101.6");
        String his = api("add_wanted", "agent_id", bob, "note_id", "0", "header", "Bob's condo", "text", "Pool", "category_type", "1",
                "price", "650000", "commission", "2", "builtupparea", "1200", "location", "Mont Kiara", "latitude", "3.17", "longitude", "101.65")
                .getString("wanted_id");
        Wantedlistdetails details = open(new Intent().putExtra("wantedid", his).putExtra("agentname", "Bob"), Wantedlistdetails.class);
        waitFor(() -> text(details, R.id.headerTV).equals("Bob's condo"));
        // The price 650000 is shown as "RM 650,000", and the built-up 1200 begins with "1,200".
        assertEquals("RM 650,000", text(details, R.id.priceET));
        assertTrue(text(details, R.id.builtupET).startsWith("1,200"));
        assertEquals("Condominium", text(details, R.id.categoryET));
        assertEquals("Mont Kiara", text(details, R.id.addressTV));
        // The contact field shows the poster's registered phone number.
        assertEquals("+60123000002", text(details, R.id.contactET));
        click(details, R.id.agentname);
        // Tapping the agent's name opens his details with his id.
        assertEquals(bob, started(details, Agent_details_Activity.class).getExtras().getString("agent_id"));

        // Opened as from an agent's details with Bob's id, the lists show his single listing and
        // hide the new button.
        Intent fromProfile = new Intent().putExtra("from", "agentdetail").putExtra("agentid", bob).putExtra("agent_id", bob);
        My_wanted_list his_lists = open(fromProfile, My_wanted_list.class);
        waitFor(() -> rows(his_lists, R.id.wantedlistLV) == 1);
        assertFalse(shown(his_lists, R.id.newBT));
    }

    @Test
    public void exportAsJpegAndPdf() throws Exception {
        agent();
        String id = api("add_wanted", "agent_id", al, "note_id", "1", "header", "Room to let", "price", "900", "builtupparea", "300",
                "category_type", "2", "location", "Cheras").getString("wanted_id");
        Wantedlistdetails details = open(new Intent().putExtra("wantedid", id), Wantedlistdetails.class);
        waitFor(() -> text(details, R.id.headerTV).equals("Room to let"));
        click(details, R.id.takesnap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Custom_dialog_fragment colours = (Custom_dialog_fragment) details.getFragmentManager().findFragmentByTag("");
        View dialog = colours.getView();
        dialog.findViewById(R.id.jpeg).performClick();
        // A JPEG export before any colour is chosen is refused with a toast.
        assertEquals("Please select the color code first", lastToast());
        dialog.findViewById(R.id.green).performClick();
        dialog.findViewById(R.id.jpeg).performClick();
        Intent export = next(details);
        assertEquals(Html_pdf_jpeg.class.getName(), target(export));
        // The export intent carries pdf 0 for JPEG and color 1 for green.
        assertEquals(0, export.getIntExtra("pdf", -1));
        assertEquals(1, export.getIntExtra("color", -1));

        for (int pdf = 0; pdf <= 1; pdf++) {
            // The export intent is copied with pdf set to 0 and then 1, so one loop covers both
            // formats.
            Html_pdf_jpeg page = open(new Intent(export).putExtra("pdf", pdf), Html_pdf_jpeg.class);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The export screen ends with a chooser wrapping an ACTION_SEND intent whose type
            // matches the format.
            Intent chooser = next(page);
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(pdf == 1 ? "application/pdf" : "image/jpeg", send.getType());
            // The exported file lies in the cache directory under notes, named wanted_ plus the
            // listing id with .jpg or .pdf.
            File file = new File(page.getCacheDir(), "notes/wanted_" + id + (pdf == 1 ? ".pdf" : ".jpg"));
            byte[] head = new byte[4];
            new FileInputStream(file).read(head);
            // The PDF's first four bytes must read %PDF; for the JPEG, only its first two bytes
            // are compared with the first two characters of the escaped string.
            assertEquals(pdf == 1 ? "%PDF" : "\u00ff\u00d8\u00ff\u00e0".substring(0, 2), pdf == 1 ? new String(head, "ISO-8859-1") : new String(head, 0, 2, "ISO-8859-1"));
        }
    }
}
