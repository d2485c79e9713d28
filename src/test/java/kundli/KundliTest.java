/*
 * Tests the kundli match that is opened from a candidate's profile. pressMatch launches the app,
 * runs the search from SearchTest, opens the first result and presses its match button. texts
 * collects every string shown on screen so it can be compared with the answer the test server
 * gives when the same birth data is posted directly to "kundliMatch". The other tests check the
 * "match_count" counter in PrefsStore, the redirect to RemoveAdsFragment for a user who sees ads,
 * and the toast shown when the candidate has no birth time.
 */
package kundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.biodata.view.BasicUserDetailViewFragment;
import app.payment.RemoveAdsFragment;
import app.screens.KundliMatchFragment;
import app.util.PrefsStore;
import search.SearchTest;
import testsupport.AppTest;

/** J10: the kundli match opened from a profile, its answer on screen, and the paid-service limit. */
public class KundliTest extends AppTest {

    /** Opens the first search result and presses its match button. */
    static HomeActivity pressMatch() {
        HomeActivity home = launch();
        RecyclerView rows = SearchTest.search(home).getView().findViewById(R.id.case_list);
        SearchTest.names(rows);
        rows.getChildAt(0).performClick();
        shown(home, BasicUserDetailViewFragment.class).getView().findViewById(R.id.match).performClick();
        return home;
    }

    /**
     * Appends the text of every TextView, depth-first in child order, to out. It returns that same
     * list so the call can sit inline, as the waitFor lambda below does.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void matchFromAProfileShowsTheAshtakootOfBoyAndGirl() {
        // The signed-in user and the candidate share the community "Biyani". The candidate's
        // birth_time "21:5" splits into hour 21 and minute 5 in the request below.
        SearchTest.me("+919812000001", "Biyani");
        SearchTest.woman("+919812000002", "kavya", "1998-11-23", "Biyani", "birth_time", "21:5");
        // Past the limit, but a user who sees no ads is not held to it.
        PrefsStore.getInstance().putInt("match_count", 5);
        KundliMatchFragment match = shown(pressMatch(), KundliMatchFragment.class);

        // The expected answer is posted with the user's token. The male values are those the app
        // is expected to send for the signed-in user, the female ones come from the candidate's
        // dob 1998-11-23 and time 21:5, and both use time zone 5.5.
        JsonObject expected = post("kundliMatch", SearchTest.myToken,
                "m_year", "1994", "m_month", "2", "m_day", "10", "m_hour", "6", "m_min", "30", "m_tzone", "5.5",
                "f_year", "1998", "f_month", "11", "f_day", "23", "f_hour", "21", "f_min", "5", "f_tzone", "5.5");
        String report = expected.getAsJsonObject("conclusion").get("report").getAsString();
        // Waits until the conclusion line is on screen. Returning null keeps waitFor polling, and
        // the list is returned once the line is there.
        List<String> shown = waitFor(() -> {
            List<String> t = texts(match.getView(), new ArrayList<>());
            return t.contains("Conclusion: " + report) ? t : null;
        });
        // The total line joins a line break and a space, then the received points and "out of 36".
        assertTrue(shown.contains("Ashtakoot matching between boy and girl is:\n "
                + expected.getAsJsonObject("total").get("received_points").getAsString() + " out of 36"));
        assertTrue(shown.contains(expected.getAsJsonObject("nadi").get("male_koot_attribute").getAsString()));
        // The counter still goes up from 5 to 6 while the limit is not applied.
        assertEquals(6, PrefsStore.getInstance().getInt("match_count"));
    }

    @Test
    public void thirdMatchOfAUserWithAdsGoesToTheRemoveAdsPage() {
        String me = SearchTest.me("+919812000011", "Kalani");
        // Marks the new user's contact as verified at the server.
        post("activateUser", SearchTest.myToken, "user_id", me, "is_contact_verified", "1", "phone_number", "9812000011");
        // Four profiles visited: the user is now shown ads.
        for (int i = 2; i < 7; i++) {
            String other = SearchTest.woman("+91981200001" + i, "rani" + i, "1998-1-" + i, "Kalani", "birth_time", "10:0");
            if (i < 6) {
                post("addRecentlyVisited", SearchTest.myToken, "sender", me, "receiver", other);
            }
        }
        // With the counter at 2, this press is the user's third match, and the user is sent to the
        // remove-ads page instead of the match screen.
        PrefsStore.getInstance().putInt("match_count", 2);
        shown(pressMatch(), RemoveAdsFragment.class);
        assertEquals("***Kundli Matching - Paid Service***", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void candidateWithoutBirthTimeIsNotSent() {
        SearchTest.me("+919812000031", "Maloo");
        // This candidate gets no birth_time, unlike those in the other tests. The match screen
        // still opens, but the request is held back and a toast explains why.
        SearchTest.woman("+919812000032", "uma", "1998-1-1", "Maloo");
        shown(pressMatch(), KundliMatchFragment.class);
        assertEquals("Birth date or time is not complete for Kundli match", ShadowToast.getTextOfLatestToast());
    }
}
