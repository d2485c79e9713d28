/*
 * Robolectric tests of the contact-number check dialog that the registration form opens.
 * openDialog signs a user in, stores a contact number on the test server, launches home and opens
 * the dialog from the form, leaving home in a field that the other helpers read. The tests read
 * sent codes from the log through Forms.sms and confirm results on the server and in
 * FilterDataStore. They cover a wrong and then a right code, key input and the countdown thread, a
 * contact equal to the login number, cancel, and editing the contact before verifying.
 */
package account;

import static account.Forms.error;
import static account.Forms.sms;
import static account.Forms.text;
import static account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.PhotoBiodataEditFragment;
import app.payment.PhoneVerifyDialog;
import app.util.FilterDataStore;

import java.util.Set;
import java.util.stream.Collectors;
import testsupport.AppTest;

public class PhoneVerifyTest extends AppTest {
    /**
     * Set by openDialog, and read by dialogView and dialogGone, so openDialog must run first in
     * each test.
     */
    private HomeActivity home;

    /**
     * A signed-in user with this contact number, on the registration form that opens the dialog
     * (BasicDetailFragment:638).
     */
    private void openDialog(String mobile, String contact) {
        String token = signedIn(mobile, "secret1");
        // Contact number and person are stored on the server before launch, so the form loads them
        // and the dialog has a number to show.
        post("addUpdateBasicInfo", token, "user_id", FilterDataStore.getFirstPersonal().getUserId(),
                "contact_number", contact, "contact_person", "Papa");
        home = launch();
        BasicDetailFragment form = shown(home, BasicDetailFragment.class);
        // Calls the form's dialog step directly instead of filling and submitting the form.
        form.showConfirmDialog(form.getFragmentManager(), form, "", "", 1);
    }

    private View dialogView() {
        // The dialog's view appears asynchronously, so this polls until the fragment exists and
        // has a view.
        return waitFor(() -> {
            PhoneVerifyDialog d = (PhoneVerifyDialog) home.getSupportFragmentManager().findFragmentByTag(PhoneVerifyDialog.TAG);
            return d == null ? null : d.getView();
        });
    }

