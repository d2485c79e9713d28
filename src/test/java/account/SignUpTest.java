/*
 * Drives the sign-up screen end to end: each test launches the home activity, fills the form,
 * reads the verification code from the text message captured for the number, and checks both the
 * screen and the user the server holds. Two helpers split the flow into requesting a code and
 * entering it, so a test can enter an empty or wrong code between the two steps. The cases are a
 * first sign-up followed by logout and login, input the form refuses, a number already registered,
 * and reset mode with an unknown number.
 */
package account;

import static account.Forms.dialogSays;
import static account.Forms.error;
import static account.Forms.sms;
import static account.Forms.text;
import static account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.basic.Activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.biodata.basic.BasicDetailFragment;
import app.screens.LoginFragment;
import app.screens.SignUpFragment;
import app.util.FilterDataStore;
import app.util.PrefsStore;
import testsupport.AppTest;

public class SignUpTest extends AppTest {

    /** Fills the form, presses the button and returns the code the SMS brought. */
    private static String requestCode(View form, String phone, String password) {
        // The confirm field gets the same password, so only the phone and password rules decide
        // whether the form is accepted.
        type(form, R.id.input_phone, phone);
        type(form, R.id.input_password, password);
        type(form, R.id.input_confirm_password, password);
        form.findViewById(R.id.btn_sign_up).performClick();
        // The form takes the number without a country code, but the message is looked up with +91
        // in front, so 9822200001 is polled for as +919822200001 until it arrives.
        return waitFor(() -> sms("+91" + phone));
    }

    private static void enterCode(View form, String code) {
        type(form, R.id.field_verification_code, code);
        form.findViewById(R.id.button_verify_phone).performClick();
    }

