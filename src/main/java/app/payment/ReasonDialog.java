/*
 * Shows a text box for a reason and, on Submit, returns the trimmed text to the target fragment
 * under message, together with the TitleText argument under url. When that argument equals the
 * spam-report endpoint, an info view and an example hint are also shown.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.maheshwari.biodata.R;

import app.matrimony.ApiConstants;
import app.ui.BaseDialogFragment;
import app.ui.MainDrawerActivity;

public class ReasonDialog  extends BaseDialogFragment {
    public static final String TAG = "ReasonDialog";

    private String title;
    private String message;
    private int listIndex;
    /**
     * Returns early when there is no view, because the message is read from its EditText; the
     * dialog closes after the result is handed over.
     */
    private void sendResultAndDismiss() {
        if (getView() == null) {
            return;
        }
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            final Intent intent = new Intent();
            intent.putExtra("url",title);

            intent.putExtra("message", ((EditText) getView().findViewById(R.id.message)).getText().toString().trim());
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        // Tablets dismiss the dialog, other devices cancel it.
        if (MainDrawerActivity.isTablet)
            getDialog().dismiss();
        else
            getDialog().cancel();
    }

    public void setupViews(View view) {
        view.findViewById(R.id.submit).setOnClickListener(this);
        // title must be non-null here; it comes from the TitleText argument or saved state read in
        // onCreate.
        if(title.equals(ApiConstants.addSpamUserUrl)) {
            view.findViewById(R.id.info).setVisibility(View.VISIBLE);

            ((EditText) view.findViewById(R.id.message)).setHint("Write here reason...eg.Fake/Wrong data");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                sendResultAndDismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are used only on first creation; after that the values come from
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                title = arguments.getString("TitleText");
                message = arguments.getString("MessageText");
                listIndex = arguments.getInt("ListIndex");
            }
        } else {
            title = savedInstanceState.getString("TitleText");
            message = savedInstanceState.getString("MessageText");
            listIndex = savedInstanceState.getInt("ListIndex");
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = super.inflateView(inflater, R.layout.fragment_message_dialog, container, false);
        // The title feature is requested before the view is returned, and taps outside the dialog
        // don't close it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setupViews(view);
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same three keys that onCreate restores.
        outState.putString("TitleText", title);
        outState.putString("MessageText",message);
        outState.putInt("ListIndex", listIndex);
        super.onSaveInstanceState(outState);
    }
}
