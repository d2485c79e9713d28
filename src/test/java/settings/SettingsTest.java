/*
 * Drives the settings screen, opened from the drawer of an app started for a user with a first
 * name, and checks each action in the UI and at the stub server, which is read back as another
 * client through post and serverUser. It covers the privacy radio choices, deactivation and
 * reactivation of the profile, status changes whose answer comes late or is refused, deletion
 * behind an arithmetic question, and log-out. Every test calls start() itself, so token and userId
 * always belong to that test's own user.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.RequestQueue;
import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.screens.CandidateFilterFragment;
import app.screens.LoginFragment;
import app.screens.SettingsFragment;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import app.util.RequestManager;

public class SettingsTest extends DrawerTest {

    /**
     * Waits until SettingsFragment is in the container with its view made, so callers can look up
     * buttons on getView() at once.
     */
    private SettingsFragment openSettings(HomeActivity home) {
        drawer(home, R.id.nav_setting);
        return shown(home, SettingsFragment.class);
    }

    /**
     * Reads the first privacy record at the server with the test's token, without going through
     * the app.
     */
    private JsonObject privacy() {
        return post("getPrivacySetting", token, "user_id", userId).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void privacyChoicesLoadFromTheServerAndTheUsersChangeIsSaved() {
        HomeActivity home = start();
        // Set at the server before the screen opens, so a checked rbBNo can only come from the
        // loaded record.
        post("addUpdatePrivacySetting", token, "user_id", userId, "isBioVisible", "0");
        View v = openSettings(home).getView();
        waitFor(() -> ((RadioButton) v.findViewById(R.id.rbBNo)).isChecked());
        // Applying the choices could save and toast asynchronously, so the looper runs for a while
        // before the toast is checked.
        settle(300);
        // Applying the loaded choices saves nothing.
        assertFalse(ShadowToast.showedToast("Status updated successfully"));

        v.findViewById(R.id.rbCNo).performClick();
        waitFor(() -> ShadowToast.showedToast("Status updated successfully"));
        // The save carries all three choices: bio keeps the loaded 0, family stays 1, and the
        // clicked rbCNo gives contact 0.
        JsonObject p = privacy();
        assertEquals("0", p.get("isBioVisible").getAsString());
        assertEquals("1", p.get("isFamilyVisible").getAsString());
        assertEquals("0", p.get("isContactVisible").getAsString());
    }

    @Test
    public void anActiveProfileCanBeDeactivatedAndActivatedAgain() {
        HomeActivity home = start();
        Button button = openSettings(home).getView().findViewById(R.id.deactivate);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("De-Activate Profile", button.getText().toString().trim());

        button.performClick();
        // A status change takes the user to the search screen, so settings must be reopened to
        // read the relabelled button from a new view.
        waitFor(() -> "0".equals(serverUser().get("is_active").getAsString()));
        shown(home, CandidateFilterFragment.class);
        button = openSettings(home).getView().findViewById(R.id.deactivate);
        assertEquals("Activate Profile", button.getText().toString().trim());

        button.performClick();
        waitFor(() -> "1".equals(serverUser().get("is_active").getAsString()));
        shown(home, CandidateFilterFragment.class);
    }

    @Test
    public void leavingBeforeTheStatusAnswerKeepsTheNewStatus() {
        HomeActivity home = start();
        Button button = openSettings(home).getView().findViewById(R.id.deactivate);
        // The network is held until the user has gone on to the search screen.
        RequestQueue network = RequestManager.getInstance(home).getRequestQueue();
        network.stop();
        button.performClick();
        drawer(home, R.id.nav_search);
        shown(home, CandidateFilterFragment.class);
        // One second of looper time lets the move to the search screen finish before the held
        // request is released.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        network.start();
        // The late answer must still update the app's stored login user and the server, and the
        // container must still show the search screen afterwards.
        waitFor(() -> "0".equals(FilterDataStore.getUserData().getLoginUser().get(0).getIsActive()));
        assertEquals("0", serverUser().get("is_active").getAsString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CandidateFilterFragment);
    }

    @Test
    public void aRefusedStatusChangeKeepsTheProfileActive() {
        HomeActivity home = start();
        Button button = openSettings(home).getView().findViewById(R.id.deactivate);
        // A password reset elsewhere gives the account a new token, so the app's one is refused.
        post("resetPasswordByMobile", null, "username", mobile, "password", "secret1");
        button.performClick();
        // A refusal leaves nothing to wait on, so a fixed time passes before checking that the
        // server, the label and the screen are all unchanged.
        settle(1500);
        assertEquals("1", serverUser().get("is_active").getAsString());
        assertEquals("De-Activate Profile", button.getText().toString().trim());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
    }

    @Test
    public void deleteNeedsTheSumOf23And9() {
        HomeActivity home = start();
        View v = openSettings(home).getView();
        EditText answer = v.findViewById(R.id.confirm_text);

        // 23 + 9 = 32: an empty field gives the prompt toast, and 31 gives a toast plus an error
        // on the field.
        v.findViewById(R.id.delete).performClick();
        assertEquals("Enter addition of 23+9 to Delete Profile", ShadowToast.getTextOfLatestToast());
        answer.setText("31");
        v.findViewById(R.id.delete).performClick();
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter addition of 23+9", answer.getError().toString());
        settle(500);
        // Shows that the wrong answer sent no delete to the server.
        assertNotNull(serverUser());

        // The padded " 32 " must pass, so surrounding spaces do not count against the answer.
        answer.setText(" 32 ");
        v.findViewById(R.id.delete).performClick();
        // The delete ends in HomeActivity finishing, the server login failing, and the stored
        // login flag and token cleared.
        waitFor(home::isFinishing);
        assertNull(serverUser());
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));
        assertEquals("", PrefsStore.getInstance().getString("user_token"));
    }

    @Test
    public void logOutFromSettings() {
        HomeActivity home = start();
        openSettings(home).getView().findViewById(R.id.logout).performClick();
        // Log-out leaves HomeActivity open with LoginFragment in the container rather than
        // finishing it.
        shown(home, LoginFragment.class);
        assertFalse(PrefsStore.getInstance().getBoolean("is_login"));
    }
}
