package app.util;

/**
 * Anything asked on a back press whether it has consumed the press.
 */
public interface Checkable {
    boolean onBackPressed();
}
