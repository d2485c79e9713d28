/*
 * Hosts the app's screen flow in one activity: drawer items, menu actions and the footer link swap
 * fragments through the base class's pushFragment and popAllFragments, and most open helpers first
 * check the current fragment so the same screen is not stacked twice. On a fresh start it shows
 * the splash screen to logged-in users and sign-up to everyone else. After recreation it keeps the
 * restored screens and only refreshes the user from the server. fetchUserData posts the stored
 * credentials with Volley, and onUserDataResponse spreads the Gson-parsed answer into
 * FilterDataStore, prefs and static ApiConstants/AppConstants fields, sending unverified users to
 * the blocked screen. The prefs keys visited_count and whatsapp_share are read and reset together
 * by shouldShowWhatsappShare, shareApp, onActivityResult, saveVisitedCount and logout.
 */
package com.basic.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.payment.RemoveAdsFragment;

import app.util.AppConstants;
import app.util.AppUtils;
import util.ConnectivityMonitor;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;

import app.ui.BaseFragment;
import app.ui.MainDrawerActivity;
import app.ui.VolleyManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.DefaultRetryPolicy;

import app.matrimony.ApiConstants;

import app.notification.TokenRegistrar;

import app.screens.BlockedFragment;
import app.screens.CandidateFilterFragment;
import app.screens.HelpFragment;
import app.screens.LoginFragment;
import app.screens.SettingsFragment;
import app.screens.SignUpFragment;
import app.screens.SplashFragment;

import app.biodata.basic.HomeFragment;
import app.biodata.basic.PhotoBiodataEditFragment;
import app.biodata.basic.PhotoBiodataPagerAdapter;

import profile.list.ProfileListFragment2;

import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.LoginUser;
import com.basic.matrimony_model.UserDataResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the ConnectivityMonitor listener in onResume and as the click listener of
 * the footer text in onCreate, so it receives both kinds of callback.
 */
