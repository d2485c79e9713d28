/*
 * Tests the form where users enter their own details, from a new user's first step to the saved
 * profile. Form supplies the helpers that fill fields, pick dates and times, open the profile and
 * read the saved record back from the server. The file's own helpers find the phone-verification
 * dialog among the form's sibling fragments, press its change-number button and read a field's
 * error text. A test first submits the form, which runs the checks in the app. It then confirms
 * what the server stored, whether the verification dialog appeared, and where the app goes next:
 * photos, the dashboard or the settings page. The last test runs the coded form,
 * BasicDetailFragment2, by setting the static ApiConstants.adShown and restoring it afterwards.
 */
package profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static profile.edit.Form.chosen;
import static profile.edit.Form.pickDate;
import static profile.edit.Form.text;
import static profile.edit.Form.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.basic.Activity.HomeActivity;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.BasicDetailFragment2;
import app.biodata.basic.PhotoBiodataEditFragment;
import app.matrimony.ApiConstants;
import app.payment.PhoneVerifyDialog;
import app.screens.BlockedFragment;
import app.screens.CandidateFilterFragment;
import app.screens.SettingsFragment;
import app.util.FilterDataStore;
import testsupport.AppTest;

/** J5: the own-details form, from the dashboard's first step to the saved profile. */
public class EditDetailsTest extends AppTest {

    /** The contact dialog, found by its type. */
    private static PhoneVerifyDialog verifyDialog(Fragment form) {
        // The dialog is looked for among the form's sibling fragments. When it is absent the
        // helper returns null, which keeps waitFor(() -> verifyDialog(form)) polling.
        for (Fragment f : form.getParentFragmentManager().getFragments()) {
            if (f instanceof PhoneVerifyDialog) {
                return (PhoneVerifyDialog) f;
            }
        }
        return null;
    }

