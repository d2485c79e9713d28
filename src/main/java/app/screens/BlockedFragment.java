/*
 * Shows the screen for a profile blocked by the admin, with the user's id and two actions. Edit
 * opens one of two basic-detail fragments, chosen by ApiConstants.adShown, with is_blocked set in
 * its arguments; contact passes a fixed message to shareViaWhatsApp.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.maheshwari.biodata.R;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.BasicDetailFragment2;
import app.matrimony.ApiConstants;
import app.ui.BaseFragment;
import app.util.FilterDataStore;

public class BlockedFragment extends BaseFragment {
    public static final String TAG = "BlockedFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.inflateView(inflater, R.layout.fragment_block, container, false);
        // Listeners are bound before the action bar is hidden and the title set; both buttons
        // route to onClick below.
        bindViews(view);
        hideActionBar();
        setTitle("Block by Admin");
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.editInfo).setOnClickListener(this);
        view.findViewById(R.id.contact).setOnClickListener(this);
        // Without a first personal record the layout's own user id text stays as it is.
        if (FilterDataStore.getFirstPersonal() != null) {

            ((TextView) view.findViewById(R.id.userId)).setText("User Id: " + FilterDataStore.getFirstPersonal().getUserId());
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.editInfo) {
            // Both fragment choices get this same bundle, so is_blocked reaches whichever one
            // opens.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_blocked", true);
            Fragment fragmentToOpen;
            String tag;
            if (ApiConstants.adShown) {
                fragmentToOpen = new BasicDetailFragment2();
                fragmentToOpen.setArguments(bundle);
                tag = BasicDetailFragment2.TAG;
            } else {
                fragmentToOpen = new BasicDetailFragment();
                fragmentToOpen.setArguments(bundle);
                tag = BasicDetailFragment.TAG;
            }
            replaceFragment(fragmentToOpen, tag, false);
        } else if (v.getId() == R.id.contact) {
            shareViaWhatsApp("Account is blocked.");
        }
    }
}
