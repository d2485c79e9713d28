/*
 * Runs the candidate search end to end against the test server. Helpers register users with
 * profile fields, sign in the app's own male user, press search on the filter form and read
 * candidate names from the results list. The tests cover community and gender matching, filters
 * restored from and saved to preferences, the visited box, a retry after an empty answer, server
 * refusals, inactive profiles, text filtering of a long list, and the one-time tooltip and rating
 * prompt. myToken carries the signed-in user's token from me to later server calls in the same
 * test.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.Activity.HomeActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.screens.CandidateFilterFragment;
import app.screens.SearchErrorFragment;
import app.screens.SettingsFragment;
import app.util.PrefsStore;
import co.mobiwise.materialintro.view.MaterialIntroView;
import profile.list.ProfileListFragment;
import testsupport.AppTest;

/** J8: the search form, its request and answers, the results list and the prompts on the form. */
public class SearchTest extends AppTest {

    /** Registers a user at the server with the given profile fields; returns its user id. */
    static String user(String mobile, String... fields) {
        // Registers with a fixed password and hands the reply, which carries the new id and token,
        // to profile.
        JsonObject reply = post("registerByMobile", null, "username", mobile, "password", "pw1234");
        return profile(reply, fields);
    }

    /**
     * Set by me and used by tests that post as the app's own user; it keeps its value until me
     * runs again.
     */
    public static String myToken;

    /** Signs the app's own user in with a male text-form profile of the community. */
    public static String me(String mobile, String community) {
        // Signs the app in first, then logs in again at the server only to get the id and token
        // needed to post the profile.
        myToken = signedIn(mobile, "pw1234");
        return profile(post("login", null, "username", mobile, "password", "pw1234"), "fname", "arun", "lname", "jain",
                "gender", "Male", "dob", "1994-2-10", "birth_time", "6:30", "community", community, "height", "175");
    }

    private static String profile(JsonObject reply, String... fields) {
        // The id comes from the first personal entry; user_id and the id are put before the
        // fields, so fields a, b are posted as user_id, id, a, b with the reply's token.
        String id = reply.getAsJsonObject("data").getAsJsonArray("personal").get(0).getAsJsonObject().get("user_id").getAsString();
        String[] all = new String[fields.length + 2];
        all[0] = "user_id";
        all[1] = id;
        System.arraycopy(fields, 0, all, 2, fields.length);
        post("addUpdateBasicInfo", reply.get("token").getAsString(), all);
        return id;
    }

    public static String woman(String mobile, String name, String dob, String community, String... more) {
        // The ten base entries, five name-value pairs, come first and the extra pairs follow them.
        String[] fields = new String[10 + more.length];
        String[] base = {"fname", name, "gender", "Female", "dob", dob, "community", community, "height", "160"};
        System.arraycopy(base, 0, fields, 0, 10);
        System.arraycopy(more, 0, fields, 10, more.length);
        return user(mobile, fields);
    }

