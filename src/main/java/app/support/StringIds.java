/*
 * Groups four fixed integer constants so code can refer to them by name.
 */
package app.support;

public final class StringIds {

    public static final int STRING_FIRST = 2131886527;

    public static final int STRING_SECOND = 2131886528;

    public static final int STRING_THIRD = 2131886529;

    public static final int STRING_FOURTH = 2131886531;
}
