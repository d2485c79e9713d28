/*
 * Base activity that hosts a toolbar, a navigation drawer and one fragment container, and mixes
 * interstitial ads into navigation. initialize takes the place of super.onCreate: it fixes
 * orientation by screen size, wires the toolbar and drawer, applies the primary typeface when
 * fonts are loaded, starts loading an ad and prepares the exit dialog. pushFragment and
 * onBackPressed share the static adCounter. Non-exempt navigations advance it, and when it is a
 * multiple of ApiConstants.pageSize and an ad is loaded, the commit or pop waits for the ad's
 * callback. Back presses go first to the drawer and to Checkable fragments, then pop the stack or
 * run an exit confirmation.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.matrimony.ApiConstants;
import app.payment.RemoveAdsFragment;
import app.screens.HelpFragment;
import app.screens.LoginFragment;
import app.screens.SettingsFragment;
import app.screens.SignUpFragment;
import app.screens.SplashFragment;
import app.util.AppUtils;
import app.util.Checkable;
import app.util.DebugLog;
import app.util.FontManager;
import app.util.InterstitialAdHelper;
import app.util.PrefsStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import app.dialog.DialogListener;
import app.dialog.ProgressDialog2;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MainDrawerActivity extends AppCompatActivity
                                implements NavigationView.OnNavigationItemSelectedListener,
                                           DrawerLayout.DrawerListener {
    public static final String LOG_TAG = "MainDrawerActivity";
    /**
     * Static and overwritten in initialize, so it reflects the screen size of the most recently
     * created instance.
     */
    public static boolean isTablet = true;

    /**
     * Options menu resource inflated by onCreateOptionsMenu, where 0 means no options menu.
     */
    private int menuResId;
    private View headerView;
    /**
     * Stays null when showNativeExitDialog returns early for paid users, and onBackPressed checks
     * for that before showing it.
     */
    public ProgressDialog2 exitDialog;
    private boolean isStarted;
    public DrawerLayout drawerLayout;
    private boolean hasNavigationDrawer;
    /**
     * Static timestamp in milliseconds of the last back press on an empty stack, used for the
     * two-press exit window.
     */
    private static long lastBackPressTime;

    /*Ad Related*/
    private InterstitialAdHelper interstitialAdManager;
    /**
     * When false, a back press on an empty stack exits at once without the two-press toast.
     */
    private static boolean exitConfirmEnabled = true;
    /**
     * Static, so the count carries across activity instances. It starts at 1 and is set back to 1
     * whenever an ad flow resets it.
     */
    private static int adCounter=1;
    /**
     * When true, back presses that no fragment consumed do nothing at all.
     */
    private boolean isBackBlocked;

    private void hideAboutMenuItem(){
        NavigationView navigationView = findViewById(R.id.navigation_view);
        MenuItem about = navigationView.getMenu().findItem(R.id.nav_about);
        // Without drawer items (initialize's menuItemsId 0) there is no entry to hide.
        if (about != null) about.setVisible(false);
    }

    /**
     * Wraps the whole title in a span carrying the primary typeface, and SPAN_INCLUSIVE_INCLUSIVE
     * makes the span also cover text inserted at either end.
     */
    private void applyFontToMenuItem(MenuItem item) {
        if (item == null)return;
        SpannableString spannableString = new SpannableString(item.getTitle());

        spannableString.setSpan(
                new CustomTypefaceSpan("", FontManager.getInstance()
                                                   .getPrimaryTypeface()),
                0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        item.setTitle(spannableString);
    }

    /**
     * Walks the tree depth first, so nested groups are reached. Only leaf TextViews, including
     * subclasses such as buttons, get the typeface.
     */
    private void applyFontRecursively(View view) {
        if (view == null)return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontRecursively(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(FontManager.getInstance()
                                                     .getPrimaryTypeface());
        }
    }

    /**
     * For every group id in the list, the clicked item's group is made checkable and exclusive and
     * the others are made non-checkable. The item is then checked in any case.
     */
    private void updateCheckedGroup(MenuItem menuItem) {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        if (navigationView==null)return;

        int currentGroupId = menuItem.getGroupId();
        ArrayList<Integer> groupIdList = new ArrayList<Integer>(){};
        for (int index=0;index<groupIdList.size();index++){
            if(currentGroupId==groupIdList.get(index)){
                navigationView.getMenu()
                              .setGroupCheckable(
                                      groupIdList.get(index),
                                      true,
                                      true
                              );
            } else{
                navigationView.getMenu()
                              .setGroupCheckable(
                                      groupIdList.get(index),
                                      false,
                                      true
                              );
            }
        }
        menuItem.setChecked(true);
    }

    /**
     * Paid users, as recorded under isPaidKey, get no dialog, so exitDialog stays null. Otherwise
     * the dialog is only built and prepared here, and onBackPressed shows it.
     */
    private void showNativeExitDialog(){
        if(PrefsStore.getInstance()
                     .getBoolean(ApiConstants.isPaidKey)){
                                return;
                    }
        (exitDialog = new ProgressDialog2.Builder(this, 1, getString(R.string.native_test))
                .setListener(new DialogListener() {
                    @Override
                    public void onPositive() {
                        // Yes ends the activity outright, bypassing the back-stack logic.
                        finish();
                    }

                    @Override
                    public void onNeutral() {

                    }

                    @Override
                    public void onNegative() {
                        // The field is already assigned when this runs, because the assignment
                        // finishes before prepare and the listener fires only later.
                        exitDialog.dismiss();
                    }
                })
                .setMessage("Would you like to exit now?")
                .setPositiveText("Yes")
                .setNegativeText("Cancel")
                .build()).prepare();
    }

    /**
     * True clears FLAG_NOT_TOUCHABLE. False sets it, so the window ignores touches until this is
     * called again with true. touchable must not be null, because unboxing a null would throw.
     */
    public void setScreenTouchable(Boolean touchable){
        if(touchable){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else{
            // If setting the flag fails, the error is only logged and the window stays touchable.
            try {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e){
                DebugLog.logException(LOG_TAG,e);
            }
        }
    }

    /**
     * Looks up the top back stack entry's name as a fragment tag, which works because pushFragment
     * uses the same tag for both. It returns null on an empty stack or when no fragment holds that
     * tag.
     */
    public Fragment getCurrentFragment(){
        FragmentManager fgManager = getSupportFragmentManager();
        int stackSize=fgManager.getBackStackEntryCount();
        int lastPos=stackSize-1;
        if (lastPos>=0){
            FragmentManager.BackStackEntry backStackEntry=fgManager.getBackStackEntryAt(lastPos);
            return fgManager.findFragmentByTag(backStackEntry.getName());
        }
        return null;
    }

    public void hideActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
    }

    /**
     * menuResId feeds the options menu, headerLayoutId and menuItemsId fill the drawer, and 0
     * means none for each. Since super.onCreate runs here, this must be called once from onCreate
     * in place of that call.
     */
    protected void initialize(Bundle savedInstanceState,
                              int menuResId,
                              boolean hasNavigationDrawer,
                              int headerLayoutId,
                              int menuItemsId) {

        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        Log.i("ysh", "onCreate");
        setContentView(R.layout.activity_with_drawer);
        this.menuResId = menuResId;
        this.hasNavigationDrawer=hasNavigationDrawer;

        Configuration config = getResources().getConfiguration();
        // Masked size classes large and xlarge count as tablets and lock to landscape, while small
        // and normal lock to portrait.
        isTablet = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The action bar exists here because setSupportActionBar was just given the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(this);
        // Without loaded fonts, the drawer and toolbar title keep their default typeface and are
        // not revisited in this method.
        if (FontManager.getInstance().isFontsLoaded()) {
            applyFontToDrawer();
            ((TextView) toolbar.findViewById(R.id.toolbar_title))
                    .setTypeface(FontManager.getInstance().getPrimaryTypeface());
        }

        if(hasNavigationDrawer){
            actionBar.setHomeAsUpIndicator(R.drawable.icon_menu);

            NavigationView navigationView=findViewById(R.id.navigation_view);
            navigationView.setNavigationItemSelectedListener(this);

            if(headerLayoutId!=0){
                headerView=navigationView.inflateHeaderView(headerLayoutId);
                if(FontManager.getInstance().isFontsLoaded()){
                    applyFontRecursively(headerView);
                }
            }

            if(menuItemsId!=0){
                navigationView.inflateMenu(menuItemsId);
                Menu navigationViewMenu = navigationView.getMenu();
                if(FontManager.getInstance().isFontsLoaded()){
                    // Fonts reach one level of submenus: each submenu's items first, then the
                    // top-level item itself.
                    if ( navigationViewMenu != null && navigationViewMenu.size () > 0 ) {
                        for (int i = 0; i < navigationViewMenu.size(); i++) {
                            MenuItem navigationViewMenuItem = navigationViewMenu.getItem(i);
                            Menu subMenu = navigationViewMenuItem.getSubMenu();
                            if ( subMenu != null && subMenu.size () > 0 ) {
                                for ( int j = 0; j < subMenu.size (); j++ ) {
                                    MenuItem subMenuItem = subMenu.getItem ( j );
                                    if(FontManager.getInstance().isFontsLoaded()){
                                        applyFontToMenuItem(subMenuItem);
                                    }
                                }
                            }
                            if(FontManager.getInstance().isFontsLoaded()){
                                applyFontToMenuItem(navigationViewMenuItem);
                            }
                        }
                    }
                }
            }

            // A drawer with neither header nor items would open empty, so it is locked closed.
            if(headerLayoutId==0 && menuItemsId==0) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else{
            // With no drawer, the home button stays visible only when FontManager reports
            // authenticated.
            if(!FontManager.getInstance().isAuthenticated()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // pushFragment and onBackPressed call methods on this helper, so they rely on initialize
        // having run first.
        interstitialAdManager = new InterstitialAdHelper(this);
        interstitialAdManager.loadAd();
        showNativeExitDialog();

        if(ApiConstants.adShown) {
            hideAboutMenuItem();
        }

        // When showAdKey is false, the remove-ads entry is hidden. findItem returns null if the
        // drawer has no such item, hence the check.
        boolean showAdPaymentPanel = PrefsStore.getInstance()
                                               .getBoolean(ApiConstants.showAdKey);
        if (!showAdPaymentPanel){
            MenuItem removeAds = ((NavigationView) findViewById(R.id.navigation_view)).getMenu()
                                     .findItem(R.id.nav_remove_ads);
            // Without drawer items (menuItemsId 0) there is no entry to hide.
            if (removeAds != null) removeAds.setVisible(false);
        }
    }

    public void toggleDrawer() {
        if(drawerLayout == null) {
            return;
        }
        if(drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * popBackStack is asynchronous, so the count is read once up front and that many pops are
     * queued.
     */
    public void popAllFragments() {

        int stackCount = 0;
        FragmentManager fm = getSupportFragmentManager();
        stackCount =  fm.getBackStackEntryCount();
        for (int i = 0; i < stackCount  ; i++) {
            fm.popBackStack();
        }
    }

    /**
     * Does nothing on an empty stack, unlike a bare popBackStack.
     */
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * tag names the fragment and, when addToBackStack is true, also its back stack entry. The
     * commit runs at once for exempt screens and on non-ad turns. When an ad is shown, it runs
     * only from the ad callback.
     */
    public void pushFragment(final Fragment fragment, String tag , boolean addToBackStack) {
        FirebaseCrashlytics.getInstance().log("Homeactivity pushFragment:"+tag);
        Log.i("ysh", tag);
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Only SplashFragment is replaced without slide animations.
        if (!(fragment instanceof SplashFragment))
        fragmentTransaction.setCustomAnimations(
                R.animator.animation_slide_from_right,
                R.animator.animation_slide_to_left,
                R.animator.animation_slide_from_left,
                R.animator.animation_slide_to_right
        );
        // Replace removes whatever currently fills the container, so the container always holds
        // the last pushed fragment.
        fragmentTransaction.replace(
                R.id.fragment_container,
                fragment,
                tag
        );
        if(addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }

        // These four screens commit at once and never touch adCounter, so they neither trigger nor
        // count toward an ad.
        if(fragment instanceof RemoveAdsFragment || fragment instanceof HelpFragment ||
                fragment instanceof LoginFragment || fragment instanceof SignUpFragment){
            fragmentTransaction.commitAllowingStateLoss();
        } else{
            // With a pageSize of 3, pushes move the counter from 1 to 2 and from 2 to 3, and the
            // push at 3 is the ad turn. That commit is held until the ad is dismissed or fails to
            // show, and then the counter goes back to 1.
            if(adCounter % ApiConstants.pageSize == 0){
                if(interstitialAdManager.isAdLoaded()) {
                    interstitialAdManager.showAd();
                    // The callback is the only place this transaction is committed, and
                    // commitAllowingStateLoss lets that late commit pass even after the activity
                    // state is saved.
                    interstitialAdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            adCounter=1;
                            interstitialAdManager.interstitialAd=null;
                            interstitialAdManager.loadAd();
                            fragmentTransaction.commitAllowingStateLoss();
                        }

                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            adCounter=1;
                            interstitialAdManager.interstitialAd=null;
                            interstitialAdManager.loadAd();
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    });
                } else{
                    // With no ad ready, the counter is left at its multiple, so the next
                    // non-exempt navigation tries again.
                    interstitialAdManager.loadAd();
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else{
                adCounter+=1;
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The dialog's threshold is 4. Separately, a selected rating above 3 sends the user to the
     * store page, trying the market URI first and the web page if no app handles it. The feedback
     * form routes the text to a WhatsApp chat.
     */
    public void showRateDialog(){
        new com.codemybrainsout.ratingdialog.RatingDialog.Builder(this)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .threshold(4)
                .title("Rate our App")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Contact us")
                .positiveButtonTextColor(R.color.black)
                .negativeButtonTextColor(R.color.black)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.green_dark)
                .onThresholdCleared(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(com.codemybrainsout.ratingdialog.RatingDialog ratingDialog,
                                           float rating,
                                           boolean thanksTipDismissed) {
                        ratingDialog.dismiss();
                    }
                })
                .onRatingChanged(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean isSelected) {
                        if (rating > 3) {
                            AppUtils.showStyledToast(getApplicationContext(),"Rate This App on PlayStore ",true);
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                })
                .onRatingBarFormSumbit(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        final PackageManager pm = getPackageManager();
                        Intent mWhatsApp = new Intent(Intent.ACTION_VIEW);
                        try {
                            String toNumber="+910000000000";
                            String text = "Suggestion from "+getString(R.string.app_name)+" app: \n" + feedback;
                            // URLEncoder gives form encoding, so spaces become plus signs and the
                            // newline becomes %0A inside the text parameter.
                            String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(text, "UTF-8");
                            mWhatsApp.setPackage("com.whatsapp");
                            mWhatsApp.setData(Uri.parse(url));
                            // The chat is started only if some activity resolves the intent, so
                            // without WhatsApp the feedback is silently dropped.
                            if (mWhatsApp.resolveActivity(pm) != null) {
                                startActivity(mWhatsApp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build().show();

    }

    /**
     * A null title shows as empty text, and without a toolbar in the layout nothing happens.
     */
    public void setToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar == null) {
            return;
        }

        ((TextView) toolbar.findViewById(R.id.toolbar_title))
                .setText(title == null ? "" : title);
    }

    public void applyFontToDrawer() {
        applyFontRecursively(drawerLayout);
    }

    /**
     * Enabled unlocks the drawer and shows the menu icon. Disabled locks it closed and swaps in a
     * back arrow, so the same home button changes meaning.
     */
    public void setDrawerLockEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if(actionBar != null) {
            if(enabled)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_menu);
            else
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
    }

    public void setActionBarHomeEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * position is in the top-level menu, not a resource id, and positions at or beyond the menu
     * size are ignored.
     */
    public void selectNavigationItem(int position) {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        if (navigationView == null) {
            return;
        }

        Menu menu = navigationView.getMenu();
        if (menu != null && menu.size() > position) {
            MenuItem item = menu.getItem(position);
            if (item != null) {
                item.setChecked(true);
                // Runs the group checkable pass for the chosen item and checks it.
                updateCheckedGroup(item);
            }
        }
    }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Anchors on the toolbar's third child. getChildAt returns null when there are fewer children,
     * and showTooltip then returns without showing anything.
     */
    public void showToolbarTooltip() {

        Toolbar topToolbar = findViewById(R.id.toolbar);
        View anchor = topToolbar.getChildAt(2);
        showTooltip(anchor, "Click here for more options.", "drawer_layout");
    }

    public void showTooltip(View view, String message, String usageId) {
        if(view == null) {
            return;
        }
        // Any exception from the intro library is swallowed, so a tooltip failure never reaches
        // the caller.
        try {
            new co.mobiwise.materialintro.view.MaterialIntroView.Builder(this)
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(shape.Alignment.CENTER)
                    .setFocusType(shape.SizeMode.MINIMUM)
                    .setDelayMillis(800)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .dismissOnTouch(true)
                    .setInfoText(message)
                    .setShape(shape.ShapeType.CIRCLE)
                    .setTarget(view)
                    .setIdempotent(true)
                    .setUsageId(usageId)
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Every drawer state change hides the soft keyboard, so it does not stay over an opening
     * drawer.
     */
    @Override
    public void onDrawerStateChanged(int newStatus) {
        if(getCurrentFocus() != null)
            AppUtils.hideSoftKeyboard(this,getCurrentFocus().getWindowToken());
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {

    }

    // closes the navigation drawer
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        FirebaseCrashlytics.getInstance().log("Homeactivity onBackPressed");
        // An open drawer takes the first back press, and nothing else happens on it.
        if(drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        // When this reports a visible child fragment, the press stops here without popping
        // anything.
        if (BaseFragment.hasVisibleChildFragment(getSupportFragmentManager())) {
            return;
        }

        boolean hasActiveFragment = false;
        final FragmentManager fm = getSupportFragmentManager();
        int stackCount = fm.getBackStackEntryCount();

        // checks the visible, resumed fragments of the back stack
        for (int i = 0; i < stackCount  ; i++) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(i);
            Fragment fragment = fm.findFragmentByTag(backStackEntry.getName());
            if (fragment != null && fragment instanceof Checkable &&
                    fragment.isVisible() && fragment.isResumed()) {
                hasActiveFragment = ((Checkable) fragment).onBackPressed();
            }
        }

        if (!hasActiveFragment && !isBackBlocked) {
            if (stackCount != 0) {
                // SettingsFragment on top never triggers a back-press ad, but the counter still
                // advances on its pops.
                if (adCounter % ApiConstants.pageSize == 0
                        && !(getCurrentFragment() instanceof SettingsFragment)) {
                    if (interstitialAdManager.isAdLoaded()) {
                        // Here the counter resets before the ad shows, and the pop waits for the
                        // dismissal or show-failure callback.
                        adCounter = 1;
                        interstitialAdManager.showAd();
                        interstitialAdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialAdManager.loadAd();
                                fm.popBackStack();
                            }

                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAdManager.interstitialAd = null;
                                interstitialAdManager.loadAd();
                                fm.popBackStack();
                            }
                        });
                    } else {
                        // No ad ready: the pop happens at once and the counter stays at its
                        // multiple, so the next back press tries the ad again.
                        interstitialAdManager.loadAd();
                        fm.popBackStack();
                    }
                } else {
                    adCounter += 1;
                    fm.popBackStack();
                }
            }
            else {

                // The exit dialog is used only when it was built and ApiConstants.isPaid is set,
                // and otherwise the toast confirmation applies.
                if (exitDialog!=null && ApiConstants.isPaid) exitDialog.show();
                else if (MainDrawerActivity.exitConfirmEnabled) {
                    // Presses at 10000 and 11500 ms exit, because 10000 + 2000 > 11500. A second
                    // press at 12500 instead shows the toast again and restarts the window. The
                    // timestamp starts at 0, so the first press always toasts.
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        popAllFragments();
                        super.onBackPressed();
                    } else {
                        Toast.makeText(
                                this,
                                "Press once again to exit!",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                } else{
                    super.onBackPressed();
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("ysh", "onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize calls super.onCreate itself. These defaults mean no options menu, no
        // navigation drawer and no header or items, so the drawer ends up locked closed.
        initialize(savedInstanceState,
                   0,
                   false,
                   0,
                   0);
    }

    /**
     * Returns true so the menu is displayed, even when menuResId is 0 and the menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate menu in case menu resource is currently set
        if (menuResId != 0) {
            getMenuInflater().inflate(menuResId, menu);
            if(FontManager.getInstance().isFontsLoaded()){
                if(menu.size()>0) {
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem menuItem = menu.getItem(i);
                        if(FontManager.getInstance().isFontsLoaded()){
                            applyFontToMenuItem(menuItem);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseCrashlytics.getInstance().log("Homeactivity onDestroy");
        Log.i("ysh", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("Homeactivity onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start and never cleared in this class.
        isStarted=true;
        FirebaseCrashlytics.getInstance().log("Homeactivity onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("ysh", "onRestart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ysh", "onActivityResult "+(data==null));

    }

    @Override
    public void finish() {
        super.finish();
    }
}
