/*
 * Groups two fixed integer constants so code can refer to them by name.
 */
package app.support;

public final class DimensionIds {

    public static final int SPACING_SMALL = 2131165844;

    public static final int SPACING_LARGE = 2131165845;
}
