package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper around one SharedPreferences file. getInstance() returns null until init()
 * has run.
 */
public class PrefsStore {
    private static PrefsStore instance;
    private static Context appContext;
    private static String prefsName;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Private constructor of the class
     * Opens the preferences from the stored context and preferences name
     */
    private PrefsStore() {
        // With a null context or name, prefs and editor stay null. Every getter then returns its
        // fallback, and every put or remove does nothing.
        if (appContext != null && prefsName != null) {
            prefs = appContext.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * Returns the single instance of the PrefsStore
     */
    public static PrefsStore getInstance() {
        return instance;
    }

    /**
     * Initializes the PrefsStore
     */
    public static void init(Context context, String prefsName) {
        // Context and name are replaced on every call, but the instance is only built on the first
        // call. A later name never reaches the already opened preferences.
        PrefsStore.appContext = context;
        PrefsStore.prefsName = prefsName;
        if (instance == null) {
            instance = new PrefsStore();
        }
    }

    // Removes the value of a key in the preferences
    public synchronized void remove(String key) {
        if (editor != null) {
            // commit() writes synchronously on the calling thread before returning.
            editor.remove(key).commit();
        }
    }

    // Gets the boolean value from the preferences for the specified key
    // returns false if the value is not found
    public synchronized boolean getBoolean(String key) {
        if (prefs != null) {
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    // Gets the boolean value from the preferences for the specified key
    // returns the defaultValue if the value is not found
    public synchronized boolean getBooleanWithDefault(String key,
                                                      boolean defaultValue) {
        // Returns false rather than defaultValue when no preferences file is open.
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return false;
    }

    // Gets the integer value from the preferences for the specified key
    // returns default as 0 if not found
    public synchronized int getInt(String key) {
        if (prefs != null) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    // Gets the integer value from the preferences for the specified key
    // returns the defaultValue if the value is not found
    public synchronized int getIntWithDefault(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    // Returns the value of a string key in the preferences
    // an empty string is returned if the value is not found
    public synchronized String getString(String key) {
        if (prefs != null) {
            return prefs.getString(key, "");
        }
        return "";
    }

    // Returns the value of a string key in the preferences
    // returns the defaultValue if the value is not found
    public synchronized String getStringWithDefault(String key,
                                                    String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        }
        // Returns "" rather than defaultValue when no preferences file is open.
        return "";
    }

    // Stores the boolean value with the specified key in the preferences
    public synchronized void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value).commit();
        }
    }

    // Stores the int value with specified key in the preferences
    public synchronized void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value).commit();
        }
    }

    // Stores the string value with specified key in the preferences
    public synchronized void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value).commit();
        }
    }
}
