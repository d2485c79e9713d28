/*
 * Logs a debug message; prefixing "" turns a null message into the text null.
 */
package app.util;

import android.util.Log;

public class LogUtil {
    public static void logDebug(String tag, String message) {
        Log.d(tag, "" + message);
    }
}
