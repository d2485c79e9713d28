/*
 * Groups four fixed integer constants so code can refer to them by name.
 */
package app.support;

public final class LayoutIds {

    public static final int LAYOUT_FIRST = 2131493088;

    public static final int LAYOUT_SECOND = 2131493089;

    public static final int LAYOUT_THIRD = 2131493090;

    public static final int LAYOUT_FOURTH = 2131493094;
}
