package app.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

/**
 * Time dialog shown with the given theme, whose time picker style selects the spinner mode (hour
 * and minute wheels instead of a clock face).
 */
public class SpinnerTimePickerDialog extends TimePickerDialog {

    public SpinnerTimePickerDialog(Activity activity, int themeResId, OnTimeSetListener listener,
                                   int hourOfDay, int minute, boolean is24HourView) {
        super(activity, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
