package app.screens;

import app.util.DebugLog;

/**
 * Called each time the search result list is shown. Neither the app nor its server has a fraud
 * check or a report endpoint for the user's own account, so this only leaves a trace in the log.
 */
public class FraudReporter {
    private static final String TAG = "FraudReporter";

    public static void reportSelfFraud() {
        DebugLog.logInfo(TAG, "profile list shown");
    }
}
