/*
 * Shows one candidate's profile and lets the signed-in user act on it: shortlist, send interest,
 * ignore, block, report, message, call, open WhatsApp, view photos or open the kundli match
 * screen. onCreate takes the candidate from the list cached in FilterDataStore for the given list
 * type and position, then requests the full profile. onViewCreated binds the views and fills them
 * from that candidate. Each action goes through sendUserRequest, a POST whose reply handler
 * changes the shared candidate, the matching cached list and the screen. The daily contact limit
 * comes from a visited-summary reply that each full-profile reply triggers.
 */
package app.biodata.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.BaseFragment;
import app.ui.VolleyManager;
import app.matrimony.ApiConstants;
import app.biodata.binding.PersonalDetailBinding;
import app.fabmenu.RapidFloatingContentItem;
import app.fabmenu.RapidFloatingContentLabelList;
import com.android.volley.toolbox.StringRequest;
import app.payment.RemoveAdsFragment;
import com.android.volley.DefaultRetryPolicy;
import app.screens.KundliMatchFragment;
import app.screens.MessageListFragment;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FilterDataStore;
import app.util.PrefsStore;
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
import com.basic.matrimony_model.visitedData.UserVisitedData;
import com.basic.matrimony_model.visitedData.VisitedListItem;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the photo pager's item click and the floating menu's selection callbacks; the onClick
 * override receives clicks from every button registered in bindViews.
 */
public class BasicUserDetailViewFragment extends BaseFragment implements ClickableViewPager.OnItemClickListener, RapidFloatingContentLabelList.OnItemSelectedListener {

    public final static String TAG = "BasicUserDetailViewFragment";
    /**
     * Label list shown by the floating action button. onViewCreated creates it before setupViews,
     * because showActionMenu, reached through bindCandidateData, fills it.
     */
    RapidFloatingContentLabelList floatingMenuView;
    /**
     * Data binding for the inflated layout, created in onCreateView; bindCandidateData hands it
     * the Personal record.
     */
    PersonalDetailBinding binding;
    /**
     * First Personal entry of the current candidate, taken again on each bindCandidateData.
     */
    private Personal personal;
    private TextView nameView, dateOfBirthView, heightView, educationView, professionView, currentCityView, homeCityView, homeStateView, incomeView, handicappedView, contactView, contactNameView;
    private TextView aboutMeView, expectationView, maritalStatusView, communityView;
    private TextView companyView, extraInfoView, fatherView, motherView, addressView, brotherView, sisterView, familyBusinessView, mamajiView, uncleView;
    private TextView birthTimeView, weightView, bloodGroupView, familyTypeView, complexionView, bodyTypeView;
    /**
     * The hosting activity, captured in onCreateView and used for the dial intent and the floating
     * menu helper.
     */
    private Context context;
    /**
     * List the profile was opened from, read from the "type" argument. It chooses which cached
     * list loadCandidate reads, and when it is self it hides the actions aimed at another user.
     */
    private ApiConstants.UserListType userType;
    private static Boolean resultsLoaded = false;
    private static String filterText;
    /**
     * Reset to an empty list by setupViews and passed to the slide screen by onItemClick; nothing
     * in this class adds to it.
     */
    private static ArrayList<String> imageUrls;
    /**
     * Profile being shown. loadCandidate and a full-profile reply replace it, and the action
     * replies change its flags in place so the icons and menu labels follow the server state.
     */
    private Candidate candidate;
    /**
     * Index of the candidate in the cached list chosen by userType, from the "position" argument,
     * 0 when the argument is absent.
     */
    private int position;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Free text sent as the "message" parameter with send_interest and spam requests. The report
     * dialog or onResultOk sets it, and it is cleared on each reply that arrives while the view
     * exists.
     */
    private String pendingMessage;
    private RapidFloatingActionButton actionButton;
    /**
     * Built by showActionMenu each time data is bound; the menu callbacks close it through
     * toggleContent before acting.
     */
    private RapidFloatingActionHelper floatingMenu;
    private RapidFloatingActionLayout floatingMenuLayout;
    /**
     * Set only when the candidate has a profile photo list; onClick reads its current page for the
     * view-images button.
     */
    private ClickableViewPager imagePager;
    /**
     * Set by the visited_summary reply. While true, the show-contact button shows a warning and
     * ads instead of the number. It starts false, so the number can be revealed before that reply
     * arrives.
     */
    private boolean contactLimitReached;

    /**
     * Builds four floating-menu entries whose indexes 0 to 3 are the positions dispatched by
     * onItemSelected and onItemIconSelected, so order and index must stay in step with those
     * handlers. The shortlist and block labels read the candidate's current state, which is why
     * bindCandidateData rebuilds the menu after each change. For the user's own profile the button
     * is hidden and no menu is built.
     */
    private void showActionMenu() {

        if (userType == ApiConstants.UserListType.self) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        List<RapidFloatingContentItem> list = new ArrayList<>();
        list.add(new RapidFloatingContentItem().setLabel(candidate.getShortlisted() == null ? "Add to Shortlist" : "Remove from Shortlist").setIconRes(R.drawable.ic_action_shortlist).setLabelColor(0xFF056F00).setIndex(0));
        list.add(new RapidFloatingContentItem().setLabel("Send Interest").setIconRes(R.drawable.ic_action_like).setLabelColor(0xFF056F00).setIndex(1));
        list.add(new RapidFloatingContentItem().setLabel("Mark as Spam/Incorrect to this Profile").setIconRes(R.drawable.ic_action_spam).setLabelColor(0xFF056F00).setIndex(2));
        list.add(new RapidFloatingContentItem().setLabel(candidate.getBlocked() == null ? "Block User" : "UnBlock User").setIconRes(R.drawable.ic_block).setLabelColor(0xFF056F00).setIndex(3));
        floatingMenuView.setItems(list).setIconNormalColor(Color.GRAY);

        // Joins the layout, button and label list so tapping the button opens the entries set just
        // above.
        floatingMenu = new RapidFloatingActionHelper(
                context,
                floatingMenuLayout,
                actionButton,
                floatingMenuView
        ).build();
    }

