/*
 * Checks how the visit count switches ads on and sets the page size, and that interstitials appear
 * after each page-size run of counted navigations or back presses. Each test starts the app with a
 * given visit count through start(), then observes ads through ShadowLog entries, the Settings
 * banner container and ApiConstants fields. An interstitial is detected by comparing the Ads log
 * before and after one step.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import adapters.CandidateListAdapter;
import app.matrimony.ApiConstants;
import app.screens.HelpFragment;
import app.screens.SettingsFragment;
import app.util.AppUtils;
import app.util.PrefsStore;
import settings.DrawerTest;

public class AdsTest extends DrawerTest {

    /** Whether the step showed an interstitial. */
    private static boolean interstitial(Runnable step) {
        // Only log lines added by this step count, so ads shown earlier in the test cannot make it
        // pass.
        int before = ShadowLog.getLogsForTag("Ads").size();
        step.run();
        // Runs work the step posted to the main thread so any ad is logged before the check.
        ShadowLooper.idleMainLooper();
        return ShadowLog.getLogsForTag("Ads").stream().skip(before).anyMatch(l -> l.msg.equals("interstitial shown"));
    }

    private static ViewGroup banner(HomeActivity home) {
        // The banner is read from Settings, opened through the drawer each time.
        drawer(home, R.id.nav_setting);
        return shown(home, SettingsFragment.class).getView().findViewById(R.id.banner_container);
    }

    @Test
    public void fourVisitsTurnAdsOnWithABannerInSettings() {
        HomeActivity home = start(4);
        assertTrue(ApiConstants.isPaid);
        assertTrue(PrefsStore.getInstance().getBoolean("show_ad"));
        // With four visits the page size is 6, matching the table in the next test.
        assertEquals(6, ApiConstants.pageSize);
        assertTrue(banner(home).getChildAt(0) instanceof AdView);
    }

    @Test
    public void fewerVisitsShowNoBanner() {
        HomeActivity home = start(3);
        assertFalse(PrefsStore.getInstance().getBoolean("show_ad"));
        // No child view means no banner was added.
        assertEquals(0, banner(home).getChildCount());
    }

    @Test
    public void theVisitCountSetsThePageSizeUnlessTheUserIsAdFree() {
        // Each pair is visits and expected page size: below four it stays 7, then it drops by one
        // every seven visits, so 4 to 10 give 6, 11 to 17 give 5, and 32 gives 2.
        int[][] cases = {{3, 7}, {4, 6}, {10, 6}, {11, 5}, {17, 5}, {18, 4}, {24, 4}, {25, 3}, {31, 3}, {32, 2}};
        for (int[] c : cases) {
            // Reset before each case so no case inherits the page size set by the one before.
            ApiConstants.pageSize = 7;
            AppUtils.saveVisitedCount(String.valueOf(c[0]));
            // isPaid and show_ad are both true exactly when the count is four or more.
            assertEquals(c[0] >= 4, ApiConstants.isPaid);
            assertEquals(c[0] >= 4, PrefsStore.getInstance().getBoolean("show_ad"));
            assertEquals("visits " + c[0], c[1], ApiConstants.pageSize);
        }
        // With is_paid stored as true, even 40 visits leave isPaid and show_ad false.
        PrefsStore.getInstance().putBoolean("is_paid", true);
        AppUtils.saveVisitedCount("40");
        assertFalse(ApiConstants.isPaid);
        assertFalse(PrefsStore.getInstance().getBoolean("show_ad"));
    }

    @Test
    public void anInterstitialEveryPageSizeNavigationsNotCountingHelp() {
        HomeActivity home = start(4);
        Runnable settings = () -> drawer(home, R.id.nav_setting);
        // Navigates to Settings until the first interstitial, failing after fifteen tries, so the
        // test does not assume where the count starts.
        for (int n = 0; !interstitial(settings); n++) {
            assertTrue(n < 14);
        }
        // After an ad, five Settings navigations show none and the About navigations between them
        // are not counted; the sixth Settings visit, matching page size 6, shows one.
        for (int i = 1; i < 6; i++) {
            assertFalse(interstitial(settings));
            assertFalse(interstitial(() -> drawer(home, R.id.nav_about)));
        }
        assertTrue(interstitial(settings));
    }

    @Test
    public void anInterstitialEveryPageSizeBacksButNotLeavingSettings() {
        HomeActivity home = start(4);
        // One step pushes Help onto the back stack and presses back.
        Runnable helpBack = () -> {
            home.pushFragment(new HelpFragment(), HelpFragment.TAG, true);
            ShadowLooper.idleMainLooper();
            home.onBackPressed();
        };
        for (int n = 0; !interstitial(helpBack); n++) {
            assertTrue(n < 14);
        }
        for (int i = 1; i < 6; i++) {
            assertFalse(interstitial(helpBack));
        }
        assertTrue(interstitial(helpBack));
        // Four further steps without an ad set up the count the comment below relies on.
        for (int i = 1; i < 5; i++) {
            assertFalse(interstitial(helpBack));
        }
        // The push makes the count a multiple of the page size; the back from Settings shows no ad.
        home.pushFragment(new SettingsFragment(), SettingsFragment.TAG, true);
        ShadowLooper.idleMainLooper();
        assertFalse(interstitial(home::onBackPressed));
        // The back press still popped Settings even though no ad was shown.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void nativeAdRowsSitAtEveryDividerPositionAndShowOnlyWhileAdsAreOn() {
        HomeActivity home = launch();
        // With this factor, 12 candidates give 14 rows, with ad rows (view type 1) at positions 5
        // and 10.
        ApiConstants.screenHeightFactor = 4;
        List<Candidate> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add(new Gson().fromJson("{\"personal\":[{\"user_id\":\"" + i + "\"}]}", Candidate.class));
        }
        // The row layout is the same with ads on and off; only the ad template's visibility
        // differs.
        for (boolean adsOn : new boolean[]{true, false}) {
            ApiConstants.isPaid = adsOn;
            CandidateListAdapter adapter = new CandidateListAdapter(home, list);
            assertEquals(14, adapter.getItemCount());
            for (int p = 0; p < 14; p++) {
                assertEquals("row " + p, p == 5 || p == 10 ? 1 : 0, adapter.getItemViewType(p));
            }
            ShadowLooper.idleMainLooper();
            // Creates an ad row and binds it at position 10, one of the ad positions.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(home), 1);
            adapter.bindViewHolder(row, 10);
            assertEquals(adsOn ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.my_template).getVisibility());
        }
    }

    @Test
    public void anAdFreeUserGetsNoAppOpenAd() {
        PrefsStore.getInstance().putBoolean("is_paid", true);
        // The same ad-free setup as the table test, where 40 visits alone would turn ads on.
        AppUtils.saveVisitedCount("40");
        launch();
        // Neither launch may log that the app-open ad will be shown.
        launch();
        assertFalse(ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(l -> l.msg.equals("Will show ad.")));
    }
}
