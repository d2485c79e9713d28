/*
 * Helpers that drive the profile details form through its own widgets and set up or read server
 * state for the edit tests. The view helpers look a widget up by id under the given root and set
 * or read it. choose and the two pickers settle the main loop after each step, so the form's
 * listeners react before the next field. withDetails and serverUser both use PASSWORD: the first
 * stores a full details record for a signed-in user, and the second reads the stored record back
 * through a fresh login. openMyProfile and page reach a page of the My profile screen once it has
 * a view.
 */
package profile.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.Fragment;

import com.basic.Activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.maheshwari.biodata.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.biodata.basic.HomeFragment;
import app.util.FilterDataStore;
import testsupport.AppTest;

/** Drives the details form's own views, as a user fills it. */
final class Form {

    private Form() {
    }

    /**
     * Replaces the field's text outright; the cast fails if the id names something other than an
     * EditText.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Casting to TextView lets this read labels as well as EditText fields.
     */
    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static String chosen(View root, int id) {
        // String.valueOf turns an empty selection into "null" instead of throwing, and trim
        // matches how choose compares options, so a value set by choose reads back equal.
        return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem()).trim();
    }

    /** Selects the option with that text, as a tap in the spinner's list does. */
    static void choose(View root, int id, String option) {
        // Items are scanned in adapter order and the first whose trimmed text equals option wins,
        // so with duplicate labels the earliest is selected.
        Spinner s = root.findViewById(id);
        SpinnerAdapter a = s.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (option.equals(String.valueOf(a.getItem(i)).trim())) {
                s.setSelection(i);
                // The spinner's selection listener runs through the main loop, so settling lets
                // the form react before the next field is filled.
                AppTest.settle(30);
                return;
            }
        }
        // Reached only when no item matches; the test fails naming the missing label.
        throw new AssertionError("no option " + option);
    }

    /** Opens the date picker from the field and sets a date (month 0-based). */
    static void pickDate(View root, int year, int month0, int day) {
        root.findViewById(R.id.etDOB).performClick();
        // The tap on the field is expected to open a DatePickerDialog, which is the latest dialog
        // here; the cast fails if the field shows anything else.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month0, day);
        // Pressing the positive button hands the date to the form's listener, as a user's OK
        // would.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(20);
    }

    static void pickTime(View root, int hour, int minute) {
        root.findViewById(R.id.etTime).performClick();
        // As in pickDate; hour is the hour of day that TimePickerDialog.updateTime takes.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(20);
    }

    static int yearsAgo(int years) {
        // Only the year moves with the device clock, so yearsAgo(28) in year Y gives Y - 28 and
        // the age stays near 28 whenever the test runs.
        return Calendar.getInstance().get(Calendar.YEAR) - years;
    }

    /** The fields of the short form that a new user must fill. */
    static void fillShortForm(View v, String contact, String community) {
        type(v, R.id.etFirstName, "Ravi");
        type(v, R.id.etLastName, "Mundra");
        v.findViewById(R.id.rbMale).performClick();
        // Month index 2 with day 7, through the picker dialog rather than typed text.
        pickDate(v, yearsAgo(28), 2, 7);
        pickTime(v, 9, 5);
        type(v, R.id.etBirthPlace, "Jodhpur");
        // Each label must equal an adapter item after trimming, or choose throws.
        choose(v, R.id.spHeight, "170cm 5'7");
        choose(v, R.id.spCommunity, community);
        type(v, R.id.etNative, "Bikaner");
        choose(v, R.id.spState, "Gujarat");
        choose(v, R.id.spProfession, "Job");
        type(v, R.id.etCurrentCity, "Surat");
        type(v, R.id.etEducation, "B.Com");
        type(v, R.id.etContactName, "Mohan");
        type(v, R.id.etContact, contact);
    }

    /**
     * Shared by withDetails and serverUser; both log in with it, so they must use the same value.
     */
    static final String PASSWORD = "pw";

    /** A signed-in user whose full details the server already holds; returns its token. */
    static String withDetails(String mobile, String contact) {
        String token = AppTest.signedIn(mobile, PASSWORD);
        // The user id is read from FilterDataStore after signedIn, so this call must follow the
        // sign-in. Posting every field straight to the server lets tests that launch afterwards
        // start past the details form.
        AppTest.post("addUpdateBasicInfo", token, "user_id", FilterDataStore.getUserId(), "fname", "Sita",
                "lname", "Rathi", "gender", "Female", "dob", "1996-3-7", "birth_time", "14:30", "birth_place", "Ajmer",
                "height", "137", "height_display", " 4'6", "community", "Rajput", "city_native", "Ajmer",
                "state", "Maharashtra", "occupation", "Job", "city_living", "Pune", "education", "M.Sc",
                "contact_person", "Ramesh", "contact_number", contact, "father", "Ramesh Rathi", "mother", "Gita Rathi",
                "address", "Pune", "brother", "One", "sister", "None", "mamaji", "Kishan Lal", "manglik", "No",
                "family_type", "Middle Class", "income", "None", "family_income", "1 Lac To 3 Lac", "weight", "55",
                "blood_group", "B+", "marrital_status", "Unmarried");
        return token;
    }

    /** The drawer's "My profile" entry. */
    static HomeFragment openMyProfile(HomeActivity home) {
        // Calls the activity's navigation callback with the real menu item, as a drawer tap would,
        // without opening the drawer.
        Menu nav = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        home.onNavigationItemSelected(nav.findItem(R.id.nav_profile));
        return AppTest.shown(home, HomeFragment.class);
    }

    /** A page of My profile, once it has its view. */
    static <T extends Fragment> T page(HomeFragment profile, Class<T> type) {
        // Polls the profile's child fragments; returning null means the page is not there yet, so
        // waitFor tries again.
        return AppTest.waitFor(() -> {
            for (Fragment f : profile.getChildFragmentManager().getFragments()) {
                // A page fragment can exist before its view does; waiting for the view lets
                // callers use getView at once.
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    /** The user as the server holds it (its login answer). */
    static JsonObject serverUser(String mobile) {
        // A fresh login with no token returns the record as the server holds it now, not what the
        // app cached.
        return AppTest.post("login", null, "username", mobile, "password", PASSWORD).getAsJsonObject("data");
    }

    static JsonObject serverPersonal(String mobile) {
        // Takes the first entry of personal as the user's details; this assumes the server
        // returned at least one.
        return serverUser(mobile).getAsJsonArray("personal").get(0).getAsJsonObject();
    }
}
