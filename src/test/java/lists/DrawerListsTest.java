/*
 * Tests the profile lists opened from the navigation drawer (visitors, shortlist, interests
 * received and sent, blocked, ignored) and the FilterDataStore caches behind them. Users are set
 * up by posting directly to the test server: other registers a second user and me signs in the
 * current one. Both draw phone numbers from the shared next counter. open taps a drawer item and
 * waits for ProfileListFragment2, rows waits for the expected count and lays the list out, and row
 * finds an entry by name. Results are checked three ways: in the cache (ids, received), on screen
 * through toasts and rows, and at the server through another post.
 */
package lists;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.biodata.view.BasicUserDetailViewFragment;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import profile.list.ProfileListFragment2;
import testsupport.AppTest;

/** J11: the drawer lists, their caches, removing an entry, answering an interest, opening a profile. */
public class DrawerListsTest extends AppTest {
    /**
     * Makes phone numbers unique. The counter is static and both other and me use it, so numbers
     * never repeat within one test run: the first call gives +919311100000 and the next
     * +919311100001.
     */
    private static int next;

    /** Registers another user with a name and community; returns {id, token}. */
    public static String[] other(String name, String community) {
        // Registration needs no token. The new user's token and id are read back from the
        // response, the id at data.personal[0].user_id.
        JsonObject r = post("registerByMobile", null, "username", "+919311" + (100000 + next++), "password", "pw");
        String token = r.get("token").getAsString();
        String id = r.getAsJsonObject("data").getAsJsonArray("personal").get(0).getAsJsonObject().get("user_id").getAsString();
        post("addUpdateBasicInfo", token, "user_id", id, "fname", name, "lname", "K", "community", community);
        return new String[]{id, token};
    }

    /** Signs in a user (password "secret") of the given community; returns {id, token}. */
    public static String[] me(String community) {
        // Unlike other, the signed-in user's id is taken from FilterDataStore, which signedIn
        // fills, rather than from a server response.
        String token = signedIn("+919311" + (100000 + next++), "secret");
        String id = FilterDataStore.getFirstPersonal().getUserId();
        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Mira", "community", community);
        return new String[]{id, token};
    }