    /** Taps the dialog's "Change Number": the form stays, for the number to be edited. */
    private static void askToChangeNumber(HomeActivity home, Fragment form) {
        verifyDialog(form).getView().findViewById(R.id.change_contact_no).performClick();
        settle(100);
        // After the tap and a short settle, the container still holds the same form instance
        // rather than a new screen.
        assertSame(form, home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /**
     * Returns null when the field has no error set, so tests can compare the result with a message
     * or check for its absence.
     */
    private static String error(View v, int id) {
        CharSequence e = ((EditText) v.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void newUserSavesShortFormIsAskedToVerifyAndGoesOnToPhotos() {
        // A user with no details yet gets the short form: the title is shown and the family and
        // additional sections are hidden.
        signedIn("+919855500001", Form.PASSWORD);
        HomeActivity home = launch();
        BasicDetailFragment form = shown(home, BasicDetailFragment.class);
        View v = form.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.family_detail).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.additional_detail).getVisibility());
        Form.fillShortForm(v, "9812345678", "Jat");
        v.findViewById(R.id.submit).performClick();

        waitFor(() -> verifyDialog(form));
        JsonObject saved = Form.serverPersonal("+919855500001");
        assertEquals("Ravi", saved.get("fname").getAsString());
        // The date of birth and birth time are stored without zero padding, as year-3-7 and 9:5.
        assertEquals(Form.yearsAgo(28) + "-3-7", saved.get("dob").getAsString());
        assertEquals("9:5", saved.get("birth_time").getAsString());
        assertEquals("170", saved.get("height").getAsString());
        assertEquals("Job", saved.get("occu").getAsString());
        assertEquals("B.Com", saved.get("edu").getAsString());
        assertEquals("Ravi", FilterDataStore.getFirstPersonal().getFirstName());
        askToChangeNumber(home, form);
        assertTrue(v.findViewById(R.id.etContact).hasFocus());

        // What the verification dialog hands back once the number is verified.
        form.onActivityResult(1234, Activity.RESULT_OK,
                new Intent().putExtra("isVerified", true).putExtra("phoneNumber", "+919812345678"));
        PhotoBiodataEditFragment photos = shown(home, PhotoBiodataEditFragment.class);
        assertEquals(View.VISIBLE, photos.getView().findViewById(R.id.next).getVisibility());
    }

    @Test
    public void savedDetailsFillTheFormAgainAndAnEditKeepsThem() {
        String token = Form.withDetails("+919855500002", "+919822222222");
        // Marks the saved contact number as verified, so the later change can be seen to clear the
        // flag.
        post("activateUser", token, "user_id", FilterDataStore.getUserId(), "is_contact_verified", "1",
                "phone_number", "+919822222222");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        BasicDetailFragment form = Form.page(Form.openMyProfile(home), BasicDetailFragment.class);
        View v = form.getView();
        // Gives the form time to fill itself from the saved data before the fields are read.
        settle(200);
        assertEquals("Sita", text(v, R.id.etFirstName));
        // The form shows the date zero-padded as day-month-year, unlike the unpadded stored form.
        assertEquals("07-03-1996", text(v, R.id.etDOB));
        assertEquals("M.Sc", text(v, R.id.etEducation));
        assertEquals("Job", chosen(v, R.id.spProfession));
        assertEquals("137cm 4'6", chosen(v, R.id.spHeight));
        assertEquals("Maharashtra", chosen(v, R.id.spState));
        assertEquals(View.VISIBLE, v.findViewById(R.id.family_detail).getVisibility());

        // The full form checks the family section too.
        type(v, R.id.etFather, "Ra");
        v.findViewById(R.id.submit).performClick();
        // A two-letter father's name is refused with a field error, and the save stops there.
        assertEquals("Incorrect detail", error(v, R.id.etFather));

        type(v, R.id.etFather, "Ramesh Rathi");
        type(v, R.id.etContact, "+919833333333");
        v.findViewById(R.id.submit).performClick();
        waitFor(() -> verifyDialog(form));
        JsonObject saved = Form.serverPersonal("+919855500002");
        assertEquals("Job", saved.get("occu").getAsString());
        assertEquals("+919833333333", saved.get("contact_number").getAsString());
        // A changed number is no longer the verified one.
        assertEquals("0", FilterDataStore.getLoginUser().getIsContactVerified());
    }

    @Test
    public void checksStopTheSaveAndARejectedSaveKeepsNothing() {
        String token = signedIn("+919855500003", Form.PASSWORD);
        HomeActivity home = launch();
        BasicDetailFragment form = shown(home, BasicDetailFragment.class);
        View v = form.getView();
        // An empty submit reports the missing first name. A first name with a space is then
        // refused as incorrect.
        v.findViewById(R.id.submit).performClick();
        assertEquals("Enter First Name", error(v, R.id.etFirstName));
        type(v, R.id.etFirstName, "Ravi Kumar");
        v.findViewById(R.id.submit).performClick();
        assertEquals("Incorrect First Name.", error(v, R.id.etFirstName));
        type(v, R.id.etFirstName, "Ravi");
        type(v, R.id.etLastName, "Mundra");
        v.findViewById(R.id.rbMale).performClick();

        // Age by birth year: 18 to 45.
        pickDate(v, Form.yearsAgo(17), 0, 1);
        assertEquals("Wrong Year Selected.", ShadowToast.getTextOfLatestToast());
        pickDate(v, Form.yearsAgo(46), 0, 1);
        // A year 46 years back leaves the field empty, so the next submit reports the date as
        // missing.
        assertEquals("", text(v, R.id.etDOB));
        v.findViewById(R.id.submit).performClick();
        assertEquals("Select Date of Birth", error(v, R.id.etDOB));
        pickDate(v, Form.yearsAgo(45), 0, 1);
        assertEquals("1-1-" + Form.yearsAgo(45), text(v, R.id.etDOB));

        Form.pickTime(v, 23, 45);
        type(v, R.id.etBirthPlace, "Jodhpur");
        v.findViewById(R.id.submit).performClick();
        // Missing height is reported by a toast rather than a field error.
        assertEquals("Select Height", ShadowToast.getTextOfLatestToast());

        Form.fillShortForm(v, "9812345679", "Jat");
        // A contact name containing a digit is refused, and after that a five-digit number is
        // refused.
        type(v, R.id.etContactName, "Mohan2");
        v.findViewById(R.id.submit).performClick();
        assertTrue(error(v, R.id.etContactName).contains("without any number"));
        type(v, R.id.etContactName, "Mohan");
        type(v, R.id.etContact, "98123");
        v.findViewById(R.id.submit).performClick();
        assertEquals("Incorrect Mobile Number.", error(v, R.id.etContact));
        // No failed check reached the server, so the stored first name is still empty.
        assertEquals("", Form.serverPersonal("+919855500003").get("fname").getAsString());

        // The session is gone at the server: the save is refused and nothing is kept.
        type(v, R.id.etContact, "9812345679");
        post("deleteData", token, "user_id", FilterDataStore.getUserId());
        v.findViewById(R.id.submit).performClick();
        waitFor(() -> home.getString(R.string.restart_app).equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves the local first name empty and opens no verification dialog.
        assertEquals("", FilterDataStore.getFirstPersonal().getFirstName());
        assertNull(verifyDialog(form));
    }

    @Test
    public void blockedUserReachesSettingsAndAfterSavingTheDashboard() {
        Form.withDetails("+919855500004", "+919844444444");
        HomeActivity home = launch();
        shown(home, CandidateFilterFragment.class);
        // Puts the blocked page on top of the dashboard, and its edit button opens the details
        // form.
        home.pushFragment(new BlockedFragment(), BlockedFragment.TAG, false);
        shown(home, BlockedFragment.class).getView().findViewById(R.id.editInfo).performClick();
        shown(home, BasicDetailFragment.class);

        // The options menu is rebuilt and allowed to settle so the settings item can be checked on
        // the form's toolbar.
        home.invalidateOptionsMenu();
        settle(50);
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_setting).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_setting);
        shown(home, SettingsFragment.class);
        // Back from settings returns to the form.
        home.onBackPressed();
        View v = shown(home, BasicDetailFragment.class).getView();

        type(v, R.id.etHobbies, "Chess");
        v.findViewById(R.id.submit).performClick();
        shown(home, CandidateFilterFragment.class);
        assertEquals("Chess", Form.serverPersonal("+919855500004").get("hobbies").getAsString());
        // A user whose number is unchanged is not asked to verify it again. The save goes straight
        // to the dashboard and no dialog is added.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(PhoneVerifyDialog.TAG));
    }

