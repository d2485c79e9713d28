package account;

import static account.Forms.error;
import static account.Forms.sms;
import static account.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.PhotoBiodataEditFragment;
import app.payment.PhoneVerifyDialog;
import app.util.FilterDataStore;
import testsupport.AppTest;

public class PhoneVerifyTest extends AppTest {
    private HomeActivity home;

    /**
     * A signed-in user with this contact number, on the registration form that opens the dialog
     * (BasicDetailFragment:638).
     */
    private void openDialog(String mobile, String contact) {
        String token = signedIn(mobile, "secret1");
        post("addUpdateBasicInfo", token, "user_id", FilterDataStore.getFirstPersonal().getUserId(),
                "contact_number", contact, "contact_person", "Papa");
        home = launch();
        BasicDetailFragment form = shown(home, BasicDetailFragment.class);
        form.showConfirmDialog(form.getFragmentManager(), form, "", "", 1);
    }

    private View dialogView() {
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
        dialog.findViewById(R.id.verify).performClick();
        String code = waitFor(() -> sms("+919822200022"));
        type(dialog, R.id.field_verification_code, code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.button_verify_phone).performClick();
        settle(300);
        assertEquals("Invalid Verification code.", error(dialog, R.id.field_verification_code).toString());
        assertEquals("0", serverUser("+919822200021", "secret1").get("is_contact_verified").getAsString());

        type(dialog, R.id.field_verification_code, code);
        dialog.findViewById(R.id.button_verify_phone).performClick();
        // The form that opened the dialog takes the result and goes on to the next step.
        shown(home, PhotoBiodataEditFragment.class);
        assertTrue(dialogGone());
        JsonObject user = serverUser("+919822200021", "secret1");
        assertEquals("1", user.get("is_contact_verified").getAsString());
        assertEquals("+919822200022", user.get("verifiedContact").getAsString());
        assertEquals("1", FilterDataStore.getUserData().getLoginUser().get(0).getIsContactVerified());
    }

    @Test
    public void theLoginNumberVerifiesAtOnce() {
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
        dialog.findViewById(R.id.cancel).performClick();
        shown(home, PhotoBiodataEditFragment.class);
        assertTrue(dialogGone());
        assertNull(sms("+919822200025"));
        assertEquals("0", serverUser("+919822200024", "secret1").get("is_contact_verified").getAsString());
        assertEquals("0", FilterDataStore.getUserData().getLoginUser().get(0).getIsContactVerified());
    }
}
