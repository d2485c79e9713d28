package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Personal;
import com.maheshwari.biodata.R;

import app.biodata.basic.BasicDetailFragment;
import app.biodata.basic.BasicDetailFragment2;
import app.matrimony.ApiConstants;
import app.ui.BaseFragment;
import app.util.AppUtils;
import app.util.FilterDataStore;

/**
 * Shown after a log in, a sign up or a saved profile. It has the stored user refreshed from the
 * server, then opens the basic details form while the profile has no first name yet, otherwise
 * the search.
 */
public class SplashFragment extends BaseFragment {
    public static final String TAG = "SplashFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started once per instance; the instance is retained across configuration changes. The
        // activity skips the callback when it sends an unverified user to the blocked screen.
        ((HomeActivity) getActivity()).fetchUserData(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_splash, container, false);
        showActionBar();
        return view;
    }

    /**
     * A refresh that failed keeps the stored user, so the choice is made from whatever is stored.
     */
    private void openNextScreen() {
        if (!isAdded()) {
            return;
        }
        Personal personal = FilterDataStore.getFirstPersonal();
        if (personal == null || AppUtils.isNullOrEmpty(personal.getFirstName())) {
            // No first name yet: the details form opens in its short, registration form.
            ApiConstants.isRefreshing = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_register", true);
            Fragment fragment;
            String tag;
            if (ApiConstants.adShown) {
                fragment = new BasicDetailFragment2();
                tag = BasicDetailFragment2.TAG;
            } else {
                fragment = new BasicDetailFragment();
                tag = BasicDetailFragment.TAG;
            }
            fragment.setArguments(bundle);
            replaceFragment(fragment, tag, false);
        } else {
            replaceFragment(new CandidateFilterFragment(), CandidateFilterFragment.TAG, false);
        }
    }
}
