/*
 * Loads and shows one app-open ad, keeping at most one cached ad, which counts as usable for four
 * hours after it loads. showAdIfAvailable is the entry point: it shows the cached ad or, when none
 * is usable, starts loadAd and returns. The isLoading and isShowingAd flags stop overlapping loads
 * and overlapping shows. The full-screen callbacks clear the cached ad and request the next one
 * after each dismissal or show failure. A listener passed in is told the ad flow is over only when
 * the activity is a SplashActivity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.matrimony.ApiConstants;
import com.basic.Activity.SplashActivity;
import com.basic.ApplicationEx;
import util.AdCompletionListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.maheshwari.biodata.R;

import java.util.Date;

public class AppOpenAdManager {
    /**
     * Static, so it is overwritten with the same resource value each time an instance is created.
     */
    private static String adUnitId = "";
    public AdCompletionListener adListener;
    private AppOpenAd appOpenAd = null;
    /**
     * True from the start of a request until either load callback runs; both callbacks reset it,
     * so a failed load does not block later attempts.
     */
    private boolean isLoading = false;
    public boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load, read by wasLoadedWithin to expire the
     * cached ad.
     */
    private long loadTime = 0;

    public AppOpenAdManager() {
        adUnitId = ApplicationEx.getInstance().getString(R.string.ad_startup);
    }

    /**
     * An ad counts only if one is cached and it loaded less than four hours ago. An expired ad
     * stays referenced, but because this returns false, loadAd fetches a new one that replaces it.
     */
    private boolean isAdAvailable() {
        return (appOpenAd != null && wasLoadedWithin(4));
    }

    private void loadAd(Context context) {
        // No request is made when the stored paid flag is true; a missing flag reads as false.
        if (PrefsStore.getInstance().getBoolean(ApiConstants.isPaidKey))
            return;

        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }
        // Set before the asynchronous load, so a second call made before a callback arrives
        // returns early.
        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, adUnitId, request,
                1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenAdManager.this.appOpenAd = ad;
                        isLoading = false;
                        // Stamped when the ad arrives, not at request time, so the four-hour
                        // window starts when the ad is ready.
                        loadTime = (new Date()).getTime();
                        Log.d("AppOpenAdManager", "onAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    private boolean wasLoadedWithin(long numHours) {
        // Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms. An ad loaded
        // 14,399,999 ms ago passes; one loaded exactly 14,400,000 ms ago does not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void showAdIfAvailable(Activity activity, boolean watchForFinish, AdCompletionListener listener) {
        // Only a watching caller replaces the stored listener; otherwise the earlier listener
        // stays and may still be notified later.
        if (watchForFinish) {
            this.adListener = listener;
        }
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, load the ad.
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // Nothing can be shown, so a splash screen is released at once instead of waiting for
            // an ad. The load started below only helps a later call.
            if (adListener != null) {
                if (activity instanceof SplashActivity) {
                    if (adListener != null)
                        adListener.onAdCompleted();
                }
            }
            loadAd(activity);
            return;
        }

        Log.d("AppOpenAdManager", "Will show ad.");
        // The callback is attached before show, so dismissal and show failure are both observed.
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad and the flag before reloading lets loadAd pass its own
                        // guard and lets the next call show again.
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                        if (adListener != null) {
                            if (activity instanceof SplashActivity) {
                                if (adListener != null)
                                    adListener.onAdCompleted();
                            }
                        }
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        if (adListener != null) {
                            if (activity instanceof SplashActivity) {
                                if (adListener != null)
                                    adListener.onAdCompleted();
                            }
                        }
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                    }
                });
        // Set before show, so a call arriving while the ad opens is rejected by the guard above.
        isShowingAd = true;
        appOpenAd.show(activity);
    }
}
