/*
 * Loads and shows one interstitial ad for a given activity, acting as its own load callback. A
 * successful load stores the ad and attaches a full-screen callback that drops the reference once
 * the ad is dismissed or fails to show. As a result, each loaded ad is shown at most once, and
 * isAdLoaded stays false until the next loadAd succeeds.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import app.matrimony.ApiConstants;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.maheshwari.biodata.R;

public class InterstitialAdHelper extends InterstitialAdLoadCallback {
    public InterstitialAd interstitialAd;
    /**
     * Built once and reused for every load request.
     */
    public AdRequest adRequest = new AdRequest.Builder().build();
    private Activity activity;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void showAd() {
        // Without a loaded ad the call only logs; it starts no load.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the shown ad makes isAdLoaded false and showAd a no-op until another
                // load completes.
                InterstitialAdHelper.this.interstitialAd = null;
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                InterstitialAdHelper.this.interstitialAd = null;
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    public void loadAd() {
        if (!ApiConstants.isPaid) {
            return;
        }

        InterstitialAd.load(activity, activity.getResources().getString(R.string.interstetial_ad_id), adRequest, this);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load also clears any earlier ad, so isAdLoaded reports false afterwards.
        interstitialAd = null;
    }
}
