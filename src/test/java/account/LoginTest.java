package account;

import static account.Forms.dialogSays;
import static account.Forms.error;
import static account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.basic.Activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        post("registerByMobile", null, "username", "+919822200011", "password", "secret1");
        HomeActivity home = launch();
        shown(home, SignUpFragment.class).getView().findViewById(R.id.text_view_login).performClick();
        View form = shown(home, LoginFragment.class).getView();
        String[][] bad = {{"", "secret1"}, {"98222000", "secret1"}, {"9822200011", ""}, {"9822200011", "abc12"}};
        int[] field = {R.id.input_phone, R.id.input_phone, R.id.input_password, R.id.input_password};
        for (int i = 0; i < bad.length; i++) {
            type(form, R.id.input_phone, bad[i][0]);
            type(form, R.id.input_password, bad[i][1]);
            form.findViewById(R.id.btn_login).performClick();
            assertNotNull(bad[i][0] + "/" + bad[i][1], error(form, field[i]));
            assertTrue(form.findViewById(R.id.input_phone).isEnabled());
        }

        type(form, R.id.input_password, "wrong12");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(dialogSays("Invalid mobile number or password."));
        assertTrue(form.findViewById(R.id.input_phone).isEnabled());
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));

        // A country the app does not serve, picked in the country code picker's own list.
        Forms.pickCountry(form, "Pakistan");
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
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(com.basic.Activity.SplashActivity.class, main).setup();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();

        // The stored user had no name; the dashboard's refresh brings it, so the search opens.
        shown(controller.get(), CandidateFilterFragment.class);
        assertEquals("Asha", FilterDataStore.getFirstPersonal().getFirstName());

        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Asha Rani");
        controller.recreate();
        assertTrue(waitFor(() -> "Asha Rani".equals(FilterDataStore.getFirstPersonal().getFirstName())));
    }

    @Test
    public void logoutFromSettings() {
        String token = signedIn("+919822200013", "secret1");
        String id = FilterDataStore.getFirstPersonal().getUserId();
        post("addUpdateBasicInfo", token, "user_id", id, "fname", "Mohan");
        post("addUpdateNotification", token, "user_id", id, "notification_token", "fcm-2");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        shown(home, SettingsFragment.class).getView().findViewById(R.id.logout).performClick();

        shown(home, LoginFragment.class);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", PrefsStore.getInstance().getString("user_token"));
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));
        assertTrue(waitFor(() -> serverUser("+919822200013", "secret1").get("notification_token").getAsString().isEmpty()));
    }
}
