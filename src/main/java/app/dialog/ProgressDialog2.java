/*
 * Collects the dialog's settings in a Builder, whose build() passes them to the private
 * constructor. That constructor lays out the message above a hidden ad template, wires the buttons
 * and dismissal to the listener, and creates the AlertDialog once. prepare() does not depend on
 * show(), because the ad loader callback fills the template and reveals it whenever the ad
 * arrives, before or after the dialog is on screen. show, dismiss and setCancelable all act on
 * that single AlertDialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.basic.ads.tedadmobdialog.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * A message dialog that can carry a native ad. Build it, call prepare() to load the ad into it,
 * then show() it; the buttons and the dismissal report to the DialogListener.
 */
public class ProgressDialog2 {
    /**
     * The ad type that puts a native ad under the message.
     */
    private static final int NATIVE_AD = 1;

    private final Activity activity;
    private final int adType;
    private final String adUnitId;
    private final TemplateView templateView;
    private final AlertDialog dialog;

    private ProgressDialog2(Builder builder) {
        activity = builder.activity;
        adType = builder.adType;
        adUnitId = builder.adUnitId;
        DialogListener listener = builder.listener;

        // 16 dp converted to pixels for this screen; at a density of 2.0 it is 32 px.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(activity);
        message.setText(builder.message);
        message.setTextSize(16);
        content.addView(message);
        templateView = new TemplateView(activity);
        // Kept GONE so it takes no space until prepare() receives a native ad.
        templateView.setVisibility(View.GONE);
        content.addView(templateView);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setView(content);
        // positiveText wins over buttonText, and with neither set the dialog has no positive
        // button; for example, calling only setButtonText("OK") gives one button labelled OK.
        String positiveText = builder.positiveText != null ? builder.positiveText : builder.buttonText;
        if (positiveText != null) {
            dialogBuilder.setPositiveButton(positiveText, (d, which) -> listener.onPositive());
        }
        // The negative button exists only when setNegativeText was called with a non-null text.
        if (builder.negativeText != null) {
            dialogBuilder.setNegativeButton(builder.negativeText, (d, which) -> listener.onNegative());
        }
        // An AlertDialog also dismisses itself after a button click, so onDismiss follows
        // onPositive or onNegative as well as a cancel.
        dialogBuilder.setOnDismissListener(d -> listener.onDismiss());
        dialog = dialogBuilder.create();
    }

    /**
     * Starts loading the native ad; it appears under the message when it arrives.
     */
    public void prepare() {
        // Any ad type other than NATIVE_AD loads nothing and leaves the template hidden.
        if (adType != NATIVE_AD) {
            return;
        }
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    // Fills the template first and only then reveals it, so an empty template is
                    // never shown.
                    templateView.setNativeAd(ad);
                    templateView.setVisibility(View.VISIBLE);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Activity, ad type and ad unit id are fixed at construction; the texts and the listener come
     * from optional setters that return the builder for chaining.
     */
    public static class Builder {
        private final Activity activity;
        private final int adType;
        private final String adUnitId;
        private DialogListener listener;
        private String message;
        private String buttonText;
        private String positiveText;
        private String negativeText;

        public Builder(Activity activity, int adType, String adUnitId) {
            this.activity = activity;
            this.adType = adType;
            this.adUnitId = adUnitId;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Label of the single button, used when no positive text is set.
         */
        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public ProgressDialog2 build() {
            return new ProgressDialog2(this);
        }
    }
}
