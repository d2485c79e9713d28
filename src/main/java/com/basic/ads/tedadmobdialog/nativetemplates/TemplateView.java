package com.basic.ads.tedadmobdialog.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.TemplateStyle;

/**
 * Shows a native ad: its headline, in a frame that layouts place where the ad goes.
 */
public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        headline.setPadding(padding, padding, padding, padding);
        addView(headline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The app's styles carry no options, so the template keeps its own look.
     */
    public void setStyles(TemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }
}
