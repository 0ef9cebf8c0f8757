/*
 * Tests the agent screens under Robolectric: the nearby-agents list sorted by distance, search, an
 * agent's profile, and the follow, mute, block and report actions. agents() seeds three type "3"
 * accounts at fixed points on one meridian, Al, Bob and Carl, and gives Bob the profile fields the
 * later checks look for. Most tests then log in as Al, who is also where the device is placed for
 * the list. Lists are checked by having their adapter build each row view, and actions by the
 * toast shown and the requests the backend received.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import android.support.v4.widget.SwipeRefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class AgentsTest extends AppTest {

    /**
     * Ids of the seeded accounts, set by agents() at the start of each test that uses them.
     */
    String me, bob, carl;

    void agents() throws Exception {
        // Al is at the device's own point. Bob is 0.0135° of latitude north, about 1.5 km, and
        // Carl 0.09° north, about 10 km.
        me = newUser("3", "Al", "+60123000001", "3.1390", "101.6869");
        carl = newUser("3", "Carl", "+60123000003", "3.2290", "101.6869");
        bob = newUser("3", "Bob", "+60123000002", "3.1525", "101.6869");
        // Bob's licence, email and tagline are set straight through the backend; the search and
        // profile checks below look for them.
        api("edit_profile", "id", bob, "tagline", "Your KL agent", "key_hand", "12 units", "govt_issue", "REN 77", "email", "bob@x.my");
    }

    /**
     * Builds a fresh row for position i through the adapter, with no view to reuse, and reads one
     * of its text views.
     */
    static String rowText(android.app.Activity activity, int list, int i, int id) {
        return ((TextView) row(activity, list, i).findViewById(id)).getText().toString();
    }

    /**
     * Builds the extras Agent_details_Activity is opened with. The phone is always Bob's number,
     * whichever agent is passed, so the call check expects "tel:+60123000002".
     */
    Agent_details_Activity profileOf(String agentId, String nickname, String type) {
        Bundle b = new Bundle();
        b.putString("agent_id", agentId);
        b.putString("name", nickname);
        b.putString("phone", "+60123000002");
        b.putString("registration_type", type);
        b.putString("Profile", "uploads/profile/" + agentId + ".jpg");
        return open(new Intent().putExtra("Agentlist", "0").putExtras(b), Agent_details_Activity.class);
    }

    // The agents near the device, which is where Al is.
    static Result_Agents_List_Activity agentsNearAl() {
        // buildActivity creates the activity without running its lifecycle, so the location can be
        // set on its service before setup() starts it.
        ActivityController<Result_Agents_List_Activity> controller = Robolectric.buildActivity(Result_Agents_List_Activity.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(3.1390);
        here.setLongitude(101.6869);
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return controller.setup().get();
    }

    @Test
    public void agentsNearMeSortedByDistance() throws Exception {
        agents();
        Result_Agents_List_Activity list = agentsNearAl();
        // Before login the list holds all three agents, Al first at distance zero. Bob's 1.5 km
        // shows as "2 KM" and Carl's as "10 KM".
        waitFor(() -> rows(list, R.id.resultLV) == 3);
        assertEquals("Al", rowText(list, R.id.resultLV, 0, R.id.agents_nameTV));
        assertEquals("Bob", rowText(list, R.id.resultLV, 1, R.id.agents_nameTV));
        assertEquals("2 KM", rowText(list, R.id.resultLV, 1, R.id.distanceTV));
        assertEquals("10 KM", rowText(list, R.id.resultLV, 2, R.id.distanceTV));
        // Tapping an agent's contact button while logged out leads to the login screen.
        row(list, R.id.resultLV, 1).findViewById(R.id.contact_followed).performClick();
        assertEquals(Login_Activity.class.getName(), target(next(list)));

        login("+60123000001", "secret");
        list.onRefresh();
        // Once Al is logged in the refreshed list holds two rows, so Bob moves to row 0.
        waitFor(() -> rows(list, R.id.resultLV) == 2);
        row(list, R.id.resultLV, 0).findViewById(R.id.contact_followed).performClick();
        Intent profile = next(list);
        assertEquals(Agent_details_Activity.class.getName(), target(profile));
        assertEquals(bob, profile.getExtras().getString("agent_id"));
        Agent_details_Activity details = open(profile, Agent_details_Activity.class);
        assertEquals("REN 77", text(details, R.id.govET));
        assertEquals("bob@x.my", text(details, R.id.emailET));

        // a refresh that fails stops the spinner
        backend.unavailable = true;
        // With the backend failing, the refresh must still clear the spinner that was set running
        // just before it.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void agentRowsReusedForAnotherAgentShowOnlyTheirOwnDistanceAndPicture() throws Exception {
        agents();
        // Dan has never shared a location
        String dan = api("registration", "nickname", "Dan", "mobileno", "+60123000004", "password", "secret", "registration_type", "3").getString("id");
        // Dan is verified but, unlike newUser's accounts, gets no update_lat_long, so he is listed
        // with no distance.
        api("verify_code", "id", dan, "code", backend.verificationCode(dan));
        login("+60123000001", "secret");
        Result_Agents_List_Activity list = agentsNearAl();
        waitFor(() -> rows(list, R.id.resultLV) == 3);
        android.widget.ListView listView = (android.widget.ListView) list.findViewById(R.id.resultLV);
        // Bob's row, with his picture, is reused for Dan, who is listed last
        android.view.View reused = listView.getAdapter().getView(0, null, listView);
        assertEquals("2 KM", ((TextView) reused.findViewById(R.id.distanceTV)).getText().toString());
        android.widget.ImageView picture = (android.widget.ImageView) reused.findViewById(R.id.contactIV);
        // Puts an arbitrary bitmap into the reused row so the final check can show the adapter
        // replaced it with the default picture.
        picture.setImageBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        // Rebinding Bob's row to position 2 must clear the distance and picture left from Bob, not
        // just overwrite the name.
        listView.getAdapter().getView(2, reused, listView);
        assertEquals("Dan", ((TextView) reused.findViewById(R.id.agents_nameTV)).getText().toString());
        assertEquals("", ((TextView) reused.findViewById(R.id.distanceTV)).getText().toString());
        assertEquals(R.drawable.profilepic, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchAgentsByNameMobileOrLicence() throws Exception {
        agents();
        login("+60123000001", "secret");
        ContactList_Activity contacts = open(ContactList_Activity.class);
        click(contacts, R.id.plus_IV);
        SearchAgent_Activity search = open(next(contacts), SearchAgent_Activity.class);
        // A lowercase, partial licence "ren 7" still finds Bob's "REN 77".
        type(search, R.id.govissueET, "ren 7");
        click(search, R.id.searchBT);
        // started() passes over any other intents the search screen started and returns the one
        // for the result list.
        SearchAgent_List results = open(started(search, SearchAgent_List.class), SearchAgent_List.class);
        assertEquals(1, rows(results, R.id.search_agentlist));
        assertEquals("Bob", rowText(results, R.id.search_agentlist, 0, R.id.agents_nameTV));
        row(results, R.id.search_agentlist, 0).findViewById(R.id.agentLLL).performClick();
        assertEquals(bob, next(results).getExtras().getString("agent_id"));

        // The licence field is emptied so that only the name "zed" is searched, which matches no
        // agent.
        type(search, R.id.govissueET, "");
        type(search, R.id.nameET, "zed");
        click(search, R.id.searchBT);
        waitForToast("No agents found");
    }

    @Test
    public void agentProfilePerTypeZoomAndCall() throws Exception {
        agents();
        login("+60123000001", "secret");
        Agent_details_Activity agent = profileOf(bob, "Bob", "3");
        // A type "3" profile shows the wall button; the type "4" profile below hides it along with
        // follow and email.
        assertTrue(shown(agent, R.id.wallBT));
        click(agent, R.id.profile_pic);
        android.app.Dialog zoom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        zoom.findViewById(R.id.closeBT).performClick();
        assertFalse(zoom.isShowing());
        click(agent, R.id.callLL);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The toast text has a trailing space, as the app shows it.
        assertEquals("Calling ", lastToast());
        Intent dial = next(agent);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+60123000002", dial.getData().toString());

        Agent_details_Activity normal = profileOf(bob, "Bob", "4");
        assertFalse(shown(normal, R.id.wallBT));
        assertFalse(shown(normal, R.id.followLL));
        assertFalse(shown(normal, R.id.emailLL));
    }

    @Test
    public void followMuteBlockAndReport() throws Exception {
        agents();
        login("+60123000001", "secret");
        Agent_details_Activity agent = profileOf(bob, "Bob", "3");
        click(agent, R.id.followLL);
        // Each press of follow toggles the state, and the toast names the new one.
        waitForToast("followed successfully");
        click(agent, R.id.followLL);
        waitForToast("unfollowed successfully");
        click(agent, R.id.followLL);
        waitForToast("followed successfully");
        click(agent, R.id.muttedLL);
        // Mute shows nothing checked here, so the test waits for its add_muted request to reach
        // the backend.
        waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("add_muted")));

        click(agent, R.id.block_LL);
        BlockType_Activity block = open(next(agent), BlockType_Activity.class);
        click(block, R.id.blockBT);
        // Pressing block with no box ticked shows the block_type string and sends nothing.
        assertEquals(block.getString(R.string.block_type), lastToast());
        ((CheckBox) block.findViewById(R.id.firstCB)).performClick();
        click(block, R.id.blockBT);
        waitForToast("Blocked Successfully");
        Intent blocked = next(block);
        // The blocked result carries block_status 1. Opening the profile with it makes the same
        // button unblock.
        assertEquals(1, blocked.getExtras().getInt("block_status"));
        Agent_details_Activity again = open(blocked, Agent_details_Activity.class);
        click(again, R.id.block_LL);
        BlockType_Activity unblock = open(next(again), BlockType_Activity.class);
        click(unblock, R.id.blockBT);
        waitForToast("Unblocked Successfully");

        click(agent, R.id.Report);
        ReportUser_Activity report = open(next(agent), ReportUser_Activity.class);
        ((CheckBox) report.findViewById(R.id.firstcheckbox)).performClick();
        type(report, R.id.textTV, "Fake listing");
        click(report, R.id.ButtonRP);
        waitForToast("Reported Successfully");
        assertEquals("Fake listing", backend.reports.get(0).get("text"));
        // Ticking the first box of the report form is stored by the backend as dishonor_status
        // "1".
        assertEquals("1", backend.reports.get(0).get("dishonor_status"));

        // Al also follows Carl through the backend, so the followed list holds two agents, with
        // Bob in the second row.
        api("add_followed", "user_id", me, "agent_id", carl);
        ContactList_Activity contacts = open(ContactList_Activity.class);
        waitFor(() -> rows(contacts, R.id.contactlist) == 2);
        assertEquals("Bob", rowText(contacts, R.id.contactlist, 1, R.id.agents_nameTV));
        click(contacts, R.id.contact_button2);
        // The second tab shows the muted list, holding Bob muted above.
        waitFor(() -> rows(contacts, R.id.contactlist2) == 1);
        // pulling the muted tab down lists the muted agents again
        contacts.onRefresh();
        // The wait needs both the second view_muted request and rows on the list, so the count is
        // not read before the refreshed list is bound.
        waitFor(() -> requests().stream().filter(r -> r.startsWith("view_muted")).count() == 2 && rows(contacts, R.id.contactlist2) > 0);
        assertEquals(1, rows(contacts, R.id.contactlist2));
    }

    @Test
    public void ownProfileOffersNoActions() throws Exception {
        agents();
        login("+60123000001", "secret");
        Agent_details_Activity own = profileOf(me, "Al", "3");
        // On Al's own profile, follow and mute answer "Action unavailable", while block and report
        // answer "Same ID".
        click(own, R.id.followLL);
        assertEquals("Action unavailable", lastToast());
        click(own, R.id.muttedLL);
        assertEquals("Action unavailable", lastToast());
        click(own, R.id.block_LL);
        assertEquals("Same ID", lastToast());
        click(own, R.id.Report);
        assertEquals("Same ID", lastToast());
        // None of these presses may reach the backend as a follow or mute request.
        assertTrue(requests().stream().noneMatch(r -> r.startsWith("add_followed") || r.startsWith("add_muted")));
    }
}