    private boolean dialogGone() {
        return waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(PhoneVerifyDialog.TAG) == null);
    }

    @Test
    public void otpVerifiesTheContactNumberAndHandsTheResultBack() {
        openDialog("+919822200021", "+919822200022");
        View dialog = dialogView();
        // Pressing verify sends a code to the contact number, and the test reads it back from the
        // log.
        dialog.findViewById(R.id.verify).performClick();
        String code = waitFor(() -> sms("+919822200022"));
        // Always types a code that differs from the real one: if the real code is 000000 it types
        // 111111, and otherwise 000000.
        type(dialog, R.id.field_verification_code, code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.button_verify_phone).performClick();
        settle(300);
        assertEquals("Invalid Verification code.", error(dialog, R.id.field_verification_code).toString());
        // The wrong code must leave the server flag at 0.
        assertEquals("0", serverUser("+919822200021", "secret1").get("is_contact_verified").getAsString());

        type(dialog, R.id.field_verification_code, code);
        dialog.findViewById(R.id.button_verify_phone).performClick();
        // The form that opened the dialog takes the result and goes on to the next step.
        shown(home, PhotoBiodataEditFragment.class);
        assertTrue(dialogGone());
        JsonObject user = serverUser("+919822200021", "secret1");
        assertEquals("1", user.get("is_contact_verified").getAsString());
        assertEquals("+919822200022", user.get("verifiedContact").getAsString());
        // Besides the server, the signed-in user's local record must also show the contact as
        // verified.
        assertEquals("1", FilterDataStore.getUserData().getLoginUser().get(0).getIsContactVerified());
    }

    /** The countdown threads now running (java.util.Timer names them so). */
    private static Set<Thread> timers() {
        // Threads are matched by name prefix only, so any other Timer thread running is counted
        // too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void theCodeFieldTakesKeysAndTheCountdownEndsWithTheDialog() {
        openDialog("+919822200028", "+919822200029");
        View dialog = dialogView();
        // Snapshot taken before verify, so the one new Timer thread found afterwards is the
        // countdown.
        Set<Thread> before = timers();
        dialog.findViewById(R.id.verify).performClick();
        waitFor(() -> sms("+919822200029"));
        Thread countdown = waitFor(() -> timers().stream().filter(t -> !before.contains(t)).findFirst().orElse(null));

        EditText code = dialog.findViewById(R.id.field_verification_code);
        code.requestFocus();
        Dialog window = ((PhoneVerifyDialog) home.getSupportFragmentManager().findFragmentByTag(PhoneVerifyDialog.TAG)).getDialog();
        // Each key is sent as down then up through the dialog window. Typing 4 and 2 gives 42, and
        // DEL removes the 2, leaving 4.
        for (int key : new int[]{KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL}) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("4", code.getText().toString());

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialogGone());
        // The countdown thread must end once the dialog is cancelled.
        assertTrue(waitFor(() -> !countdown.isAlive()));
    }

    @Test
    public void theLoginNumberVerifiesAtOnce() {
        // Login and contact numbers are the same, so the dialog verifies at once: no SMS goes out
        // and both flags read 1.
        openDialog("+919822200023", "+919822200023");
        shown(home, PhotoBiodataEditFragment.class);
        assertTrue(dialogGone());
        assertNull(sms("+919822200023"));
        assertEquals("1", serverUser("+919822200023", "secret1").get("is_contact_verified").getAsString());
        assertEquals("1", FilterDataStore.getUserData().getLoginUser().get(0).getIsContactVerified());
    }

    @Test
    public void cancelLeavesTheNumberUnverified() {
        openDialog("+919822200024", "+919822200025");
        View dialog = dialogView();
        // Cancel still moves the form on to the photo step, but both flags stay 0 and no SMS is
        // sent.
        dialog.findViewById(R.id.cancel).performClick();
        shown(home, PhotoBiodataEditFragment.class);
        assertTrue(dialogGone());
        assertNull(sms("+919822200025"));
        assertEquals("0", serverUser("+919822200024", "secret1").get("is_contact_verified").getAsString());
        assertEquals("0", FilterDataStore.getUserData().getLoginUser().get(0).getIsContactVerified());
    }

    /** The contact number and name the server holds for the user. */
    private static String serverContact(String mobile) {
        // Logs in afresh to read the server's stored record, not the app's cached copy.
        JsonObject p = post("login", null, "username", mobile, "password", "secret1").getAsJsonObject("data")
                .getAsJsonArray("personal").get(0).getAsJsonObject();
        return p.get("contact_number").getAsString() + " " + p.get("contact_name").getAsString();
    }

    @Test
    public void editedContactIsSavedAndVerifiedInstead() {
        openDialog("+919822200026", "+919822200027");
        View dialog = dialogView();
        dialog.findViewById(R.id.edit).performClick();
        // The number is typed without a country prefix, and the later checks expect the app to
        // save it with the +91 prefix.
        type(dialog, R.id.etContactNumber, "9822212366");
        dialog.findViewById(R.id.update_info).performClick();
        // Without a person name the update is refused with a toast, and the server record stays
        // unchanged.
        assertEquals("Please Enter Contact Person Name", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals("+919822200027 Papa", serverContact("+919822200026"));

        type(dialog, R.id.etContactName, "Ravi");
        dialog.findViewById(R.id.update_info).performClick();
        // The verify button showing again marks the end of the save.
        waitFor(() -> dialog.findViewById(R.id.verify).getVisibility() == View.VISIBLE);
        assertEquals("+919822212366 Ravi", serverContact("+919822200026"));
        assertEquals("+919822212366", FilterDataStore.getFirstPersonal().getContactNumber());
        assertEquals("Contact Number: \n+919822212366", text(dialog, R.id.contactNumberView));
        assertEquals("Contact Name:\nRavi", text(dialog, R.id.contactPersonName));
        dialog.findViewById(R.id.verify).performClick();
        waitFor(() -> sms("+919822212366"));
        // The code goes only to the edited number, never to the old one.
        assertNull(sms("+919822200027"));
    }
}
