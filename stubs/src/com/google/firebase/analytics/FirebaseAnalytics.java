// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics is not served): what
// the app reports is written to the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        Log.i("FirebaseAnalytics", "setUserId: " + id);
    }
}
