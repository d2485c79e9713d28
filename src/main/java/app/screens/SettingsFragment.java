/*
 * onCreateView captures the activity, binds buttons and listeners, then at once requests the
 * stored privacy values, which return later through onPrivacyResponse and applyPrivacy. Status
 * toggling and deletion share updateStatus and onActionResponse, told apart by the URL the request
 * was sent to; privacy load and save share updatePrivacy and onPrivacyResponse in the same way.
 * Profile status lives in the static activeStatus, derived from the cached login user, flipped
 * after a successful toggle and written back through FilterDataStore. Both request builders send
 * the session token header from FilterDataStore and the first login user's ID.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.basic.matrimony_model.PrivacyPolicy;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import app.ui.BaseFragment;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;
import app.matrimony.ApiConstants;

import app.notification.TokenRegistrar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account settings: activate or deactivate, delete behind an arithmetic check, logout, and three
 * privacy toggles loaded from the server and saved when the user changes one.
 */
public class SettingsFragment extends BaseFragment {
    public static final String TAG = "SettingsFragment";

    /**
     * Static, so one value is shared by every instance; bindViews recomputes it from cached user
     * data whenever a view is built, and it only ever holds "1" or "0".
     */
    private static String activeStatus;
    /**
     * The host activity, captured in onCreateView; used for toasts and for the RequestManager
     * queue.
     */
    private Context context;
    private RadioButton bioYesButton;
    private RadioButton bioNoButton;
    private RadioButton familyYesButton;
    private RadioButton familyNoButton;
    private RadioButton contactYesButton;
    private RadioButton contactNoButton;
    /**
     * Each holds "1" or "0" from its radio listener, or the trimmed raw server value after
     * applyPrivacy; all three are posted with every privacy request, including the load.
     */
    private String familyVisible;
    private String contactVisible;
    private String bioVisible;
    /** True while applyPrivacy checks the loaded values, so that only the user's own choices are saved. */
    private boolean applyingPrivacy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.inflateView(inflater,
                R.layout.fragment_setting, container, false);
        // Captured before loadPrivacy, which queues its request through
        // RequestManager.getInstance(context).
        context = getActivity();
        bindViews(view);
        setTitle("Setting");
        // Runs after bindViews so the radio fields exist when the response is applied, and so the
        // load posts the default "1" values.
        loadPrivacy();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires menu_ads in the menu; findItem returns null otherwise.
        MenuItem item = menu.findItem(R.id.menu_ads);
        item.setVisible(false);
    }

    private void loadPrivacy() {
        updatePrivacy(ApiConstants.getPrivacySettingUrl);
    }

    /**
     * The trimmed input must equal "32" exactly, so " 32 " passes while "032" or "32.0" fail;
     * empty input gets a prompt instead of the wrong-answer toast. Either failure focuses the
     * field and marks it with an error.
     */
    private void confirmDelete() {

        EditText editText = getView().findViewById(R.id.confirm_text);
        String text = editText.getText().toString();
        if (AppUtils.isNullOrEmpty(text)) {
            AppUtils.showStyledToast(getActivity(), "Enter addition of 23+9 to Delete Profile", true);
            getView().findViewById(R.id.confirm_text).requestFocus();
            ((EditText) getView().findViewById(R.id.confirm_text)).setError("Enter addition of 23+9");
            return;
        }
        if (!text.trim().contentEquals("32")) {
            AppUtils.showStyledToast(getActivity(), "Wrong Answer", true);
            getView().findViewById(R.id.confirm_text).requestFocus();
            ((EditText) getView().findViewById(R.id.confirm_text)).setError("Enter addition of 23+9");
            return;
        }
        // Deletion posts the same is_active and user_id parameters as a status toggle;
        // onActionResponse separates the two by URL.
        updateStatus(ApiConstants.deleteDataUrl);
    }

    /**
     * Requires cached user data with at least one login user and a non-null isActive value.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.deactivate).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.contact).setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);

        // Any isActive value containing "1" counts as active; everything else becomes "0". The
        // button deactivates an active profile and activates an inactive one.
        activeStatus = FilterDataStore.getUserData().getLoginUser().get(0).getIsActive().contains("1") ? "1" : "0";
        ((TextView) view.findViewById(R.id.status)).setText("Your  Profile status is: " + (activeStatus.contains("1") ? "Activated" : "De-Activated. \n\nYour profile will not be accessible anymore for other users.\n Please activate your profile to use this service. "));
        ((Button) view.findViewById(R.id.deactivate)).setText(activeStatus.contains("1") ? " De-Activate Profile " : " Activate Profile ");
        // With no first personal record or a blank first name, the status text, toggle button and
        // delete section are hidden; contact and logout stay usable.
        if (FilterDataStore.getFirstPersonal() == null || (FilterDataStore.getFirstPersonal() != null && AppUtils.isNullOrEmpty(FilterDataStore.getFirstPersonal().getFirstName()))) {
            view.findViewById(R.id.deactivate).setVisibility(View.GONE);
            view.findViewById(R.id.status).setVisibility(View.GONE);
            view.findViewById(R.id.delete_container).setVisibility(View.GONE);
        }

        // Kept as fields so applyPrivacy can check them when the server values arrive.
        bioYesButton = view.findViewById(R.id.rbBYes);
        bioNoButton = view.findViewById(R.id.rbBNo);

        familyYesButton = view.findViewById(R.id.rbFYes);
        familyNoButton = view.findViewById(R.id.rbFNo);

        contactYesButton = view.findViewById(R.id.rbCYes);
        contactNoButton = view.findViewById(R.id.rbCNo);

        RadioGroup familyGroup = view.findViewById(R.id.family_detail_setting);
        RadioGroup contactGroup = view.findViewById(R.id.contact_detail_setting);
        RadioGroup bioGroup = view.findViewById(R.id.biodata_detail_setting);
        // Each toggle starts at "1" until the server values arrive. The listeners keep each string
        // in step with its checked button and save the user's changes.
        bioVisible = "1";
        bioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The else branch also covers checkedId -1, which RadioGroup reports when its
                // check is cleared, so a cleared group counts as hidden.
                if (checkedId == R.id.rbBYes) {
                    bioVisible = "1";
                } else {
                    bioVisible = "0";
                }
                savePrivacy();
            }
        });

        familyVisible = "1";
        familyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbFYes) {
                    familyVisible = "1";
                } else {
                    familyVisible = "0";
                }
                savePrivacy();
            }
        });

        contactVisible = "1";
        contactGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbCYes) {
                    contactVisible = "1";
                } else {
                    contactVisible = "0";
                }
                savePrivacy();
            }
        });
    }

    /**
     * Progress is dismissed first so the dialog closes even when parsing throws.
     */
    private void onActionResponse(String forUrl, String response) {
        ActivityHelper.dismissProgressDialog();
        try {
            // A toggle counts as done only when the body's status contains "200"; otherwise
            // nothing changes and no message is shown.
            if (forUrl.contains(ApiConstants.activateUserUrl)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").contains("200")) {
                    AppUtils.showStyledToast(context, "Status updated successfully", true);
                    // Flips "1" to "0" or "0" to "1", the same value updateStatus posted as
                    // is_active, so the cache matches what the server was asked to set.
                    activeStatus = activeStatus.contains("1") ? "0" : "1";
                    Candidate user = FilterDataStore.getUserData();
                    user.getLoginUser().get(0).setIsActive(activeStatus);
                    // The cached user is updated in place and saved, so bindViews reads the new
                    // status the next time this screen is built.
                    FilterDataStore.saveUserData(user);
                    // A user who has left the screen keeps the new status but is not taken anywhere.
                    if (getView() == null || getActivity() == null) {
                        return;
                    }
                    ((TextView) getView().findViewById(R.id.status)).setText("Profile status is: " + (activeStatus.contains("1") ? "Activated" : "De-Activated.\n\nYour profile will not be Accessible/Visible anymore for other users.\n Please Activate your profile to use this service. "));
                    ((Button) getView().findViewById(R.id.deactivate)).setText(activeStatus.contains("1") ? "De-Activate Profile" : "Activate Profile");
                    // Both outcomes clear the back stack and open the dashboard; only deactivation
                    // adds a toast.
                    if (activeStatus.contains("0")) {
                        clearBackStack();
                        ((HomeActivity) getActivity()).openDashboard();
                        AppUtils.showStyledToast(context, "Profile deactivated successfully", true);

                    } else {
                        clearBackStack();
                        ((HomeActivity) getActivity()).openDashboard();
                    }
                }
            } else if (forUrl.contains(ApiConstants.deleteDataUrl)) {
                // The delete branch does not parse the body. Unregister is queued first; its
                // header and parameters come from FilterDataStore at send time, which the lines
                // below do not clear.
                TokenRegistrar.unregister(getAppContext());
                FontManager.getInstance().setAuthenticated(false);
                // The stored session token is blanked and the login flag cleared before the host
                // activity is finished.
                PrefsStore.getInstance().putString("user_token", "");

                PrefsStore.getInstance().putBoolean("is_login", false);
                AppUtils.showStyledToast(context, "Profile Deleted successfully", true);
                getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the dialog is closed; status and toggle text stay as they were and no message is shown.
     */
    private static void onUpdateError(VolleyError error) {
        ActivityHelper.dismissProgressDialog();
    }

    /**
     * Handles both loading and saving privacy settings. Nothing happens unless the status contains
     * 200. A save only shows a toast; a load applies the first record, if there is one.
     */
    private void onPrivacyResponse(final String forUrl, String response) {
        ActivityHelper.dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" for a missing status, so such a reply is ignored; a numeric 200
            // is converted to "200" and accepted.
            if (jsonObject.optString("status").contains("200")) {
                if (forUrl.contains(ApiConstants.addUpdatePrivacySettingUrl)) {
                    AppUtils.showStyledToast(context, "Status updated successfully", true);
                } else {
                    // Gson parses the same body a second time, into the PrivacyPolicy model.
                    PrivacyPolicy userPrivacy = new Gson().fromJson(response, PrivacyPolicy.class);
                    if (userPrivacy.getData() != null && !userPrivacy.getData().isEmpty() && userPrivacy.getData().get(0) != null) {
                        applyPrivacy(userPrivacy.getData().get(0));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onPrivacyError(VolleyError error) {
        ActivityHelper.dismissProgressDialog();
    }

    /**
     * Serves both the toggle and delete URLs with one progress dialog; the response handler is
     * told which URL was used.
     */
    private void updateStatus(final String url) {
        ActivityHelper.showProgressDialog(getActivity(), "Updating status");
        StringRequest userRequest = new StringRequest(Request.Method.POST,
                url, response -> onActionResponse(url, response),
                error -> onUpdateError(error)) {
            @Override
            public Map<String, String> getHeaders() {

                final Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // is_active is the opposite of the current status: with activeStatus "1" the
                // request asks for "0". Values are read when Volley sends the request, not when it
                // is built.
                final Map<String, String> params = new HashMap<>();
                // POST parameters
                params.put("is_active", activeStatus.contains("1") ? "0" : "1");
                params.put("user_id", FilterDataStore.getUserData().getLoginUser().get(0).getID());
                return params;
            }
        };

        // 25 s first timeout, up to 2 retries, each doubling the timeout under multiplier 1.0: 25,
        // 50, then 100 s.
        userRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));

        RequestManager.getInstance(context).addToRequestQueue(userRequest);
    }

    /**
     * Listener changes made during applyPrivacy are skipped, so loaded values are not posted
     * straight back as a save.
     */
    private void savePrivacy() {
        if (!applyingPrivacy) {
            updatePrivacy(ApiConstants.addUpdatePrivacySettingUrl);
        }
    }

    private void updatePrivacy(final String url) {
        // Only saves show a progress dialog; the initial load runs silently, though its response
        // still calls dismiss.
        if (url.contains(ApiConstants.addUpdatePrivacySettingUrl)) {
            ActivityHelper.showProgressDialog(getActivity(), "Updating Privacy...");
        }
        StringRequest userRequest = new StringRequest(Request.Method.POST,
                url, response -> onPrivacyResponse(url, response),
                error -> onPrivacyError(error)) {
            @Override
            public Map<String, String> getHeaders() {

                final Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // All three strings are sent, so a save posts the current state of every toggle,
                // not just the one that changed.
                final Map<String, String> params = new HashMap<>();
                // POST parameters
                params.put("user_id", FilterDataStore.getUserData().getLoginUser().get(0).getID());
                params.put("isBioVisible", bioVisible);
                params.put("isFamilyVisible", familyVisible);
                params.put("isContactVisible", contactVisible);
                return params;
            }
        };

        userRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));

        RequestManager.getInstance(context).addToRequestQueue(userRequest);
    }

    /**
     * Server values are trimmed, and only "0" switches a group to No. Any other value, empty
     * included, leaves Yes checked while the field keeps that raw string for a later save.
     * Checking a button fires its listener, which writes the same value back but saves nothing.
     */
    private void applyPrivacy(PrivacyPolicy.Privacy userPrivacy) {
        // Set before the first setChecked, because setChecked runs the group listeners
        // synchronously; they all return before the flag is cleared.
        applyingPrivacy = true;
        familyVisible = AppUtils.trimOrEmpty(userPrivacy.getIsFamilyVisible());
        contactVisible = AppUtils.trimOrEmpty(userPrivacy.getIsContactVisible());
        bioVisible = AppUtils.trimOrEmpty(userPrivacy.getIsBioVisible());
        if (familyVisible.equalsIgnoreCase("0")) {
            familyYesButton.setChecked(false);
            familyNoButton.setChecked(true);
        }
        if (bioVisible.equalsIgnoreCase("0")) {
            bioYesButton.setChecked(false);
            bioNoButton.setChecked(true);
        }
        if (contactVisible.equalsIgnoreCase("0")) {
            contactYesButton.setChecked(false);
            contactNoButton.setChecked(true);
        }
        applyingPrivacy = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One button both deactivates and activates; the posted is_active depends on activeStatus
        // at send time.
        if (v.getId() == R.id.deactivate) {
            updateStatus(ApiConstants.activateUserUrl);
        } else if (v.getId() == R.id.delete) {
            confirmDelete();
        } else if (v.getId() == R.id.contact) {
            shareViaWhatsApp("Need help on Setting page");
        } else if (v.getId() == R.id.logout) {
            ((HomeActivity) getActivity()).logout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns when no view exists, since the banner container is looked up from it.
        if (getView() == null) {
            return;
        }
        // The banner is built only when ApiConstants.isPaid is true; otherwise the container keeps
        // its layout height and content.
        if (!ApiConstants.isPaid) return;
        AdView adView = new AdView(getActivity());
        AdSize adSize = AdSize.BANNER;
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.baner_ad_id));
        LinearLayout bannerContainer = getView().findViewById(R.id.banner_container);
        // The container is sized to the banner height in pixels for this screen: BANNER is 50 dp,
        // so 150 px at density 3.0.
        bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getActivity())));
        // Cleared first so the container holds a single banner each time the view is created.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

}
