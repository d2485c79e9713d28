package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * Every call does nothing while enabled is false. The message variants also drop null or empty
 * messages, while logException logs whatever trace it receives.
 */
public class DebugLog {
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss");
    private static boolean enabled = true;

    /**
     * Logs error messages to log cat
     *
     * @param msg The error message to log
     */
    public static void logError(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            // The fixed tag lets all untagged entries be filtered together.
            Log.e("eTwistLogger", msg);
        }
    }

    /**
     * Logs error messages to log cat
     *
     * @param tag The tag used to identify error
     * @param msg The error message to log
     */
    public static void logError(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * Prints Exceptions to log cat
     *
     * @param tag The tag used to identify error
     * @param tr  The exception to print
     */
    public static void logException(String tag, Throwable tr) {
        if (!enabled) {
            return;
        }

        Log.e(tag, Log.getStackTraceString(tr));
    }

    /**
     * Prints information to log cat
     *
     * @param msg The message to log
     */
    public static void logInfo(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i("eTwistLogger", msg);
        }
    }

    /**
     * Prints information to log cat
     *
     * @param tag The tag used to identify the message
     * @param msg The message to log
     */
    public static void logInfo(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }
}
