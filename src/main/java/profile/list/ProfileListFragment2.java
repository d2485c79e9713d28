/*
 * Shows one of several per-user candidate lists, chosen by the UserListType passed in the "type"
 * argument: visited, shortlisted, visitors, interest sent, interest received, ignored, blocked or
 * messages. When the view is created, a filter method reads the cached list from FilterDataStore.
 * It keeps only candidates whose first personal record has the same community as
 * ApiConstants.userCommunity, stores that filtered list back, and then fetchFromServer posts to
 * the list's URL. The server response replaces the cached list, is filtered again and is handed to
 * the adapter. Item clicks open a chat, accept or decline an interest, remove an entry or open the
 * profile detail screen, and removals and status changes edit the cached list by the clicked
 * position.
 */
package profile.list;

import adapters.CandidateListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.biodata.view.BasicUserDetailViewFragment;
import app.biodata.view.BasicUserDetailViewFragment2;
import app.matrimony.ApiConstants;
import app.matrimony.ApiConstants.UserListType;
import app.payment.RemoveAdsFragment;
import app.screens.CandidateFilterFragment;
import app.screens.MessageListFragment;
import app.ui.BaseFragment;
import app.ui.VolleyManager;
import app.util.AppUtils;
import app.util.FilterDataStore;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.Activity.HomeActivity;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.FilterData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import listeners.ItemClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListFragment2 extends BaseFragment implements ItemClickListener, SearchView.OnQueryTextListener {
    public static final String TAG = "ProfileListFragment2";
    /**
     * Rows currently shown. Each filter method replaces this with a new list rather than clearing
     * it, so the adapter only sees the new rows once updateEmptyState passes them on with
     * setAllCandidates.
     */
    private List<Candidate> candidates = new ArrayList<>();
    private CandidateListAdapter adapter;
    private boolean viewCreated;
    /**
     * Holds the last text passed to the adapter's filter by either SearchView callback.
     */
    private String searchQuery = "";
    /**
     * Replaced in onCreate by the "type" argument. If no arguments are given it stays self, and no
     * switch in this class handles self, so nothing is loaded and no title is set.
     */
    private UserListType listType = UserListType.self;
    private int selectedPosition = -1;
    /**
     * Set in onItemClick before any interest or removal request. The requests' getParams and the
     * interest response handler read this field when they run, not when they are built, so it must
     * already hold the clicked candidate.
     */
    private Candidate selectedCandidate;

    /**
     * Shows or hides the progress view. Any exception, such as a missing view, is swallowed so
     * that a late network callback cannot crash the screen.
     */
    private void setLoading(boolean loading) {
        try {
            if (getView() != null) {
                getView().findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the new status, with the current user as receiver and selectedCandidate as sender. On
     * success it writes the status into that candidate's interest-received record, replaces entry
     * `position` of the cached interest-received list and saves it. The position from the adapter
     * can index the cached list because filterInterestReceived saved the same filtered list back
     * to the store.
     */
    private void updateInterestStatus(final String status, final int position) {
        Request<String> request = new StringRequest(Request.Method.POST, ApiConstants.updateInterestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ProfileListFragment2.this.hideProgress();
                        try {
                            JSONObject jSONObject = new JSONObject(response);
                            // Uses a substring test, so any status text that contains "200" counts
                            // as success.
                            if (jSONObject.optString("status").contains("200")) {
                                selectedCandidate.getInterestReceived().setStatus(status);
                                // The raw cast needs the stored data to be an ArrayList. The
                                // filter methods store ArrayLists, and Gson builds ArrayList for
                                // List fields.
                                ArrayList arrayList = (ArrayList) FilterDataStore.getInterestReceivedData().getData();
                                arrayList.set(position, selectedCandidate);
                                adapter.refreshCandidates(arrayList);
                                FilterData filterData = FilterDataStore.getInterestReceivedData();
                                filterData.setData(arrayList);
                                FilterDataStore.saveInterestReceivedData(filterData);
                                AppUtils.showToast(getActivity(), "Updated");
                            } else {
                                AppUtils.showToast(getActivity(), jSONObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only hides the progress indicator: no toast is shown
                        // and no state changes.
                        ProfileListFragment2.this.hideProgress();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("token", FilterDataStore.getUserData().getToken());
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                // The "" + prefix turns the user id into a String for the form parameters,
                // whatever its type.
                hashMap.put("receiver", "" + FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                hashMap.put("sender", "" + selectedCandidate.getPersonal().get(0).getUserId());
                hashMap.put("status", status);
                hashMap.put("message", "");
                return hashMap;
            }
        };
        // Volley grows the timeout by timeout × multiplier on each retry. Here that gives three
        // attempts, at 16 s, 32 s and 64 s.
        request.setRetryPolicy(new DefaultRetryPolicy(16000, 2, 1.0f));
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Rebuilds the blocked list. The negated condition keeps a candidate only when it has at least
     * one personal record and the first one's trimmed community equals userCommunity, ignoring
     * case. Rejected entries are also removed from the cache when the result is saved. If the
     * store has no blocked data, candidates stays empty and the store is left as it is.
     */
    private void filterBlocked() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getBlockedData() == null || FilterDataStore.getBlockedData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getBlockedData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getBlockedData();
            filterData.setData(this.candidates);
            FilterDataStore.saveBlockedData(filterData);
        }
    }

    /**
     * Each branch first fills candidates from the cached list, then asks the server for fresh
     * data. The adapter is not updated here: the fetch response saves, filters again and shows the
     * result. List types missing from the switch, such as self, do nothing.
     */
    private void loadCurrentList() {
        FirebaseCrashlytics.getInstance().log("getDataFromLocalServer");
        switch (this.listType) {
            case visited:
                filterVisited();
                fetchFromServer(ApiConstants.getVisitedUrl);
                break;
            case shortlisted:
                filterShortlisted();
                fetchFromServer(ApiConstants.getShortlistedUrl);
                break;
            case visitor:
                filterVisitors();
                fetchFromServer(ApiConstants.getVisitorsUrl);
                break;
            case interest_sent:
                filterInterestSent();
                fetchFromServer(ApiConstants.getInterestSentUrl);
                break;
            case interest_received:
                filterInterestReceived();
                fetchFromServer(ApiConstants.getInterestReceivedUrl);
                break;
            case ignore:
                filterIgnored();
                fetchFromServer(ApiConstants.getIgnoredUrl);
                break;
            case blocked:
                filterBlocked();
                fetchFromServer(ApiConstants.getBlockedUrl);
                break;
            case message:
                filterMessages();
                fetchFromServer(ApiConstants.getMessageUserListUrl);
                break;
        }
    }

    /**
     * Same community filter as filterBlocked, applied to the cached ignored list and saved back.
     */
    private void filterIgnored() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getIgnoredData() == null || FilterDataStore.getIgnoredData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getIgnoredData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getIgnoredData();
            filterData.setData(this.candidates);
            FilterDataStore.saveIgnoredData(filterData);
        }
    }

    /**
     * Also drops candidates with no interest-received record. This lets updateInterestStatus call
     * getInterestReceived() on any row without a null check.
     */
    private void filterInterestReceived() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getInterestReceivedData() == null || FilterDataStore.getInterestReceivedData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getInterestReceivedData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getInterestReceived() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getInterestReceivedData();
            filterData.setData(this.candidates);
            FilterDataStore.saveInterestReceivedData(filterData);
        }
    }

    /**
     * Also drops candidates with no interest-sent record before saving the filtered list back.
     */
    private void filterInterestSent() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getInterestSentData() == null || FilterDataStore.getInterestSentData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getInterestSentData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getInterestSent() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getInterestSentData();
            filterData.setData(this.candidates);
            FilterDataStore.saveInterestSentData(filterData);
        }
    }

    /**
     * Filters the cached message contact list by community only. Rows then lead to
     * MessageListFragment in onItemClick.
     */
    private void filterMessages() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getMessageListData() == null || FilterDataStore.getMessageListData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getMessageListData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getMessageListData();
            filterData.setData(this.candidates);
            FilterDataStore.saveMessageListData(filterData);
        }
    }

    /**
     * Also requires a shortlisted record. Because the filtered result is saved back,
     * removeCandidate can delete from the cached shortlist by adapter position.
     */
    private void filterShortlisted() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getShortlistedData() == null || FilterDataStore.getShortlistedData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getShortlistedData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getShortlisted() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getShortlistedData();
            filterData.setData(this.candidates);
            FilterDataStore.saveShortlistedData(filterData);
        }
    }

    /**
     * Filters the cached visited list by community and saves the result back.
     */
    private void filterVisited() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getVisitedData() == null || FilterDataStore.getVisitedData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getVisitedData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getVisitedData();
            filterData.setData(this.candidates);
            FilterDataStore.saveVisitedData(filterData);
        }
    }

    /**
     * Filters the cached visitors list by community and saves the result back.
     */
    private void filterVisitors() {
        this.candidates = new ArrayList<>();
        if (!(FilterDataStore.getVisitorsData() == null || FilterDataStore.getVisitorsData().getData() == null)) {
            for (Candidate candidate : FilterDataStore.getVisitorsData().getData()) {
                if (!(candidate.getPersonal() == null || candidate.getPersonal().size() == 0 || !candidate.getPersonal().get(0).getCommunity().trim().equalsIgnoreCase(ApiConstants.userCommunity))) {
                    this.candidates.add(candidate);
                }
            }
            FilterData filterData = FilterDataStore.getVisitorsData();
            filterData.setData(this.candidates);
            FilterDataStore.saveVisitorsData(filterData);
        }
    }

    /**
     * The adapter is built from the current candidates, which start out empty, so the first
     * creation always loads. Message, shortlisted and ignore lists reload even when rows remain
     * from an earlier view of this same fragment instance.
     */
    private void setupRecyclerView(View view) {
        this.adapter = new CandidateListAdapter(getActivity(), this.candidates);
        this.adapter.setListener(this);
        this.adapter.setListType(this.listType);
        if (this.candidates.isEmpty() || listType == UserListType.message || listType == UserListType.shortlisted || listType == UserListType.ignore) {
            loadCurrentList();
        }
        RecyclerView recyclerView = view.findViewById(R.id.case_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Sends no request when there is no network. Only a toast is shown, and the list is unchanged.
     */
    private void respondToInterest(String status, int position) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }
        updateInterestStatus(status, position);
    }

    /**
     * Posts the current user as sender and selectedCandidate as receiver to `url`. On success it
     * removes entry `position` from the cached list that matches the URL and saves it. For
     * example, declining row 2 in the shortlist sends deleteShortlistUrl and removes index 2 of
     * the shortlisted data. Any URL that matches none of the three tests, such as
     * deleteInterestUrl, falls through to the interest-sent list.
     */
    private void removeCandidate(final int position, final String url) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProfileListFragment2.this.hideProgress();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.optString("status").contains("200")) {
                        ArrayList arrayList;
                        if (url.contains(ApiConstants.deleteShortlistUrl)) {
                            arrayList = ((ArrayList) FilterDataStore.getShortlistedData().getData());
                        } else if (url.contains(ApiConstants.addRemoveIgnoredUrl)) {
                            arrayList = ((ArrayList) FilterDataStore.getIgnoredData().getData());
                        } else if (url.contains(ApiConstants.addRemoveBlockedUrl)) {
                            arrayList = ((ArrayList) FilterDataStore.getBlockedData().getData());
                        } else {
                            arrayList = ((ArrayList) FilterDataStore.getInterestSentData().getData());
                        }
                        // Removes by index, not by value, so position must match the order of the
                        // stored list. The filter methods keep the two in step.
                        arrayList.remove(position);
                        adapter.refreshCandidates(arrayList);
                        // The URL tests are repeated here so the trimmed list is saved back into
                        // the same store slot it was read from.
                        if (url.contains(ApiConstants.deleteShortlistUrl)) {
                            FilterData filterData = FilterDataStore.getShortlistedData();
                            filterData.setData(arrayList);
                            FilterDataStore.saveShortlistedData(filterData);
                        } else if (url.contains(ApiConstants.addRemoveIgnoredUrl)) {
                            FilterData filterData = FilterDataStore.getIgnoredData();
                            filterData.setData(arrayList);
                            FilterDataStore.saveIgnoredData(filterData);
                        } else if (url.contains(ApiConstants.addRemoveBlockedUrl)) {
                            FilterData filterData = FilterDataStore.getBlockedData();
                            filterData.setData(arrayList);
                            FilterDataStore.saveBlockedData(filterData);
                        } else {
                            FilterData filterData = FilterDataStore.getInterestSentData();
                            filterData.setData(arrayList);
                            FilterDataStore.saveInterestSentData(filterData);
                        }
                        AppUtils.showStyledToast(getActivity(), "Removed", true);
                    } else {
                        // On a non-success status the visible list is emptied, but the cached
                        // store is not touched.
                        candidates = new ArrayList<>();
                        adapter.refreshCandidates(candidates);
                        AppUtils.showToast(getActivity(), jSONObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProfileListFragment2.this.hideProgress();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("token", FilterDataStore.getUserData().getToken());
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("sender", "" + FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                hashMap.put("receiver", "" + selectedCandidate.getPersonal().get(0).getUserId());
                return hashMap;
            }
        };
        // Three attempts with timeouts of 16 s, 32 s and 64 s, because Volley's multiplier of 1.0
        // doubles the timeout each time.
        request.setRetryPolicy(new DefaultRetryPolicy(16000, 2, 1.0f));
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Needs the host activity to be HomeActivity. The detail screen gets the position and list
     * type so it can find the candidate, and ApiConstants.adShown picks which detail fragment
     * opens. Both choices are added to the back stack.
     */
    private void openProfileDetail(int position) {
        selectedPosition = -1;
        ((HomeActivity) getActivity()).beforeOpenProfile();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("type", this.listType);
        if (ApiConstants.adShown) {
            BasicUserDetailViewFragment2 detailFragment2 = new BasicUserDetailViewFragment2();
            detailFragment2.setArguments(bundle);
            replaceFragment(detailFragment2, BasicUserDetailViewFragment2.TAG, true);
            return;
        }
        BasicUserDetailViewFragment detailFragment = new BasicUserDetailViewFragment();
        detailFragment.setArguments(bundle);
        replaceFragment(detailFragment, BasicUserDetailViewFragment.TAG, true);
    }

    /**
     * Gives the adapter the current rows first. The "no records" text then shows only when
     * candidates is non-null and empty, so a list of 0 shows it and a null list hides it.
     */
    private void updateEmptyState() {
        adapter.setAllCandidates(candidates);
        if (getView() != null) {
            if (candidates == null || candidates.size() != 0) {
                getView().findViewById(R.id.no_list_text).setVisibility(View.GONE);
                return;
            }
            getView().findViewById(R.id.no_list_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.no_list_text)).setText("There are no records in this list");
        }
    }

    /**
     * Every click needs a network connection. The message type is checked first, so in that list
     * any click, even on accept or decline, opens the chat. In other lists, accept sends status
     * "a". Decline removes the entry for shortlisted, interest sent, ignored and blocked lists,
     * and sends status "d" for the rest. Any other click opens the detail screen.
     */
    @Override
    public void onItemClick(View view, int position, String name) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.internet_connection_required));
            return;
        }
        // Index into candidates, which assumes the adapter position matches this list.
        selectedCandidate = candidates.get(position);
        if (listType == UserListType.message) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("type", listType);
            bundle.putString("contact_id", selectedCandidate.getPersonal().get(0).getUserId());
            bundle.putString("contact_name", selectedCandidate.getPersonal().get(0).getFirstName() + " " + selectedCandidate.getPersonal().get(0).getLastName());
            MessageListFragment messageFragment = new MessageListFragment();
            messageFragment.setArguments(bundle);
            replaceFragment(messageFragment, MessageListFragment.TAG, true);
        } else if (view.getId() == R.id.accept) {
            respondToInterest("a", position);
        } else if (view.getId() == R.id.decline) {
            if (listType == UserListType.shortlisted) {
                removeCandidate(position, ApiConstants.deleteShortlistUrl);
            } else if (listType == UserListType.interest_sent) {
                removeCandidate(position, ApiConstants.deleteInterestUrl);
            } else if (listType == UserListType.ignore) {
                removeCandidate(position, ApiConstants.addRemoveIgnoredUrl);
            } else if (listType == UserListType.blocked) {
                removeCandidate(position, ApiConstants.addRemoveBlockedUrl);
            } else {
                respondToInterest("d", position);
            }
        } else if (ApiConstants.isPaid) {
            openProfileDetail(position);
        } else {
            openProfileDetail(position);
        }
    }

    /**
     * Swaps in the filter screen without adding it to the back stack, then returns the base
     * class's result.
     */
    @Override
    public boolean onBackPressed() {
        replaceFragment(new CandidateFilterFragment(), CandidateFilterFragment.TAG, false);
        return super.onBackPressed();
    }

    /**
     * Posts user_id to `url` with the progress indicator shown. A response that arrives after the
     * fragment has left its activity is dropped. On success the whole body is parsed by Gson as
     * FilterData and saved under the slot for listType. The matching filter then trims it, and
     * updateEmptyState shows it.
     */
    public void fetchFromServer(final String url) {
        FirebaseCrashlytics.getInstance().log("getDataFromServer" + url);
        setLoading(true);
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                setLoading(false);
                try {
                    // The body is parsed twice: once as JSONObject just to read the status, and
                    // again by Gson for the data.
                    if (new JSONObject(response).optString("status").contains("200")) {
                        try {
                            FilterData filterData = new Gson().fromJson(response, FilterData.class);
                            // The store is written before filtering, because each filter method
                            // reads its list back from the store. A listType missing from this
                            // switch saves nothing, but updateEmptyState still runs.
                            switch (listType) {
                                case visited:
                                    FilterDataStore.saveVisitedData(filterData);
                                    filterVisited();
                                    break;
                                case shortlisted:
                                    FilterDataStore.saveShortlistedData(filterData);
                                    filterShortlisted();
                                    break;
                                case visitor:
                                    FilterDataStore.saveVisitorsData(filterData);
                                    filterVisitors();
                                    break;
                                case interest_sent:
                                    FilterDataStore.saveInterestSentData(filterData);
                                    filterInterestSent();
                                    break;
                                case interest_received:
                                    FilterDataStore.saveInterestReceivedData(filterData);
                                    filterInterestReceived();
                                    break;
                                case ignore:
                                    FilterDataStore.saveIgnoredData(filterData);
                                    filterIgnored();
                                    break;
                                case blocked:
                                    FilterDataStore.saveBlockedData(filterData);
                                    filterBlocked();
                                    break;
                                case message:
                                    FilterDataStore.saveMessageListData(filterData);
                                    filterMessages();
                                    break;
                            }
                            updateEmptyState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status without "200" clears the list and shows the empty-state text.
                        candidates = new ArrayList<>();
                        updateEmptyState();
                        AppUtils.showStyledToast(getActivity(), "No Result found", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same detached-fragment guard as the success path. The toast is wrapped because
                // getString throws once the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                setLoading(false);
                try {
                    AppUtils.showToast(getActivity(), getString(R.string.restart_app));
                } catch (Exception e) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("token", FilterDataStore.getUserData().getToken());
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                // The only request parameter is the user id of the first personal record.
                hashMap.put("user_id", "" + FilterDataStore.getFirstPersonal().getUserId());
                return hashMap;
            }
        };
        // Up to four attempts, at 8 s, 24 s, 72 s and 216 s: each retry adds timeout × 2.0.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 2.0f));
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Runs before onViewCreated, so listType and userCommunity are set before any filter method
     * runs. The "type" argument must hold a UserListType or the cast fails. userCommunity is a
     * shared static used by every filter method here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = (UserListType) arguments.get("type");
        }
        if (FilterDataStore.getFirstPersonal() != null) {
            ApiConstants.userCommunity = AppUtils.trimOrEmpty(FilterDataStore.getFirstPersonal().getCommunity());
        }
        FirebaseCrashlytics.getInstance().log("onCreate");
    }

    /**
     * Inflates the list layout through the base class and turns on the action bar, navigation and
     * the up button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_profile_list, container, false);
        showActionBar();
        setNavigationEnabled(true);
        setHomeAsUpEnabled(true);
        FirebaseCrashlytics.getInstance().log("onCreateView");
        return view;
    }

    /**
     * Home calls refreshHome, and the ads item opens RemoveAdsFragment on the back stack. Every
     * other item is reported as handled without doing anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            refreshHome();
            return true;
        } else if (itemId != R.id.menu_ads) {
            return true;
        } else {
            replaceFragment(new RemoveAdsFragment(), "RemoveAdsFragment", true);
            return true;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Filters the adapter on each keystroke. Returning false leaves SearchView's default handling
     * in place.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        adapter.getFilter().filter(query);
        searchQuery = query;
        return false;
    }

    /**
     * Applies the same filter on submit. Returning false lets SearchView carry out its default
     * submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        searchQuery = query;
        return false;
    }

    /**
     * Sets the action bar title from listType on every start. The default case, which includes
     * self, leaves the current title as it is.
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseCrashlytics.getInstance().log("onStart");
        switch (listType) {
            case visited:
                setTitle("Visited Profiles");
                return;
            case shortlisted:
                setTitle("Shortlisted Profiles");
                return;
            case visitor:
                setTitle("Profile Visitors");
                return;
            case interest_sent:
                setTitle("Interest Sent");
                return;
            case interest_received:
                setTitle("Interest Received");
                return;
            case ignore:
                setTitle("Ignored Profiles");
                return;
            case blocked:
                setTitle("Blocked Profiles");
                return;
            case message:
                setTitle("Messages");
                return;
            default:
                return;
        }
    }

    /**
     * Builds the list, which may start a network load. This has to wait for the view, because
     * setupRecyclerView looks up the RecyclerView inside it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewCreated = true;
        setupRecyclerView(view);
        FirebaseCrashlytics.getInstance().log("onViewCreated");
        setNavigationEnabled(true);
    }
}
