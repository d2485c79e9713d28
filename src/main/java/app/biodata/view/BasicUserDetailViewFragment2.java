/*
 * Shows one matrimony candidate's full profile and lets the logged-in user act on it: shortlist,
 * send interest, ignore, block, report as spam, call, WhatsApp, chat and view photo slides.
 * onCreate reads the list type and position from the arguments, picks the candidate from the
 * matching cached list in FilterDataStore and starts a server reload. onCreateView then inflates
 * the data-bound layout, binds the views and renders them with setData. Every server call goes
 * through sendRequest, whose response handler branches on an action string, updates the
 * candidate's flags and the cached lists, and renders again. Because the reload starts in
 * onCreate, a response can arrive before the view exists or after it is gone, so the handler
 * checks getView() first.
 */
package app.biodata.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.ActivityHelper;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.TimeAgo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.filterDataModels.Blocked;
import com.basic.filterDataModels.Candidate;
import com.basic.filterDataModels.FilterData;
import com.basic.filterDataModels.Ignored;
import com.basic.filterDataModels.InterestSent;
import com.basic.filterDataModels.LoginUser;
import com.basic.filterDataModels.Personal;
import com.basic.filterDataModels.Shortlisted;
import com.basic.matrimony_model.UserDataResponse;
import com.basic.widgets.ClickableViewPager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import app.screens.MessageListFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import app.matrimony.ApiConstants;
import app.matrimony.ApiConstants.UserListType;
import app.ui.BaseFragment;
import app.ui.VolleyManager;
import app.biodata.binding.PersonalSummaryBinding;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import app.fabmenu.RapidFloatingContentItem;
import app.fabmenu.RapidFloatingContentLabelList;

/**
 * Receives three kinds of input: photo taps from the ClickableViewPager in onItemClick,
 * floating-menu taps in onItemSelected and onItemIconSelected, and button clicks in onClick, which
 * bindViews registers by id.
 */
public class BasicUserDetailViewFragment2 extends BaseFragment implements ClickableViewPager.OnItemClickListener, RapidFloatingContentLabelList.OnItemSelectedListener {


    public static final String TAG = "BasicUserDetailViewFragment2";
    /**
     * Static, so it is shared by every instance. initialize resets it to empty, and onItemClick
     * passes it to the slide view.
     */
    private static ArrayList<String> imageUrls;
    private static Boolean initialized = false;
    private static String message;
    /**
     * Set by setData: true when the contact number is not verified. While it is true, onClick
     * ignores the call and WhatsApp buttons.
     */
    private boolean contactHidden;

    /**
     * Assigned in onCreateView. It is used to build the floating-menu helper and to start the dial
     * intent.
     */
    private Context activity;
    private CollapsingToolbarLayout collapsingToolbar;
    private ClickableViewPager imagePager;
    /**
     * Index into the cached list chosen by viewType, taken from the "position" argument (0 if
     * there are no arguments). It is passed on to the chat and slide fragments.
     */
    private int position;
    /**
     * The profile being shown. It is loaded from the cache, replaced by the server reload, and its
     * interest, shortlist, ignore and block flags are changed in place by the response handler.
     */
    private Candidate candidate;
    private Personal personal;
    /**
     * Extra text sent as the "message" parameter with interest and spam requests. It is filled in
     * onResultOk, and getParams turns null into an empty string.
     */
    private String reportMessage;
    /**
     * Which cached list the candidate came from. The "self" value shows the user's own profile:
     * the action bar and floating button are hidden and no visit is recorded.
     */
    private UserListType viewType;
    /**
     * Native-state labels, indexed directly by the numeric state code stored in the profile.
     */
    private ArrayList<String> nativeStates;
    private TextView extraInfoText;
    private TextView familyTypeText;
    private TextView companyText;
    private TextView fatherText;
    private TextView motherText;
    private TextView addressText;
    private TextView sisterText;
    private TextView brotherText;
    private TextView familyBusinessText;
    private TextView mamajiText;
    private TextView uncleText;
    private TextView birthTimeText;
    private TextView weightText;
    private TextView bloodGroupText;
    private TextView complexionText;
    private TextView bodyTypeText;

    private RapidFloatingActionButton actionButton;
    private RapidFloatingActionHelper rfaHelper;
    /**
     * Created in onCreateView with this fragment as its listener. setupActionMenu fills its items
     * on every render.
     */
    RapidFloatingContentLabelList rfaContent;
    private RapidFloatingActionLayout actionLayout;

    /**
     * Data binding for the profile layout. It must exist before setData runs, because setData
     * writes personal and several fields through it.
     */
    PersonalSummaryBinding binding;
    private TextView nameText, dobText, heightText, professionText, maritalStatusText, educationText, currentCityText, incomeText,
            homeCityText, homeStateText, communityText, handicappedText, contactText, contactNameText, aboutMeText, expectationText;

    public BasicUserDetailViewFragment2() {
        // Required empty public constructor
    }


    /**
     * Shows the interest, shortlist and ignore state icons and when the profile was visited earlier.
     */
    private void setActionIcons(View root) {
        ((ImageView) root.findViewById(R.id.send_interest)).setImageDrawable(getResources().getDrawable(candidate.getInterestSent() != null ? R.drawable.ic_interest_sent : R.drawable.ic_interest_send));
        ((ImageView) root.findViewById(R.id.shortlist)).setImageDrawable(getResources().getDrawable(candidate.getShortlisted() != null ? R.drawable.ic_shortlisted : R.drawable.ic_shortlist));
        ((ImageView) root.findViewById(R.id.ignore)).setImageDrawable(getResources().getDrawable(candidate.getIgnored() != null ? R.drawable.ic_blocked : R.drawable.ic_ignore));
        // The visit line is only changed when a visit record with a created time exists. Otherwise
        // the view keeps whatever visibility the layout gave it.
        if (candidate.getVisited() != null && candidate.getVisited().getCreatedTime() != null) {
            root.findViewById(R.id.visited_earlier).setVisibility(View.VISIBLE);
            // The stored time is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds and
            // then turned into relative text by TimeAgo.
            String time = TimeAgo.timeAgo(DateUtils.parseToMillis(candidate.getVisited().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) root.findViewById(R.id.visited_earlier)).setText("Earlier visited: " + time);
        }
    }