    @Test
    public void codedFormWhenAdShownTakesRegistrationAndPostsHeightInCm() {
        // adShown is a static flag shared by every test, so the finally block resets it even when
        // an assertion fails.
        ApiConstants.adShown = true;
        try {
            String token = signedIn("+919855500005", Form.PASSWORD);
            // A caste already chosen: Robolectric's spinner reports setSelection(-1) to the
            // listener, which a device never does.
            post("addUpdateBasicInfo", token, "user_id", FilterDataStore.getUserId(), "community", "1");
            HomeActivity home = launch();
            BasicDetailFragment2 form = shown(home, BasicDetailFragment2.class);
            View v = form.getView();
            assertEquals(View.VISIBLE, v.findViewById(R.id.tvTitle).getVisibility());
            // The coded form posts codes rather than labels: the height label "137cm 4'6" is saved
            // as "137", the caste "Other Marwari" as "7" and the gender as "1".
            Form.fillShortForm(v, "9812345680", "Other Marwari");
            Form.choose(v, R.id.spHeight, "137cm 4'6");
            v.findViewById(R.id.submit).performClick();
            waitFor(() -> verifyDialog(form));
            JsonObject saved = Form.serverPersonal("+919855500005");
            assertEquals("137", saved.get("height").getAsString());
            assertEquals("7", saved.get("community").getAsString());
            assertEquals("1", saved.get("gender").getAsString());
            askToChangeNumber(home, form);
        } finally {
            ApiConstants.adShown = false;
        }
    }
}
