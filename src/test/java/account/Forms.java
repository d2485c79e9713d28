package account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maheshwari.biodata.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppTest;

/** What the account tests do as a user would: type, press, read the SMS and the dialogs. */
final class Forms {
    private Forms() {
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the country code picker, searches its list and taps the first country found. */
    static void pickCountry(View form, String name) {
        form.findViewById(R.id.countryCode).findViewById(com.hbb20.R.id.rlClickConsumer).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(com.hbb20.R.id.editText_search)).setText(name);
        AppTest.settle(100);
        RecyclerView list = picker.findViewById(com.hbb20.R.id.recycler_countryDialog);
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        list.getChildAt(0).performClick();
        AppTest.settle(100);
    }

    /** The last code the phone sign-in stand-in sent to the number, or null. */
    static String sms(String number) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAuthStandIn")) {
            if (item.msg.startsWith("SMS to " + number + ": your code is ")) {
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    /** Waits until the latest dialog shows a message that starts with the text. */
    static boolean dialogSays(String start) {
        return AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return m != null && m.getText().toString().startsWith(start);
        });
    }
}
