/*
 * Robolectric tests of the help page reached from the navigation drawer, its share button and the
 * app-rating dialog. Each test starts a HomeActivity through the inherited start, drives it with
 * clicks and then checks the next Intent the activity started, the counter stored under
 * "whatsapp_share" in PrefsStore, or which fragment is shown. openHelp, started and editText are
 * shared helpers: they open the page, take the next started Intent and find a dialog's text field.
 * The rating tests reach the dialog in two ways, through the toolbar menu of the help page and
 * through the drawer's rate entry.
 */
package help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.basic.Activity.HomeActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.screens.CandidateFilterFragment;
import app.screens.HelpFragment;
import app.util.PrefsStore;
import settings.DrawerTest;

/**
 * start, drawer, shown and waitFor are called unqualified and only shadowOf is statically
 * imported, so those helpers come from DrawerTest or the classes above it.
 */
public class HelpTest extends DrawerTest {

    /**
     * Taps the drawer's nav_about entry and waits until HelpFragment is on screen. It returns that
     * fragment's root view so callers can find the page's buttons in it.
     */
    private View openHelp(HomeActivity home) {
        drawer(home, R.id.nav_about);
        return shown(home, HelpFragment.class).getView();
    }

    /**
     * Polls until the shadow activity reports a started Intent. Robolectric's
     * getNextStartedActivity removes the Intent it returns, so a second call waits for a later
     * start and does not see the same Intent again.
     */
    private static Intent started(HomeActivity home) {
        return waitFor(() -> shadowOf(home).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none. The feedback form's text field is found this way because the test refers to no
     * id for it.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not an EditText
        // skips the loop and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void helpFromTheDrawerShowsTheHelpPageAndLeadsToSearch() {
        HomeActivity home = start();
        View v = openHelp(home);
        // The WebView must have loaded the page bundled in the app's assets, not a remote address.
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl());
        v.findViewById(R.id.My_btn).performClick();
        // The button on the help page leads to the candidate filter screen. shown waits for that
        // fragment before the test ends.
        shown(home, CandidateFilterFragment.class);
    }

    @Test
    public void shareGoesToWhatsAppAndAReturnedShareIsCounted() {
        HomeActivity home = start(2);
        openHelp(home).findViewById(R.id.share).performClick();
        Intent share = started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text carries the store link built from the app's own package name, so the
        // link stays correct under any applicationId.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + home.getPackageName()));

        // A cancelled result leaves the counter at 0. Only RESULT_OK counts the share, and the
        // counter reads 2 after that.
        shadowOf(home).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertEquals(0, PrefsStore.getInstance().getInt("whatsapp_share"));
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(2, PrefsStore.getInstance().getInt("whatsapp_share"));
    }

    @Test
    public void withoutWhatsAppTheShareIsPlainText() throws Exception {
        HomeActivity home = start(2);
        // With checkActivities(true), Robolectric refuses to start an Intent that no installed
        // activity resolves. The Intent aimed at the WhatsApp package therefore cannot be started
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        pm.addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(mail, send);

        openHelp(home).findViewById(R.id.share).performClick();
        Intent share = started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(null, share.getPackage());
        assertEquals("text/plain", share.getType());
        // No result is fed back in this test, yet the counter already reads 2.
        assertEquals(2, PrefsStore.getInstance().getInt("whatsapp_share"));
    }

    @Test
    public void aHighRatingFromTheHelpMenuOpensTheStore() {
        HomeActivity home = start();
        openHelp(home);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_rate, 0);
        RatingDialog dialog = (RatingDialog) waitFor(ShadowDialog::getLatestDialog);
        dialog.getRatingBarView().setRating(5);
        assertEquals("market://details?id=" + home.getPackageName(), started(home).getDataString());
    }

    @Test
    public void aLowRatingAsksForFeedbackThatGoesToWhatsApp() {
        installWhatsApp();
        HomeActivity home = start();
        drawer(home, R.id.nav_rate);
        RatingDialog dialog = (RatingDialog) waitFor(ShadowDialog::getLatestDialog);
        // A rating of 2 shows the feedback form instead of opening the store.
        dialog.getRatingBarView().setRating(2);
        editText(dialog.getWindow().getDecorView()).setText("More filters please");
        dialog.getFormSumbitTextView().performClick();
        Intent chat = started(home);
        assertEquals("com.whatsapp", chat.getPackage());
        // The Intent targets the WhatsApp package and opens its public send link with a fixed
        // phone number and the feedback text as the query.
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=+910000000000&text="));
        // getQueryParameter returns the decoded text, so the typed feedback must appear at the end
        // of the message unchanged.
        assertTrue(chat.getData().getQueryParameter("text").endsWith("More filters please"));
    }
}
