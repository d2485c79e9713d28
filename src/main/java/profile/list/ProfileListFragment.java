/*
 * Shows the current search results from FilterDataStore in a filterable list, with a search box
 * that narrows the adapter as the user types. A tap on a row goes through a gate: it may show a
 * WhatsApp share prompt, then a contact-confirm dialog after three visits, and otherwise opens a
 * detail fragment chosen by ApiConstants.adShown. The fragment leans on shared static state
 * (FilterDataStore, ApiConstants, PrefsStore) and expects its host activity to be a HomeActivity.
 * The menu and activity results can send the user back home or to the remove-ads screen.
 */
package profile.list;

import adapters.CandidateListAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.matrimony.ApiConstants;
import app.payment.RemoveAdsFragment;
import app.screens.FraudReporter;
import app.biodata.basic.HomeFragment;
import app.biodata.view.BasicUserDetailViewFragment;
import app.biodata.view.BasicUserDetailViewFragment2;
import app.ui.BaseFragment;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;

import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import listeners.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileListFragment extends BaseFragment implements ItemClickListener, SearchView.OnQueryTextListener {

    public static final String TAG = "ProfileListFragment";
    private String query;
    private CandidateListAdapter adapter;
    private List<Candidate> candidates;
    private int selectedPosition = -1;
    /**
     * Set to true in onCreateView before the list is built.
     */
    private boolean viewCreated;

    /**
     * Reads the results from FilterDataStore. If there are none, it shows a toast and calls
     * refreshHome, but it still goes on to build the adapter and the views.
     */
    private void setupList(View v) {
        candidates = new ArrayList<>();

        candidates = FilterDataStore.getSearchData().getData();

        if (candidates == null) {
            AppUtils.showToast(getActivity(), "No Result found");
            refreshHome();
        }
        adapter = new CandidateListAdapter(getActivity(), candidates);
        adapter.setListener(this);
        RecyclerView recyclerView = v.findViewById(R.id.case_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after the adapter is created at the line above, because loadCandidates pushes
        // the list into that adapter.
        loadCandidates();
        recyclerView.setAdapter(adapter);
        SearchView searchView = v.findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnQueryTextListener(this);

    }

    /**
     * Reads the store again and replaces the adapter's full list, which is the list the search
     * filter works from.
     */
    private void loadCandidates() {
        FirebaseCrashlytics.getInstance().log("getDataByFilter");
        candidates = FilterDataStore.getSearchData().getData();
        adapter.setAllCandidates(candidates);
    }

    /**
     * The cast needs the host activity to be a HomeActivity.
     */
    private void onSharePositiveClick(DialogInterface dialog, int which) {
        ((HomeActivity) getActivity()).shareApp();
        dialog.dismiss();
    }

    /**
     * Both the title and the message read the community from FilterDataStore.getFirstPersonal();
     * onItemClick checks that this is non-null before it calls here.
     */
    private void showShareDialog() {
        Dialog shareDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomButton)
                .setTitle("Share App with " + FilterDataStore.getFirstPersonal().getCommunity() + " Whatsapp Group")
                .setMessage("To continue with the application, please share this app with " +
                        FilterDataStore.getFirstPersonal().getCommunity() +
                        " Community using Whatsapp.\n\n(Share with your Family WhatsApp Group)")
                .setPositiveButton("Share on WhatsApp", (dialog, which) -> onSharePositiveClick(dialog, which))
                .create();
        shareDialog.setCancelable(true);
        shareDialog.show();
    }

    /**
     * The bundle carries the tapped position and the search list type. When adShown is true the
     * detail opens in BasicUserDetailViewFragment2, otherwise in BasicUserDetailViewFragment.
     */
    private void openDetail(int position) {
        selectedPosition = -1;
        ((HomeActivity) getActivity()).beforeOpenProfile();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("type", ApiConstants.UserListType.search);
        Fragment fragment;
        if (ApiConstants.adShown) {
            fragment = new BasicUserDetailViewFragment2();
            fragment.setArguments(bundle);
            replaceFragment(fragment, BasicUserDetailViewFragment2.TAG, true);
        } else {
            fragment = new BasicUserDetailViewFragment();
            fragment.setArguments(bundle);
            replaceFragment(fragment, BasicUserDetailViewFragment.TAG, true);
        }
    }
    /**
     * Example: visited_count 3, adShown false, isPaid false, contact flag "0" gives the confirm
     * dialog. With the same values but count 2, the detail opens without checking verification.
     */
    @Override
    public void onItemClick(View v, int position, String name) {
        if (getActivity() == null) return;
        int count = PrefsStore.getInstance().getInt("visited_count");
        // From the third visit on, the shared refresh flag is cleared before either dialog or the
        // detail is chosen.
        if (count >= 3) {
            ApiConstants.isRefreshing = false;
        }
        // The share prompt wins over every other branch, so when it shows, neither the confirm
        // dialog nor the detail opens on this tap.
        if (!ApiConstants.adShown && ApiConstants.isPaid && ((HomeActivity) getActivity()).shouldShowWhatsappShare() && FilterDataStore.getFirstPersonal() != null) {
            showShareDialog();
        } else {
            // After three visits an unverified contact has to be confirmed before opening details
            if (count >= 3 &&
                    (FilterDataStore.getLoginUser().getIsContactVerified() == null ||
                            !FilterDataStore.getLoginUser().getIsContactVerified().equals("1"))) {
                // The confirm dialog is sent to this fragment with code 1.
                showConfirmDialog(getFragmentManager(), this, "", "", 1);
            } else {
                openDetail(position);
            }
        }
    }

    /**
     * The view is inflated and the list is built before the log and the fraud check run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.fragment_profile_list, container, false);
        viewCreated = true;
        setupList(view);
        FirebaseCrashlytics.getInstance().log("onCreateView");
        FraudReporter.reportSelfFraud();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returning false lets the SearchView do its default handling after the adapter filter has
     * been started.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        adapter.getFilter().filter(query);
        this.query = query;
        return false;
    }

    /**
     * Same as a text change: it filters the adapter, stores the query and leaves the default
     * submit handling to SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        this.query = query;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (grantResults.length > 0) {
                int cameraPermissionResult = grantResults[0];
            }
        }
    }

    /**
     * Sets up the toolbar on each start: shows the "Profile List" title, turns off drawer
     * navigation and shows the up arrow.
     */
    @Override
    public void onStart() {
        super.onStart();
        setTitle("Profile List");
        showActionBar();
        setNavigationEnabled(false);
        setHomeAsUpEnabled(true);
    }

    /**
     * Returns true for every item, including ids not listed here, so no menu item is passed on as
     * unhandled.
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                refreshHome();
                break;
            case R.id.menu_ads:
                replaceFragment(new RemoveAdsFragment(), "RemoveAdsFragment", true);
                break;
        }
        return true;
    }

    /**
     * Only request 1234 with a true change_no extra acts: it refreshes home and then replaces this
     * screen with HomeFragment.
     */
    @Override
    protected void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        if (requestCode == 1234) {
            if (data != null) {
                boolean changeNo = data.getBooleanExtra("change_no", false);
                if (changeNo) {
                    refreshHome();
                    replaceFragment(new HomeFragment(), HomeFragment.TAG, false);
                }
            }
        }
    }
}
