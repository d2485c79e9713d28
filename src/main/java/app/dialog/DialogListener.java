package app.dialog;

/**
 * Button and dismiss events of a ProgressDialog2. Each has an empty default, so a listener
 * overrides only the events it handles.
 */
public interface DialogListener {

    default void onPositive() {
    }

    default void onNegative() {
    }

    default void onNeutral() {
    }

    default void onDismiss() {
    }
}
