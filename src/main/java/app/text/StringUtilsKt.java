package app.text;

import java.io.IOException;
import java.util.List;

import function.Transform;

// Each method forwards all of its arguments unchanged to the matching implementation.
public final class StringUtilsKt extends SearchErrorFragment {
    /**
     * defaultsMask and marker reach the target untouched. Their meaning, and what happens on null,
     * are decided by the target method.
     */
    public static int indexOfString(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaultsMask, Object marker) {
        return AdCompletionListener.indexOfString(text, string, startIndex, ignoreCase, defaultsMask, marker);
    }

    /**
     * The returned list is raw-typed and is exactly the one the target builds.
     */
    public static List split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaultsMask, Object marker) {
        return AdCompletionListener.split(text, delimiters, ignoreCase, limit, defaultsMask, marker);
    }

    public static String replaceString(String text, String target, String replacement, int defaultsMask, Object marker) {
        return AdCompletionListener.replaceString(text, target, replacement, defaultsMask, marker);
    }

    public static String replaceCharBefore(String text, char delimiter, String replacement, int defaultsMask, Object marker) {
        return AdCompletionListener.replaceCharBefore(text, delimiter, replacement, defaultsMask, marker);
    }

    public static String replaceCharAfter(String text, char delimiter, String replacement, int defaultsMask, Object marker) {
        return AdCompletionListener.replaceCharAfter(text, delimiter, replacement, defaultsMask, marker);
    }

    public static String replaceStringIgnoreCase(String text, String target, String replacement, int defaultsMask, Object marker) {
        return AdCompletionListener.replaceStringIgnoreCase(text, target, replacement, defaultsMask, marker);
    }

    public static CharSequence trim(CharSequence text) {
        return AdCompletionListener.trim(text);
    }

    /**
     * Any IOException raised by the appendable propagates to the caller.
     */
    public static void appendElement(Appendable appendable, Object element, Transform transform) throws IOException {
        Appendables.appendElement(appendable, element, transform);
    }

    /**
     * The result, including any null, comes straight from ErrorLogger.
     */
    public static Long toLongOrNull(String text) {
        return ErrorLogger.toLongOrNull(text);
    }

    /**
     * The calls here are spread across AdCompletionListener, StringMatchers, Appendables and
     * ErrorLogger. A signature change in any of them must be mirrored here.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaultsMask, Object marker) {
        return StringMatchers.startsWith(text, prefix, ignoreCase, defaultsMask, marker);
    }

    public static boolean startsWithOption(String text, String prefix, boolean ignoreCase) {
        return StringMatchers.startsWithOption(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringMatchers.isBlank(text);
    }

    public static String replaceCharWith(String text, char oldChar, char newChar, boolean ignoreCase, int defaultsMask, Object marker) {
        return StringMatchers.replaceCharWith(text, oldChar, newChar, ignoreCase, defaultsMask, marker);
    }

    public static String replaceWithOption(String text, String oldValue, String newValue, boolean ignoreCase, int defaultsMask, Object marker) {
        return StringMatchers.replaceWithOption(text, oldValue, newValue, ignoreCase, defaultsMask, marker);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int defaultsMask, Object marker) {
        return StringMatchers.endsWith(text, suffix, ignoreCase, defaultsMask, marker);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaultsMask, Object marker) {
        return AdCompletionListener.contains(text, other, ignoreCase, defaultsMask, marker);
    }

    public static int indexOfChar(CharSequence text, char ch, int startIndex, boolean ignoreCase, int defaultsMask, Object marker) {
        return AdCompletionListener.indexOfChar(text, ch, startIndex, ignoreCase, defaultsMask, marker);
    }
}
