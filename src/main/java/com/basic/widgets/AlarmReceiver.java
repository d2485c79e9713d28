/*
 * Answers a scheduled alarm by posting a reminder notification off the main thread. onReceive
 * takes the request code from the intent and starts showNotification on AsyncTask's shared
 * executor.
 */
package com.basic.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import app.ui.AlarmScheduler;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;

import com.maheshwari.biodata.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Written in onReceive and read on the background thread; it stays at the last code received,
     * or 0 if no intent has carried extras.
     */
    private int requestCode = 0;

    private void showNotification(Context context) {
        // Stamping the time and rescheduling happen before the authentication check, so they run
        // even when no notification is shown.
        PrefsStore.getInstance().putString("last_login_time", DateUtils.getNowDateTime());
        AlarmScheduler.scheduleDailyAlarm();
        String firstName = "";
        // Each step of the chain is null-checked because user data may not be loaded; the greeting
        // then falls back to an empty name, giving "Hello , ...".
        if (FilterDataStore.getUserData() != null && FilterDataStore.getUserData().getPersonal() != null && FilterDataStore.getUserData().getPersonal().size() > 0) {
            firstName = FilterDataStore.getUserData().getPersonal().get(0).getFirstName();
        }
        // Only an authenticated user gets a notification, and it uses requestCode as its id.
        if (FontManager.getInstance().isAuthenticated()) {
            AppUtils.showNotification(context, requestCode, context.getString(R.string.app_name) + " App", "Hello " + firstName + ", new profiles available for your match. Stay active");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // With extras present but no request_code key, the default 0 is stored.
            requestCode = intent.getIntExtra("request_code", 0);
            Log.i("alarm", "AlarmReceiver" + requestCode);
        }
        // The work runs on a background thread so store reads and scheduling do not block the
        // receiver; the lambda captures the Context passed in.
        AsyncTask.execute(() -> showNotification(context));
    }
}
