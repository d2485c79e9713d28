/*
 * Lets Java code call Kotlin string helpers using the argument shape Kotlin uses for functions
 * with default parameters. The methods hold no state and touch only their arguments, so they can
 * be called in any order. Behaviour on each input, including null or empty strings and delimiters
 * that are not found, is whatever the matching StringsKt function does.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// Each method forwards to the matching kotlin.text.StringsKt method, applying Kotlin's defaults where
// a bit of defaultsMask is set (bit i = parameter i after the receiver; marker is unused).
public final class StringUtilsKt {
    /**
     * Default startIndex is 0 and ignoreCase false. What happens on null is decided by the target
     * method.
     */
    public static int indexOfString(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaultsMask, Object marker) {
        // Example: defaultsMask 6 sets bits 1 and 2, so startIndex becomes 0 and ignoreCase false
        // whatever was passed; mask 0 passes both through unchanged.
        return StringsKt.indexOf(text, string, (defaultsMask & 2) != 0 ? 0 : startIndex, (defaultsMask & 4) != 0 ? false : ignoreCase);
    }

    public static List split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaultsMask, Object marker) {
        // Bit 2 restores ignoreCase to false and bit 4 restores limit to 0, which StringsKt treats
        // as no limit on the number of parts.
        return StringsKt.split(text, delimiters, (defaultsMask & 2) != 0 ? false : ignoreCase, (defaultsMask & 4) != 0 ? 0 : limit);
    }

    public static String substringBefore(String text, String delimiter, String missingDelimiterValue, int defaultsMask, Object marker) {
        // With bit 2 set, the fallback for a missing delimiter is text itself, so mask 2 with no
        // delimiter found returns text unchanged; otherwise missingDelimiterValue is returned.
        return StringsKt.substringBefore(text, delimiter, (defaultsMask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String substringBefore(String text, char delimiter, String missingDelimiterValue, int defaultsMask, Object marker) {
        // Same default rule as the String-delimiter overload, applied to a single-character
        // delimiter.
        return StringsKt.substringBefore(text, delimiter, (defaultsMask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String substringAfter(String text, char delimiter, String missingDelimiterValue, int defaultsMask, Object marker) {
        // With bit 2 set, a missing delimiter yields the whole text; otherwise
        // missingDelimiterValue is returned.
        return StringsKt.substringAfter(text, delimiter, (defaultsMask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue, int defaultsMask, Object marker) {
        // Only bit 2 matters here, and it makes text the fallback when the delimiter is absent.
        return StringsKt.substringAfter(text, delimiter, (defaultsMask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        // Any IOException raised by the appendable reaches the caller through the declared throws
        // clause.
        StringsKt.appendElement(appendable, element, transform);
    }

    /**
     * The result, including any null, comes straight from StringsKt.
     */
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /**
     * The calls here all go to StringsKt. A signature change there must be mirrored here.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaultsMask, Object marker) {
        // Only bit 2 is read: it resets ignoreCase to false, and all other bits are ignored.
        return StringsKt.startsWith(text, prefix, (defaultsMask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean startsWithOption(String text, String prefix, boolean ignoreCase) {
        // Takes no mask, so ignoreCase is always used exactly as given.
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String replace(String text, char oldChar, char newChar, boolean ignoreCase, int defaultsMask, Object marker) {
        // ignoreCase is the third parameter after the receiver here, so bit 4 rather than bit 2
        // restores its default of false.
        return StringsKt.replace(text, oldChar, newChar, (defaultsMask & 4) != 0 ? false : ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaultsMask, Object marker) {
        // Same bit layout as the char overload, where bit 4 forces a case-sensitive replace.
        return StringsKt.replace(text, oldValue, newValue, (defaultsMask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int defaultsMask, Object marker) {
        // Bit 2 forces a case-sensitive comparison.
        return StringsKt.endsWith(text, suffix, (defaultsMask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaultsMask, Object marker) {
        // Bit 2 forces a case-sensitive search.
        return StringsKt.contains(text, other, (defaultsMask & 2) != 0 ? false : ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char ch, int startIndex, boolean ignoreCase, int defaultsMask, Object marker) {
        // Example: mask 2 searches from index 0 but keeps the caller's ignoreCase, while mask 4
        // keeps startIndex but forces a case-sensitive search.
        return StringsKt.indexOf(text, ch, (defaultsMask & 2) != 0 ? 0 : startIndex, (defaultsMask & 4) != 0 ? false : ignoreCase);
    }
}
