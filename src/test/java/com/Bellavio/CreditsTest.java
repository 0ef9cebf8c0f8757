/*
 * Drives an agent's credit flows under Robolectric: topping up through the Play billing screens,
 * buying a lead's contact behind a password check, and reading the purchase history and
 * transaction list. Each test first calls agentAndLeads to create the accounts and log in as the
 * agent. The credits and topUp helpers reach the credit screens from the profile hub.
 * PlayBilling's paid flag is static, so unpaid resets it after every test.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest extends AppTest {

    /**
     * Ids returned by newUser. Only agentAndLeads sets them, and each test calls it first.
     */
    String al, vera, tia;

    /**
     * Without this reset, a paid flag set by one test would carry into later tests in the same
     * run.
     */
    @After
    public void unpaid() {
        PlayBilling.setPaid(false);
    }

    /**
     * Creates an agent (type 3), a vendor (type 2) and a tenant (type 1) at one position. Each
     * lead list below expects exactly one row: the vendor or the tenant made here.
     */
    void agentAndLeads() throws Exception {
        al = newUser("3", "Al", "+60123000001", "3.1", "101.6");
        vera = newUser("2", "Vera", "+60123000002", "3.1", "101.6");
        tia = newUser("1", "Tia", "+60123000003", "3.1", "101.6");
        api("edit_profile", "id", vera, "location", "Bangsar", "budget", "800000");
        login("+60123000001", "secret");
    }

    My_Credits_Activity credits() {
        MY_Profile_Activity hub = open(MY_Profile_Activity.class);
        click(hub, R.id.creditsBT);
        return open(next(hub), My_Credits_Activity.class);
    }

    // Top-up through the credit screen: the first pack (10 credits) bought through Play billing.
    void topUp() {
        My_Credits_Activity credits = credits();
        click(credits, R.id.top_credit_LL);
        Inapppurchases packs = open(next(credits), Inapppurchases.class);
        // Three packs are listed, and the first is worth 10 credits. The paid test expects that
        // pack to lift a balance of 0 to 10.
        assertEquals(3, rows(packs, R.id.packLV));
        assertEquals("10", ((TextView) row(packs, R.id.packLV, 0).findViewById(R.id.creditsET)).getText().toString());
        row(packs, R.id.packLV, 0).findViewById(R.id.layout).performClick();
        open(next(packs), Purchaseactivity.class);
    }

    @Test
    public void topUpUnpaidAddsNothing() throws Exception {
        agentAndLeads();
        topUp();
        assertEquals("Payment not completed. No credits were added.", lastToast());
        assertEquals("0", backend.users.get(al).get("wallet_money"));
        // Calling add_credits with a token that no purchase produced returns result 0, and the
        // wallet stays at 0.
        assertEquals(0, api("add_credits", "user_id", al, "product_id", "bellavio_credits_10", "purchase_token", "made-up").getInt("result"));
        assertEquals("0", backend.users.get(al).get("wallet_money"));
    }

    @Test
    public void paidTopUpThenBuyAContactWithThePasswordCheck() throws Exception {
        agentAndLeads();
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        // A long press on the Vendor tile opens the vendor lead list, and its intent carries key
        // "vendor".
        home.findViewById(R.id.Vendor).performLongClick();
        Intent vendors = started(home, VendorList_Activity.class);
        assertEquals("vendor", vendors.getStringExtra("key"));
        VendorList_Activity leads = open(vendors, VendorList_Activity.class);
        waitFor(() -> rows(leads, R.id.vendor_LV) == 1);
        assertEquals("Vera", ((TextView) row(leads, R.id.vendor_LV, 0).findViewById(R.id.nameTV)).getText().toString());
        row(leads, R.id.vendor_LV, 0).findViewById(R.id.buyBT).performClick();
        Intent purchase = next(leads);
        assertEquals(vera, purchase.getStringExtra("tenantid"));
        BuyCredit_Activity buy = open(purchase, BuyCredit_Activity.class);
        // The contact costs 5 against a balance of 0. After the empty and the wrong password, the
        // correct password still fails on the balance.
        assertEquals("5", text(buy, R.id.creditcost));
        assertEquals("0", text(buy, R.id.balanceTV));
        click(buy, R.id.buyBT);
        assertEquals(" Enter password ", lastToast());
        type(buy, R.id.passwordET, "wrong");
        click(buy, R.id.buyBT);
        assertEquals("Incorrect password", lastToast());
        type(buy, R.id.passwordET, "secret");
        click(buy, R.id.buyBT);
        waitForToast("Insufficient credits");

        PlayBilling.setPaid(true);
        topUp();
        waitForToast("Credits added");
        assertEquals("10", prefs().getString("wallet_money", ""));
        My_Credits_Activity balance = credits();
        assertEquals("10", text(balance, R.id.credit));
        assertEquals("CREDITS AVAILABLE", text(balance, R.id.crdTV));

        // The buy screen opened before the top-up is reused. Its press now succeeds and returns to
        // the lead list, leaving 10 - 5 = 5 credits in prefs and on the backend.
        click(buy, R.id.buyBT);
        started(buy, VendorList_Activity.class);
        assertEquals("5", prefs().getString("wallet_money", ""));
        assertEquals("5", backend.users.get(al).get("wallet_money"));

        View_Purchased_history history = open(View_Purchased_history.class);
        waitFor(() -> rows(history, R.id.purchasedLV) == 1);
        assertEquals("Vera", ((TextView) row(history, R.id.purchasedLV, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Mobile Number :+60123000002", ((TextView) row(history, R.id.purchasedLV, 0).findViewById(R.id.contacttv)).getText().toString());

        My_Credits_Activity credits = credits();
        click(credits, R.id.transacted_LL);
        Transacted_Activity transactions = open(next(credits), Transacted_Activity.class);
        // The purchase was made after the top-up, and the test expects it in row 0 with the top-up
        // in row 1.
        waitFor(() -> rows(transactions, R.id.transaction_list) == 2);
        assertTrue(((TextView) row(transactions, R.id.transaction_list, 0).findViewById(android.R.id.text1)).getText().toString().startsWith("Contact purchased"));
        assertEquals("Credits topped up: 10", ((TextView) row(transactions, R.id.transaction_list, 1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void tenantLeadsAndTheOtherPasswordScreen() throws Exception {
        agentAndLeads();
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        // A long press on the teenant tile opens the same list screen, headed TENANT LIST.
        home.findViewById(R.id.teenant).performLongClick();
        VendorList_Activity leads = open(started(home, VendorList_Activity.class), VendorList_Activity.class);
        assertEquals("TENANT LIST", text(leads, R.id.textView));
        waitFor(() -> rows(leads, R.id.vendor_LV) == 1);
        assertEquals("Tia", ((TextView) row(leads, R.id.vendor_LV, 0).findViewById(R.id.nameTV)).getText().toString());

        Credit_Activity check = open(Credit_Activity.class);
        // The agent's id typed as a password is refused, while the login password is accepted.
        type(check, R.id.passwordET, al);
        click(check, R.id.buyBT);
        assertEquals("Incorrect password", lastToast());
        type(check, R.id.passwordET, "secret");
        click(check, R.id.buyBT);
        assertEquals(" Correct password ", lastToast());
    }
}
