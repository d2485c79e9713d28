/*
 * Holds one fixed integer constant so code can refer to it by name.
 */
package app.support;

public final class RawIds {

    public static final int RAW_FIRST = 2131623940;
}