    /**
     * Posts the "individual" request. On success the server copy replaces candidate, and for any
     * view other than self a "visited" request follows. It is called from onCreate, and again from
     * setMenuVisibility for the self view.
     */
    private void fetchDetails() {
        sendRequest(ApiConstants.getDataByUserIdUrl, "individual");
    }

    /**
     * Caches the text views that setData writes to, so it must run before setData. All buttons
     * share this fragment as their click listener, and onClick tells them apart by view id.
     */
    private void bindViews(View root) {
        /// Bind all Widget
        nameText = root.findViewById(R.id.etName);
        dobText = root.findViewById(R.id.dateOfBirth);
        heightText = root.findViewById(R.id.height);
        educationText = root.findViewById(R.id.education);
        professionText = root.findViewById(R.id.professsion_type);
        currentCityText = root.findViewById(R.id.currentCity);
        homeCityText = root.findViewById(R.id.home_city);
        homeStateText = root.findViewById(R.id.home_state);
        incomeText = root.findViewById(R.id.income);
        handicappedText = root.findViewById(R.id.isHandicaped);
        extraInfoText = root.findViewById(R.id.extraInfo);
        maritalStatusText = root.findViewById(R.id.maritalStatus);
        contactText = root.findViewById(R.id.contact);
        contactNameText = root.findViewById(R.id.contactName);
        familyTypeText = root.findViewById(R.id.familyType);
        aboutMeText = root.findViewById(R.id.aboutMe);
        expectationText = root.findViewById(R.id.expectation);
        companyText = root.findViewById(R.id.company);

        communityText = root.findViewById(R.id.community);
        fatherText = root.findViewById(R.id.father);
        motherText = root.findViewById(R.id.mother);
        addressText = root.findViewById(R.id.address);
        brotherText = root.findViewById(R.id.brother);
        sisterText = root.findViewById(R.id.sister);
        familyBusinessText = root.findViewById(R.id.familyBusiness);
        mamajiText = root.findViewById(R.id.mamaji);
        uncleText = root.findViewById(R.id.uncle);
        birthTimeText = root.findViewById(R.id.birthTime);
        weightText = root.findViewById(R.id.weight);
        bloodGroupText = root.findViewById(R.id.bloodGroup);
        bodyTypeText = root.findViewById(R.id.bodyType);
        complexionText = root.findViewById(R.id.complexion);

        // These four buttons open the photo slides, open the biodata slides, start WhatsApp and
        // start a call. onClick handles them.
        root.findViewById(R.id.viewimages).setOnClickListener(this);
        root.findViewById(R.id.viewbiodata).setOnClickListener(this);
        root.findViewById(R.id.whatsapp).setOnClickListener(this);
        root.findViewById(R.id.call).setOnClickListener(this);

        root.findViewById(R.id.interest_action).setOnClickListener(this);
        root.findViewById(R.id.message_action).setOnClickListener(this);
        root.findViewById(R.id.ignore_action).setOnClickListener(this);
        root.findViewById(R.id.shortlist_action).setOnClickListener(this);

        // setupActionMenu needs the layout and button found here to build the floating-menu
        // helper.
        actionLayout = root.findViewById(R.id.rfaLayout);
        actionButton = root.findViewById(R.id.rfaBtn);

        // Close is the one button that still works for a blocked user; onClick lets it through.
        root.findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Resets the static fields, which every instance shares, then binds the views and renders.
     * Binding has to come first because setData writes to the bound fields.
     */
    private void initialize(View root) {
        imageUrls = new ArrayList<>();
        initialized = false;
        message = "";
        bindViews(root);
        setData(root);
        // The self view hides the bottom action bar here. setupActionMenu hides the floating
        // button separately.
        if (viewType == UserListType.self)
            root.findViewById(R.id.menu_actions).setVisibility(View.GONE);

    }


    /**
     * Picks candidate from the cached list for viewType at position. If that list is not cached,
     * candidate stays null and setData later falls back to refreshHome. List.get throws
     * IndexOutOfBoundsException when position is past the end. A null viewType (no "type"
     * argument) fails in the switch itself.
     */
    private void loadCandidate() {
        switch (viewType) {
            case search:
                if (FilterDataStore.getSearchData() == null) return;
                candidate = FilterDataStore.getSearchData().getData().get(position);
                break;
            case interest_received:
                if (FilterDataStore.getInterestReceivedData() == null) return;
                candidate = FilterDataStore.getInterestReceivedData().getData().get(position);
                break;
            case interest_sent:
                if (FilterDataStore.getInterestSentData() == null) return;
                candidate = FilterDataStore.getInterestSentData().getData().get(position);
                break;
            case shortlisted:
                if (FilterDataStore.getShortlistedData() == null) return;
                candidate = FilterDataStore.getShortlistedData().getData().get(position);
                break;
            case visitor:
                if (FilterDataStore.getVisitorsData() == null) return;
                candidate = FilterDataStore.getVisitorsData().getData().get(position);
                break;
            case visited:
                if (FilterDataStore.getVisitedData() == null) return;
                candidate = FilterDataStore.getVisitedData().getData().get(position);
                break;
            case message:
                if (FilterDataStore.getMessageListData() == null) return;
                candidate = FilterDataStore.getMessageListData().getData().get(position);
                break;
            case ignore:
                if (FilterDataStore.getIgnoredData() == null) return;
                candidate = FilterDataStore.getIgnoredData().getData().get(position);
                break;
            case blocked:
                if (FilterDataStore.getBlockedData() == null) return;
                candidate = FilterDataStore.getBlockedData().getData().get(position);
                break;
            // The self view uses the logged-in user's own record and ignores position.
            case self:
                if (FilterDataStore.getUserData() != null) {
                    candidate = FilterDataStore.getUserData();
                }
                break;
        }
    }

    /**
     * Both branches post the same URL with the action "block"; only the toast and ad text differ.
     * The response handler decides whether the user was added or removed by checking whether the
     * server message contains "removed".
     */
    private void toggleBlocked() {
        if (candidate.getBlocked() == null) {
            AppUtils.showToast(getActivity(), "Adding to Blocked list");
            showInterstitialAd("Added to Blocked list");
            sendRequest(ApiConstants.addRemoveBlockedUrl, "block");
        } else {
            AppUtils.showToast(getActivity(), "Removing from Blocked list");
            showInterstitialAd("Removed from Blocked list");
            sendRequest(ApiConstants.addRemoveBlockedUrl, "block");
        }
    }


    /**
     * Uses the first personal record's number. ACTION_DIAL only opens the dialer with the number
     * filled in and places no call itself.
     */
    private void callContact() {
        if (AppUtils.isNullOrEmpty(candidate.getPersonal().get(0).getContactNumber())) {
            AppUtils.showStyledToast(getActivity(), "Mobile Number not present", true);
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + candidate.getPersonal().get(0).getContactNumber()));
        activity.startActivity(callIntent);
    }


