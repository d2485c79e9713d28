/*
 * Runs the launch screen that decides whether the app checks the server for an update and shows an
 * ad before opening HomeActivity. onCreate closes a duplicate launcher start, builds a full-screen
 * layout with custom fonts and reads the show-ad preference. When that preference is false, home
 * opens at once; when true, a short timer triggers a POST of the package name. The response stores
 * the custom-ad flag and, if comparing the running version with required_version gives -1, shows
 * an update dialog; otherwise proceedToNext opens home directly or through the application's ad,
 * whose completion opens home. Request failures show a toast and finish, and onDestroy cancels the
 * timer and tagged requests.
 */
package com.basic.Activity;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.matrimony.ApiConstants;
import app.ui.VolleyManager;
import app.util.AppUtils;
import app.util.FontManager;
import app.util.PrefsStore;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.basic.ApplicationEx;
import com.maheshwari.biodata.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class SplashActivity extends AppCompatActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Started only when the show-ad preference is true; onDestroy cancels it if it is still
     * pending.
     */
    private CountDownTimer countDownTimer;

    /**
     * Running version, compared against the server's required_version and min_version;
     * fetchAppDetails sets the same literal again before each request.
     */
    private String appVersion = "1.0.45";

    private void showStartAd() {
        // The ad path ends in openHome, either through the listener passed to showAd or directly
        // when the application is not an ApplicationEx.
        Application application = getApplication();

        // If the application is of type ApplicationEx, cast it and show the ad
        if (application instanceof ApplicationEx) {
            ((ApplicationEx) application)
                    .showAd(this, true, this::openHome);
        } else {
            // If the cast fails, log the error and proceed to open HomeActivity
            Log.e(TAG, "Failed to cast application to ApplicationEx.");
            openHome();
        }
    }

    private void fetchAppDetails() {
        // Without a connection the splash shows a toast and closes, opening neither home nor an
        // ad.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showStyledToast(this, getString(R.string.internet_connection_required), true);
            finish();
            return;
        }
        appVersion = "1.0.45";

        // Posts the package name as a form field; success goes to onAppDetailsResponse and any
        // Volley error goes to onRequestError.
        Request<String> req = new StringRequest(
                Request.Method.POST, ApiConstants.checkAppUpdateUrl,
                response -> onAppDetailsResponse(response),
                error -> onRequestError(error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package", getPackageName());
                return params;
            }

        };
        int socketTimeout = 8000;
        // 8000 ms for the first attempt and two retries; with multiplier 1 Volley doubles the
        // timeout on each retry, giving 8, 16 and 32 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 2, 1f));
        // The tag lets onDestroy drop this request with cancelAll(this).
        req.setTag(this);
        VolleyManager.getInstance().getRequestQueue().add(req);
    }

    private void onAppDetailsResponse(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            String status = jObject.optString("status");
            // optString yields an empty string when status is absent, so that case, like any
            // status not containing "200", goes straight to proceedToNext.
            if (status.contains("200")) {

                JSONArray appData = jObject.getJSONArray("app_detail");
                // A missing app_detail makes getJSONArray throw and goes through the catch. An
                // empty array goes on to proceedToNext.
                if (appData != null && appData.length() > 0) {
                    JSONObject data = appData.getJSONObject(0);

                    String requiredVersion = data.optString("required_version");

                    // Only a result of -1 leads to the update dialog; every other result proceeds.
                    int versionAvail = AppUtils.compareVersions(appVersion, requiredVersion);

                    // Only the exact string "1" enables the custom ad flag; an absent key or any
                    // other value stores false.
                    String adShowReq = data.optString("custom_ad", "0");
                    if (adShowReq.contentEquals("1"))
                        PrefsStore.getInstance().putBoolean(ApiConstants.showCustomAdKey, true);
                    else
                        PrefsStore.getInstance().putBoolean(ApiConstants.showCustomAdKey, false);
                    if (versionAvail == -1) {
                        showUpdateDialog(data);
                    } else proceedToNext();
                } else proceedToNext();
            } else proceedToNext();

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON still lets the user continue after the toast.
            Toast.makeText(this, "JSONException " + e.getMessage(), Toast.LENGTH_LONG).show();
            proceedToNext();
        }
    }

    private void onRequestError(VolleyError error) {
        // NetworkError and AuthFailureError share one message; any other VolleyError subtype
        // leaves errMsg null when it is passed to the toast, and the splash then closes without
        // opening home.
        String errMsg = null;
        if (!(error instanceof NetworkError)) {
            if (error instanceof ServerError) {
                errMsg = "The server could not be found. Please try again after some time!!";
            } else if (error instanceof AuthFailureError) {
                errMsg = "Cannot connect to Internet...Please check your connection!";
            } else if (error instanceof ParseError) {
                errMsg = "Parsing error! Please try again after some time!!";
            } else if (error instanceof TimeoutError) {
                errMsg = "Connection TimeOut! Please check your internet connection.";
            }
        } else errMsg = "Cannot connect to Internet...Please check your connection!";
        AppUtils.showStyledToast(this, errMsg, true);
        finish();
    }

    /**
     * versionAvail is the min_version comparison from showUpdateDialog. A value of -1 finishes the
     * splash without opening home and sends the user to the server's update_url; anything else
     * opens home and then the store page.
     */
    private void onUpdateClicked(int versionAvail, JSONObject data, DialogInterface dialog, int which) {
        if (versionAvail == -1) {
            finish();
            String url = data.optString("update_url");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));


        } else {
            // Home opens under the store, so returning from it lands there.
            openHome();
            String appPackageName = getPackageName();

            try {
                // The market scheme needs a store app; when none handles it,
                // ActivityNotFoundException switches to the web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        }
    }

    private void onNotNowClicked(AlertDialog alertDialog, DialogInterface dialog, int which) {
        alertDialog.dismiss();
        proceedToNext();
    }

    private void showUpdateDialog(JSONObject data) {
        String minVersion = data.optString("min_version");
        // A second check against min_version decides whether the update is forced: -1 shows the
        // server's message with only an Update button, otherwise a fixed text with an added Not
        // Now button.
        int versionAvail = AppUtils.compareVersions(appVersion, minVersion);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom).create();

        alertDialog.setTitle("App Update available");
        String alertMessage;
        if (versionAvail == -1) alertMessage = data.optString("message");
        else
            alertMessage = "There is new App Update Available on Google Play Store, click on Update.";
        alertDialog.setMessage(alertMessage);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update", (dialog, which) -> onUpdateClicked(versionAvail, data, dialog, which));
        if (versionAvail != -1) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Now", (dialog, which) -> onNotNowClicked(alertDialog, dialog, which));
        }

        // Back presses and outside taps cannot dismiss the dialog, so a button is the only way
        // out; the forced form offers no way to continue into the app.
        alertDialog.setCancelable(false);

        // Showing Alert Message
        alertDialog.show();
    }

    private void openHome() {
        // Sets the start-alert preference and clears the authenticated flag before home starts;
        // finishing removes the splash from the back stack.
        PrefsStore.getInstance().putBoolean("show_start_alert", true);
        FontManager.getInstance().setAuthenticated(false);
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        this.finish();
    }


    /**
     * Walks the view tree depth first: groups recurse into each child, TextViews and their
     * subclasses get the primary typeface, and other views are left as they are.
     */
    private void applyTypeface(View root) {
        if (root == null) {
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                applyTypeface(((ViewGroup) root).getChildAt(i));
            }
        } else if (root instanceof TextView) {

            ((TextView) root).setTypeface(FontManager.getInstance().getPrimaryTypeface());
        }
    }


    private void proceedToNext() {
        // Reads the show-ad preference again rather than relying on the value read in onCreate.
        boolean showAd = PrefsStore.getInstance().getBoolean(ApiConstants.showAdKey);
        if (!showAd)
            openHome();
        else showStartAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("ysh", "onCreate" + TAG);
        // When the app's task already exists and the launcher sends MAIN again, this extra splash
        // closes, so the user returns to the existing screens instead of restarting.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Apply custom fonts
        if (FontManager.getInstance().isFontsLoaded()) {
            View contentView = findViewById(R.id.view_container);
            applyTypeface(contentView);
        }

        // A 20 ms countdown with 10 ms ticks; onTick does nothing, and the request starts from
        // onFinish after onCreate has returned.
        countDownTimer = new CountDownTimer(20, 10) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                fetchAppDetails();
            }
        };

        boolean showAd = PrefsStore.getInstance().getBoolean(ApiConstants.showAdKey);

        // With ads off, the update check is skipped entirely and home opens at once.
        if (!showAd)
            openHome();
        else countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps fetchAppDetails from firing on a destroyed activity, and its answer
        // from reaching one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        VolleyManager.getInstance().getRequestQueue().cancelAll(this);
        Log.i("ysh", "onDestroy" + TAG);
    }


}
