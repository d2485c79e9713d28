/*
 * Covers the Remove Ads screen reached from the drawer: its help page, the request it sends
 * through a chat app, and what it does with a payment app's result. Each test opens the screen
 * through openRemoveAds, which hands the activity back through a one-element array, while chatText
 * reads the message text from the next activity the app starts.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.basic.Activity.HomeActivity;
import com.basic.Activity.SplashActivity;
import com.google.android.material.navigation.NavigationView;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.payment.RemoveAdsFragment;
import app.util.PrefsStore;
import settings.DrawerTest;

public class RemoveAdsTest extends DrawerTest {

    /** Starts the app for a user who had ads on at the last start, and opens Remove Ads from the drawer. */
    private RemoveAdsFragment openRemoveAds(HomeActivity[] home) {
        installWhatsApp();
        // Ads must have been on at the last start for the Remove Ads item to be visible, which the
        // next lines check.
        PrefsStore.getInstance().putBoolean("show_ad", true);
        home[0] = start(4);
        assertTrue(((NavigationView) home[0].findViewById(R.id.navigation_view)).getMenu().findItem(R.id.nav_remove_ads).isVisible());
        drawer(home[0], R.id.nav_remove_ads);
        return shown(home[0], RemoveAdsFragment.class);
    }

    private static String chatText(HomeActivity home) {
        // Polls for the next started activity and, after checking its package, returns the text
        // query parameter of its data URI.
        Intent chat = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("com.whatsapp", chat.getPackage());
        return chat.getData().getQueryParameter("text");
    }

    @Test
    public void removeAdsFromTheDrawerAsksOnWhatsApp() {
        HomeActivity[] home = new HomeActivity[1];
        RemoveAdsFragment f = openRemoveAds(home);
        assertEquals("file:///android_asset/remove_ads.html",
                shadowOf((WebView) f.getView().findViewById(R.id.membership_details)).getLastLoadedUrl());
        f.getView().findViewById(R.id.one_year).performClick();
        // The one-year option puts 12 months and the user's id in the message.
        assertTrue(chatText(home[0]).contains("for 12 months User Id: " + userId));
    }

    @Test
    public void aSuccessfulPaymentIsReportedButLeavesTheUserUnpaid() {
        HomeActivity[] home = new HomeActivity[1];
        RemoveAdsFragment f = openRemoveAds(home);
        // Feeds a result as a payment app would: request code 100 and a response of key=value
        // pairs joined by &.
        f.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("response", "Status=SUCCESS&txnId=TX42&txnRef=R9&ApprovalRefNo=AP7"));
        String shown = ((TextView) f.getView().findViewById(R.id.paymentDone)).getText().toString();
        // The approval reference is shown as given, while the transaction id appears in lower
        // case: TX42 is shown as tx42.
        assertTrue(shown, shown.contains("Payment Ref no.: AP7") && shown.contains("Transaction ID: tx42"));
        waitFor(() -> ShadowToast.showedToast("Payment update submitted"));
        // After the update is submitted the app starts the splash screen again.
        Intent restart = waitFor(() -> shadowOf(home[0]).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The server still has is_ad_free as 0, so the payment is reported but the user is not
        // made ad-free.
        assertEquals("0", serverUser().get("is_ad_free").getAsString());
    }

    @Test
    public void aFailedOrCancelledPaymentReportsNothing() {
        HomeActivity[] home = new HomeActivity[1];
        RemoveAdsFragment f = openRemoveAds(home);
        f.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE&txnId=TX43"));
        // A FAILURE status gives a failure toast.
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        // A cancel arrives with no intent at all.
        f.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user.", ShadowToast.getTextOfLatestToast());
        // A chat request about the payment issue is started.
        assertTrue(chatText(home[0]).contains("Payment issue User Id: " + userId));
        // Waits long enough for a report to have been sent, then confirms none was and the
        // activity is not closing for a restart.
        settle(1000);
        assertFalse(ShadowToast.showedToast("Payment update submitted"));
        assertFalse(home[0].isFinishing());
    }
}
