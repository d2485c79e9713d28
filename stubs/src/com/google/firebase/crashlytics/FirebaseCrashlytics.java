// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (firebase-crashlytics is not served):
// breadcrumbs, the user id and recorded exceptions are written to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId: " + id);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
