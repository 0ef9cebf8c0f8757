/*
 * Drives the account screens of the app end to end under Robolectric, against the test backend
 * that AppTest starts fresh before each test. Each test opens an activity, types into and clicks
 * its views, then follows the intent it started to open the next screen. Outcomes are read from
 * three places: the latest toast, the "User" shared preferences the app writes, and the backend's
 * stored users and requests. Accounts that a test only needs to exist are made with newUser
 * through direct backend calls; their password is "secret".
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    @Test
    public void landingScreenLeadsToLoginTutorialAndSettings() {
        Home_Screen_Activity home = open(Home_Screen_Activity.class);
        click(home, R.id.loginBT);
        // Each click starts one activity, and next() takes it off the started queue, so each
        // assertion sees only the intent from the click just before it.
        assertEquals(Check_Login_Screen.class.getName(), target(next(home)));
        click(home, R.id.tutorialBT);
        assertEquals(Tutorial_Selected_Screen.class.getName(), target(next(home)));
        click(home, R.id.settingsBT);
        assertEquals(Setting_ScreenActivity.class.getName(), target(next(home)));
    }

    @Test
    public void signUpVerifyAndLogIn() {
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.register_BT);
        Register_Screens chooser = open(next(login), Register_Screens.class);
        click(chooser, R.id.agentLL);
        // The agent tile opens the agent form, which the test drives through the buyer form type
        // it extends; this is why registration_type reads "3" at the end.
        Register_formActivity_buyer form = open(next(chooser), Register_formActivity_agents.class);
        type(form, R.id.nicknameET, "Alice");
        type(form, R.id.mobileET, "123456789");
        type(form, R.id.passwordET, "pass1");
        click(form, R.id.registerBT);
        waitForToast("Registered");
        Disclaimer_Activity disclaimer = open(next(form), Disclaimer_Activity.class);
        // The disclaimer text is filled in after the screen opens, so the test waits for it before
        // pressing continue.
        waitFor(() -> text(disclaimer, R.id.text).startsWith("Disclaimer"));
        click(disclaimer, R.id.continueBT);
        Verify_code_Activity verify = open(next(disclaimer), Verify_code_Activity.class);
        // The id of the new account is read from the prefs while the verify screen is still open,
        // so it can be checked again after the later login.
        String id = prefs().getString("id", "");

        // The login step runs before the code is entered, so the only result is the toast that
        // asks for verification; no session is written.
        login("+60123456789", "pass1");
        assertEquals("Please verify your mobile number first", lastToast());

        // This always types a code that differs from the real one: if the backend's code is "1234"
        // it types "4321", otherwise it types "1234".
        type(verify, R.id.codeET, backend.verificationCode(id).equals("1234") ? "4321" : "1234");
        click(verify, R.id.verifyBT);
        waitForToast("Invalid verification code");
        type(verify, R.id.codeET, backend.verificationCode(id));
        click(verify, R.id.verifyBT);
        waitForToast("Mobile number verified");
        assertEquals(Login_Activity.class.getName(), target(next(verify)));

        // After verification the same number and password log in, and the session prefs carry the
        // id that registration gave.
        Login_Activity again = (Login_Activity) login("+60123456789", "pass1");
        assertEquals(Login_welcome_Activity.class.getName(), target(next(again)));
        assertEquals("3", prefs().getString("registration_type", ""));
        assertEquals("Alice", prefs().getString("nickname", ""));
        assertEquals(id, prefs().getString("id", ""));
    }

    @Test
    public void signUpAndLoginChecks() throws Exception {
        // Pressing register on an empty vendor form shows the first failing rule. Each later
        // fill-in then moves the toast on to the next rule: nickname, then mobile length, then
        // password.
        Register_formActivity_buyer form = open(Register_formActivity_vendor.class);
        click(form, R.id.registerBT);
        assertEquals("Nickname must not be empty", lastToast());
        type(form, R.id.nicknameET, "Vera");
        type(form, R.id.mobileET, "1234");
        click(form, R.id.registerBT);
        assertEquals("Mobile Characters must be minimum of 8 characters", lastToast());
        type(form, R.id.mobileET, "123456789");
        click(form, R.id.registerBT);
        assertEquals("Password must not be empty", lastToast());

        Login_Activity login = open(Login_Activity.class);
        type(login, R.id.mobileET, "1234");
        click(login, R.id.loginLL);
        assertEquals("Mobile Characters must be minimum of 8 characters", lastToast());
        // a whole Malaysian number keeps its last digit when it is spaced
        click(login, R.id.malaysiaCB);
        type(login, R.id.mobileET, "12 3456 7890");
        // "12 3456 7890" is 12 characters including its two spaces. The wait holds until the login
        // screen's watcher has counted all 12 and finished, so the text read next is the settled
        // one.
        waitFor(() -> login.count == 12 && login.fromtextwatcher == 0);
        assertEquals("12 3456 7890", text(login, R.id.mobileET));
        type(login, R.id.mobileET, "+60123456789");
        click(login, R.id.loginLL);
        assertEquals("Password must not be empty", lastToast());

        // Creates a real account so that the wrong password is rejected by the backend's check and
        // not by form validation; loginyes stays "0".
        newUser("2", "Vera", "+60123456789", "3.1", "101.6");
        login("+60123456789", "wrong");
        assertEquals("Invalid mobile number or password", lastToast());
        assertEquals("0", prefs().getString("loginyes", "0"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        newUser("1", "Tom", "+60111222333", "3.1", "101.6");
        Login_Activity login = open(Login_Activity.class);
        click(login, R.id.forgotpass_LL);
        ForgotPassword_Activity forgot = open(next(login), ForgotPassword_Activity.class);
        // The number is typed without the country code, yet the reset screen shows it as
        // "+60111222333".
        type(forgot, R.id.mobileET, "111222333");
        click(forgot, R.id.sendBT);
        CreateToken_Activity reset = open(next(forgot), CreateToken_Activity.class);
        assertEquals("+60111222333", text(reset, R.id.mobilenumberET));
        type(reset, R.id.newpasswordET, "newpass");
        type(reset, R.id.oldpasswordET, "other");
        click(reset, R.id.resetBT);
        // The oldpasswordET field serves as the confirmation here; the mismatching "other" is
        // rejected before any request is sent.
        assertEquals("Password And Confirm Password not matches", lastToast());
        type(reset, R.id.oldpasswordET, "newpass");
        type(reset, R.id.codeete, "4711");
        click(reset, R.id.resetBT);
        started(reset, Login_Activity.class);
        // Confirms that the code typed on the reset screen reaches the backend as otp_received in
        // the password_verify request.
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("password_verify") && r.contains("\"otp_received\":\"4711\"")));

        // "secret" is the password newUser gave, so its rejection shows the reset replaced it.
        login("+60111222333", "secret");
        assertEquals("Invalid mobile number or password", lastToast());
        login("+60111222333", "newpass");
        assertEquals("1", prefs().getString("loginyes", "0"));
    }

    @Test
    public void logOutFromSettingsLandsOnTheLandingScreen() throws Exception {
        String id = newUser("3", "Al", "+60123123123", "3.1", "101.6");
        login("+60123123123", "secret");
        Setting_ScreenActivity settings = open(Setting_ScreenActivity.class);
        click(settings, R.id.logoutBT);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Moves the looper clock on 3 s so that work the app posts with a delay after the dialog
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        started(settings, Home_Screen_Activity.class);
        assertEquals("0", prefs().getString("loginyes", ""));
        assertEquals("0", backend.users.get(id).get("loginstatus"));
    }

    @Test
    public void logOutFromTheDrawerOfATenant() throws Exception {
        String id = newUser("1", "Tia", "+60123123124", "3.1", "101.6");
        login("+60123123124", "secret");
        // Drawer position 3 is the one that, for this type "1" account, ends the session both in
        // the prefs and in the backend's loginstatus.
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        started(home, Home_Screen_Activity.class);
        assertEquals("0", prefs().getString("loginyes", ""));
        assertEquals("0", backend.users.get(id).get("loginstatus"));
    }

    @Test
    public void changeOfUserTypeKeepsTheAccount() throws Exception {
        String id = newUser("3", "Al", "+60123123123", "3.1", "101.6");
        login("+60123123123", "secret");
        Show_my_detail details = open(Show_my_detail.class);
        click(details, R.id.edit_userBT);
        EditUser_Activity chooser = open(next(details), EditUser_Activity.class);
        // Choosing the vendor tile records the wanted type "2" in changeusertype before the form
        // opens.
        click(chooser, R.id.VenLL);
        assertEquals("2", prefs().getString("changeusertype", ""));
        Register_formActivity_buyer form = open(next(chooser), Register_formActivity_vendor.class);
        type(form, R.id.nicknameET, "Alan");
        // No mobile is typed: the form keeps the account's own number, as the mobile pref checked
        // at the end shows.
        type(form, R.id.passwordET, "secret");
        click(form, R.id.registerBT);
        waitFor(() -> "2".equals(prefs().getString("registration_type", "")));
        assertEquals(Login_welcome_Activity.class.getName(), target(next(form)));
        assertEquals("2", backend.users.get(id).get("registration_type"));
        // The change rewrites the existing user rather than adding one, and changeusertype is
        // cleared once it has been applied.
        assertEquals(1, backend.users.size());
        assertNotEquals("2", prefs().getString("changeusertype", ""));
        assertEquals("Alan", prefs().getString("nickname", ""));
        assertEquals("+60123123123", prefs().getString("mobile", ""));
    }

    @Test
    public void signUpFromATenantsVendorTileEndsTheTenantsSession() throws Exception {
        String tina = newUser("1", "Tina", "+60123123126", "3.1", "101.6");
        login("+60123123126", "secret");
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        // The tile is pressed while type "1" account Tina is logged in. Registering from it leaves
        // a new account's id in the prefs with loginyes "0", so Tina's session is gone.
        click(home, R.id.Vendor);
        Register_formActivity_buyer form = open(next(home), Register_formActivity_vendor.class);
        type(form, R.id.nicknameET, "Vera2");
        type(form, R.id.mobileET, "123123127");
        type(form, R.id.passwordET, "pass2");
        click(form, R.id.registerBT);
        waitForToast("Registered");
        assertEquals(Disclaimer_Activity.class.getName(), target(next(form)));
        assertNotEquals(tina, prefs().getString("id", ""));
        assertEquals("0", prefs().getString("loginyes", ""));
    }
}