    /**
     * add only chooses the toast and ad text; both branches post the same URL with the action
     * "ignore". The response message decides the local add or remove, as it does for blocking.
     */
    private void toggleIgnored(boolean add) {
        if (add) {
            showInterstitialAd("Added to Ignored list");
            AppUtils.showToast(getActivity(), "Adding to Ignored list");
            sendRequest(ApiConstants.addRemoveIgnoredUrl, "ignore");
        } else {
            showInterstitialAd("Removed from Ignored list");
            AppUtils.showToast(getActivity(), "Removing from Ignored list");
            sendRequest(ApiConstants.addRemoveIgnoredUrl, "ignore");
        }

    }

    /**
     * A blocked candidate is refused before any request is sent. Otherwise the request carries
     * status "s" and the current reportMessage, which getParams turns into an empty string if it
     * is null.
     */
    private void sendInterest() {
        if (candidate.getBlocked() != null) {
            AppUtils.showToast(getActivity(), "You blocked this user, please remove from Unblock list.");
            return;
        }
        AppUtils.showToast(getActivity(), "Sending Interest");
        showInterstitialAd("Interest sent successfully");
        sendRequest(ApiConstants.addInterestUrl, "send_interest");
    }

    /**
     * Opens the chat screen for this candidate. It passes the list position, the candidate's user
     * id and "first last" as the display name.
     */
    private void openChat() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("contact_id", candidate.getPersonal().get(0).getUserId());
        bundle.putString("contact_name", candidate.getPersonal().get(0).getFirstName() + " " + candidate.getPersonal().get(0).getLastName());
        Fragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, MessageListFragment.TAG, true);

    }

    /**
     * The only path to the server. Each call is a POST carrying a token header and sender/receiver
     * parameters. The action string decides which extra parameters are sent and which branch of
     * the response handler runs. Nothing is sent without a network connection.
     */
    private void sendRequest(String url, final String action) {
        if (!AppUtils.isNetworkConnected(getActivity())) {

            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment onRequest" + url + ":" + action);

        // The response is read as a plain string and parsed as JSON inside the listener.
        Request<String> request = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The fragment may have lost its view by the time the response arrives. It
                        // then returns before touching any widget, and hideProgress is skipped as
                        // well.
                        if (getView() == null)
                            return;
                        FirebaseCrashlytics.getInstance().log("onResponse");
                        // The check is on the URL, not the action. After a profile load for any
                        // view other than self, a second request records the visit. Its response
                        // lands in the empty "visited" branch.
                        if (url.contains(ApiConstants.getDataByUserIdUrl) &&
                                viewType != UserListType.self) {
                            // if not Self
                            sendRequest(ApiConstants.addRecentlyVisitedUrl, "visited");
                        }

                        hideProgress();

                        try {
                            // A body that is not JSON throws JSONException, which the catch at the
                            // end only prints; nothing on screen changes.
                            JSONObject jsonResult = new JSONObject(response);

                            if (action.contentEquals("visited")) {
                                // nothing to update locally for a recorded visit
                            } else if (action.contentEquals("send_interest")) {
                                // Success is any status string containing "200". The cached list
                                // and the candidate's flag are only updated when the interest-sent
                                // list has already been cached. If it has not, only showAd runs
                                // and the icons are not refreshed.
                                if (jsonResult.optString("status").contains("200")) {
                                    if (FilterDataStore.getInterestSentData() != null) {
                                        // The candidate is appended without a membership check, so
                                        // every successful send adds one more entry.
                                        List<Candidate> candidates = FilterDataStore.getInterestSentData().getData();
                                        if (candidates == null)
                                            candidates = new ArrayList<>();
                                        InterestSent interest = new InterestSent();
                                        // The sender is the logged-in user's id. The status "s"
                                        // matches the status parameter that getParams sends with
                                        // this action.
                                        interest.setSender(FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                                        interest.setReceiver(candidate.getPersonal().get(0).getUserId());
                                        interest.setStatus("s");
                                        candidate.setInterestSent(interest);
                                        candidates.add(candidate);
                                        FilterData filterData = new FilterData();
                                        filterData.setData(candidates);
                                        // The list is wrapped in a new FilterData and saved back,
                                        // so other list screens see the change.
                                        FilterDataStore.saveInterestSentData(filterData);
                                        candidate.setInterestSent(interest);
                                        // Re-rendering rebuilds the floating menu and the state
                                        // icons from the updated flags.
                                        setData(getView());

                                    }
                                    showAd();

                                } else {
                                    AppUtils.showToast(getActivity(), jsonResult.optString("message"));
                                }

                            } else if (action.contentEquals("shortlist")) {
                                // Unlike ignore and block, shortlist tells add from remove by the
                                // URL that was posted. toggleShortlist picks deleteShortlistUrl
                                // for a removal.
                                if (jsonResult.optString("status").contains("200")) {
                                    if (FilterDataStore.getShortlistedData() != null) {
                                        List<Candidate> candidates = FilterDataStore.getShortlistedData().getData();
                                        if (candidates == null)
                                            candidates = new ArrayList<>();
                                        if (url.contains(ApiConstants.deleteShortlistUrl)) {

                                            candidate.setShortlisted(null);
                                            // List.remove(Object) drops the first element equal to
                                            // candidate by equals, and changes nothing if there is
                                            // none.
                                            candidates.remove(candidate);
                                            showAd();
                                        } else {
                                            candidates.add(candidate);
                                            candidate.setShortlisted(new Shortlisted());
                                            showAd();

                                        }

                                        FilterData filterData = new FilterData();
                                        filterData.setData(candidates);
                                        FilterDataStore.saveShortlistedData(filterData);
                                        setData(getView());
                                    }

                                } else {
                                    AppUtils.showToast(getActivity(), jsonResult.optString("message"));
                                }

                            } else if (action.contentEquals("spam")) {
                                // Spam reports change no local state; only the server's message is
                                // shown.
                                if (jsonResult.optString("status").contains("200")) {

                                    AppUtils.showStyledToast(getActivity(), jsonResult.optString("message"), true);
                                } else {
                                    AppUtils.showToast(getActivity(), jsonResult.optString("message"));

                                }
                            } else if (action.contentEquals("individual")) {
                                // Unlike the other branches, the status here must equal "200"
                                // exactly. Gson maps the whole body onto UserDataResponse, and the
                                // candidate inside it replaces the current one.
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.optString("status").contentEquals("200")) {
                                        UserDataResponse userDataResponse = new Gson().fromJson(response, UserDataResponse.class);
                                        Candidate updatedCandidate = userDataResponse.getCandidate();
                                        if (getView() == null)
                                            return;
                                        // An empty personal list keeps the cached candidate on
                                        // screen. A null personal list throws inside the try and
                                        // is swallowed by the catch below.
                                        if (updatedCandidate == null || updatedCandidate.getPersonal().size() == 0)
                                            return;
                                        candidate = updatedCandidate;
                                        setData(getView());
                                    } else {
                                        AppUtils.showToast(getActivity(), jsonResult.optString("message"));

                                    }
                                } catch (Exception e) {
                                    // an unreadable profile response is ignored
                                }
                            } else if (action.contentEquals("ignore")) {
                                // The server toggles, and a message containing "removed" means the
                                // user came off the ignored list. Any other success message means
                                // the user was added.
                                if (jsonResult.optString("status").contains("200")) {
                                    if (FilterDataStore.getIgnoredData() != null) {
                                        List<Candidate> candidates = FilterDataStore.getIgnoredData().getData();
                                        if (candidates == null)
                                            candidates = new ArrayList<>();
                                        if (jsonResult.optString("message").contains("removed")) {
                                            candidate.setIgnored(null);
                                            candidates.remove(candidate);
                                            showAd();

                                        } else {
                                            candidates.add(candidate);
                                            candidate.setIgnored(new Ignored());
                                            showAd();

                                        }
                                        FilterData filterData = new FilterData();
                                        filterData.setData(candidates);
                                        FilterDataStore.saveIgnoredData(filterData);
                                        setData(getView());
                                    }
                                } else {
                                    AppUtils.showToast(getActivity(), jsonResult.optString("message"));
                                }

                            } else if (action.contentEquals("block")) {
                                // Same toggle rule as ignore: a message containing "removed"
                                // clears the block flag, any other success sets it.
                                if (jsonResult.optString("status").contains("200")) {
                                    if (FilterDataStore.getBlockedData() != null) {
                                        List<Candidate> candidates = FilterDataStore.getBlockedData().getData();
                                        if (candidates == null)
                                            candidates = new ArrayList<>();
                                        if (jsonResult.optString("message").contains("removed")) {
                                            candidate.setBlocked(null);
                                            candidates.remove(candidate);
                                            showAd();

                                        } else {
                                            candidates.add(candidate);
                                            candidate.setBlocked(new Blocked());
                                            showAd();

                                        }
                                        FilterData filterData = new FilterData();
                                        filterData.setData(candidates);
                                        FilterDataStore.saveBlockedData(filterData);
                                        setData(getView());
                                    }
                                } else {
                                    AppUtils.showToast(getActivity(), jsonResult.optString("message"));

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the progress indicator. No flag or cached list
                // changes, and no message is shown.
                hideProgress();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Reads the logged-in user's token, so the user's own data must be cached in
                // FilterDataStore before any request is made.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so the values reflect candidate and
                // reportMessage at send time, not when sendRequest was called.
                Map<String, String> params = new HashMap<>();
                // Sender and receiver are sent with every action, including the profile load and
                // the visit record.
                params.put("sender", "" + FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                params.put("receiver", "" + candidate.getPersonal().get(0).getUserId());
                if (reportMessage == null)
                    reportMessage = "";
                // Only interest and spam requests carry status and message. Shortlist, ignore,
                // block and visited send just sender and receiver.
                if (action.contentEquals("send_interest") || action.contentEquals("spam")) {
                    params.put("status", "s");
                    params.put("message", reportMessage);

                }
                // The profile load repeats the same two ids under the names user_id and cand_id.
                if (action.contains("individual")) {
                    params.put("user_id", FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                    params.put("cand_id", candidate.getPersonal().get(0).getUserId());
                }
                FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment params" + params.toString());

                return params;
            }
        };
        // Volley's DefaultRetryPolicy starts with a 25000 ms timeout and allows 2 retries. With
        // multiplier 1.0 the timeout doubles on each retry: 25 s, then 50 s, then 100 s, for up to
        // three attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                2,
                1.0f));

        // Adding request to request queue
        VolleyManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Called with true when the candidate is not shortlisted yet. The flag picks between the add
     * and delete URLs, and that URL later tells the response handler which way to update the
     * cache.
     */
    private void toggleShortlist(boolean addToShortList) {
        if (addToShortList) {
            AppUtils.showToast(getActivity(), "Adding to Shortlist");
            showInterstitialAd("Added to Shortlist");
            sendRequest(ApiConstants.addShortlistUrl, "shortlist");
        } else {
            AppUtils.showToast(getActivity(), "Removing from Shortlist");
            showInterstitialAd("Removed from Shortlist");
            sendRequest(ApiConstants.deleteShortlistUrl, "shortlist");
        }

    }

    /**
     * Yes opens a list dialog carrying the spam URL with this fragment as its target. onResultOk
     * handles a result that carries that URL by sending the spam request with the chosen message.
     */
    private void showSpamDialog() {
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setTitle("Report Fake/Spam about this user ")
                .setMessage(getString(R.string.warning_spam) + "\n" + getString(R.string.warning_spam2))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showListDialog(getFragmentManager(), BasicUserDetailViewFragment2.this, ApiConstants.addSpamUserUrl, "", 1);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        // Back or an outside tap closes the dialog just as Cancel does.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Following Function Launches Whatsapp App with Contact Number filled in.
     */
    private void openWhatsApp() {
        if (AppUtils.isNullOrEmpty(candidate.getPersonal().get(0).getContactNumber())) {
            AppUtils.showStyledToast(getActivity(), "Mobile Number not present", true);
            return;
        }

        // Needed below to check that some activity can handle the intent before starting it.
        PackageManager packageManager = getActivity().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone=" + candidate.getPersonal().get(0).getContactNumber() + "&text=" + URLEncoder.encode("", "UTF-8");
            // Restricting the intent to the WhatsApp package makes the link open in the app rather
            // than a browser.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            // When no app resolves the intent, nothing starts and nothing is shown.
            if (i.resolveActivity(packageManager) != null) {
                getActivity().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills all profile views from the current candidate.
     */
    private void setData(View rootView) {
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment setData");
        // Without a first personal record there is nothing to show, so the fragment goes back
        // home. An empty personal list throws at get(0) instead.
        if (candidate == null || candidate.getPersonal() == null || candidate.getPersonal().get(0) == null) {
            refreshHome();
            return;
        }

        // The menu is rebuilt on every render so its shortlist and block labels follow the current
        // flags.
        setupActionMenu();
        personal = candidate.getPersonal().get(0);
        if (personal == null) {
            refreshHome();
            return;
        }
        // Hands the record to the data-bound layout. The lines below set the fields that need
        // lookups or formatting.
        binding.setPersonal(personal);
        // The photo pager and its dot indicator are wired only when a photo list exists. onClick's
        // viewimages case relies on imagePager having been set here.
        if (candidate.getProfilePhotoList() != null) {
            imagePager = rootView.findViewById(R.id.viewpager_image_gallery);
            ProfilePhotoPagerAdapter profilePagerAdapter = new ProfilePhotoPagerAdapter(getActivity(), candidate.getProfilePhotoList());
            imagePager.setAdapter(profilePagerAdapter);
            imagePager.setOnItemClickListener(BasicUserDetailViewFragment2.this);
            CircleIndicator indicator = rootView.findViewById(R.id.indicator);


            indicator.setViewPager(imagePager);
        }

        if (viewType != UserListType.self) {
            if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
                rootView.findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
            }
            // For views other than self, the collapsing photo header is shown only when there is
            // at least one profile photo.
            rootView.findViewById(R.id.app_bar_layout).setVisibility((candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) ? View.GONE : View.VISIBLE);
            // The buttons for missing profile or biodata photos get the not_available background.
            // onClick refuses those buttons with a toast.
            rootView.findViewById(R.id.viewimages).setBackground(getActivity().getResources().getDrawable((candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) ? R.drawable.not_available : R.drawable.button_rounded_background));
            rootView.findViewById(R.id.viewbiodata).setBackground(getActivity().getResources().getDrawable((candidate.getBiodataPhotoList() == null || candidate.getBiodataPhotoList().size() == 0) ? R.drawable.not_available : R.drawable.button_rounded_background));
        }
        // The birth date is parsed with the pattern yyyy-MM-dd. The age text is shown next to the
        // reformatted date further down.
        String ageText = DateUtils.getAgeInYears(DateUtils.parseDate(personal.getDob(), "yyyy-MM-dd"));
        TextView userId = rootView.findViewById(R.id.etUserId);
        userId.setText("User Id: " + personal.getUserId());
        FirebaseCrashlytics.getInstance().log("personal.getUserId()" + personal.getUserId());

        // Only the first login record is used for the last-active line.
        if (candidate.getLoginUser() != null) {
            LoginUser loginUser = candidate.getLoginUser().get(0);

            if (!AppUtils.isNullOrEmpty(loginUser.getLastActive())) {
                String lastActive = TimeAgo.timeAgo(DateUtils.parseToMillis(loginUser.getLastActive(), "yyyy-MM-dd HH:mm:ss"));
                ((TextView) rootView.findViewById(R.id.etLastLogin)).setText("Last Active: " + lastActive
                );
                // Relative times that mention months are drawn in red.
                if (lastActive.contains("months"))
                    ((TextView) rootView.findViewById(R.id.etLastLogin)).setTextColor(getResources().getColor(R.color.red));
            }
        }
        // Other users' profiles hide the host action bar and show this layout's own toolbar; the
        // self view does the opposite.
        if (viewType != UserListType.self) {
            hideActionBar();
            rootView.findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.toolbar1).setVisibility(View.GONE);

        }
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        // The title is the capitalized first and last name, prefixed by five spaces.
        collapsingToolbar.setTitle("     " + AppUtils.capitalize(personal.getFirstName()) + " " + AppUtils.capitalize(personal.getLastName()));
        nameText.setText(AppUtils.capitalize(personal.getFirstName()) + " " + AppUtils.capitalize(personal.getLastName()));
        // The parsed number only decides blank versus shown. The label's index comes from finding
        // the raw height value in heightCmValues, and that position is used in heightFeetOptions.
        // So a value matching element i shows heightFeetOptions[i].
        int heightIndex = ActivityHelper.parseNonNegativeInt(personal.getHeight());
        heightText.setText((heightIndex == 0) ? "" :
                ApiConstants.heightFeetOptions[
                        ActivityHelper.indexOfSubstringTrimmed(personal.getHeight(), ApiConstants.heightCmValues)
                        ]);

        // Coded fields follow one rule: code 0 shows blank, otherwise the code indexes the options
        // array directly. For example "3" shows occupationOptions[3]. Each array must reach every
        // code that can be stored, or the lookup throws.
        professionText.setText((ActivityHelper.parseNonNegativeInt(personal.getProfession()) == 0) ? "" :
                ApiConstants.occupationOptions[ActivityHelper.parseNonNegativeInt(personal.getProfession())]);
        // Marital status has no zero check, so code 0 shows maritalStatusOptions[0].
        maritalStatusText.setText(ApiConstants.maritalStatusOptions[ActivityHelper.parseNonNegativeInt(personal.getMarrital_status())]);
        // The native state indexes the nativeStates list loaded in onCreate, not an ApiConstants
        // array.
        homeStateText.setText((ActivityHelper.parseNonNegativeInt(personal.getNativeState()) == 0) ? "" : nativeStates.get(ActivityHelper.parseNonNegativeInt(personal.getNativeState())));
        incomeText.setText((ActivityHelper.parseNonNegativeInt(personal.getIncome()) == 0) ? "" : ApiConstants.incomeOptions[ActivityHelper.parseNonNegativeInt(personal.getIncome())]);
        // Family income shares the personal income labels.
        binding.familyIncome.setText((ActivityHelper.parseNonNegativeInt(personal.getFamilyIncome()) == 0) ? "" : ApiConstants.incomeOptions[ActivityHelper.parseNonNegativeInt(personal.getFamilyIncome())]);
        binding.manglik.setText((ActivityHelper.parseNonNegativeInt(personal.getManglik()) == 0) ? "" : ApiConstants.manglikOptions[ActivityHelper.parseNonNegativeInt(personal.getManglik())]);

        familyTypeText.setText((ActivityHelper.parseNonNegativeInt(personal.getFamilyType()) == 0) ? "" : ApiConstants.familyClassOptions[ActivityHelper.parseNonNegativeInt(personal.getFamilyType())]);
        // The community id is found case-insensitively in ApiConstants.casteIds, and its label
        // is taken from casteCaptions at the same position. The two lists must stay index-aligned.
        communityText.setText((ActivityHelper.parseNonNegativeInt(personal.getCommunity()) == 0) ? "" : ApiConstants.casteCaptions.get(ActivityHelper.indexOfIgnoreCaseInList(personal.getCommunity(), ApiConstants.casteIds)));
        bloodGroupText.setText((ActivityHelper.parseNonNegativeInt(personal.getBloodGroup()) == 0) ? "" : ApiConstants.bloodGroupOptions[ActivityHelper.parseNonNegativeInt(personal.getBloodGroup())]);

        complexionText.setText(AppUtils.trimOrEmpty((ActivityHelper.parseNonNegativeInt(personal.getComplexion()) == 0) ? "" : ApiConstants.complexionOptions[ActivityHelper.parseNonNegativeInt(personal.getComplexion())]));
        bodyTypeText.setText((ActivityHelper.parseNonNegativeInt(personal.getBodyType()) == 0) ? "" : ApiConstants.bodyTypeOptions[ActivityHelper.parseNonNegativeInt(personal.getBodyType())]);
        // Any non-zero code reads "Yes".
        handicappedText.setText((ActivityHelper.parseNonNegativeInt(personal.getIsHandicaped()) == 0) ? "No" : "Yes");
        // Weight and birth time are only written when present. On a re-render they keep their
        // previous text if the new record lacks them.
        if (!AppUtils.isNullOrEmpty(personal.getWeight()))
            weightText.setText(AppUtils.trimOrEmpty(personal.getWeight()) + " Kg");
        educationText.setText(AppUtils.trimOrEmpty(personal.getEducation()));
        currentCityText.setText(AppUtils.capitalizeFirst(personal.getCurrentCity()));
        homeCityText.setText(AppUtils.capitalizeFirst(personal.getNativeCity()));
        // For example, "1995-04-12" shows as "12-04-1995", then four spaces and the age in
        // brackets followed by " yrs".
        dobText.setText(AppUtils.trimOrEmpty(DateUtils.convertDate(personal.getDob(), "yyyy-MM-dd", "dd-MM-yyyy")) +
                "    (" + ageText
                + " yrs)"
        );

        binding.familyValue.setText((ActivityHelper.parseNonNegativeInt(personal.getFamilyValue()) == 0) ? "" : ApiConstants.mindsetOptions[ActivityHelper.parseNonNegativeInt(personal.getFamilyValue())]);
        aboutMeText.setText(AppUtils.trimOrEmpty(personal.getAboutMe()));
        expectationText.setText(AppUtils.trimOrEmpty(personal.getExpectations()));


        // The number is shown only when the first login record's isContactVerified equals "1". In
        // every other case it is masked, and contactHidden blocks the call and WhatsApp buttons.
        if (candidate.getLoginUser() == null
                || candidate.getLoginUser().get(0) == null || !candidate.getLoginUser().get(0).getIsContactVerified().contentEquals("1")) {
            contactText.setText("This Mobile Number is not verified.");
            contactHidden = true;
        } else {
            contactText.setText(AppUtils.trimOrEmpty(personal.getContactNumber()));
            contactHidden = false;
        }
        contactNameText.setText(AppUtils.trimOrEmpty(personal.getContactName()));
        companyText.setText(AppUtils.trimOrEmpty(personal.getCompanyName()));

        extraInfoText.setText(AppUtils.trimOrEmpty(personal.getExtraDetail()));
        FirebaseCrashlytics.getInstance().log("setDataMiddle");

        // The birth time is split on colons, and the first two parts are parsed as hour and
        // minute; for example "14:30" becomes formatTime(14, 30). A value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (!AppUtils.isNullOrEmpty(personal.getBirthTime())) {
            String timePieces[] = personal.getBirthTime().split(":");
            String time =
                    AppUtils.formatTime(Integer.parseInt(timePieces[0]), Integer.parseInt(timePieces[1]));
            birthTimeText.setText(time);
        }

        familyBusinessText.setText(AppUtils.trimOrEmpty(personal.getFamilyBusiness()));
        addressText.setText(
                AppUtils.capitalizeFirst(personal.getAddress()));
        fatherText.setText(AppUtils.capitalizeFirst(personal.getFather()));
        motherText.setText(AppUtils.capitalizeFirst(personal.getMother()));
        sisterText.setText(AppUtils.capitalizeFirst(personal.getSister()));
        brotherText.setText(
                AppUtils.capitalizeFirst(personal.getBrother())
        );
        mamajiText.setText(AppUtils.capitalizeFirst(personal.getMamaji()));
        uncleText.setText(AppUtils.capitalizeFirst(personal.getUncle()));
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment setDataEnd");

        // The icons are updated last, after all the profile text has been set.
        setActionIcons(rootView);
    }

    /**
     * The item ids follow list order, and onItemSelected and onItemIconSelected map positions 0 to 3
     * to the same actions. Reordering items here means changing both handlers. The self view hides
     * the button and builds no menu.
     */
    private void setupActionMenu() {
        if (viewType == UserListType.self) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        List<RapidFloatingContentItem> items = new ArrayList<>();
        // The shortlist label follows the current flag, and the handlers call toggleShortlist with
        // the matching direction.
        RapidFloatingContentItem shortlist = new RapidFloatingContentItem()
                .setLabel(candidate.getShortlisted() == null ? "Add to Shortlist" : "Remove from Shortlist")
                .setIconRes(R.drawable.ic_action_shortlist)
                .setLabelColor(0xff056f00)
                .setIndex(0);
        items.add(shortlist);

        RapidFloatingContentItem interest = new RapidFloatingContentItem()
                .setLabel("Send Interest")
                .setIconRes(R.drawable.ic_action_like)
                .setLabelColor(0xff056f00)
                .setIndex(1);
        items.add(interest);


        RapidFloatingContentItem spam = new RapidFloatingContentItem()
                .setLabel("Mark as Spam/Incorrect to this Profile")
                .setIconRes(R.drawable.ic_action_spam)
                .setLabelColor(0xff056f00)
                .setIndex(2);
        items.add(spam);

        // Blocked users are offered "UnBlock User". toggleBlocked sends the same request either
        // way.
        RapidFloatingContentItem block = new RapidFloatingContentItem()
                .setLabel((candidate.getBlocked() == null ? "Block User" : "UnBlock User"))
                .setIconRes(R.drawable.ic_block)
                .setLabelColor(0xff056f00)
                .setIndex(3);
        items.add(block);

        rfaContent
                .setItems(items)
                .setIconShadowColor(0xff888888);
        // A new helper ties the button, the layout and the content list together on each render.
        rfaHelper = new RapidFloatingActionHelper(activity, actionLayout, actionButton, rfaContent).build();

    }

    /**
     * Called when a menu label is tapped. Positions 0 to 3 match the item order built in
     * setupActionMenu.
     */
    @Override
    public void onItemSelected(int position, RapidFloatingContentItem item) {
        // The menu is closed before the action so the dialog or toast is not covered.
        rfaHelper.toggleContent();
        if (position == 0) {
            toggleShortlist(candidate.getShortlisted() == null);
        } else if (position == 1) {
            sendInterest();
        } else if (position == 2) {
            showSpamDialog();
        } else if (position == 3) {
            toggleBlocked();
        }
    }

    /**
     * A tapped pager photo opens the slide view at that index. Nothing opens when the candidate has
     * no profile photos.
     */
    @Override
    public void onItemClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", viewType);
        Fragment fragment = new BiodataSlideFragment();

        if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
            AppUtils.showToast(getActivity(), "Profile images not found");
            return;
        }
        // imageUrls is the static list that initialize resets to empty.
        bundle.putStringArrayList("imagelist", imageUrls);
        bundle.putLong("position", position);
        // index is the tapped page, so the slide view opens on the same photo.
        bundle.putLong("current_item", index);
        bundle.putBoolean("is_profile_image", true);
        bundle.putParcelable("candidate", candidate);
        fragment.setArguments(bundle);
        replaceFragment(fragment, BiodataSlideFragment.TAG, true);
    }

    /**
     * Called when a menu icon is tapped. It does the same as onItemSelected so icon and label taps
     * behave alike.
     */
    @Override
    public void onItemIconSelected(int position, RapidFloatingContentItem item) {
        rfaHelper.toggleContent();
        if (position == 0) {
            toggleShortlist(candidate.getShortlisted() == null);
        } else if (position == 1) {
            sendInterest();
        } else if (position == 2) {
            showSpamDialog();
        } else if (position == 3) {
            toggleBlocked();
        }
    }


    @Override
    public void onClick(View v) {
        FirebaseCrashlytics.getInstance().log("onClick");

        // For a blocked candidate every button except close is refused, so a blocked profile can
        // only be left.
        if (candidate.getBlocked() != null && v.getId() != R.id.close) {
            AppUtils.showToast(getActivity(), "You blocked this user, please remove from Unblock list.");
            return;
        }
        Bundle bundle = new Bundle();
        Fragment fragment = new BiodataSlideFragment();
        bundle.putSerializable("type", viewType);
        switch (v.getId()) {
            case R.id.viewimages:
                if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
                    AppUtils.showStyledToast(getActivity(),"Profile images not found",true);
                    return;
                }
                bundle.putLong("position", position);
                // The slides open at the photo currently showing in the pager. The check above
                // ensures the photo list was non-empty, so setData created the pager.
                bundle.putLong("current_item", imagePager.getCurrentItem());
                bundle.putBoolean("is_profile_image", true);
                bundle.putParcelable("candidate", candidate);
                fragment.setArguments(bundle);
                replaceFragment(fragment, BiodataSlideFragment.TAG, true);
                break;
            case R.id.viewbiodata:
                if (candidate.getBiodataPhotoList() == null || candidate.getBiodataPhotoList().size() == 0) {
                    AppUtils.showStyledToast(getActivity(),"Biodata images not found",true);

                    return;
                }
                bundle.putLong("position", position);
                // Biodata slides carry no current_item, so they open at the slide view's default.
                bundle.putBoolean("is_profile_image", false);
                bundle.putParcelable("candidate", candidate);
                fragment.setArguments(bundle);
                replaceFragment(fragment, BiodataSlideFragment.TAG, true);
                FirebaseCrashlytics.getInstance().log("viewbiodata");

                break;
            case R.id.call:
                // Masked, unverified numbers cannot be called or sent to WhatsApp; the tap is
                // silently ignored.
                if (contactHidden)
                    return;
                callContact();
                break;
            case R.id.whatsapp:
                if (contactHidden)
                    return;
                openWhatsApp();
                break;
            case R.id.close:
                refreshHome();
                break;


            case R.id.interest_action:
                sendInterest();
                break;

            case R.id.shortlist_action:
                toggleShortlist(candidate.getShortlisted() == null);
                break;

            case R.id.ignore_action:
                toggleIgnored(candidate.getIgnored() == null);
                break;
            case R.id.message_action:
                // A profile opened from the message list goes back home rather than opening a
                // second chat for the same contact.
                if (viewType == UserListType.message) {
                    refreshHome();
                    return;
                }
                openChat();
                break;
        }
    }

    /**
     * Required state to Fragment
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log("onCreate");

        // States are loaded here so setData can turn a native-state code into its label.
        nativeStates = AppUtils.getStates(getActivity());
        Bundle args = getArguments();

        // Without arguments, position stays 0 and viewType stays null, and loadCandidate cannot
        // switch on a null viewType.
        if (args != null) {
            position = args.getInt("position", 0);
            viewType = (UserListType) args.get("type");
        }
        // Must come before fetchDetails, because the request's parameters read candidate when
        // Volley builds them.
        loadCandidate();
        FirebaseCrashlytics.getInstance().log("initializeCandidate");
        // The reload starts before any view exists. Its response handler checks getView() and
        // re-renders once the view is there.
        fetchDetails();
        FirebaseCrashlytics.getInstance().log("getData");
    }

    /**
     * Creating View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is not attached to container here; the fragment manager attaches the
        // returned view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_basic_user_detail_view_other, container, false);
        View view = binding.getRoot();
        activity = getActivity();
        // The floating-menu content must exist before initialize, because setData calls
        // setupActionMenu, which fills it.
        rfaContent = new RapidFloatingContentLabelList(activity);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);

        initialize(view);
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment onCreateView");

        return view;
    }

    @Override
    public void onViewCreated(View mParent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mParent, savedInstanceState);

        if (getView() == null) {
            return;
        }
        // The banner is added only when ApiConstants.isPaid is true; otherwise this method does
        // nothing more.
        if (!ApiConstants.isPaid) return;
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.baner_ad_id));
        LinearLayout adContainer = getView().findViewById(R.id.banner_container);
        // The container is resized to the smart-banner height for this device before the ad view
        // goes in.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdSize.SMART_BANNER.getHeightInPixels(getActivity())));
        // Any earlier ad view in the container is removed first, so only one banner is ever
        // attached.
        adContainer.removeAllViews();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean handleMenuItem(@NonNull MenuItem menuItem) {
        // The Up button goes back home.
        if (menuItem.getItemId() == android.R.id.home) {
            refreshHome();
            return true;
        }

        // Every other item is also reported as handled.
        return true;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The self view reloads the user's own profile each time this fragment's menu becomes
        // visible.
        if (menuVisible) {
            if (viewType == UserListType.self) {
                fetchDetails();
            }
        }
    }

    @Override
    protected void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Only results with request code 110 and non-null data are handled.
        if (requestCode == 110) {
            if (data != null) {
                // Stored before sendRequest because getParams reads reportMessage when the request
                // body is built.
                reportMessage = data.getStringExtra("message");
                String urlToCall = data.getStringExtra("url");
                // The returned URL decides the action: the spam URL sends a report, and the
                // interest URL sends an interest together with the message.
                if (urlToCall.equals(ApiConstants.addSpamUserUrl)) {
                    AppUtils.showToast(getActivity(), "Marking As spam profile");
                    sendRequest(ApiConstants.addSpamUserUrl, "spam");
                } else if (urlToCall.equals(ApiConstants.addInterestUrl)) {
                    AppUtils.showToast(getActivity(), "Sending Interest");
                    sendRequest(ApiConstants.addInterestUrl, "send_interest");
                }
            }
        }
    }


}
