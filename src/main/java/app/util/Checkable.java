package app.util;

/**
 * Single-method contract for anything that reports whether it is currently checked.
 */
public interface Checkable {
    boolean isChecked();
}
