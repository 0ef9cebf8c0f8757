/*
 * Checks listing search and automatch from the first agent's side. listings builds three agents
 * and four listings, then logs in as the first agent. search fills the search form reached from
 * the Vendor tile, using WantedTest's pickers for category and map, and returns the result screen.
 * bound reads rows by creating and binding a view holder directly. count tells an unset adapter
 * (-1) apart from an empty one.
 */
package com.Bellavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchMatchTest extends AppTest {

    /**
     * Set by listings. bobsCondo and alsWish hold wanted ids returned by add_wanted.
     */
    String al, bob, carl, bobsCondo, alsWish;

    /**
     * Two condo entries (category_type 1) lie near latitude 3.16 and 3.17. The first agent's room
     * (category_type 2) lies at latitude 5.41, and the third agent's room has category_type 2 near
     * the condos.
     */
    void listings() throws Exception {
        al = newUser("3", "Al", "+60123000001", "3.1390", "101.6869");
        bob = newUser("3", "Bob", "+60123000002", "3.1500", "101.6500");
        carl = newUser("3", "Carl", "+60123000003", "3.1500", "101.6500");
        bobsCondo = api("add_wanted", "agent_id", bob, "note_id", "0", "header", "Bob's condo", "category_type", "1", "price", "600000",
                "builtupparea", "1000", "commission", "2", "latitude", "3.1700", "longitude", "101.6500").getString("wanted_id");
        api("add_wanted", "agent_id", carl, "note_id", "3", "header", "Carl's room", "category_type", "2", "price", "900",
                "builtupparea", "200", "latitude", "3.1700", "longitude", "101.6500");
        alsWish = api("add_wanted", "agent_id", al, "note_id", "2", "header", "Want a condo", "category_type", "1", "price", "650000",
                "builtupparea", "1100", "latitude", "3.1600", "longitude", "101.6600").getString("wanted_id");
        api("add_wanted", "agent_id", al, "note_id", "1", "header", "Room in Penang", "category_type", "2", "price", "800",
                "builtupparea", "150", "latitude", "5.4100", "longitude", "100.3300");
        login("+60123000001", "secret");
    }

    // The row view the recycler's adapter binds for position i.
    static View bound(RecyclerView list, int i) {
        // Creating and binding a holder directly gives the row for any position without waiting
        // for the recycler to lay out its children.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        // Returning -1 when no adapter exists means a wait for 0 or 1 cannot pass before the list
        // is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    Searchwanted_list search(String maxPrice, String latitude, String longitude, String radius) {
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        click(home, R.id.Vendor);
        Search_Activity search = open(next(home), Search_Activity.class);
        assertTrue(shown(search, R.id.linearlayout3));
        click(search, R.id.saleLL);
        // Row 1 of the category list is expected to be Condominium.
        WantedTest.pick(search, R.id.categoryRL, category -> ((ListView) category.findViewById(R.id.categoryLV)).performItemClick(null, 1, 1));
        assertEquals("Condominium", text(search, R.id.textView));
        WantedTest.pick(search, R.id.address, map -> {
            type(map, R.id.addressET, "Mont Kiara");
            type(map, R.id.latitudeET, latitude);
            type(map, R.id.longitudeET, longitude);
            type(map, R.id.radiusET, radius);
            click(map, R.id.doneBT);
        });
        // The price range always starts at 500000, and only the upper bound varies per call.
        type(search, R.id.priceminET, "500000");
        type(search, R.id.pricemaxET, maxPrice);
        click(search, R.id.searchBT);
        return open(next(search), Searchwanted_list.class);
    }

    @Test
    public void searchListingsByTypeCategoryPriceAndPlace() throws Exception {
        listings();
        Searchwanted_list results = search("700000", "3.1650", "101.6550", "5000");
        RecyclerView list = (RecyclerView) results.findViewById(R.id.RCV);
        // Only the second agent's condo is expected. Its 600000 lies in 500000–700000, and it is
        // 0.005 degrees off the point in each axis. The first agent's own wanted condo is also in
        // range and nearby, yet it must be left out.
        waitFor(() -> count(list) == 1);
        View row = bound(list, 0);
        assertEquals("Bob's condo", ((TextView) row.findViewById(R.id.textTV)).getText().toString());
        assertEquals("SELL", ((TextView) row.findViewById(R.id.buyTV)).getText().toString());
        row.findViewById(R.id.relativeRL).performClick();
        assertEquals(bobsCondo, next(results).getStringExtra("wantedid"));
        // The search request sent to the backend carries radius and latitude as JSON strings.
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("search_wanted") && r.contains("\"radius\":\"5000\"") && r.contains("\"latitude\":\"3.1650\"")));

        // Lowering the maximum to 550000 drops the 600000 condo. Moving the point to latitude 5.41
        // leaves no condo-category listing nearby. Both searches end in the empty toast.
        search("550000", "3.1650", "101.6550", "5000");
        waitForToast("No listings found");
        search("700000", "5.4100", "100.3300", "5000");
        waitForToast("No listings found");
    }

    @Test
    public void automatchPairsDismissAndClearAll() throws Exception {
        listings();
        // Editing the condo's header marks its match as Edited. The added room at latitude 5.41
        // pairs with the first agent's room there, giving two matches.
        api("edit_wanted", "wanted_id", bobsCondo, "header", "Bob's condo, renovated");
        api("add_wanted", "agent_id", carl, "note_id", "3", "header", "Carl's room in Penang", "category_type", "2", "latitude", "5.4100", "longitude", "100.3300");
        Login_welcome_Activity home = open(Login_welcome_Activity.class);
        click(home, R.id.teenant);
        AutoMatchActivity matches = open(next(home), AutoMatchActivity.class);
        RecyclerView list = (RecyclerView) matches.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        assertTrue(text(matches, R.id.lastupdate).startsWith(matches.getString(R.string.last_update)));
        // The two matches may come in either order, so the condo row's index is found first.
        int condo = ((TextView) bound(list, 0).findViewById(R.id.headertext)).getText().toString().equals("Want a condo") ? 0 : 1;
        View row = bound(list, condo);
        assertEquals("Want a condo", ((TextView) row.findViewById(R.id.headertext)).getText().toString());
        assertEquals("Bob's condo, renovated", ((TextView) row.findViewById(R.id.otherheader)).getText().toString());
        assertEquals(matches.getString(R.string.Edited), ((TextView) row.findViewById(R.id.status)).getText().toString());
        row.findViewById(R.id.headertext).performClick();
        assertEquals(alsWish, next(matches).getStringExtra("wantedid"));
        row.findViewById(R.id.otherheader).performClick();
        Intent theirs = next(matches);
        assertEquals(bobsCondo, theirs.getStringExtra("wantedid"));
        assertEquals("Bob", theirs.getStringExtra("agentname"));
        row.findViewById(R.id.name).performClick();
        assertEquals(bob, started(matches, Agent_details_Activity.class).getExtras().getString("agent_id"));

        // Dismissing with the positive button removes the row at once, and the delete request
        // follows. The server then lists one match: the remaining room pair.
        row.findViewById(R.id.closeRL).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(list));
        waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("delete_autosearching")));
        assertEquals(1, api("autosearch_wanted_new", "agent_id", al).getJSONArray("Message").length());
        assertEquals("Carl's room in Penang", ((TextView) list.getChildAt(0).findViewById(R.id.otherheader)).getText().toString());

        // A condo from the third agent near the first agent's wanted condo brings the count back
        // to 2. Clear all then empties the list on the server.
        api("add_wanted", "agent_id", carl, "note_id", "0", "header", "Carl's condo", "category_type", "1", "latitude", "3.1650", "longitude", "101.6600");
        AutoMatchActivity again = open(AutoMatchActivity.class);
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recycler_view);
        waitFor(() -> count(list2) == 2);
        click(again, R.id.clearall);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("clear all");
        assertEquals(0, api("autosearch_wanted_new", "agent_id", al).getJSONArray("Message").length());
    }
}
