/*
 * Robolectric tests of the sign-in path against the test server. They cover the login form's local
 * checks and the server's refusal, the splash-to-dashboard start with a data refresh when home is
 * recreated, and the drawer route to settings, whose logout clears the session. Each test seeds
 * the server through post or signedIn from AppTest, then drives the views and waits with shown and
 * waitFor. Steps must keep their order, because each one relies on the screen the previous step
 * opened.
 */
package account;

import static account.Forms.dialogSays;
import static account.Forms.error;
import static account.Forms.text;
import static account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.basic.Activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.screens.CandidateFilterFragment;
import app.screens.LoginFragment;
import app.screens.SettingsFragment;
import app.screens.SignUpFragment;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import testsupport.AppTest;

public class LoginTest extends AppTest {

    @Test
    public void loginChecksTheFormAndShowsTheServersRefusal() {
        // The account is made directly on the server without signing in, so launch opens on the
        // sign-up screen.
        post("registerByMobile", null, "username", "+919822200011", "password", "secret1");
        HomeActivity home = launch();
        shown(home, SignUpFragment.class).getView().findViewById(R.id.text_view_login).performClick();
        View form = shown(home, LoginFragment.class).getView();
        // Each pair is paired with the field expected to get the error. An empty phone and an
        // eight-digit phone flag the phone field; an empty password and the five-character abc12
        // flag the password field.
        String[][] bad = {{"", "secret1"}, {"98222000", "secret1"}, {"9822200011", ""}, {"9822200011", "abc12"}};
        int[] field = {R.id.input_phone, R.id.input_phone, R.id.input_password, R.id.input_password};
        for (int i = 0; i < bad.length; i++) {
            type(form, R.id.input_phone, bad[i][0]);
            type(form, R.id.input_password, bad[i][1]);
            form.findViewById(R.id.btn_login).performClick();
            // The message names the failing pair, so a failure shows which input got through.
            assertNotNull(bad[i][0] + "/" + bad[i][1], error(form, field[i]));
            // The phone field stays enabled, which shows that no request was started for the bad
            // input.
            assertTrue(form.findViewById(R.id.input_phone).isEnabled());
        }

        // The phone still holds the valid number from the loop's last pair, so only the password
        // is wrong and the refusal must come from the server.
        type(form, R.id.input_password, "wrong12");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(dialogSays("Invalid mobile number or password."));
        assertTrue(form.findViewById(R.id.input_phone).isEnabled());
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));

        // A country the app does not serve, picked in the country code picker's own list.
        Forms.pickCountry(form, "Pakistan");
        // The password is right again, so the Invalid Mobile number error can only come from the
        // foreign country code.
        type(form, R.id.input_password, "secret1");
        form.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid Mobile number", error(form, R.id.input_phone).toString());
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));
    }

    @Test
    public void dashboardAfterLoginAndDataRefreshedWhenHomeComesBack() {
        String token = signedIn("+919822200012", "secret1");
        String id = FilterDataStore.getFirstPersonal().getUserId();
        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Asha");
        // Starts the way the launcher does, through the package's launch intent, so the splash
        // runs its usual checks.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.basic.Activity.SplashActivity.class, main).setup();
        // Home is built from the intent the splash actually started, so it receives whatever
        // extras the splash passes on.
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();

        // The stored user had no name; the dashboard's refresh brings it, so the search opens.
        shown(controller.get(), CandidateFilterFragment.class);
        assertEquals("Asha", FilterDataStore.getFirstPersonal().getFirstName());

        // The name changes only on the server, so the later match can only come from a fresh
        // download when the recreated home resumes.
        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Asha Rani");
        controller.recreate();
        assertTrue(waitFor(() -> "Asha Rani".equals(FilterDataStore.getFirstPersonal().getFirstName())));
    }

    @Test
    public void barPastTheFormsAndLogoutFromSettings() {
        String token = signedIn("+919822200013", "secret1");
        String id = FilterDataStore.getFirstPersonal().getUserId();
        // A name is set so the dashboard opens, and a notification token is set so logout can be
        // seen clearing it on the server.
        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Mohan");
        post("addUpdateNotification", token, "user_id", id, "notification_token", "fcm-2");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        assertTrue(home.getSupportActionBar().isShowing());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's ImageButton children are clicked by type, because the navigation button
        // has no id to find it by.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides as it draws: one second on, then one frame.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = home.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // Opens settings through the drawer's menu item, as a tap on that item would.
        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        View settings = shown(home, SettingsFragment.class).getView();
        assertTrue(home.getSupportActionBar().isShowing());
        settings.findViewById(R.id.logout).performClick();

        View form = shown(home, LoginFragment.class).getView();
        assertFalse(home.getSupportActionBar().isShowing());
        // An empty back stack means Back from the login form cannot return to settings.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", PrefsStore.getInstance().getString("user_token"));
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));
        // serverUser reads the user back from the server, so this waits for the logout request to
        // blank the stored notification token.
        assertTrue(waitFor(() -> serverUser("+919822200013", "secret1").get("notification_token").getAsString().isEmpty()));

        // The password is not shown again, neither here nor on the reset form: the user types it.
        assertEquals("", text(form, R.id.input_password));
        form.findViewById(R.id.tv_forgot_password).performClick();
        View reset = shown(home, SignUpFragment.class).getView();
        // The joined text is empty only if both password fields are empty.
        assertEquals("", text(reset, R.id.input_password) + text(reset, R.id.input_confirm_password));
        reset.findViewById(R.id.text_view_login).performClick();
        form = shown(home, LoginFragment.class).getView();
        // Only the password is typed, so the login form must still hold the phone number for this
        // login to reach the dashboard.
        type(form, R.id.input_password, "secret1");
        form.findViewById(R.id.btn_login).performClick();
        shown(home, CandidateFilterFragment.class);
        assertTrue(home.getSupportActionBar().isShowing());
    }
}