    /** Taps the drawer item. */
    public static void menu(HomeActivity home, int navItem) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(navItem, 0);
    }

    /**
     * The same ProfileListFragment2 class shows every drawer list, so waiting for it does not tell
     * which list is open.
     */
    public static ProfileListFragment2 open(HomeActivity home, int navItem) {
        menu(home, navItem);
        return shown(home, ProfileListFragment2.class);
    }

    /** Waits for the list to hold count rows and lays it out. */
    public static RecyclerView rows(ProfileListFragment2 f, int count) {
        RecyclerView list = f.getView().findViewById(R.id.case_list);
        // The wait is for an exact count, so rows(f, 0) waits until the list is empty.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // RecyclerView creates child views only after measure and layout. Without these two steps
        // getChildCount stays 0 and row could find nothing. A 480 by 3000 box is tall enough to
        // hold the few rows these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    /** The row showing the name. */
    public static View row(RecyclerView list, String name) {
        // Only rows that are laid out are searched. The name is matched as a prefix because the
        // row shows more than the first name, for example "Bina K".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Joins the user ids with spaces. An empty list gives "".
     */
    static String ids(List<Candidate> list) {
        StringBuilder s = new StringBuilder();
        for (Candidate c : list) {
            s.append(c.getPersonal().get(0).getUserId()).append(' ');
        }
        return s.toString().trim();
    }

    /** The statuses in the interest-received cache, newest first. */
    static String received() {
        StringBuilder s = new StringBuilder();
        for (Candidate c : FilterDataStore.getInterestReceivedData().getData()) {
            s.append(c.getInterestReceived().getStatus()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void visitorsFromDrawerOpenProfile() {
        String[] me = me("");
        String[] b = other("Bina", "");
        // Bina records a visit to the signed-in user, so she appears in that user's visitors list.
        post("addRecentlyVisited", b[1], "sender", b[0], "receiver", me[0]);
        HomeActivity home = launchToSearch();
        RecyclerView list = rows(open(home, R.id.nav_visitors), 1);
        assertEquals(b[0], ids(FilterDataStore.getVisitorsData().getData()));
        row(list, "Bina").performClick();
        shown(home, BasicUserDetailViewFragment.class);
    }

    @Test
    public void listShowsOnlyOwnCommunity() {
        String[] me = me("Maheshwari");
        // The lowercase spelling with a trailing space still counts as the user's community
        // "Maheshwari", while "Jain" is left out, so only one row remains.
        String[] b = other("Bina", "maheshwari ");
        String[] c = other("Chitra", "Jain");
        post("addShortlist", me[1], "sender", me[0], "receiver", b[0]);
        post("addShortlist", me[1], "sender", me[0], "receiver", c[0]);
        HomeActivity home = launchToSearch();
        rows(open(home, R.id.nav_shortlist), 1);
        assertEquals(b[0], ids(FilterDataStore.getShortlistedData().getData()));
    }

    @Test
    public void acceptAndDeclineReceivedInterest() {
        String[] me = me("");
        String[] b = other("Bina", "");
        String[] c = other("Chitra", "");
        post("addInterest", b[1], "sender", b[0], "receiver", me[0], "message", "hi");
        post("addInterest", c[1], "sender", c[0], "receiver", me[0], "message", "hi");
        HomeActivity home = launchToSearch();
        ProfileListFragment2 f = open(home, R.id.nav_interest);
        RecyclerView list = rows(f, 2);
        row(list, "Bina").findViewById(R.id.accept).performClick();
        // String.valueOf turns a missing toast text into "null" rather than throwing, so the
        // lambda can poll before any toast has appeared.
        waitFor(() -> "Updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // rows is called again so the list is laid out afresh after the accept before the next row
        // is looked up.
        row(rows(f, 2), "Chitra").findViewById(R.id.decline).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Newest first: Chitra's interest, sent last, comes first with "d" (declined), then Bina's
        // with "a" (accepted).
        assertEquals("d a", received());
        assertEquals("Status: Accepted", ((TextView) row(rows(f, 2), "Bina").findViewById(R.id.interest_status)).getText().toString());
        // The server shows the same answers to each sender through getInterestSent.
        assertEquals("a", post("getInterestSent", b[1], "user_id", b[0]).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("interest_sent").get("status").getAsString());
        assertEquals("d", post("getInterestSent", c[1], "user_id", c[0]).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("interest_sent").get("status").getAsString());
    }

    @Test
    public void removingBlockedSavesBlockedCacheOnly() {
        String[] me = me("");
        String[] b = other("Bina", "");
        String[] c = other("Chitra", "");
        post("addInterest", me[1], "sender", me[0], "receiver", c[0]);
        post("addRemoveBlocked", me[1], "sender", me[0], "receiver", b[0]);
        HomeActivity home = launchToSearch();
        // The interest-sent list is opened first so its cache is filled, which lets the test show
        // later that removing a blocked user leaves it alone.
        rows(open(home, R.id.nav_interest_sent), 1);
        ProfileListFragment2 f = open(home, R.id.nav_blocked);
        row(rows(f, 1), "Bina").findViewById(R.id.decline).performClick();
        // Waits for the removed row to leave the list, then for the blocked cache to empty.
        rows(f, 0);
        waitFor(() -> FilterDataStore.getBlockedData().getData().isEmpty());
        assertEquals(c[0], ids(FilterDataStore.getInterestSentData().getData()));
        // The removal also reached the server: the blocked list there is empty.
        assertEquals(0, post("getBlocked", me[1], "user_id", me[0]).getAsJsonArray("data").size());
    }

    @Test
    public void rejectedSessionEmptiesList() {
        String[] me = me("");
        String[] b = other("Bina", "");
        post("addRemoveIgnored", me[1], "sender", me[0], "receiver", b[0]);
        HomeActivity home = launchToSearch();
        // The password is changed at the server after launch, so the session the app holds no
        // longer matches when the list is requested.
        post("resetPasswordByMobile", null, "username", PrefsStore.getInstance().getString("user_mobile_number"), "password", "new");
        ProfileListFragment2 f = open(home, R.id.nav_ignored);
        waitFor(() -> "No Result found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        rows(f, 0);
        // A rejected session ends with the "No Result found" toast, an empty list and the
        // empty-list text on screen.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.no_list_text).getVisibility());
    }
}
