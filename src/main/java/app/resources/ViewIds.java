/*
 * Holds two integer constants, each assigned once in a static initializer.
 */
package app.resources;

public final class ViewIds {

    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 0x7f090243;
        secondId = 0x7f090244;
    }
}
