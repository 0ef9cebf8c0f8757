/*
 * Exercises the profile screens under Robolectric. It covers the hub's buttons and the prefs flags
 * they set, and saving details for agent, normal-user and tenant accounts without losing untouched
 * fields. It also covers changing an agent's name card from the camera, and how each upload
 * failure leaves the screen and the account. Each test creates its user on the backend before
 * opening a screen. withNewNameCard needs that user to exist with the phone number it logs in
 * with.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    @Test
    public void hubLeadsToDetailsWallWantedListsAndCredits() throws Exception {
        newUser("3", "Al", "+60123000001", "3.1", "101.6");
        login("+60123000001", "secret");
        // The flags start as delete "1" and wanted "2". The wall button is expected to set delete
        // to "0", and the wanted button to set wanted to "1", before their screens start.
        prefs().edit().putString("delete", "1").putString("wanted", "2").commit();
        MY_Profile_Activity hub = open(MY_Profile_Activity.class);
        assertEquals("Al", text(hub, R.id.nameTV));
        click(hub, R.id.detailsBT);
        assertEquals(Show_my_detail.class.getName(), target(next(hub)));
        click(hub, R.id.wallBT);
        assertEquals(Agent_OwnPost.class.getName(), target(next(hub)));
        assertEquals("0", prefs().getString("delete", ""));
        click(hub, R.id.wantedBT);
        assertEquals(My_wanted_list.class.getName(), target(next(hub)));
        assertEquals("1", prefs().getString("wanted", ""));
        click(hub, R.id.creditsBT);
        assertEquals(My_Credits_Activity.class.getName(), target(next(hub)));
    }

    @Test
    public void agentEditsDetailsWithoutBlankingTheRest() throws Exception {
        String id = newUser("3", "Al", "+60123000001", "3.1", "101.6");
        // The tagline and company are set only on the backend. Their survival later shows that the
        // email save keeps fields the screen did not change.
        api("edit_profile", "id", id, "tagline", "Your KL agent", "company_name", "Acme");
        login("+60123000001", "secret");
        Show_my_detail details = open(Show_my_detail.class);
        assertEquals("Acme", text(details, R.id.companyET));
        type(details, R.id.emailET, "al@acme.my");
        click(details, R.id.edit_profileBT);
        started(details, MY_Profile_Activity.class);
        assertEquals("al@acme.my", backend.users.get(id).get("email"));
        assertEquals("Your KL agent", backend.users.get(id).get("tagline"));
        assertEquals("Your KL agent", prefs().getString("tagline", ""));

        click(details, R.id.Update_profileBT);
        // A hub built before the form saves is paused and resumed afterwards. Its name label must
        // therefore pick up the saved nickname on resume, not only at creation.
        ActivityController<MY_Profile_Activity> hub = Robolectric.buildActivity(MY_Profile_Activity.class).setup();
        My_Detail_Activity form = open(next(details), My_Detail_Activity.class);
        assertEquals("al@acme.my", text(form, R.id.emailET));
        type(form, R.id.nicknameET, "Alan");
        type(form, R.id.taglineET, "Condos in KL");
        click(form, R.id.saveBT);
        waitForToast("Profile updated");
        assertTrue(form.isFinishing());
        hub.pause().resume();
        assertEquals("Alan", text(hub.get(), R.id.nameTV));
        assertEquals("Condos in KL", backend.users.get(id).get("tagline"));

        // Clearing prefs and logging in again shows that the nickname, email and type come back
        // from the server, not only from local storage.
        prefs().edit().clear().commit();
        login("+60123000001", "secret");
        assertEquals("Alan", prefs().getString("nickname", ""));
        assertEquals("al@acme.my", prefs().getString("email", ""));
        assertEquals("3", prefs().getString("registration_type", ""));
    }

    // Mei's details with a name card taken with the camera and cropped, ready to save.
    static Show_my_detail withNewNameCard() {
        MediaProvider.register();
        login("+60123000003", "secret");
        Show_my_detail details = open(Show_my_detail.class);
        click(details, R.id.namecard_IV);
        Intent camera = next(details);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 12 by 8 bitmap in the "data" extra. answer then handles the
        // cropper screen started next with a callback that does nothing.
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888)));
        answer(details, cropper -> { });
        return details;
    }

    @Test
    public void agentChangesTheirNameCardFromTheCamera() throws Exception {
        String id = newUser("3", "Mei", "+60123000003", "3.1", "101.6");
        Show_my_detail details = withNewNameCard();
        click(details, R.id.edit_profileBT);
        started(details, Disclaimer_Activity.class);
        // Saving with a new card leads to Disclaimer_Activity and stores a path under
        // uploads/namecard/. Type 3 is kept on the server and in prefs.
        assertTrue(backend.users.get(id).get("name_card").startsWith("uploads/namecard/"));
        assertEquals("3", backend.users.get(id).get("registration_type"));
        assertEquals("3", prefs().getString("registration_type", ""));
    }

    @Test
    public void nameCardUploadFailuresLeaveTheScreenAndTheAccount() throws Exception {
        String id = newUser("3", "Mei", "+60123000003", "3.1", "101.6");
        Show_my_detail details = withNewNameCard();
        // The file holding the captured card. Deleting it later leaves the upload unable to start.
        java.io.File card = new java.io.File(details.getPath(details.filePath));

        // the server is down: the wait ends and the user is told
        backend.unavailable = true;
        click(details, R.id.edit_profileBT);
        waitForToast(details.getString(R.string.Check_internetconnection));
        // The progress dialog is dismissed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.unavailable = false;

        // the server refuses it: the account's id stays
        backend.users.remove(id);
        click(details, R.id.edit_profileBT);
        waitForToast("User not found");
        // A refusal from the server neither clears nor replaces the stored account id.
        assertEquals(id, prefs().getString("id", ""));

        // the upload can't start: no wait is left behind
        assertTrue(card.delete());
        click(details, R.id.edit_profileBT);
        assertTrue(lastToast().startsWith("error genrate"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the profile's own save, refused, leaves the screen and the account as they were
        details.filePath = null;
        // With no file path, the save takes the plain profile route. The server refuses this too,
        // since the user is gone, so the dialog closes and the id stays.
        click(details, R.id.edit_profileBT);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(id, prefs().getString("id", ""));
    }

    @Test
    public void normalUserDetailsHideAgentFieldsAndKeepTheType() throws Exception {
        String id = newUser("4", "Nora", "+60123000004", "3.1", "101.6");
        login("+60123000004", "secret");
        Show_my_detail details = open(Show_my_detail.class);
        // The company, email and govLL rows are hidden for type 4. Saving keeps type "4" on the
        // server and in prefs.
        assertFalse(shown(details, R.id.companyET));
        assertFalse(shown(details, R.id.emailLL));
        assertFalse(shown(details, R.id.govLL));
        type(details, R.id.mobileET, "+60123000044");
        click(details, R.id.edit_profileBT);
        started(details, MY_Profile_Activity.class);
        assertEquals("4", backend.users.get(id).get("registration_type"));
        assertEquals("4", prefs().getString("registration_type", ""));
    }

    @Test
    public void tenantEditsTheirProfile() throws Exception {
        String id = newUser("1", "Tia", "+60123000005", "3.1", "101.6");
        login("+60123000005", "secret");
        ShowVendor_Detail profile = open(ShowVendor_Detail.class);
        assertEquals("Tia", text(profile, R.id.up_ajentname_TV));
        click(profile, R.id.updateprofileBT);
        // The update button finishes the profile screen and opens Vendor_Detail_Activity, which is
        // handled here through the My_Detail_Activity type.
        assertTrue(profile.isFinishing());
        My_Detail_Activity form = open(next(profile), Vendor_Detail_Activity.class);
        type(form, R.id.locationET, "Mont Kiara");
        type(form, R.id.budgetET, "3000");
        click(form, R.id.saveBT);
        waitForToast("Profile updated");
        assertEquals("Mont Kiara", backend.users.get(id).get("location"));
        assertEquals("3000", prefs().getString("budget", ""));
        // The nickname, which the form left alone, stays on the server. A fresh profile screen
        // shows the new location.
        assertEquals("Tia", backend.users.get(id).get("nickname"));
        assertEquals("Mont Kiara", text(open(ShowVendor_Detail.class), R.id.locationET));
    }
}