    /**
     * Reached from the show-contact button. With the daily limit reached it shows a warning text
     * in the layout, then an interstitial with the limit notice and showAd. Otherwise it reveals
     * the contact block and reports the check with a contact_check request.
     */
    private void onShowContactDetails() {
        if (contactLimitReached) {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.contact_limit_warning)).setText(R.string.you_can_check_only_1_for_paid_users_10_contact_detail_in_a_day);
                getView().findViewById(R.id.contact_limit_warning).setVisibility(View.VISIBLE);
            }
            showInterstitialAd("You can check only 1 contact (For Paid users: 12 contact)  detail in a day.\n" +
                    "\u0906\u092a \u090f\u0915 \u0926\u093f\u0928 \u092e\u0947\u0902 \u0915\u0947\u0935\u0932 1 \u0915\u0949\u0928\u094d\u091f\u0945\u0915\u094d\u091f \u0926\u0947\u0916 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902\u0964");
            showAd();
        } else {
            setContactVisibility(true);
            checkContactDetails();
        }
    }

    /**
     * Single-choice dialog over ApiConstants.reportReasons. Choosing a row only stores the text in
     * pendingMessage, and Report sends it. With no row chosen, Report sends whatever
     * pendingMessage holds at that moment, which getParams turns into an empty string if it is
     * null.
     */
    private void showReportDialog() {
        final ArrayList reasons = ApiConstants.reportReasons;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        builder.setTitle("Report Fake/Spam about this user ");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.select_dialog_singlechoice, reasons);
        // A checked index of -1 opens the list with no row selected.
        builder.setSingleChoiceItems(adapter, -1, (dialog, which) -> onReasonSelected(reasons, dialog, which));
        builder.setPositiveButton("Report", (dialogInterface, i) -> onReportConfirmed(dialogInterface, i));
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> onReportCancelled(dialogInterface, i));
        builder.show();

    }

    /**
     * Sets each action icon from whether the candidate's interest-sent, shortlisted and ignored
     * fields are null, and shows when the user visited this profile before. A visit record whose
     * contacted flag is "1" reveals the contact block, so a number already checked stays visible
     * without using another check.
     */
    private void updateActionIcons(View view) {
        ((ImageView) view.findViewById(R.id.send_interest)).setImageDrawable(getResources().getDrawable(candidate.getInterestSent() == null ? R.drawable.ic_interest_send : R.drawable.ic_interest_sent));
        ((ImageView) view.findViewById(R.id.shortlist)).setImageDrawable(getResources().getDrawable(candidate.getShortlisted() == null ? R.drawable.ic_shortlist : R.drawable.ic_shortlisted));
        ((ImageView) view.findViewById(R.id.ignore)).setImageDrawable(getResources().getDrawable(candidate.getIgnored() == null ? R.drawable.ic_ignore : R.drawable.ic_blocked));
        // The visit's created time is parsed with the pattern yyyy-MM-dd HH:mm:ss and turned into
        // a relative phrase for the label.
        if (candidate.getVisited() != null && candidate.getVisited().getCreatedTime() != null) {
            view.findViewById(R.id.visited_earlier).setVisibility(View.VISIBLE);
            String date = TimeAgo.timeAgo(DateUtils.parseToMillis(candidate.getVisited().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) view.findViewById(R.id.visited_earlier)).setText("Earlier visited: " + date);
            if (candidate.getVisited().getIsContacted().contentEquals("1")) {
                setContactVisibility(true);
            }
        }
    }

    /**
     * Requests the full profile of this candidate.
     */
    private void loadCandidateData() {
        // The "individual" reply replaces the candidate and then fires the visited and
        // visited_summary requests.
        sendUserRequest(ApiConstants.getDataByUserIdUrl, "individual");
    }

    /**
     * Caches every profile TextView and registers this fragment as the click listener for the
     * action buttons, so all of their clicks land in onClick. It must run before
     * bindCandidateData, which writes into these fields.
     */
    private void bindViews(final View view) {

        nameView = view.findViewById(R.id.etName);
        dateOfBirthView = view.findViewById(R.id.dateOfBirth);
        heightView = view.findViewById(R.id.height);
        educationView = view.findViewById(R.id.education);
        professionView = view.findViewById(R.id.professsion_type);
        currentCityView = view.findViewById(R.id.currentCity);
        homeCityView = view.findViewById(R.id.home_city);
        homeStateView = view.findViewById(R.id.home_state);
        incomeView = view.findViewById(R.id.income);
        handicappedView = view.findViewById(R.id.isHandicaped);
        extraInfoView = view.findViewById(R.id.extraInfo);
        maritalStatusView = view.findViewById(R.id.maritalStatus);
        contactView = view.findViewById(R.id.contact);
        contactNameView = view.findViewById(R.id.contactName);
        familyTypeView = view.findViewById(R.id.familyType);
        aboutMeView = view.findViewById(R.id.aboutMe);
        expectationView = view.findViewById(R.id.expectation);
        companyView = view.findViewById(R.id.company);
        communityView = view.findViewById(R.id.community);
        fatherView = view.findViewById(R.id.father);
        motherView = view.findViewById(R.id.mother);
        addressView = view.findViewById(R.id.address);
        brotherView = view.findViewById(R.id.brother);
        sisterView = view.findViewById(R.id.sister);
        familyBusinessView = view.findViewById(R.id.familyBusiness);
        mamajiView = view.findViewById(R.id.mamaji);
        uncleView = view.findViewById(R.id.uncle);
        birthTimeView = view.findViewById(R.id.birthTime);
        weightView = view.findViewById(R.id.weight);
        bloodGroupView = view.findViewById(R.id.bloodGroup);
        bodyTypeView = view.findViewById(R.id.bodyType);
        complexionView = view.findViewById(R.id.complexion);
        view.findViewById(R.id.viewimages).setOnClickListener(this);
        view.findViewById(R.id.viewbiodata).setOnClickListener(this);
        view.findViewById(R.id.whatsapp).setOnClickListener(this);
        view.findViewById(R.id.call).setOnClickListener(this);
        view.findViewById(R.id.interest_action).setOnClickListener(this);
        view.findViewById(R.id.message_action).setOnClickListener(this);
        view.findViewById(R.id.ignore_action).setOnClickListener(this);
        view.findViewById(R.id.shortlist_action).setOnClickListener(this);
        view.findViewById(R.id.match).setOnClickListener(this);
        view.findViewById(R.id.btn_send_in_app_msg).setOnClickListener(this);
        floatingMenuLayout = view.findViewById(R.id.rfaLayout);
        actionButton = view.findViewById(R.id.rfaBtn);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.btn_show_contact_details).setOnClickListener(this);
    }

    /**
     * Resets the static image list and filter state, binds the views and fills them from the
     * cached candidate. For the user's own profile it then hides the action row, match button,
     * report area and show-contact button and shows the contact block; these changes run after
     * binding, so they are applied last.
     */
    private void setupViews(View view) {
        imageUrls = new ArrayList<>();
        resultsLoaded = false;
        filterText = "";
        bindViews(view);
        bindCandidateData(view);
        if (userType == ApiConstants.UserListType.self) {
            view.findViewById(R.id.menu_actions).setVisibility(View.GONE);
            view.findViewById(R.id.match).setVisibility(View.GONE);
            view.findViewById(R.id.report_container).setVisibility(View.GONE);
            view.findViewById(R.id.btn_show_contact_details).setVisibility(View.GONE);
            setContactVisibility(true);
        }

    }

    /**
     * Picks the candidate from the FilterDataStore list that matches userType, at index position,
     * so position must lie within that list. If the list is not cached the method returns and the
     * candidate keeps its previous value, which is null on the first call from onCreate. The self
     * case uses the signed-in user's own record instead of a list.
     */
    private void loadCandidate() {

        switch (userType) {
            case search:
                if (FilterDataStore.getSearchData() == null)
                    return;
                candidate = FilterDataStore.getSearchData().getData().get(position);
                break;
            case interest_received:
                if (FilterDataStore.getInterestReceivedData() == null)
                    return;
                candidate = FilterDataStore.getInterestReceivedData().getData().get(position);
                break;
            case interest_sent:
                if (FilterDataStore.getInterestSentData() == null)
                    return;
                candidate = FilterDataStore.getInterestSentData().getData().get(position);
                break;
            case shortlisted:
                if (FilterDataStore.getShortlistedData() == null)
                    return;
                candidate = FilterDataStore.getShortlistedData().getData().get(position);
                break;
            case visitor:
                if (FilterDataStore.getVisitorsData() == null)
                    return;
                candidate = FilterDataStore.getVisitorsData().getData().get(position);
                break;
            case visited:
                if (FilterDataStore.getVisitedData() == null)
                    return;
                candidate = FilterDataStore.getVisitedData().getData().get(position);
                break;
            case message:
                if (FilterDataStore.getMessageListData() == null)
                    return;
                candidate = FilterDataStore.getMessageListData().getData().get(position);
                break;
            case ignore:
                if (FilterDataStore.getIgnoredData() == null)
                    return;
                candidate = FilterDataStore.getIgnoredData().getData().get(position);
                break;
            case blocked:
                if (FilterDataStore.getBlockedData() == null)
                    return;
                candidate = FilterDataStore.getBlockedData().getData().get(position);
                break;
            case self:
                if (FilterDataStore.getUserData() != null) {
                    candidate = FilterDataStore.getUserData();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Builds the report text as the report prefix, a space and the chosen reason; prefix P and
     * reason R give "P R".
     */
    private void onReasonSelected(ArrayList reasons, DialogInterface dialog, int which) {
        pendingMessage = FilterDataStore.getReportPrefix() + " " + reasons.get(which);
    }

    /**
     * Sends the spam request carrying the stored pendingMessage; as a positive button, Report
     * closes the dialog on its own.
     */
    private void onReportConfirmed(DialogInterface dialogInterface, int i) {
        AppUtils.showToast(getActivity(), "Marking As spam profile");
        sendUserRequest(ApiConstants.addSpamUserUrl, "spam");
    }

    /**
     * Clears the stored reason so a later interest or spam request does not carry it.
     */
    private void onReportCancelled(DialogInterface dialogInterface, int i) {
        pendingMessage = "";
        dialogInterface.dismiss();

    }

    /**
     * Both branches post the same "block" request to the same add/remove URL. The reply's message
     * text decides whether the candidate ends up blocked or unblocked, as shown in the block
     * branch of sendUserRequest. The branches differ only in the toast and interstitial text.
     */
    private void toggleBlock() {
        if (candidate.getBlocked() == null) {
            AppUtils.showToast(getActivity(), "Adding to Blocked list");
            showInterstitialAd("Added to Blocked list");
            sendUserRequest(ApiConstants.addRemoveBlockedUrl, "block");
        } else {
            AppUtils.showToast(getActivity(), "Removing from Blocked list");
            showInterstitialAd("Removed from Blocked list");
            sendUserRequest(ApiConstants.addRemoveBlockedUrl, "block");
        }
    }

    /**
     * Stops with a toast when the first Personal entry has no number. Otherwise it opens the
     * dialer prefilled with that number; ACTION_DIAL does not place the call by itself.
     */
    private void dialContactNumber() {
        if (AppUtils.isNullOrEmpty(candidate.getPersonal().get(0).getContactNumber())) {
            AppUtils.showStyledToast(getActivity(),"Mobile Number not present",true);
            return;
        }

        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + candidate.getPersonal().get(0).getContactNumber()));
        context.startActivity(i);
    }

    /**
     * Follows the same pattern as toggleBlock: the flag only picks the messages, and the reply's
     * message decides the final ignored state.
     */
    private void toggleIgnore(boolean ignore) {
        if (ignore) {
            showInterstitialAd("Added to Ignored list");
            AppUtils.showToast(getActivity(), "Adding to Ignored list");
            sendUserRequest(ApiConstants.addRemoveIgnoredUrl, "ignore");
        } else {
            showInterstitialAd("Removed from Ignored list");
            AppUtils.showToast(getActivity(), "Removing from Ignored list");
            sendUserRequest(ApiConstants.addRemoveIgnoredUrl, "ignore");
        }
    }

    /**
     * Refuses while the candidate is blocked. Otherwise it sends send_interest with pendingMessage
     * as the message, and the reply handler records the interest in the cached sent list.
     */
    private void sendInterest() {
        if (candidate.getBlocked() != null) {
            AppUtils.showToast(getActivity(), "You blocked this user, please remove from block list.");
            return;
        }
        AppUtils.showToast(getActivity(), "Sending Interest");
        showInterstitialAd("Interest sent successfully");
        sendUserRequest(ApiConstants.addInterestUrl, "send_interest");
    }

    /**
     * After the network check, each tap is counted in the persisted "match_count" preference
     * before the other checks, so taps that later stop for missing birth data still count. With
     * ApiConstants.isPaid set and a count above 2, for example on the third tap, the user goes to
     * the remove-ads screen instead. Otherwise the birth time, date of birth, full name and gender
     * of the first Personal entry go to the kundli match screen; a null time or date stops
     * silently.
     */
    private void onMatchClicked() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }

        int tries = PrefsStore.getInstance().getInt("match_count");
        tries++;
        PrefsStore.getInstance().putInt("match_count", tries);
        tries = PrefsStore.getInstance().getInt("match_count");

        if (ApiConstants.isPaid && tries > 2) {
            AppUtils.showStyledToast(getActivity(), "***Kundli Matching - Paid Service***", true);
            replaceFragment(new RemoveAdsFragment(), RemoveAdsFragment.TAG, true);
            return;
        }

        if (candidate == null) {
            return;
        }
        if (candidate.getPersonal() == null) {
            return;
        }
        Personal p = candidate.getPersonal().get(0);
        if (p.getBirthTime() == null || p.getDob() == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("time", p.getBirthTime());
        bundle.putString("date", p.getDob());
        bundle.putString("name", p.getFirstName() + " " + p.getLastName());
        bundle.putString("gender", p.getGender());
        Fragment fragment = new KundliMatchFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, KundliMatchFragment.TAG, true);
    }

    /**
     * Opens the message screen for this candidate, passing the list position, the candidate's user
     * id and full name.
     */
    private void openMessage() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("contact_id", candidate.getPersonal().get(0).getUserId());
        bundle.putString("contact_name", candidate.getPersonal().get(0).getFirstName() + " " + candidate.getPersonal().get(0).getLastName());
        Fragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, MessageListFragment.TAG, true);
    }

    /**
     * Single entry point for every server call. It POSTs to url and lets requestType pick both the
     * extra form parameters and the branch in the reply handler; the types used here are
     * individual, visited, visited_summary, send_interest, shortlist, ignore, block, spam and
     * contact_check. The handler reads the candidate field as it is when the reply arrives.
     */
    private void sendUserRequest(String url, final String requestType) {
        // The network check is skipped only for contact_check, so that request is queued even
        // offline.
        if (!requestType.contentEquals("contact_check")&&!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment onRequest" + url + ":" + requestType);
        Request<String> requestObject = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that arrives after the view is gone is dropped whole, including
                        // hideProgress and any cache update.
                        if (getView() == null) {
                            return;
                        }
                        FirebaseCrashlytics.getInstance().log("onResponse");
                        pendingMessage = "";
                        // Any full-profile reply for another user's profile triggers a visited
                        // request, whatever its status; for the own profile it is skipped.
                        if (url.contains(ApiConstants.getDataByUserIdUrl) && userType != ApiConstants.UserListType.self) {
                            sendUserRequest(ApiConstants.addRecentlyVisitedUrl, "visited");
                        }
                        hideProgress();
                        try {
                            JSONObject responseObject = new JSONObject(response);

                            // The visited reply needs nothing beyond parsing, so returning here
                            // skips the other branches.
                            if (requestType.contentEquals("visited")) {
                                return;
                            }
                            if (requestType.contentEquals("send_interest")) {
                                // Success here is any status text containing "200".
                                if (responseObject.optString("status").contains("200")) {
                                    // The cache is updated only when the sent-interest list was
                                    // loaded earlier; otherwise the candidate stays unchanged and
                                    // only the ad is shown.
                                    if (FilterDataStore.getInterestSentData() != null) {

                                        List<Candidate> list = FilterDataStore.getInterestSentData().getData();
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        // Records the interest locally with the signed-in user as
                                        // sender, the candidate as receiver and status "s", so the
                                        // icons switch to the sent state without a reload.
                                        InterestSent interestSent = new InterestSent();
                                        interestSent.setSender(FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                                        interestSent.setReceiver(candidate.getPersonal().get(0).getUserId());
                                        interestSent.setStatus("s");
                                        candidate.setInterestSent(interestSent);
                                        list.add(candidate);
                                        // The list is wrapped in a new FilterData and saved back,
                                        // so other screens that read the store see the change.
                                        FilterData filterData = new FilterData();
                                        filterData.setData(list);
                                        FilterDataStore.saveInterestSentData(filterData);
                                        candidate.setInterestSent(interestSent);
                                        bindCandidateData(getView());
                                    }
                                    showAd();
                                } else {
                                    AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                }

                            } else if (requestType.contentEquals("shortlist")) {
                                if (responseObject.optString("status").contains("200")) {
                                    if (FilterDataStore.getShortlistedData() != null) {
                                        List<Candidate> list = FilterDataStore.getShortlistedData().getData();
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        // The URL gives the direction: the delete URL clears the
                                        // flag and removes the candidate from the cached list, and
                                        // the add URL appends it and sets an empty Shortlisted
                                        // marker, since only null versus non-null is checked.
                                        if (url.contains(ApiConstants.deleteShortlistUrl)) {
                                            candidate.setShortlisted(null);
                                            // List.remove matches by equals, so removal needs this
                                            // same object, or one equal to it, in the cached list.
                                            list.remove(candidate);
                                            showAd();
                                        } else {
                                            list.add(candidate);
                                            candidate.setShortlisted(new Shortlisted());
                                            showAd();
                                        }
                                        FilterData filterData = new FilterData();
                                        filterData.setData(list);
                                        FilterDataStore.saveShortlistedData(filterData);
                                        bindCandidateData(getView());
                                    }

                                } else {
                                    AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                }

                            } else if (requestType.contentEquals("spam")) {
                                if (responseObject.optString("status").contains("200")) {
                                    AppUtils.showStyledToast(getActivity(), responseObject.optString("message"),true);
                                } else {
                                    AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                }
                            } else if (requestType.contentEquals("individual")) {
                                try {
                                    // The summary request is sent before the status is checked, so
                                    // the contact limit is refreshed even when the profile reply
                                    // reports a failure.
                                    sendUserRequest(ApiConstants.getVisitedCountApiUrl, "visited_summary");
                                    if (responseObject.optString("status").contentEquals("200")) {
                                        // The whole reply is parsed again with Gson into
                                        // UserDataResponse. The candidate is replaced only when it
                                        // has at least one Personal entry, so an empty profile
                                        // keeps the cached data on screen.
                                        UserDataResponse userDataResponse = new Gson().fromJson(response, UserDataResponse.class);
                                        Candidate updatedCandidate = userDataResponse.getCandidate();
                                        if (getView() != null) {
                                            if (updatedCandidate != null && updatedCandidate.getPersonal().size() != 0) {
                                                candidate = updatedCandidate;
                                                bindCandidateData(getView());
                                            }
                                        }

                                    } else {
                                        AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                    }
                                } catch (Exception e) {
                                    // a malformed profile response is ignored
                                }
                            } else if (requestType.contentEquals("visited_summary")) {

                                try {
                                    // Counts the visited-list entries whose contacted time falls
                                    // on the current day.
                                    UserVisitedData response2 = new Gson().fromJson(response, UserVisitedData.class);
                                    // The count is saved before the null check of the data block,
                                    // so a reply without data throws here and the catch leaves
                                    // contactLimitReached unchanged.
                                    AppUtils.saveVisitedCount(response2.getData().getVisitedSummary().getVisited_count() + "");
                                    int todaysCaontactCount = 0;
                                    if (response2.getData() != null) {
                                        for (VisitedListItem item : response2.getData().getVisitedList()) {
                                            if (DateUtils.isSameDay(item.getContactedTime())) {
                                                todaysCaontactCount++;
                                            }
                                        }
                                    }
                                    // Limit rule as coded: with ApiConstants.isPaid set, one
                                    // contact today is enough; otherwise twelve or more are
                                    // needed. For example, 1 contact today gives true when isPaid
                                    // is set and false when it is not, and 12 gives true either
                                    // way.
                                    if (todaysCaontactCount > 0 && ApiConstants.isPaid) {
                                        contactLimitReached = true;
                                    } else {
                                        contactLimitReached = todaysCaontactCount > 11;
                                    }

                                } catch (Exception e) {
                                    // a malformed summary leaves the contact limit unchanged
                                }

                            } else if (requestType.contentEquals("ignore")) {
                                if (responseObject.optString("status").contains("200")) {
                                    if (FilterDataStore.getIgnoredData() != null) {
                                        List<Candidate> list = FilterDataStore.getIgnoredData().getData();
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        // The reply text gives the direction. A message containing
                                        // "removed" clears the ignored flag and drops the
                                        // candidate from the cached list; any other message adds
                                        // it and sets an empty Ignored marker.
                                        if (responseObject.optString("message").contains("removed")) {
                                            candidate.setIgnored(null);
                                            list.remove(candidate);
                                            showAd();
                                        } else {
                                            list.add(candidate);
                                            candidate.setIgnored(new Ignored());
                                            showAd();
                                        }
                                        FilterData filterData = new FilterData();
                                        filterData.setData(list);
                                        FilterDataStore.saveIgnoredData(filterData);
                                        bindCandidateData(getView());
                                    }

                                } else {
                                    AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                }

                            } else if (requestType.contentEquals("block")) {
                                if (responseObject.optString("status").contains("200")) {
                                    if (FilterDataStore.getBlockedData() != null) {
                                        List<Candidate> list = FilterDataStore.getBlockedData().getData();
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        // Same rule as the ignore branch, applied to the blocked
                                        // list and flag.
                                        if (responseObject.optString("message").contains("removed")) {
                                            candidate.setBlocked(null);
                                            list.remove(candidate);
                                            showAd();
                                        } else {
                                            list.add(candidate);
                                            candidate.setBlocked(new Blocked());
                                            showAd();
                                        }
                                        FilterData filterData = new FilterData();
                                        filterData.setData(list);
                                        FilterDataStore.saveBlockedData(filterData);
                                        bindCandidateData(getView());
                                    }

                                } else {
                                    AppUtils.showToast(getActivity(), responseObject.optString("message"));
                                }

                            } else if (requestType.contentEquals("contact_check")) {


                            }

                        } catch (JSONException e) {
                            // Parse failures are only printed; the progress indicator was already
                            // hidden above.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only hides the progress indicator; no message is shown and no
                // state changes.
                hideProgress();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Base parameters for every type: sender is the signed-in user's id and receiver
                // the candidate's id, both read when the request is sent.
                Map<String, String> params = new HashMap<>();
                params.put("sender", "" + FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                params.put("receiver", "" + candidate.getPersonal().get(0).getUserId());
                if (pendingMessage == null) {
                    pendingMessage = "";
                }
                // Only the interest and spam requests carry status "s" and the pending message
                // text.
                if (requestType.contentEquals("send_interest") || requestType.contentEquals("spam")) {
                    params.put("status", "s");
                    params.put("message", pendingMessage);
                }
                // This test uses contains rather than equality, so any type whose name includes
                // either word also gets user_id and cand_id.
                if (requestType.contains("individual") || requestType.contains("visited_summary")) {
                    params.put("user_id", FilterDataStore.getUserData().getPersonal().get(0).getUserId());
                    params.put("cand_id", candidate.getPersonal().get(0).getUserId());
                }
                FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment params" + params.toString());
                return params;
            }
        };
        // Timeout of 25 seconds with up to two retries. With a multiplier of 1, Volley doubles the
        // timeout on each retry: 25 s, then 50 s, then 100 s.
        requestObject.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1));
        VolleyManager.getInstance().getRequestQueue().add(requestObject);
    }

    /**
     * The flag picks the URL, the add URL for true and the delete URL for false. The shortlist
     * branch of the reply handler reads that URL to know which one happened.
     */
    private void toggleShortlist(boolean shortlist) {
        if (shortlist) {
            AppUtils.showToast(getActivity(), "Adding to Shortlist");
            showInterstitialAd("Added to Shortlist");
            sendUserRequest(ApiConstants.addShortlistUrl, "shortlist");
        } else {
            AppUtils.showToast(getActivity(), "Removing from Shortlist");
            showInterstitialAd("Removed from Shortlist");
            sendUserRequest(ApiConstants.deleteShortlistUrl, "shortlist");
        }
    }

    private void onReportClicked() {
        showReportDialog();
    }

    /**
     * Adds a smart banner to banner_container only when the view exists and ApiConstants.isPaid is
     * set. The container is cleared first so repeated calls leave a single banner, and its height
     * is fixed to the smart banner height for this device. The request used is the adRequest
     * inherited from the base class.
     */
    private void loadBannerAd() {
        if (getView() == null) {
            return;
        }
        if (!ApiConstants.isPaid) {
            return;
        }

        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.baner_ad_id));
        LinearLayout container = getView().findViewById(R.id.banner_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdSize.SMART_BANNER.getHeightInPixels(getActivity()));
        container.setLayoutParams(params);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(adRequest);

    }

    /**
     * Opens a WhatsApp chat with the candidate's number through the public send link, limited to
     * the com.whatsapp package. If no activity can handle it nothing happens, and any exception is
     * only printed.
     */
    private void shareOnWhatsapp() {

        if (AppUtils.isNullOrEmpty(candidate.getPersonal().get(0).getContactNumber())) {
            AppUtils.showStyledToast(getActivity(),"Mobile Number not present",true);
            return;
        }

        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);

        try {

            // The prefilled text is empty, so it encodes to an empty text parameter.
            String text = "";
            String url = "https://api.whatsapp.com/send?phone=" + candidate.getPersonal().get(0).getContactNumber() + "&text=" + URLEncoder.encode(text, "UTF-8");

            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            if (sendIntent.resolveActivity(pm) != null) {
                getActivity().startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server that the contact details were viewed; the reply branch for this type does
     * nothing with the result.
     */
    private void checkContactDetails() {
        sendUserRequest(ApiConstants.contactCheckUrl, "contact_check");
    }

    /**
     * Keeps the contact block and the show-contact button mutually exclusive. For the user's own
     * profile the block is shown whatever the argument is. It does nothing without a view, as when
     * a reply arrives late.
     */
    private void setContactVisibility(boolean show) {
        if (getView() == null) {
            return;
        }
        if (userType == ApiConstants.UserListType.self) {
            show = true;
        }
        getView().findViewById(R.id.contact_detail_container).setVisibility(show ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.btn_show_contact_details).setVisibility(show ? View.GONE : View.VISIBLE);

    }

    /**
     * Fills every view from the current candidate and rebuilds the floating menu and action icons,
     * so it runs again after each change of state. Without a candidate or its first Personal entry
     * it leaves through refreshHome. Order matters: showActionMenu needs floatingMenuView from
     * onViewCreated, and the contact logic near the end can hide a number that updateActionIcons
     * then reveals again for a profile already contacted.
     */
    private void bindCandidateData(View rootView) {
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment setData");
        if (candidate == null || candidate.getPersonal() == null || candidate.getPersonal().get(0) == null) {
            refreshHome();
            return;
        }

        showActionMenu();

        personal = candidate.getPersonal().get(0);
        if (personal == null) {
            refreshHome();
            return;
        }
        binding.setPersonal(personal);

        // The pager and indicator are set only when a photo list exists, leaving imagePager null
        // otherwise.
        if (candidate.getProfilePhotoList() != null) {
            imagePager = rootView.findViewById(R.id.viewpager_image_gallery);
            ProfilePhotoPagerAdapter pagerAdapter = new ProfilePhotoPagerAdapter(getActivity(), candidate.getProfilePhotoList());
            imagePager.setAdapter(pagerAdapter);
            imagePager.setOnItemClickListener(this);
            CircleIndicator indicator = rootView.findViewById(R.id.indicator);
            indicator.setViewPager(imagePager);
        }

        if (userType != ApiConstants.UserListType.self) {
            // For other users, the app bar holding the gallery is hidden when there are no photos.
            // The view-images and view-biodata buttons get a not-available background when their
            // lists are null or empty.
            if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
                rootView.findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.app_bar_layout).setVisibility(candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0 ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.viewimages).setBackground(getResources().getDrawable(candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0 ? R.drawable.not_available : R.drawable.button_rounded_background));
            rootView.findViewById(R.id.viewbiodata).setBackground(getResources().getDrawable(candidate.getBiodataPhotoList() == null || candidate.getBiodataPhotoList().size() == 0 ? R.drawable.not_available : R.drawable.button_rounded_background));
        }

        // Age in whole years from the yyyy-MM-dd date of birth, shown beside the date reformatted
        // as dd-MM-yyyy.
        String ageYears = DateUtils.getAgeInYears(DateUtils.parseDate(personal.getDob(), "yyyy-MM-dd"));
        ((TextView) rootView.findViewById(R.id.etUserId)).setText("User Id: " + personal.getUserId());
        FirebaseCrashlytics.getInstance().log("personal.getUserId()" + personal.getUserId());
        // Last active time comes from the first login record; a relative phrase containing
        // "months" is shown in red.
        if (candidate.getLoginUser() != null) {
            LoginUser loginUser = candidate.getLoginUser().get(0);
            if (!AppUtils.isNullOrEmpty(loginUser.getLastActive())) {
                String lastActive = TimeAgo.timeAgo(DateUtils.parseToMillis(loginUser.getLastActive(), "yyyy-MM-dd HH:mm:ss"));
                ((TextView) rootView.findViewById(R.id.etLastLogin)).setText("Last Active: " + lastActive);
                if (lastActive.contains("months")) {
                    ((TextView) rootView.findViewById(R.id.etLastLogin)).setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
        // Other users' profiles hide the activity's action bar and show the layout's own toolbar.
        // The own profile hides that toolbar and the in-app message button.
        if (userType != ApiConstants.UserListType.self) {
            hideActionBar();
            rootView.findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.toolbar1).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_send_in_app_msg).setVisibility(View.GONE);
        }

        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setTitle("     " + AppUtils.capitalize(personal.getFirstName()) + " " + AppUtils.capitalize(personal.getLastName()));
        nameView.setText(AppUtils.capitalize(personal.getFirstName()) + " " + AppUtils.capitalize(personal.getLastName()));
        heightView.setText(AppUtils.trimOrEmpty(personal.getHeightDisplay()));
        educationView.setText(AppUtils.trimOrEmpty(personal.getEducation()));
        professionView.setText(AppUtils.trimOrEmpty(personal.getProfession()));
        currentCityView.setText(AppUtils.capitalizeFirst(personal.getCurrentCity()));
        homeCityView.setText(AppUtils.capitalizeFirst(personal.getNativeCity()));
        dateOfBirthView.setText(AppUtils.trimOrEmpty(DateUtils.convertDate(personal.getDob(), "yyyy-MM-dd", "dd-MM-yyyy")) + "    (" + ageYears + " yrs)");
        maritalStatusView.setText(AppUtils.trimOrEmpty(personal.getMarrital_status()));
        homeStateView.setText(AppUtils.trimOrEmpty(personal.getNativeState()));
        incomeView.setText(AppUtils.trimOrEmpty(personal.getIncome()));
        handicappedView.setText(AppUtils.capitalizeFirst(personal.getIsHandicaped()));
        familyTypeView.setText(AppUtils.trimOrEmpty(personal.getFamilyType()));
        aboutMeView.setText(AppUtils.trimOrEmpty(personal.getAboutMe()));
        expectationView.setText(AppUtils.trimOrEmpty(personal.getExpectations()));
        //a verified number stays hidden behind the show-contact button, an unverified one is shown with a notice
        if (candidate.getLoginUser() != null && candidate.getLoginUser().get(0) != null && candidate.getLoginUser().get(0).getIsContactVerified().contentEquals("1")) {
            contactView.setText(AppUtils.trimOrEmpty(personal.getContactNumber()));
            setContactVisibility(false);
        } else {
            contactView.setText("This Mobile Number is not verified.");
            setContactVisibility(true);
        }

        contactNameView.setText(AppUtils.trimOrEmpty(personal.getContactName()));
        companyView.setText(AppUtils.trimOrEmpty(personal.getCompanyName()));
        extraInfoView.setText(AppUtils.trimOrEmpty(personal.getExtraDetail()));
        communityView.setText(AppUtils.trimOrEmpty(personal.getCommunity()));

        FirebaseCrashlytics.getInstance().log("setDataMiddle");


        // The birth time must hold hours and minutes separated by a colon, such as "14:30" or
        // "14:30:00". The first two parts are parsed as integers, 14 and 30 here, and formatted by
        // AppUtils.formatTime.
        if (!AppUtils.isNullOrEmpty(personal.getBirthTime())) {

            String time[] = personal.getBirthTime().split(":");
            String birthTime = AppUtils.formatTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));

            birthTimeView.setText(birthTime);
        }
        // The weight gets a " Kg" suffix only when present; otherwise the view keeps the text it
        // already had.
        if (!AppUtils.isNullOrEmpty(personal.getWeight())) {
            weightView.setText(AppUtils.trimOrEmpty(personal.getWeight() + " Kg"));
        }
        bloodGroupView.setText(AppUtils.trimOrEmpty(personal.getBloodGroup()));
        complexionView.setText(AppUtils.trimOrEmpty(personal.getComplexion()));
        bodyTypeView.setText(AppUtils.trimOrEmpty(personal.getBodyType()));
        familyBusinessView.setText(AppUtils.trimOrEmpty(personal.getFamilyBusiness()));
        addressView.setText(AppUtils.capitalizeFirst(personal.getAddress()));
        fatherView.setText(AppUtils.capitalizeFirst(personal.getFather()));
        motherView.setText(AppUtils.capitalizeFirst(personal.getMother()));
        sisterView.setText(AppUtils.capitalizeFirst(personal.getSister()));
        brotherView.setText(AppUtils.capitalizeFirst(personal.getBrother()));
        mamajiView.setText(AppUtils.capitalizeFirst(personal.getMamaji()));
        uncleView.setText(AppUtils.capitalizeFirst(personal.getUncle()));
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment setDataEnd");

        updateActionIcons(rootView);
        // Shows the send-message hint on the message button, only for other users' profiles.
        if (userType != ApiConstants.UserListType.self) {
            showMessageOnView(rootView.findViewById(R.id.message_action), "Click to Send Message", "send_msg");
        }

    }

    /**
     * Reloads the candidate from the cached list for the current userType and position, then
     * rebinds. The candidate argument itself is not used.
     */
    public void onCandidateUpdated(Candidate candidate) {
        loadCandidate();
        bindCandidateData(getView());
    }

    /**
     * Label tap in the floating menu: closes the menu, then dispatches by the entry index set in
     * showActionMenu, with 0 toggling the shortlist, 1 sending interest, 2 reporting and 3
     * toggling the block.
     */
    @Override
    public void onItemSelected(int position, RapidFloatingContentItem rfItem) {
        floatingMenu.toggleContent();
        if (position == 0)
            toggleShortlist(candidate.getShortlisted() == null);
        else if (position == 1)
            sendInterest();
        else if (position == 2)
            onReportClicked();
        else if (position == 3)
            toggleBlock();
    }

    /**
     * Photo pager tap: opens the slide screen at the tapped page, passing the list type, list
     * position, candidate and imageUrls. With no profile photos it stops with a toast, and the
     * fragment and bundle built before the check are dropped.
     */
    @Override
    public void onItemClick(int index) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("type", userType);
        Fragment fragment = new BiodataSlideFragment();
        if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
            AppUtils.showToast(getActivity(), "Profile images not found");
            return;
        }
        bundle.putStringArrayList("imagelist", imageUrls);
        bundle.putLong("position", this.position);
        bundle.putLong("current_item", index);
        bundle.putBoolean("is_profile_image", true);
        bundle.putParcelable("candidate", candidate);
        fragment.setArguments(bundle);
        replaceFragment(fragment, BiodataSlideFragment.TAG, true);

    }

    /**
     * Same dispatch as onItemSelected, for taps on an entry's icon rather than its label.
     */
    @Override
    public void onItemIconSelected(int position, RapidFloatingContentItem rfItem) {
        floatingMenu.toggleContent();
        if (position == 0)
            toggleShortlist(candidate.getShortlisted() == null);
        else if (position == 1)
            sendInterest();
        else if (position == 2)
            onReportClicked();
        else if (position == 3)
            toggleBlock();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Each button registered in bindViews arrives here. A blocked candidate disables all of
        // them except close, so unblocking has to go through the floating menu, whose callbacks do
        // not pass through this method.
        FirebaseCrashlytics.getInstance().log("onClick");
        if (candidate.getBlocked() != null && v.getId() != R.id.close) {
            AppUtils.showToast(getActivity(), "You blocked this user, please remove from Unblock list.");
            return;
        }

        // The bundle and slide fragment are prepared up front for the two gallery buttons; the
        // other cases ignore them.
        Bundle bundle = new Bundle();
        Fragment fragment = new BiodataSlideFragment();
        bundle.putSerializable("type", userType);

        switch (v.getId()) {
            case R.id.viewimages:

                if (candidate.getProfilePhotoList() == null || candidate.getProfilePhotoList().size() == 0) {
                    AppUtils.showStyledToast(getActivity(), "Profile images not found",true);
                    return;
                }

                bundle.putLong("position", this.position);
                // Starts the slide screen at the page currently shown in the header pager.
                bundle.putLong("current_item", imagePager.getCurrentItem());
                bundle.putBoolean("is_profile_image", true);
                bundle.putParcelable("candidate", candidate);
                fragment.setArguments(bundle);
                replaceFragment(fragment, BiodataSlideFragment.TAG, true);

                break;

            // Biodata images open the same slide screen with is_profile_image false and no
            // current_item.
            case R.id.viewbiodata:
                if (candidate.getBiodataPhotoList() == null || candidate.getBiodataPhotoList().size() == 0) {
                    AppUtils.showStyledToast(getActivity(), "Biodata images not found",true);
                    return;
                }

                bundle.putLong("position", this.position);
                bundle.putBoolean("is_profile_image", false);
                bundle.putParcelable("candidate", candidate);
                fragment.setArguments(bundle);
                replaceFragment(fragment, BiodataSlideFragment.TAG, true);
                FirebaseCrashlytics.getInstance().log("viewbiodata");
                break;

            case R.id.whatsapp:
                shareOnWhatsapp();
                break;
            case R.id.call:
                dialContactNumber();
                break;

            case R.id.interest_action:
                sendInterest();
                break;

            // When the profile was opened from the message list, both message buttons call
            // refreshHome instead of opening another message screen.
            case R.id.message_action:
            case R.id.btn_send_in_app_msg:
                if (userType == ApiConstants.UserListType.message)
                    refreshHome();
                else
                    openMessage();
                break;
            // Ignore and shortlist toggle according to whether the current flag is null.
            case R.id.ignore_action:
                toggleIgnore(candidate.getIgnored() == null);
                break;
            case R.id.shortlist_action:
                toggleShortlist(candidate.getShortlisted() == null);
                break;
            case R.id.btn_show_contact_details:
                onShowContactDetails();
                break;
            case R.id.match:
                onMatchClicked();
                break;
            case R.id.close:
                refreshHome();
                break;
            case R.id.report:
                onReportClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Hook method called by Android when the fragment is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads position and list type from the arguments, resolves the candidate from the cache
        // and requests the full profile before any view exists. A reply that comes back before the
        // view is created is dropped by the getView check in the handler.
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log("onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            userType = (ApiConstants.UserListType) bundle.get("type");
        }

        loadCandidate();
        FirebaseCrashlytics.getInstance().log("initializeCandidate");
        loadCandidateData();
        FirebaseCrashlytics.getInstance().log("getData");
    }

    /**
     * Called when the view hierarchy is being created by layout inflater from android framework
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through data binding so that binding can receive the Personal record later; the
        // activity is kept as the context for intents and the floating menu.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_basic_user_detail_view, container, false);
        View rootView = binding.getRoot();
        context = getActivity();
        return rootView;
    }

    /**
     * Hides the ads menu entry while this profile is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_ads).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The floating label list must exist before setupViews, because setupViews binds data and
     * showActionMenu fills that list. The banner is loaded last, once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        floatingMenuView = new RapidFloatingContentLabelList(context);
        floatingMenuView.setOnRapidFloatingActionContentLabelListListener(this);

        setupViews(view);
        FirebaseCrashlytics.getInstance().log("BasicUserDetailViewFragment onCreateView");
        loadBannerAd();
    }

    /**
     * Handle selection of an item in the action bar
     *
     * @param item
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Every path returns true, so each item is reported as handled. Home calls refreshHome,
        // and the ads entry opens the remove-ads screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                refreshHome();
                return true;
            case R.id.menu_ads:
                replaceFragment(new RemoveAdsFragment(), "RemoveAdsFragment", true);
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * Called when the menu visibility of this fragment changes; reloads the own profile when shown
     *
     * @param visible
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        // Each time the own profile becomes visible, the full profile is requested again and the
        // reply rebinds the views.
        super.setMenuVisibility(visible);
        if (visible && userType == ApiConstants.UserListType.self) {
            loadCandidateData();
        }
    }

    /**
     * Result received from activity
     *
     * @param requestCode
     * @param data
     */
    @Override
    protected void onResultOk(int requestCode, Intent data) {
        // Request code 110 delivers a message text and a target URL from another screen. The text
        // becomes pendingMessage, which getParams sends, and the URL chooses between the spam and
        // interest requests; any other URL is ignored.
        super.onResultOk(requestCode, data);
        if (requestCode == 110 && data != null) {
            pendingMessage = data.getStringExtra("message");
            String url = data.getStringExtra("url");
            if (url.equals(ApiConstants.addSpamUserUrl)) {
                AppUtils.showToast(getActivity(), "Marking As spam profile");
                sendUserRequest(ApiConstants.addSpamUserUrl, "spam");
            } else if (url.equals(ApiConstants.addInterestUrl)) {
                AppUtils.showToast(getActivity(), "Sending Interest");
                sendUserRequest(ApiConstants.addInterestUrl, "send_interest");
            }

        }

    }

}
