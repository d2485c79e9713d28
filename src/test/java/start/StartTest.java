/*
 * Follows the app's start from SplashActivity, launched by the launcher intent, through its update
 * check at the stub server to the activity it starts, and checks what HomeActivity then shows for
 * a new or a stored user. Each test sets the update answer through server().setAppUpdate, and
 * noUpdate puts back a pair of equal versions after every test. startSplashActivity keeps the
 * controller and the activity in fields, so tests can destroy the splash or check that it is
 * finishing. startSplash and updateDialog build on it, one waiting for the started activity, the
 * other for the dialog.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.basic.Activity.HomeActivity;
import com.basic.Activity.SplashActivity;
import com.maheshwari.biodata.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.matrimony.ApiConstants;
import app.screens.CandidateFilterFragment;
import app.screens.SignUpFragment;
import app.ui.MainDrawerActivity;
import app.ui.VolleyManager;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;
import testsupport.AppTest;

/** J1: the app's start, from ApplicationEx through SplashActivity's update check to HomeActivity's first screen. */
public class StartTest extends AppTest {
    /**
     * Kept so a test can take the splash through pause, stop and destroy while its request is
     * still out.
     */
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @After
    public void noUpdate() {
        server().setAppUpdate("1.0.45", "1.0.45", "A new version of the app is available. Please update to continue.", "");
    }

    @Test
    public void newUserOpensSignUpInTheDrawerWithTheAppFonts() {
        HomeActivity home = launch();
        shown(home, SignUpFragment.class);
        assertNotNull(home.findViewById(R.id.drawer_layout));
        assertEquals(61, PrefsStore.getInstance().getInt("version"));
        assertNotNull(FontManager.getInstance().getPrimaryTypeface());
        // assertSame requires the toolbar title to use the very Typeface object that FontManager
        // holds, not merely an equal one.
        assertSame(FontManager.getInstance().getPrimaryTypeface(), ((TextView) home.findViewById(R.id.toolbar_title)).getTypeface());
    }

    @Test
    public void loggedInUserDashboardTakesTheServersProfile() {
        String token = signedIn("+919811100001", "secret1");
        post("addUpdateBasicInfo", token, "user_id", FilterDataStore.getFirstPersonal().getUserId(), "fname", "Asha");
        HomeActivity home = launch();
        // The stored user has no first name: only the refreshed one sends the dashboard on to the search.
        shown(home, CandidateFilterFragment.class);
        // The stored personal data now holds the server's first name, so the start refreshed it
        // from the server.
        assertEquals("Asha", FilterDataStore.getFirstPersonal().getFirstName());
    }

    @Test
    public void noUpdateOpensHomeThroughTheAppOpenAd() {
        AppUtils.saveVisitedCount("4");
        // The first start finds no ad ready and goes on at once; it loads one for the next start.
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
        assertFalse(ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(l -> l.msg.equals("Will show ad.")));
        // The second start builds a new SplashActivity in the same process, so it can use the ad
        // the first one loaded.
        Intent next = startSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The dismissal log line shows that the second start went through a shown ad before
        // HomeActivity was started.
        assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(l -> l.msg.equals("onAdDismissedFullScreenContent.")));
    }

    @Test
    public void optionalUpdateNotNowContinuesHome() {
        AppUtils.saveVisitedCount("4");
        // With this version pair the dialog offers both buttons; the message is not checked in the
        // optional cases.
        server().setAppUpdate("1.0.46", "1.0.45", "unused", "");
        AlertDialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Not now both closes the dialog and starts HomeActivity.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionalUpdateOpensTheStoreOverHome() {
        AppUtils.saveVisitedCount("4");
        server().setAppUpdate("1.0.46", "1.0.45", "unused", "");
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Most recent first: the store, and under it Home, where the user returns.
        Intent store = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The store link is built from the splash's own package name.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeTheUpdateAnswerShowsNoDialog() {
        AppUtils.saveVisitedCount("4");
        server().setAppUpdate("1.0.46", "1.0.45", "unused", "");
        AtomicBoolean answered = new AtomicBoolean();
        VolleyManager.getInstance().getRequestQueue().addRequestFinishedListener(
                r -> answered.compareAndSet(false, r.getUrl().equals(ApiConstants.checkAppUpdateUrl)));
        startSplashActivity();
        // The splash is destroyed while the update request is still out, so its later answer
        // arrives for an activity that no longer exists.
        controller.pause().stop().destroy();
        waitFor(answered::get);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateWhichOpensTheUpdateUrl() {
        AppUtils.saveVisitedCount("4");
        server().setAppUpdate("1.0.47", "1.0.46", "Version 1.0.46 or later is needed.", "https://example.org/app-1.0.47.apk");
        AlertDialog dialog = updateDialog();
        // assertNotEquals lets the hidden negative button be either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Version 1.0.46 or later is needed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent view = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/app-1.0.47.apk", view.getDataString());
        assertTrue(splash.isFinishing());
        // Only the update link was started, with no HomeActivity under it, so a forced update does
        // not let the user into the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theDrawerBaseStartsWithItsDefaultsAndTheDrawerLocked() {
        MainDrawerActivity base = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // setup() runs the whole lifecycle, so the lock mode is the one left after creation and
        // resume.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, base.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    /** Starts SplashActivity from the launcher, lets its timer fire, and returns what it starts. */
    private Intent startSplash() {
        startSplashActivity();
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void startSplashActivity() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(SplashActivity.class, main).setup();
        splash = controller.get();
        // Advances the main looper's clock by 50 ms so the splash's delayed step has run before
        // the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private AlertDialog updateDialog() {
        startSplashActivity();
        // The cast of a null dialog is null, so waitFor keeps running the looper until a dialog is
        // shown.
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // The dialog must hold the splash open: it is not finishing while the question is still
        // asked.
        assertFalse(splash.isFinishing());
        return dialog;
    }
}
