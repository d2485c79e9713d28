// Stand-in for Google Mobile Ads' banner AdView: a blank view where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner " + adUnitId + " loaded, height "
                + (adSize == null ? 0 : adSize.getHeightInPixels(getContext())) + "px");
    }
}
