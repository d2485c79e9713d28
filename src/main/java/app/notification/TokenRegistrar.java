/*
 * Sends the stored push token to the backend, or the literal "logout" in its place, as a POST
 * queued on the shared RequestManager Volley queue. register returns silently unless PrefsStore
 * holds a non-empty token and FilterDataStore holds user data with at least one personal record;
 * unregister needs only user data and a first personal record. Both post to the same endpoint with
 * the session token as a header and the first personal record's user id as a parameter.
 */
package app.notification;

import android.content.Context;

import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;
import app.matrimony.ApiConstants;

/**
 * Registers / unregisters the device's FCM token with our backend via Volley.
 */
public class TokenRegistrar {

    public static void register(final Context context) {

        String token = PrefsStore.getInstance().getString("firebase_token");
        // Only whether a token exists is logged, never the token itself.
        FirebaseCrashlytics.getInstance().log("sendRegistrationToServer->" + (token != null));
        if (AppUtils.isNullOrEmpty(token)) {
            return;
        }

        if (FilterDataStore.getUserData() == null ||
                FilterDataStore.getUserData().getPersonal() == null
                || FilterDataStore.getUserData().getPersonal().size() == 0) {
            return;
        }
        if (FilterDataStore.getFirstPersonal() == null) {
            return;
        }
        // Set before the request is queued, so later crash reports carry this user id.
        FirebaseCrashlytics.getInstance().setUserId(FilterDataStore.getFirstPersonal().getUserId());

        StringRequest request = new StringRequest(Request.Method.POST,
                ApiConstants.addUpdateNotificationUrl,
                response -> onRegisterResponse(response),
                error -> onRegisterError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders and getParams when it dispatches the request, so both
                // read FilterDataStore at send time rather than when register ran; the token
                // parameter, by contrast, is captured from the local variable here.
                final Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("user_id", FilterDataStore.getFirstPersonal().getUserId());
                params.put("notification_token", token);
                return params;
            }
        };

        // 25 s first timeout and at most 2 retries; with multiplier 1.0 Volley doubles the timeout
        // on each retry, so attempts wait 25, 50 and 100 s, 175 s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));

        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Unlike register, no push token is read; the request reuses register's endpoint and sends
     * "logout" as the token value.
     */
    public static void unregister(final Context context) {

        if (FilterDataStore.getUserData() == null ||
                FilterDataStore.getFirstPersonal() == null) {
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST,
                ApiConstants.addUpdateNotificationUrl,
                response -> onUnregisterResponse(response),
                error -> onUnregisterError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("user_id", FilterDataStore.getFirstPersonal().getUserId());
                params.put("notification_token", "logout");
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));

        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    // === Callbacks ===
    private static void onRegisterResponse(String response) {
        FirebaseCrashlytics.getInstance().log("sendRegistrationToServer" + response);
    }

    private static void onRegisterError(VolleyError error) {
        FirebaseCrashlytics.getInstance().log("sendRegistrationToServer" + error);
    }

    private static void onUnregisterResponse(String response) {
        // no-op
    }

    private static void onUnregisterError(VolleyError error) {
        // no-op
    }
}