public class HomeActivity extends MainDrawerActivity
        implements ConnectivityMonitor.Listener, View.OnClickListener {
    /**
     * Holds the "saved" flag that onSaveInstanceState writes. onCreate reads it back from the
     * saved Bundle, and onRestoreInstanceState sets it again later in the lifecycle.
     */
    private boolean restoredSaved;
    /**
     * Set in onCreate only after the network check passes, so it stays null when onCreate finishes
     * early; logout checks for that before signing out.
     */
    public FirebaseAuth auth;
    /**
     * Starts as an empty list in onCreate; this class never fills it.
     */
    public List<Candidate> candidates;
    /**
     * Created lazily on the first onResume and reused afterwards; onResume starts it and onPause
     * stops it.
     */
    private ConnectivityMonitor connectivityMonitor;
    /**
     * Set to true by onRefreshRequested and cleared on every onResume.
     */
    private boolean refreshPending;
    /**
     * Used by updateNavHeader to tag analytics events with the signed-in user's id; it is null if
     * onCreate ended early.
     */
    private FirebaseAnalytics analytics;

    /** Refreshes the stored user from the server; onRefreshed runs after the answer unless the user was blocked. */
    public void fetchUserData(final Runnable onRefreshed) {
        // Both callbacks run on Volley's delivery thread. On success onRefreshed is skipped only
        // when onUserDataResponse returns true, which happens when it has already replaced the
        // screens with the blocked screen. On any network error onRefreshed still runs, so callers
        // continue even without fresh data.
        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.loginUrl,
                response -> { if (!onUserDataResponse(response) && onRefreshed != null) onRefreshed.run(); },
                error -> { if (onRefreshed != null) onRefreshed.run(); }) {
            // Volley calls this when the request body is built, so it reads the credentials at
            // send time rather than when fetchUserData was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Prefixing "" makes each value a non-null String before it goes into the form
                // parameters.
                params.put("username", "" + PrefsStore.getInstance().getString("user_mobile_number"));
                params.put("password", "" + PrefsStore.getInstance().getString("password"));
                return params;
            }
        };

        // Volley's DefaultRetryPolicy grows the timeout by the multiplier on every retry. Starting
        // at 15000 ms with up to 3 retries, the attempts wait 15 s, then 45 s, then 135 s, then
        // 405 s before the error callback fires.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 2.0F));
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Returns true only when the user was sent to the blocked screen. Every other path returns
     * false, including a non-200 status, a parse failure or a missing field, so the caller's
     * follow-up runs.
     */
    private boolean onUserDataResponse(String response) {
        try {
            // The outer try catches malformed JSON. The inner try catches failures while mapping
            // and storing the parsed model. Both fall through to the final return false.
            JSONObject res = new JSONObject(response);
            String status = res.optString("status");
            // The status is compared as text. optString returns an empty string when the key is
            // absent, which also ends the method with false.
            if (!status.contentEquals("200")) {
                return false;
            }
            try {
                Log.i("ysh", "data refreshed");
                // The same response is parsed a second time, now into the typed model. The
                // JSONObject above is kept only for the status and token fields.
                UserDataResponse userDataResponse = new Gson().fromJson(response, UserDataResponse.class);
                FilterDataStore.saveUserData(userDataResponse.getCandidate());
                Candidate user = userDataResponse.getCandidate();
                // The community is read back from FilterDataStore after saving, not from the
                // response object. The static field is what shareApp later puts into the share
                // text.
                if (FilterDataStore.getFirstPersonal() != null) {
                    ApiConstants.userCommunity = AppUtils.trimOrEmpty(FilterDataStore.getFirstPersonal().getCommunity());
                }
                // Gender is taken from the first personal record only when that list is non-empty;
                // otherwise AppConstants.userGender keeps its previous value.
                if (!(user.getPersonal() == null || user.getPersonal().size() <= 0)) {
                    AppConstants.userGender = userDataResponse.getCandidate().getPersonal().get(0).getGender();
                }
                // The token is stored before the verification check below, so even a user who is
                // then blocked holds the new token.
                PrefsStore.getInstance().putString("user_token", res.optString("token"));
                FontManager.getInstance().setAuthenticated(true);
                Bundle bundle = new Bundle();
                // Ads default to on and are turned off when the first login record has no show-ads
                // value or a value other than "1". Example: a value of "0" gives false, and a
                // missing value also gives false.
                boolean isShowAd = true;
                bundle.putBoolean("is_register", true);
                List<LoginUser> loginList = user.getLoginUser();
                if (!(loginList == null || user.getLoginUser().size() == 0)) {
                    if (user.getLoginUser().get(0).getShowAds() == null || !user.getLoginUser().get(0).getShowAds().contentEquals("1")) {
                        isShowAd = false;
                    }
                    // This flag and the visited count are written only when the response includes
                    // at least one login record.
                    PrefsStore.getInstance().putBoolean(ApiConstants.isPaidKey, isShowAd);
                    if (!(user.getVisitedSummary() == null || user.getVisitedSummary().getVisited_count() == null)) {
                        AppUtils.saveVisitedCount(user.getVisitedSummary().getVisited_count());
                    }
                }
                // Unverified users are sent to the blocked screen.
                if (user.getLoginUser() != null && user.getLoginUser().size() != 0 && !user.getLoginUser().get(0).getIsVerified().contains("1")) {
                    // popAllFragments runs before the push so the blocked screen is the only one
                    // left and Back cannot return to earlier screens.
                    popAllFragments();
                    pushFragment(new BlockedFragment(), BlockedFragment.TAG, false);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null token from Firebase is ignored, which leaves the key empty so refreshFirebaseToken
     * asks again on the next fresh start.
     */
    private static void saveFirebaseToken(String token) {
        if (token != null) {
            PrefsStore.getInstance().putString("firebase_token", token);
        }
    }

    /**
     * Pops at most one back-stack entry before pushing, and passes the list type as a Serializable
     * argument under "type". While any ProfileListFragment2 is on top, nothing happens, whichever
     * list type was asked for.
     */
    private void openListFragment(ApiConstants.UserListType listType) {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof ProfileListFragment2)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", listType);
            ProfileListFragment2 profileListFragment2 = new ProfileListFragment2();
            profileListFragment2.setArguments(bundle);
            pushFragment(profileListFragment2, ProfileListFragment2.TAG, false);
        }
    }

    private void openProfile() {
        // An instanceof test on null is false, so this also pushes when there is no current
        // fragment.
        if (!(getCurrentFragment() instanceof HomeFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new HomeFragment(), HomeFragment.TAG, false);
            // Leaves a Crashlytics breadcrumb so crash reports show that the profile screen was
            // opened from the drawer.
            FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:onProfileClick");
        }
    }

    private void rateApp() {
        showRateDialog();
    }

    private void openSearch() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof CandidateFilterFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new CandidateFilterFragment(), CandidateFilterFragment.TAG, false);
        }
    }

    private void openSettings() {
        if (!(getCurrentFragment() instanceof SettingsFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new SettingsFragment(), SettingsFragment.TAG, false);
        }
    }

    private void refreshFirebaseToken() {
        // A token is requested only when none is stored. The request is asynchronous, and
        // saveFirebaseToken stores the result whenever it arrives.
        if (AppUtils.isNullOrEmpty(PrefsStore.getInstance().getString("firebase_token"))) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> saveFirebaseToken(token));
        }
    }

    @Override
    public void onRefreshRequested() {
        // onResume resets this flag to false, so it only stays true until the next resume.
        this.refreshPending = true;
        // The network is back: a logged-in user is refreshed from the server.
        if (PrefsStore.getInstance().getBooleanWithDefault("is_login", false)) fetchUserData(null);
    }

    public void hideKeyboard() {
        // The soft-input mode keeps the keyboard hidden for this window from now on. The
        // InputMethodManager call then closes a keyboard already open for the focused view. With
        // nothing focused, only the mode changes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void beforeOpenProfile() {
    }

    /**
     * Returns false whenever the first personal record's community is "Other", compared without
     * case. A missing record or community falls through to the counter check.
     */
    public boolean shouldShowWhatsappShare() {
        if (FilterDataStore.getFirstPersonal() == null || FilterDataStore.getFirstPersonal().getCommunity() == null || !FilterDataStore.getFirstPersonal().getCommunity().equalsIgnoreCase("Other")) {
            // Only on some visits, and only while visits have grown since the last share.
            int visitedCount = PrefsStore.getInstance().getInt("visited_count");
            // Example: visited_count 25 gives 25 % 19 = 6, and a stored whatsapp_share of 0 is
            // less than 25, so it returns true. After saveVisitedCount stores 25, the result is
            // false until the count reaches 44 (44 % 19 = 6, 25 < 44).
            return PrefsStore.getInstance().getInt("whatsapp_share") < visitedCount && visitedCount % 19 == 6;
        }
        return false;
    }

    @Override
    public void onHelperDetached() {
    }

    /**
     * Same pattern as the other open helpers: skip if already showing, pop one entry, then push.
     */
    public void openAbout() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof HelpFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new HelpFragment(), HelpFragment.TAG, false);
        }
    }

    public void contactUs() {
        PackageManager pm = getPackageManager();
        // The message text is URL-encoded into the link's query. The intent is limited to a single
        // app package and started only if that package can handle it. An encoding failure is
        // swallowed and nothing opens.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone=+910000000000&text=" + URLEncoder.encode("Message from " + getString(R.string.app_name) + " app: \n", "UTF-8");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the notification token is unregistered and the auth and login prefs are
     * cleared before the screens are torn down. Resetting whatsapp_share to 0 restarts the share
     * counter used by shouldShowWhatsappShare for the next user. LoginFragment is pushed last,
     * onto an empty stack.
     */
    public void logout() {
        FirebaseCrashlytics.getInstance().log("onLogoutClick");
        TokenRegistrar.unregister(getApplicationContext());
        FontManager.getInstance().setAuthenticated(false);
        PrefsStore.getInstance().putString("user_token", "");
        PrefsStore.getInstance().putBoolean("is_login", false);
        PrefsStore.getInstance().putBoolean("important", false);
        PrefsStore.getInstance().putInt("whatsapp_share", 0);
        PrefsStore.getInstance().putBoolean("show_start_alert", false);
        popAllFragments();
        // auth is null when onCreate returned early for lack of network.
        if (this.auth != null) {
            this.auth.signOut();
        }
        pushFragment(new LoginFragment(), LoginFragment.TAG, false);
    }

    public void openSignUp() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof SignUpFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new SignUpFragment(), SignUpFragment.TAG, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one shareApp uses for its share intent. A RESULT_OK return
        // records the current visited count as shared.
        if (resultCode == RESULT_OK && requestCode == 12) {
            saveVisitedCount();
        }
    }

    @Override
    public void onClick(View v) {
        // The footer opens the developer's page through the store's market: scheme. When no app
        // handles that scheme, it falls back to the same page as a web URL.
        if (v.getId() == R.id.footer_text) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper")));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Fragment fragment = getCurrentFragment();
        // Detaching and re-attaching the current fragment makes it rebuild its view for the new
        // orientation. commitAllowingStateLoss lets this run even after state has been saved.
        // Other orientation values, such as undefined, are ignored.
        if (fragment != null && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's initialize is used instead of super.onCreate. It receives the options
        // menu, the header layout and the drawer menu resources.
        super.initialize(savedInstanceState, R.menu.application_menu, true, R.layout.navigation_header, R.menu.navigation_menu_main_activity);

        // Without a network the activity shows a toast and finishes before any field is set. Later
        // callbacks therefore see auth, analytics and candidates as null.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showStyledToast(this, getString(R.string.network_error_message), true);
            finish();
            return;
        }
        this.auth = FirebaseAuth.getInstance();
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.candidates = new ArrayList<>();
        findViewById(R.id.footer_text).setOnClickListener(this);

        Log.i("ysh", "onCreate Home" + (savedInstanceState == null));
        if (savedInstanceState != null) {
            this.restoredSaved = savedInstanceState.getBoolean("saved");
        }
        // On recreation, previously shown fragments come back through the fragment manager, so no
        // screen is chosen here and only the user data is refreshed. A fresh launch picks the
        // first screen from the is_login pref and then makes sure a messaging token is stored.
        if (this.restoredSaved || savedInstanceState != null) {
            Log.i("ysh", "instance restored");
            fetchUserData(null);
        } else {
            if (PrefsStore.getInstance().getBooleanWithDefault("is_login", false)) {
                openDashboard();
            } else {
                openSignUp();
            }
            refreshFirebaseToken();
        }
        FirebaseCrashlytics.getInstance().log("onCreate");
        // Leaves Crashlytics breadcrumbs so crash reports carry the app id and build label.
        FirebaseCrashlytics.getInstance().log("user app: 61:1.0.45");
        AppUtils.getCastes(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        try {
            // The header is rebuilt each time the drawer opens, so it shows the latest stored user
            // data. Any exception is swallowed and the drawer still opens.
            updateNavHeader();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The base class handles the item first. Every branch below then replaces or adds screens,
        // or launches an outside action.
        super.onNavigationItemSelected(item);
        switch (item.getItemId()) {
            case R.id.nav_about:
                openAbout();
                break;
            case R.id.nav_blocked:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_blocked");
                // Each list entry reuses ProfileListFragment2 and differs only in the UserListType
                // passed as its argument.
                openListFragment(ApiConstants.UserListType.blocked);
                break;
            case R.id.nav_contact_us:
                contactUs();
                break;
            case R.id.nav_ignored:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_ignored");
                openListFragment(ApiConstants.UserListType.ignore);
                break;
            case R.id.nav_interest:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_interest");
                openListFragment(ApiConstants.UserListType.interest_received);
                break;
            case R.id.nav_interest_sent:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_interest_sent");
                openListFragment(ApiConstants.UserListType.interest_sent);
                break;
            case R.id.nav_logout:
                logout();
                break;
            case R.id.nav_message:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_message");
                openListFragment(ApiConstants.UserListType.message);
                break;
            case R.id.nav_profile:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_profile");
                openProfile();
                break;
            case R.id.nav_rate:
                rateApp();
                break;
            case R.id.nav_remove_ads:
                // Unlike the other entries, this always pushes a new RemoveAdsFragment without
                // checking what is on top, and tells it to keep the drawer through the
                // "show_drawer" argument.
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_drawer", true);
                RemoveAdsFragment removeAdsFragment = new RemoveAdsFragment();
                removeAdsFragment.setArguments(bundle);
                pushFragment(removeAdsFragment, RemoveAdsFragment.TAG, false);
                break;
            case R.id.nav_search:
                openSearch();
                break;
            case R.id.nav_setting:
                openSettings();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_shortlist:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_shortlist");
                openListFragment(ApiConstants.UserListType.shortlisted);
                break;
            case R.id.nav_visited:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_visited");
                openListFragment(ApiConstants.UserListType.visited);
                break;
            case R.id.nav_visitors:
                FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:nav_visitors");
                openListFragment(ApiConstants.UserListType.visitor);
                break;
        }
        // Returning true marks every item, including an unknown id, as handled and shown as
        // selected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before any menu action so a screen change does not leave it open.
        if (getCurrentFocus() != null) {
            AppUtils.hideSoftKeyboard(this, getCurrentFocus().getWindowToken());
        }
        Fragment fragment = getCurrentFragment();
        // The current fragment gets the first chance if it is a BaseFragment. Only when it
        // declines does the activity handle the item: the Up/home button toggles the drawer and
        // every other id goes to the base class.
        if (fragment == null || !(fragment instanceof BaseFragment) || !((BaseFragment) fragment).handleMenuItem(item)) {
            if (item.getItemId() != android.R.id.home) {
                return super.onOptionsItemSelected(item);
            }
            // Toggle the start-side drawer.
            if (this.drawerLayout != null) {
                if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    this.drawerLayout.openDrawer(Gravity.START);
                }
            }
            // The home button counts as handled even when drawerLayout is null.
            return true;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops connectivity callbacks while the activity is in the background. onResume starts
        // the same monitor again.
        if (this.connectivityMonitor != null) {
            this.connectivityMonitor.stop();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whatever the base class returned.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 is the permission request made for adding a photo. The result goes to the edit
        // fragment so it can retry the add, first to the pager's current page, otherwise to the
        // fragment found by its tag. The grant results are not checked here.
        if (123 == requestCode) {
            if (PhotoBiodataPagerAdapter.getCurrentFragment() != null) {
                PhotoBiodataEditFragment editFragment = (PhotoBiodataEditFragment) PhotoBiodataPagerAdapter.getCurrentFragment();
                if (editFragment != null) {
                    editFragment.onAddImageClicked(true);
                }
            } else if (getSupportFragmentManager().findFragmentByTag(PhotoBiodataEditFragment.TAG) != null) {
                ((PhotoBiodataEditFragment) getSupportFragmentManager().findFragmentByTag(PhotoBiodataEditFragment.TAG)).onAddImageClicked(true);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("ysh", "onRestoreInstanceState" + (savedInstanceState == null));
        // The framework calls this after onStart, so onCreate has already acted on the saved state
        // by the time this flag is set.
        this.restoredSaved = savedInstanceState.getBoolean("saved");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad pref is copied into the static field on every resume, so screens reading
        // ApiConstants.isPaid see changes made while the activity was paused.
        ApiConstants.isPaid = PrefsStore.getInstance().getBoolean(ApiConstants.showAdKey);
        this.refreshPending = false;
        // The monitor is created once and kept across pause/resume cycles. Only start and stop
        // repeat.
        if (this.connectivityMonitor == null) {
            this.connectivityMonitor = new ConnectivityMonitor(this);
            this.connectivityMonitor.setListener(this);
        }
        this.connectivityMonitor.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // outState supplied by the framework is non-null, so the "saved" flag lands in the Bundle
        // that onCreate receives on recreation.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putBoolean("saved", true);
        Log.i("ysh", "onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed on every start, so a change in screen size between sessions is picked up
        // before fragments read the static factor.
        ApiConstants.screenHeightFactor = AppUtils.getScreenHeightFactor(this);
    }

    public void shareApp() {
        // The share text combines the community stored by onUserDataResponse, a fixed message, a
        // store link built from this app's package name, and ApiConstants.inviteMessage. The
        // intent is limited to a single messaging app package.
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "*Free " + ApiConstants.userCommunity + " Matrimonial App* \n" +
                "\u092e\u093e\u0930\u0935\u093e\u0921\u093c\u0940 \u0938\u092e\u093e\u091c \u092e\u0947\u0902 \u0935\u093f\u0935\u093e\u0939 \u0938\u0902\u092c\u0902\u0927\u094b\u0902 \u092e\u0947 \u0906 \u0930\u0939\u0940 \u0915\u0920\u093f\u0928\u093e\u0908 \u0915\u094b \u0926\u0942\u0930 \u0915\u0930\u0928\u0947 \u0939\u0947\u0924\u0941 \u090f\u0915 \u0935\u0948\u0935\u093e\u0939\u093f\u0915 \u0935\u0947\u092c\u0938\u093e\u0907\u091f (*Free Matrimony Android Application*) \u0915\u093e \u0932\u094b\u0915\u093e\u0930\u094d\u092a\u0923 \u0915\u093f\u092f\u093e \u0939\u0948\u0964 \u0907\u0938 Application \u0915\u0947 \u092c\u0928\u0928\u0947 \u0938\u0947 \u0909\u0928 \u0938\u092d\u0940 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u093f\u092f\u094b\u0902 \u0915\u0947 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u092c\u0939\u094b\u0924 \u0930\u093e\u0939\u0924 \u092e\u0939\u0938\u0942\u0938 \u0915\u0930\u0947\u0902\u0917\u0947 \u091c\u094b \u0905\u092a\u0928\u0947 \u092c\u091a\u094d\u091a\u094b \u0915\u0947 \u0932\u093f\u090f \u092f\u094b\u0917\u094d\u092f \u0935\u0930 \u0935\u0927\u0941 \u0915\u0940 \u0924\u0932\u093e\u0936 \u0915\u0930 \u0930\u0939\u0947 \u0939\u0948\u0902\u0964 \u0909\u0928\u094d\u0939\u0947\u0902 \u0905\u092c \u0935\u094d\u0939\u093e\u091f\u094d\u0938\u0905\u092a \u0924\u0925\u093e \u091f\u0947\u0932\u0940\u0917\u094d\u0930\u093e\u092e \u0915\u0947 \u0905\u0932\u0917 \u0905\u0932\u0917 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0917\u094d\u0930\u0941\u092a \u092e\u0947\u0902 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u092a\u094b\u0938\u094d\u091f \u0915\u0930\u0928\u0947 \u0938\u0947 \u092e\u0941\u0915\u094d\u0924\u093f \u0924\u094b \u092e\u093f\u0932\u0947\u0917\u0940 \u0939\u0940 \u0938\u093e\u0925 \u0939\u0940 \u0938\u093e\u0925 \u0909\u0928 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u0915\u094b \u092d\u0940 \u0930\u093e\u0939\u0924 \u092e\u093f\u0932\u0947\u0917\u0940 \u091c\u094b \u0936\u093e\u0926\u0940 \u0921\u0949\u091f \u0915\u0949\u092e \u091c\u0948\u0938\u0940 \u092e\u0939\u0902\u0917\u0940 \u0914\u0930 \u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0915\u0940 \u0905\u0928\u0941\u091a\u093f\u0924 \u092b\u0940\u0938 \u092d\u0930\u0928\u0947 \u092e\u0947\u0902 \u0905\u0938\u092e\u0930\u094d\u0925 \u0939\u0948\u0902\u0964\n" +
                "*\u0938\u092e\u093e\u091c \u0915\u094b \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0905\u092a\u0928\u0940 Application \u0939\u094b\u0928\u0947 \u0915\u0947 \u092b\u093e\u092f\u0926\u0947 -*\n" +
                "\u092e\u093e\u0930\u0935\u093e\u0921\u0940 \u0938\u092e\u093e\u091c \u0915\u0947 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u093f\u092f\u094b\u0902 \u0915\u0947 \u0932\u093f\u090f \u090f\u0915 \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0939\u094b\u0928\u0947 \u0915\u0947 \u0928\u093f\u092e\u094d\u0928\u0932\u093f\u0916\u093f\u0924 \u092b\u093e\u092f\u0926\u0947 \u0939\u0948\u0902 :-\n" +
                "1. \u0938\u092d\u0940 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u0940 \u0915\u0947 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u090f\u0915 \u0939\u0940 \u0935\u0947\u092c \u0938\u093e\u0907\u091f \u092a\u0930 \u0909\u092a\u0932\u092c\u094d\u0926\u094d\u0927 \u0939\u094b\u0902\u0917\u0947\u0964\n" +
                "2. \u0906\u092a \u0905\u092a\u0928\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e \u0905\u0928\u0941\u0938\u093e\u0930 \u0932\u0902\u092c\u093e\u0908, \u0909\u092e\u094d\u0930, \u0932\u094b\u0915\u0947\u0936\u0928, \u0936\u093f\u0915\u094d\u0937\u093e \u0907\u0924\u094d\u092f\u093e\u0926\u093f \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0938\u0930\u094d\u091a \u0915\u0930 \u0938\u0915\u0947\u0902\u0917\u0947\u0964\n" +
                "3. \u0907\u0938\u0938\u0947 \u0906\u092a\u0915\u094b \u0939\u0930 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0915\u094b \u092a\u095d\u0928\u0947 \u092e\u0947\u0902 \u0932\u0917\u0928\u0947 \u0935\u093e\u0932\u0947 \u0938\u092e\u092f \u0938\u0947 \u092e\u0941\u0915\u094d\u0924\u093f \u092e\u093f\u0932\u0947\u0917\u0940\u0964\n" +
                "4. \u0906\u092a\u0915\u094b \u0935\u094d\u0939\u093e\u091f\u094d\u0938\u090f\u092a\u094d\u092a \u0924\u0925\u093e \u091f\u0947\u0932\u0940\u0917\u094d\u0930\u093e\u092e \u091c\u0948\u0938\u0947 \u090f\u092a\u094d\u092a \u092a\u0930 \u0938\u0948\u0915\u095c\u094b\u0902 \u091c\u0917\u0939 \u0905\u092a\u0928\u0947 \u092c\u091a\u094d\u091a\u094b\u0902 \u0915\u0947 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u092a\u094b\u0938\u094d\u091f \u0928\u0939\u0940 \u0915\u0930\u0928\u0947 \u092a\u095c\u0947\u0902\u0917\u0947\u0964\n" +
                "5. \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u0906\u092a \u0938\u0902\u092c\u0902\u0927\u093f\u0924 \u092a\u094d\u0930\u0924\u094d\u092f\u093e\u0936\u0940 \u0905\u0925\u0935\u093e \u0909\u0928\u0915\u0947 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u0938\u0947 \u0938\u0902\u092a\u0930\u094d\u0915 \u0915\u0930 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902\u0964\n" +
                "6. \u092f\u0939 Application \u092a\u0942\u0930\u0940 \u0924\u0930\u0939 \u0938\u0947 \u092e\u093e\u0930\u0935\u093e\u0921\u093c\u0940 \u0938\u092e\u093e\u091c \u0915\u094b \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0924\u0925\u093e \u092a\u0942\u0930\u094d\u0923\u0924\u0903 \u092e\u0941\u092b\u094d\u0924 \u0939\u0948\u0964\n" +
                "\u092e\u094b\u092c\u093e\u0907\u0932 \u092e\u0947\u0902 \u092a\u094d\u0932\u0947\u0938\u094d\u091f\u094b\u0930 \u0938\u0947 Marwari Matrimony \u0928\u093e\u092e\u0915 Application \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u093f\u092f\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948\u0964\n" +
                "*To download application click on* https://play.google.com/store/apps/details?id="+getPackageName()+"    \n" + ApiConstants.inviteMessage);
        try {
            // Launched for a result with code 12, so onActivityResult can record the share when
            // the messaging app returns RESULT_OK.
            startActivityForResult(whatsappIntent, 12);
        } catch (ActivityNotFoundException ex) {
            // If that package is not installed, the share is recorded at once, because no result
            // will come back. A generic text/plain send intent with the same body, minus the
            // heading line, then lets the system pick an app.
            saveVisitedCount();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "\u092e\u093e\u0930\u0935\u093e\u0921\u093c\u0940 \u0938\u092e\u093e\u091c \u092e\u0947\u0902 \u0935\u093f\u0935\u093e\u0939 \u0938\u0902\u092c\u0902\u0927\u094b\u0902 \u092e\u0947 \u0906 \u0930\u0939\u0940 \u0915\u0920\u093f\u0928\u093e\u0908 \u0915\u094b \u0926\u0942\u0930 \u0915\u0930\u0928\u0947 \u0939\u0947\u0924\u0941 \u090f\u0915 \u0935\u0948\u0935\u093e\u0939\u093f\u0915 \u0935\u0947\u092c\u0938\u093e\u0907\u091f (*Free Matrimony Android Application*) \u0915\u093e \u0932\u094b\u0915\u093e\u0930\u094d\u092a\u0923 \u0915\u093f\u092f\u093e \u0939\u0948\u0964 \u0907\u0938 Application \u0915\u0947 \u092c\u0928\u0928\u0947 \u0938\u0947 \u0909\u0928 \u0938\u092d\u0940 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u093f\u092f\u094b\u0902 \u0915\u0947 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u092c\u0939\u094b\u0924 \u0930\u093e\u0939\u0924 \u092e\u0939\u0938\u0942\u0938 \u0915\u0930\u0947\u0902\u0917\u0947 \u091c\u094b \u0905\u092a\u0928\u0947 \u092c\u091a\u094d\u091a\u094b \u0915\u0947 \u0932\u093f\u090f \u092f\u094b\u0917\u094d\u092f \u0935\u0930 \u0935\u0927\u0941 \u0915\u0940 \u0924\u0932\u093e\u0936 \u0915\u0930 \u0930\u0939\u0947 \u0939\u0948\u0902\u0964 \u0909\u0928\u094d\u0939\u0947\u0902 \u0905\u092c \u0935\u094d\u0939\u093e\u091f\u094d\u0938\u0905\u092a \u0924\u0925\u093e \u091f\u0947\u0932\u0940\u0917\u094d\u0930\u093e\u092e \u0915\u0947 \u0905\u0932\u0917 \u0905\u0932\u0917 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0917\u094d\u0930\u0941\u092a \u092e\u0947\u0902 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u092a\u094b\u0938\u094d\u091f \u0915\u0930\u0928\u0947 \u0938\u0947 \u092e\u0941\u0915\u094d\u0924\u093f \u0924\u094b \u092e\u093f\u0932\u0947\u0917\u0940 \u0939\u0940 \u0938\u093e\u0925 \u0939\u0940 \u0938\u093e\u0925 \u0909\u0928 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u0915\u094b \u092d\u0940 \u0930\u093e\u0939\u0924 \u092e\u093f\u0932\u0947\u0917\u0940 \u091c\u094b \u0936\u093e\u0926\u0940 \u0921\u0949\u091f \u0915\u0949\u092e \u091c\u0948\u0938\u0940 \u092e\u0939\u0902\u0917\u0940 \u0914\u0930 \u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0915\u0940 \u0905\u0928\u0941\u091a\u093f\u0924 \u092b\u0940\u0938 \u092d\u0930\u0928\u0947 \u092e\u0947\u0902 \u0905\u0938\u092e\u0930\u094d\u0925 \u0939\u0948\u0902\u0964\n" +
                            "*\u0938\u092e\u093e\u091c \u0915\u094b \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0905\u092a\u0928\u0940 Application \u0939\u094b\u0928\u0947 \u0915\u0947 \u092b\u093e\u092f\u0926\u0947 -*\n" +
                            "\u092e\u093e\u0930\u0935\u093e\u0921\u0940 \u0938\u092e\u093e\u091c \u0915\u0947 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u093f\u092f\u094b\u0902 \u0915\u0947 \u0932\u093f\u090f \u090f\u0915 \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0939\u094b\u0928\u0947 \u0915\u0947 \u0928\u093f\u092e\u094d\u0928\u0932\u093f\u0916\u093f\u0924 \u092b\u093e\u092f\u0926\u0947 \u0939\u0948\u0902 :-\n" +
                            "1. \u0938\u092d\u0940 \u0935\u093f\u0935\u093e\u0939 \u092f\u094b\u0917\u094d\u092f \u092f\u0941\u0935\u0915 \u092f\u0941\u0935\u0924\u0940 \u0915\u0947 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u090f\u0915 \u0939\u0940 \u0935\u0947\u092c \u0938\u093e\u0907\u091f \u092a\u0930 \u0909\u092a\u0932\u092c\u094d\u0926\u094d\u0927 \u0939\u094b\u0902\u0917\u0947\u0964\n" +
                            "2. \u0906\u092a \u0905\u092a\u0928\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e \u0905\u0928\u0941\u0938\u093e\u0930 \u0932\u0902\u092c\u093e\u0908, \u0909\u092e\u094d\u0930, \u0932\u094b\u0915\u0947\u0936\u0928, \u0936\u093f\u0915\u094d\u0937\u093e \u0907\u0924\u094d\u092f\u093e\u0926\u093f \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0938\u0930\u094d\u091a \u0915\u0930 \u0938\u0915\u0947\u0902\u0917\u0947\u0964\n" +
                            "3. \u0907\u0938\u0938\u0947 \u0906\u092a\u0915\u094b \u0939\u0930 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u0915\u094b \u092a\u095d\u0928\u0947 \u092e\u0947\u0902 \u0932\u0917\u0928\u0947 \u0935\u093e\u0932\u0947 \u0938\u092e\u092f \u0938\u0947 \u092e\u0941\u0915\u094d\u0924\u093f \u092e\u093f\u0932\u0947\u0917\u0940\u0964\n" +
                            "4. \u0906\u092a\u0915\u094b \u0935\u094d\u0939\u093e\u091f\u094d\u0938\u090f\u092a\u094d\u092a \u0924\u0925\u093e \u091f\u0947\u0932\u0940\u0917\u094d\u0930\u093e\u092e \u091c\u0948\u0938\u0947 \u090f\u092a\u094d\u092a \u092a\u0930 \u0938\u0948\u0915\u095c\u094b\u0902 \u091c\u0917\u0939 \u0905\u092a\u0928\u0947 \u092c\u091a\u094d\u091a\u094b\u0902 \u0915\u0947 \u092c\u0949\u092f\u094b\u0921\u093e\u091f\u093e \u092a\u094b\u0938\u094d\u091f \u0928\u0939\u0940 \u0915\u0930\u0928\u0947 \u092a\u095c\u0947\u0902\u0917\u0947\u0964\n" +
                            "5. \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u0906\u092a \u0938\u0902\u092c\u0902\u0927\u093f\u0924 \u092a\u094d\u0930\u0924\u094d\u092f\u093e\u0936\u0940 \u0905\u0925\u0935\u093e \u0909\u0928\u0915\u0947 \u092e\u093e\u0924\u093e \u092a\u093f\u0924\u093e \u0938\u0947 \u0938\u0902\u092a\u0930\u094d\u0915 \u0915\u0930 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902\u0964\n" +
                            "6. \u092f\u0939 Application \u092a\u0942\u0930\u0940 \u0924\u0930\u0939 \u0938\u0947 \u092e\u093e\u0930\u0935\u093e\u0921\u093c\u0940 \u0938\u092e\u093e\u091c \u0915\u094b \u0938\u092e\u0930\u094d\u092a\u093f\u0924 \u0924\u0925\u093e \u092a\u0942\u0930\u094d\u0923\u0924\u0903 \u092e\u0941\u092b\u094d\u0924 \u0939\u0948\u0964\n" +
                            "\u092e\u094b\u092c\u093e\u0907\u0932 \u092e\u0947\u0902 \u092a\u094d\u0932\u0947\u0938\u094d\u091f\u094b\u0930 \u0938\u0947 Marwari Matrimony \u0928\u093e\u092e\u0915 Application \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u093f\u092f\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948\u0964\n"
                            +"https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + ApiConstants.inviteMessage);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }
    }

    /**
     * Shows SplashFragment unless it is already on top, using the same pop-one-then-push pattern
     * as the other open helpers.
     */
    public void openDashboard() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof SplashFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
            }
            pushFragment(new SplashFragment(), SplashFragment.TAG, false);
        }
    }

    public void restartApp() {
        // The activity finishes before SplashActivity starts, so the app restarts from its entry
        // screen without this instance on the task stack.
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }

    public void registerNotificationToken() {
        // Counterpart of the unregister call in logout.
        TokenRegistrar.register(this);
    }

    public void updateNavHeader() {
        FirebaseCrashlytics.getInstance().log("setHeaderInfo");
        // The name, id and mobile number are filled only when the header view exists and the
        // stored user has at least one personal record. Otherwise they keep their previous text.
        if (!(findViewById(R.id.nav_header_textView) == null || FilterDataStore.getUserData() == null || FilterDataStore.getUserData().getPersonal() == null || FilterDataStore.getUserData().getPersonal().size() <= 0)) {
            TextView textView = findViewById(R.id.nav_header_textView);
            StringBuilder sb = new StringBuilder();
            sb.append(FilterDataStore.getUserData().getPersonal().get(0).getFirstName());
            sb.append(" ");
            sb.append(FilterDataStore.getUserData().getPersonal().get(0).getLastName());
            textView.setText(sb.toString());
            ((TextView) findViewById(R.id.nav_header_mobile)).setText("User id: " + FilterDataStore.getFirstPersonal().getUserId() + "\n" + PrefsStore.getInstance().getString("user_mobile_number"));
            // Ties analytics events to this user id. It is set each time the header is filled.
            this.analytics.setUserId(FilterDataStore.getFirstPersonal().getUserId());
        }
        if (findViewById(R.id.nav_header_imageView) != null) {
            // Shows the placeholder drawable when there is no stored user or no profile photo;
            // otherwise it loads the first photo's URL with the shared image options. Glide is
            // bound to the application context, so the load is not tied to this activity's
            // lifecycle.
            if (FilterDataStore.getUserData() == null || FilterDataStore.getUserData().getProfilePhotoList() == null || FilterDataStore.getUserData().getProfilePhotoList().size() <= 0) {
                com.bumptech.glide.Glide.with(getApplicationContext()).load(R.drawable.ic_placeholder).into((ImageView) findViewById(R.id.nav_header_imageView));
            } else {
                com.bumptech.glide.Glide.with(getApplicationContext()).load(FilterDataStore.getUserData().getProfilePhotoList().get(0).getUrl()).apply(AppUtils.getImageOptions()).into((ImageView) findViewById(R.id.nav_header_imageView));
            }
        }
    }

    public void saveVisitedCount() {
        // Copies visited_count into whatsapp_share. Because shouldShowWhatsappShare requires
        // whatsapp_share to be strictly lower, the prompt stays off until visits grow past this
        // value.
        PrefsStore.getInstance().putInt("whatsapp_share", PrefsStore.getInstance().getInt("visited_count"));
    }
}