    @Test
    public void signUpLogOutAndLogInAgainWithTheSameNumber() {
        HomeActivity home = launch();
        View form = shown(home, SignUpFragment.class).getView();
        String code = requestCode(form, "9822200001", "secret1");
        assertEquals(View.VISIBLE, form.findViewById(R.id.llVerify).getVisibility());
        // Only the ending is compared because the seconds count changes while the test runs.
        assertTrue(waitFor(() -> text(form, R.id.timertext).endsWith("seconds remaining")));
        enterCode(form, code);

        // A new user's dashboard is the registration form.
        shown(home, BasicDetailFragment.class);
        String id = FilterDataStore.getFirstPersonal().getUserId();
        PrefsStore prefs = PrefsStore.getInstance();
        // The stored number carries the country prefix even though the form took it without one.
        assertEquals("+919822200001", prefs.getString("user_mobile_number"));
        assertNotNull(serverUser("+919822200001", "secret1"));
        // Gives the server a notification token for this user so the logout below can be seen
        // clearing it.
        post("addUpdateNotification", prefs.getString("user_token"), "user_id", id, "notification_token", "fcm-1");

        NavigationView drawer = home.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        View login = shown(home, LoginFragment.class).getView();
        assertEquals("", prefs.getString("user_token"));
        // A default of true means this passes only if is_login was actually written as false, not
        // merely left absent.
        assertFalse(prefs.getBooleanWithDefault("is_login", true));
        // Polled rather than read once, so the server-side clearing may land after the login form
        // is shown.
        assertTrue(waitFor(() -> serverUser("+919822200001", "secret1").get("notification_token").getAsString().isEmpty()));

        // The login form comes back filled with the number as typed at sign-up, without the +91
        // prefix.
        assertEquals("9822200001", text(login, R.id.input_phone));
        type(login, R.id.input_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        shown(home, BasicDetailFragment.class);
        // Logging in again with the same number must return the same user id, not a new account.
        assertEquals(id, FilterDataStore.getFirstPersonal().getUserId());
        assertTrue(prefs.getBoolean("is_login"));
    }

    @Test
    public void formRefusesBadInputAndWrongCodes() {
        HomeActivity home = launch();
        View form = shown(home, SignUpFragment.class).getView();
        // Each case pairs with the field expected to carry the error: a five-digit and a
        // nine-digit phone fail on the phone field, an empty and a five-character password fail on
        // the password field.
        String[][] bad = {{"98222", "secret1"}, {"982220002", "secret1"}, {"9822200002", ""}, {"9822200002", "abc12"}};
        int[] field = {R.id.input_phone, R.id.input_phone, R.id.input_password, R.id.input_password};
        for (int i = 0; i < bad.length; i++) {
            type(form, R.id.input_phone, bad[i][0]);
            type(form, R.id.input_password, bad[i][1]);
            form.findViewById(R.id.btn_sign_up).performClick();
            // The message names the inputs so a failure shows which case broke.
            assertNotNull(bad[i][0] + "/" + bad[i][1], error(form, field[i]));
            // A refused form must not open the code panel.
            assertEquals(View.GONE, form.findViewById(R.id.llVerify).getVisibility());
        }

        String code = requestCode(form, "9822200002", "secret1");
        enterCode(form, "");
        assertEquals("Cannot be empty.", error(form, R.id.field_verification_code).toString());
        // Picks a six-digit code that differs from the real one: 111111 when the real code happens
        // to be 000000, otherwise 000000.
        enterCode(form, code.equals("000000") ? "111111" : "000000");
        // Gives the verification attempt time to fail before the error is read.
        settle(300);
        assertEquals("Invalid code.", error(form, R.id.field_verification_code).toString());
        // A wrong code must not create the account.
        assertNull(serverUser("+919822200002", "secret1"));

        // Done on the password field does what Register does: it asks for a code and sends nothing.
        type(form, R.id.input_phone, "9822200003");
        ((TextView) form.findViewById(R.id.input_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A message to the new number shows the Done key requested a code.
        assertNotNull(waitFor(() -> sms("+919822200003")));
        settle(300);
        // Both numbers are checked after the pause: neither the failed attempt nor the Done key
        // may create an account.
        assertNull(serverUser("+919822200002", "secret1"));
        assertNull(serverUser("+919822200003", "secret1"));
    }

    @Test
    public void refusedRegistrationResetsThePasswordOfTheVerifiedNumber() {
        // Registers the number directly on the server with another password, so the app's sign-up
        // meets an existing account.
        post("registerByMobile", null, "username", "+919822200003", "password", "before1");
        HomeActivity home = launch();
        View form = shown(home, SignUpFragment.class).getView();
        // The code is requested with the new password and entered straight away.
        enterCode(form, requestCode(form, "9822200003", "after12"));
        shown(home, BasicDetailFragment.class);
        assertTrue(ShadowToast.showedToast("This mobile number is already registered."));
        assertTrue(ShadowToast.showedToast("Password Changed Successfully"));
        // After the refused registration the old password no longer works and the one typed in the
        // form does.
        assertNull(serverUser("+919822200003", "before1"));
        assertNotNull(serverUser("+919822200003", "after12"));
    }

    @Test
    public void resetModeRefusesAnUnknownNumber() {
        HomeActivity home = launch();
        // Goes from sign-up to login and then to forgot password, which reopens the sign-up screen
        // in reset mode.
        shown(home, SignUpFragment.class).getView().findViewById(R.id.text_view_login).performClick();
        shown(home, LoginFragment.class).getView().findViewById(R.id.tv_forgot_password).performClick();
        View form = shown(home, SignUpFragment.class).getView();
        assertEquals("Reset Password", text(form, R.id.title));
        assertEquals("Reset Password", text(form, R.id.btn_sign_up));
        enterCode(form, requestCode(form, "9822200004", "secret1"));
        assertTrue(dialogSays("This mobile number is not registered."));
        // The form panel is visible again after the refusal.
        assertEquals(View.VISIBLE, form.findViewById(R.id.sign_up_container).getVisibility());
        // No account may appear for the unknown number.
        assertNull(serverUser("+919822200004", "secret1"));
    }
}
