/*
 * Checks the home dashboard and the screens around it under Robolectric. It covers what each
 * registration type sees and where its tiles and drawer lead, plus the notification badge and
 * list. It also covers the settings screen logged out and logged in, and the FAQ, tutorial, terms
 * and disclaimer pages. Navigation is checked by reading the target of the intent a click starts,
 * except where the next screen's own behaviour is under test. Tests that need an account create
 * backend users and log in before opening a screen.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    // header, tile targets (Vendor, teenant), drawer rows and the first row's target, per registration_type
    static final Object[][] DASHBOARDS = {
            {"1", "TENANT", Register_formActivity_vendor.class, ShowVendor_Detail.class, 4, ShowVendor_Detail.class},
            {"2", "VENDOR", ShowVendor_Detail.class, Register_formActivity_buyer.class, 4, ShowVendor_Detail.class},
            {"3", "AGENT", Search_Activity.class, AutoMatchActivity.class, 3, MY_Profile_Activity.class},
            {"4", "NORMAL USER", Search_Activity.class, AutoMatchActivity.class, 3, MY_Profile_Activity.class}};

    @Test
    public void dashboardPerUserType() {
        for (Object[] d : DASHBOARDS) {
            // Each row rewrites registration_type and sets id to "none" before opening a fresh
            // home screen. The plus icon is expected only when the type is "3".
            prefs().edit().putString("registration_type", (String) d[0]).putString("id", "none").commit();
            Login_welcome_Activity home = open(Login_welcome_Activity.class);
            assertEquals(d[1], text(home, R.id.loginheaderTV));
            assertEquals(d[0].equals("3"), shown(home, R.id.plus_IV1));
            click(home, R.id.Vendor);
            assertEquals(((Class<?>) d[2]).getName(), target(next(home)));
            click(home, R.id.teenant);
            assertEquals(((Class<?>) d[3]).getName(), target(next(home)));
            // The drawer has 4 rows for types 1 and 2 and 3 rows for types 3 and 4. Clicking row 0
            // is expected to start the activity in column 5.
            assertEquals(d[4], rows(home, R.id.left_drawer));
            ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
            started(home, (Class<?>) d[5]);
        }
        // After the loop, prefs hold the last row's type. The plus icon's click leads to agent
        // search, and back asks through an alert titled with Exit_App.
        Login_welcome_Activity agent = open(Login_welcome_Activity.class);
        click(agent, R.id.plus_IV1);
        assertEquals(SearchAgent_Activity.class.getName(), target(next(agent)));
        agent.onBackPressed();
        assertEquals(agent.getString(R.string.Exit_App), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void notificationsOfLikesCommentsAndFollowsThenTheBadgeClears() throws Exception {
        // The agent's post gets a like (type 0), a comment (type 1) and a follow from the second
        // agent. The badge is therefore expected to read 3 once waitFor sees it shown.
        String me = newUser("3", "Al", "+60123123123", "3.1", "101.6");
        String bob = newUser("3", "Bob", "+60123123124", "3.1", "101.6");
        String post = api("add_post", "agent_id", me, "post_text", "Open house").getString("post_id");
        api("like_comment", "user_id", bob, "post_id", post, "like_comment_type", "0");
        api("like_comment", "user_id", bob, "post_id", post, "like_comment_type", "1", "comment_text", "Nice");
        api("add_followed", "user_id", bob, "agent_id", me);
        login("+60123123123", "secret");

        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        waitFor(() -> shown(home, R.id.notificationcountTV));
        assertEquals("3", text(home, R.id.notificationcountTV));
        click(home, R.id.agents_wall);
        Notification_screen notifications = open(next(home), Notification_screen.class);
        waitFor(() -> rows(notifications, R.id.notificationlist) == 3);
        // The follow is expected in row 0, and its click opens the follower's profile. Row 2 opens
        // the liked post's details.
        assertEquals("Bob followed you", ((android.widget.TextView) row(notifications, R.id.notificationlist, 0).findViewById(R.id.title)).getText().toString());
        row(notifications, R.id.notificationlist, 0).findViewById(R.id.notificationLL).performClick();
        Intent profile = started(notifications, Agent_details_Activity.class);
        assertEquals(bob, profile.getExtras().getString("agent_id"));
        row(notifications, R.id.notificationlist, 2).findViewById(R.id.notificationLL).performClick();
        Intent details = started(notifications, PostdetailsActivty2.class);
        assertEquals(post, details.getStringExtra("postid"));
        notifications.onBackPressed();
        assertTrue(notifications.isFinishing());

        // After the notification list has been opened, the server count is 0 and the reopened home
        // hides the badge. The wall tile then starts AgentsWallActivity with the posts in the
        // agentwallarray extra.
        Login_welcome_Activity again = open(Login_welcome_Activity.class);
        assertEquals(0, api("count_notification", "user_id", me).getInt("result"));
        assertFalse(shown(again, R.id.notificationcountTV));
        click(again, R.id.agents_wall);
        Intent wall = started(again, AgentsWallActivity.class);
        assertTrue(wall.getStringExtra("agentwallarray").contains("Open house"));
    }

    @Test
    public void settingsLeadToTheirScreensAndBackToTheRightHome() throws Exception {
        // While logged out, feedback is refused with a toast and the logout and notification
        // buttons stay hidden. Back leads to Home_Screen_Activity.
        Setting_ScreenActivity settings = open(Setting_ScreenActivity.class);
        click(settings, R.id.feedbackBT);
        assertEquals("please login", lastToast());
        assertFalse(shown(settings, R.id.logoutBT) || shown(settings, R.id.notificationBT));
        click(settings, R.id.faqBT);
        assertEquals(FAQActivity.class.getName(), target(next(settings)));
        click(settings, R.id.termBT);
        assertEquals(TermsPrivacy_PolicyScreen.class.getName(), target(next(settings)));
        settings.onBackPressed();
        assertEquals(Home_Screen_Activity.class.getName(), target(next(settings)));

        String me = newUser("4", "Nora", "+60123123125", "3.1", "101.6");
        login("+60123123125", "secret");
        Setting_ScreenActivity mine = open(Setting_ScreenActivity.class);
        assertTrue(shown(mine, R.id.logoutBT));
        click(mine, R.id.notificationBT);
        assertEquals(Notification_screen.class.getName(), target(next(mine)));
        // The first settings instance, opened while logged out, now opens the feedback form, so
        // the test expects the login check at click time. An empty send is refused before the
        // backend stores the text with the user's id.
        click(settings, R.id.feedbackBT);
        FeedbackScreen feedback = open(next(settings), FeedbackScreen.class);
        click(feedback, R.id.sendBT);
        assertEquals("Please enter feedback text", lastToast());
        type(feedback, R.id.feedbackET, "Great app");
        click(feedback, R.id.sendBT);
        waitForToast("Thank you for your feedback");
        assertEquals("Great app", backend.feedback.get(0).get("feedback"));
        assertEquals(me, backend.feedback.get(0).get("user_id"));
        // Once logged in, back from the same settings screen leads to Login_welcome_Activity
        // instead.
        settings.onBackPressed();
        assertEquals(Login_welcome_Activity.class.getName(), target(next(settings)));
    }

    @Test
    public void faqListsQuestionsAndOpensTutorials() {
        FAQActivity faq = open(FAQActivity.class);
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.laptop_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // There are ten FAQ groups, and groups 6 to 9 each open a tutorial.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals("How do I find an agent near me?", list.getExpandableListAdapter().getGroup(0));
        String[] topics = {"3", "1", "4", "2"};
        for (int group = 6; group <= 9; group++) {
            list.expandGroup(group);
            // performItemClick takes a flat list position, so child 0's packed position is
            // converted after its group is expanded. Group 6 maps to topics[0] = "3", and group 9
            // maps to topics[3] = "2".
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
            list.performItemClick(null, flat, 0);
            Intent intro = next(faq);
            assertEquals(IntroScreenActivity.class.getName(), target(intro));
            assertEquals(topics[group - 6], intro.getStringExtra("tutorial"));
        }
        // Opening the intro screen directly with tutorial "2" shows text beginning "Vendors".
        IntroScreenActivity intro = open(new Intent().putExtra("tutorial", "2"), IntroScreenActivity.class);
        assertTrue(text(intro, R.id.tutorialTV).startsWith("Vendors"));
    }

    @Test
    public void tutorialsFromTheLandingScreen() {
        Tutorial_Selected_Screen tutorials = open(Tutorial_Selected_Screen.class);
        int[] tiles = {R.id.buyer_LL, R.id.vendor_LL, R.id.normal_user_LL, R.id.find_bellavioLL};
        // The four tiles, in array order, send tutorial "1" to "4": index i carries i + 1.
        for (int i = 0; i < tiles.length; i++) {
            click(tutorials, tiles[i]);
            assertEquals(String.valueOf(i + 1), next(tutorials).getStringExtra("tutorial"));
        }
        click(tutorials, R.id.skiptv);
        assertEquals(Home_Screen_Activity.class.getName(), target(next(tutorials)));
    }

    @Test
    public void termsAndDisclaimerPagesAreShown() {
        TermsPrivacy_PolicyScreen terms = open(TermsPrivacy_PolicyScreen.class);
        // The test polls with waitFor, so the page text may be filled in after the screen opens.
        waitFor(() -> text(terms, R.id.textTV).startsWith("Terms and privacy policy"));
        Disclaimer_Activity disclaimer = open(Disclaimer_Activity.class);
        waitFor(() -> text(disclaimer, R.id.text).startsWith("Disclaimer"));
    }
}
