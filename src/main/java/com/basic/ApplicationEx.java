/*
 * Sets up SDKs and shared singletons when the process starts and forwards ad requests from
 * activities to an app-open ad manager. onCreate runs initSdks, which starts Mobile Ads, stores
 * this object as the shared instance and registers for activity and process lifecycle callbacks.
 * It then creates the ad manager, initializes Firebase, preferences, fonts and the request
 * dispatcher, and finally upgrades stored search data. All of this sits in one try, so an
 * exception is logged and every later step is skipped. The dispatcher is stopped again in
 * onTerminate.
 */
package com.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

import util.AdCompletionListener;
import app.util.AppOpenAdManager;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.FontManager;
import app.util.PrefsStore;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.FirebaseApp;
import com.maheshwari.biodata.R;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import network.RequestDispatcher;

public class ApplicationEx extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set inside initSdks, so both getters return null before onCreate, or when
     * MobileAds.initialize throws before the assignment.
     */
    private static ApplicationEx sharedInstance = null;
    // Store the current activity
    private Activity currentActivity;
    private static AppOpenAdManager adManager;

    // Resets the search data once when the stored version is older than this build
    private void upgradeDataIfNeeded() {
        // Example: a stored 60 clears search data, stores 61, then restores defaults; a stored 61
        // or higher does nothing, and a missing key counts as 0.
        int prevVersion = PrefsStore.getInstance().getIntWithDefault("version", 0);
        int curVersion = 61;
        if (prevVersion == 0 || curVersion > prevVersion) {
            AppUtils.clearSearchData();
            PrefsStore.getInstance().putInt("version", curVersion);
            AppUtils.resetSearchDefaults();
        }


    }

    public static ApplicationEx getInstance() {
        return sharedInstance;
    }

    /**
     * Returns the same field as getInstance, but under the class lock.
     */
    public static synchronized ApplicationEx getSharedInstance() {
        return sharedInstance;
    }

    private void initSdks() {
        try {
            // Initialize the Google Mobile Ads SDK.

            MobileAds.initialize(this, status -> onAdsInitialized(status));

            sharedInstance = this;
            registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            adManager = new AppOpenAdManager();
            // Initialize the Firebase SDK

            FirebaseApp.initializeApp(this);

            // PrefsStore is set up here, ahead of upgradeDataIfNeeded, which reads and writes
            // through it.
            PrefsStore.init(getApplicationContext(), getApplicationContext().getString(R.string.app_name));
            FontManager.getInstance().init(getApplicationContext());
            RequestDispatcher.getInstance().start(getApplicationContext());

            upgradeDataIfNeeded();
        }
        catch (Exception ex) {
            DebugLog.logException(ApplicationEx.class.getSimpleName(), ex);
            ex.printStackTrace();
        }

    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        Log.i("Ads", "onInitializationComplete   cccc");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex installs after the base context is attached.
        MultiDex.install(this);
    }

    public void showAd(Activity activity, boolean showEveryTime, AdCompletionListener listener) {
        // The listener is handed to the ad manager; SplashActivity passes openHome.
        adManager.showAdIfAvailable(activity, showEveryTime, listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the ad manager reports an ad showing, started activities are not recorded.
        if (!adManager.isShowingAd) {
            currentActivity = activity;

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("ApplicationEx", "onLowMemory");
    }

    @Override
    public void onTerminate() {
        // The dispatcher started in initSdks is stopped before the framework's own teardown.
        RequestDispatcher.getInstance().stop();
        super.onTerminate();
        Log.e("ApplicationEx", "onTerminate");

    }
}
