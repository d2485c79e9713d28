package app.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

/**
 * Date dialog shown with the given theme, whose date picker style selects the spinner mode
 * (day, month and year wheels instead of a calendar). month is 0-based, as in DatePicker.
 */
public class SpinnerDatePickerDialog extends DatePickerDialog {

    public interface OnDateSetListener extends DatePickerDialog.OnDateSetListener {
    }

    public SpinnerDatePickerDialog(Activity activity, int themeResId, OnDateSetListener listener,
                                   int year, int month, int dayOfMonth) {
        super(activity, themeResId, listener, year, month, dayOfMonth);
    }
}