    /** The names in the candidate rows, with the list laid out tall enough to bind every row. */
    public static List<String> names(RecyclerView list) {
        // Measuring and laying out the list at 1080 by 200000 pixels makes the RecyclerView bind a
        // child for every row; rows without a name view are skipped, and names are trimmed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString().trim());
            }
        }
        return names;
    }

    public static ProfileListFragment search(HomeActivity home) {
        // Presses search on the shown filter form and returns the results fragment once it is
        // displayed.
        shown(home, CandidateFilterFragment.class).getView().findViewById(R.id.search).performClick();
        return shown(home, ProfileListFragment.class);
    }

    static Object selected(CandidateFilterFragment f, int spinner) {
        return ((Spinner) f.getView().findViewById(spinner)).getSelectedItem();
    }

    /** The spotlights over the screen that show the text. */
    public static int intros(HomeActivity home, String text) {
        // Counts only direct children of the decor view that are spotlights and contain a view
        // with the text; a spotlight with other text is not counted.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            decor.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            n += decor.getChildAt(i) instanceof MaterialIntroView && !found.isEmpty() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void maleUserFindsWomenOfHisCommunity() {
        // Of the three other users, only the woman of the same community is listed, shown
        // capitalised with her last name appended.
        me("+919811000001", "Agarwal");
        woman("+919811000002", "meera", "1997-5-6", "Agarwal", "lname", "shah");
        user("+919811000003", "fname", "rahul", "gender", "Male", "dob", "1996-5-6", "community", "Agarwal", "height", "170");
        woman("+919811000004", "neha", "1996-5-6", "Oswal");
        ProfileListFragment list = search(launch());
        assertEquals(List.of("Meera Shah"), names(list.getView().findViewById(R.id.case_list)));
    }

    @Test
    public void savedFiltersAreRestoredSavedAndSent() {
        String me = me("+919811000011", "Porwal");
        String seen = woman("+919811000012", "asha", "1998-1-1", "Porwal", "state", "Rajasthan");
        woman("+919811000013", "bina", "1998-1-1", "Porwal", "state", "Gujarat");
        woman("+919811000014", "chitra", "1992-1-1", "Porwal", "state", "Rajasthan");
        // Recording a visit makes this candidate one of the user's visited profiles.
        post("addRecentlyVisited", myToken, "sender", me, "receiver", seen);
        PrefsStore prefs = PrefsStore.getInstance();
        // Values written to preferences before launch must appear selected on the form.
        prefs.putString("minAge", "25");
        prefs.putString("maxAge", "30");
        prefs.putString("state", "Rajasthan");
        prefs.putBoolean("visited", true);
        HomeActivity home = launch();
        CandidateFilterFragment filter = shown(home, CandidateFilterFragment.class);
        settle(100);
        assertEquals("25", selected(filter, R.id.minAge));
        assertEquals("30", selected(filter, R.id.maxAge));
        assertEquals("Rajasthan", selected(filter, R.id.state));
        assertTrue(((CheckBox) filter.getView().findViewById(R.id.visited)).isChecked());
        assertFalse(((CheckBox) filter.getView().findViewById(R.id.ignored)).isChecked());

        // The visited profile is found only because the restored box asks for visited ones.
        assertEquals(List.of("Asha"), names(search(home).getView().findViewById(R.id.case_list)));

        home.onBackPressed();
        filter = shown(home, CandidateFilterFragment.class);
        settle(100);
        ((Spinner) filter.getView().findViewById(R.id.maxAge)).setSelection(10);
        ((CheckBox) filter.getView().findViewById(R.id.visited)).performClick();
        settle(100);
        assertEquals(List.of("Chitra"), names(search(home).getView().findViewById(R.id.case_list)));
        assertEquals("35", prefs.getString("maxAge"));
        // With a default of true, this passes only if false was actually written.
        assertFalse(prefs.getBooleanWithDefault("visited", true));
    }

    @Test
    public void visitedProfilesStayHiddenForUsersShownAds() {
        String me = me("+919811000081", "Kabra");
        // Creates four candidates and records each one as visited.
        for (int i = 2; i < 6; i++) {
            post("addRecentlyVisited", myToken, "sender", me, "receiver", woman("+91981100008" + i, "seen" + i, "1998-1-1", "Kabra"));
        }
        woman("+919811000086", "new", "1998-1-1", "Kabra");
        HomeActivity home = launch();
        CandidateFilterFragment filter = shown(home, CandidateFilterFragment.class);
        // For this user ticking visited is refused with a toast, so only the unvisited candidate
        // is listed.
        filter.getView().findViewById(R.id.visited).performClick();
        assertEquals("Available for paid users only", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("New"), names(search(home).getView().findViewById(R.id.case_list)));
        assertFalse(PrefsStore.getInstance().getBooleanWithDefault("visited", false));
    }

    @Test
    public void emptyAnswerRetriesOnceWithDefaults() {
        me("+919811000021", "Khandelwal");
        woman("+919811000022", "gita", "2000-3-3", "Khandelwal");
        // Ages 35 to 37 match no one, so the toast appears and the retry finds the one candidate;
        // the stored minimum age is 20 afterwards.
        PrefsStore.getInstance().putString("minAge", "35");
        PrefsStore.getInstance().putString("maxAge", "37");
        ProfileListFragment list = search(launch());
        assertEquals("Sorry, No results found for this search....", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Gita"), names(list.getView().findViewById(R.id.case_list)));
        assertEquals("20", PrefsStore.getInstance().getString("minAge"));
    }

    @Test
    public void refusedSearchShowsTheServerMessageAfterTheRetry() {
        me("+919811000031", "Daga");
        HomeActivity home = launch();
        CandidateFilterFragment filter = shown(home, CandidateFilterFragment.class);
        // Another device resets the password: the app's token is no longer valid.
        post("resetPasswordByMobile", null, "username", "+919811000031", "password", "other1");
        filter.getView().findViewById(R.id.search).performClick();
        SearchErrorFragment error = shown(home, SearchErrorFragment.class);
        assertEquals("Session expired or invalid token, please log in again.",
                ((TextView) error.getView().findViewById(R.id.search_error_message)).getText().toString());
        error.getView().findViewById(R.id.search_error_back).performClick();
        shown(home, CandidateFilterFragment.class);
    }

    @Test
    public void inactiveProfileIsSentToSettings() {
        String me = me("+919811000041", "Mundra");
        // With the profile inactive, search opens settings with a toast instead of results.
        post("activateUser", myToken, "user_id", me, "is_active", "0");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class).getView().findViewById(R.id.search).performClick();
        shown(home, SettingsFragment.class);
        assertEquals("Please activate your profile from Setting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longListShowsEveryCandidateAndFiltersByText() {
        me("+919811000051", "Bhutada");
        List<String> all = new ArrayList<>();
        // Fourteen candidates, Girla to Girln; those with indexes 0, 4, 8 and 12 live in Pune.
        // Each name is put at the front of the expected list, so the results are expected newest
        // first.
        for (int i = 0; i < 14; i++) {
            woman("+9198110001" + (10 + i), "girl" + (char) ('a' + i), "1998-1-1", "Bhutada", "city_living", i % 4 == 0 ? "Pune" : "Indore");
            all.add(0, "Girl" + (char) ('a' + i));
        }
        ProfileListFragment list = search(launch());
        RecyclerView rows = list.getView().findViewById(R.id.case_list);
        assertEquals(all, names(rows));

        ((SearchView) list.getView().findViewById(R.id.search_view)).setQuery("pune", false);
        assertEquals(List.of("Girlm", "Girli", "Girle", "Girla"), waitFor(() -> names(rows).size() == 4 ? names(rows) : null));
    }

    /**
     * Leaving for settings and returning through the drawer rebuilds the filter screen, and idling
     * the looper lets a tooltip appear.
     */
    static void reopenSearch(HomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_setting));
        shown(home, SettingsFragment.class);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_search));
        shown(home, CandidateFilterFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void toolbarTooltipShowsOnce() {
        me("+919811000061", "Rathi");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        // Lets the toolbar build its menu, the tooltip's target (on a device this comes first).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After each of two revisits exactly one spotlight with the text exists, so the second
        // adds none.
        reopenSearch(home);
        assertEquals(1, intros(home, "Click here for more options."));
        reopenSearch(home);
        assertEquals(1, intros(home, "Click here for more options."));
    }

    @Test
    public void ratingPromptShowsOnItsSessionAndGoodRatingOpensTheStore() {
        me("+919811000071", "Saboo");
        // Presets the rating library's session count in its own preferences so that this launch
        // reaches the session where the prompt shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 18).commit();
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar stars = dialog.getRatingBarView();
        // Five stars close the dialog and start an activity for the app's store page, addressed by
        // package name.
        stars.setRating(5);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getData().toString());
    }
}
