/*
 * Checks the daily reminder through Robolectric's shadow alarm manager. Logging in on the login
 * screen schedules one alarm a day after the stored last login time. Firing it posts a reminder
 * only for a logged-in user, and in both cases schedules the next alarm. Before firing, the tests
 * store a fixed last login time and reschedule, so that the handler's rewrite of that value can be
 * observed.
 */
package reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.basic.Activity.HomeActivity;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.screens.LoginFragment;
import app.ui.AlarmScheduler;
import app.util.DateUtils;
import app.util.PrefsStore;
import lists.DrawerListsTest;
import testsupport.AppTest;

/** J14: logging in starts the daily reminder; each alarm notifies a logged-in user and sets the next. */
public class DailyReminderTest extends AppTest {
    /**
     * 86,400,000 ms, the expected gap between the last login time and the alarm's trigger time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static Notification reminder() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under the scheduler's request code, so it is read back by that
        // id.
        return shadowOf(nm).getNotification(AlarmScheduler.REQUEST_CODE);
    }

    static long lastLogin() {
        // Parsed with the app's own date helper, so it reads the same format the app writes.
        return DateUtils.parseDateTime(PrefsStore.getInstance().getString("last_login_time")).getTime();
    }

    /** Logs out from the drawer and in again on the login screen. */
    static HomeActivity loggedInThroughLoginScreen() {
        // Going through the form makes the login flow itself schedule the alarm, rather than the
        // test calling the scheduler.
        DrawerListsTest.me("");
        HomeActivity home = launchToSearch();
        DrawerListsTest.menu(home, R.id.nav_logout);
        View form = shown(home, LoginFragment.class).getView();
        ((TextView) form.findViewById(R.id.input_password)).setText("secret");
        form.findViewById(R.id.btn_login).performClick();
        // Login completes later, so the helper waits for the stored login flag.
        waitFor(() -> PrefsStore.getInstance().getBoolean("is_login"));
        return home;
    }

    @Test
    public void loginStartsReminderThatNotifiesAndRepeats() {
        loggedInThroughLoginScreen();
        long login = lastLogin();
        assertEquals(login + DAY, alarms().peekNextScheduledAlarm().triggerAtTime);
        // Exactly one alarm is pending after login.
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The stored fixed time is replaced once the fired alarm runs; the wait below requires the
        // new value to be no earlier than the first login time.
        PrefsStore.getInstance().putString("last_login_time", "2026-01-05 09:30");
        AlarmScheduler.scheduleDailyAlarm();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Notification n = waitFor(DailyReminderTest::reminder);
        assertEquals("Hello Mira, new profiles available for your match. Stay active",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitFor(() -> alarms().getScheduledAlarms().size() == 1 && lastLogin() >= login);
        // The chained alarm is again one day after the time the handler stored.
        assertEquals(lastLogin() + DAY, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void loggedOutUserGetsNoReminderButTheChainGoesOn() {
        HomeActivity home = loggedInThroughLoginScreen();
        DrawerListsTest.menu(home, R.id.nav_logout);
        shown(home, LoginFragment.class);
        PrefsStore.getInstance().putString("last_login_time", "2026-01-05 09:30");
        AlarmScheduler.scheduleDailyAlarm();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // Even when logged out, firing rewrites the stored time and leaves one alarm pending.
        waitFor(() -> alarms().getScheduledAlarms().size() == 1 && !"2026-01-05 09:30".equals(PrefsStore.getInstance().getString("last_login_time")));
        // Lets pending work run so that a late notification would show up before the null check.
        settle(300);
        assertNull(reminder());
        assertEquals(lastLogin() + DAY, alarms().peekNextScheduledAlarm().triggerAtTime);
    }
}
