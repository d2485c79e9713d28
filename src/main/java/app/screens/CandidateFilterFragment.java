/*
 * Runs the profile search screen: a form of spinners (age, height, state, sort order, marital
 * status, profession) and checkboxes whose choices are restored from PrefsStore, written back on
 * search and sent to the server as a POST request. onCreate reads the isPaid flag, onCreateView
 * builds the option lists and binds the views, onViewCreated sets up the ad containers, and
 * onStart attaches the spinner adapters and reselects saved values. submitSearch saves the current
 * choices to PrefsStore first, because the request's getParams reads most values back from there
 * rather than from the fields. A successful non-empty response is stored in FilterDataStore and
 * opens ProfileListFragment. An empty or failed response resets the search defaults and retries
 * once, then shows SearchErrorFragment. The screen also hosts a native ad, a rating dialog and a
 * one-time remove-ads prompt, all gated by ApiConstants.isPaid.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.basic.ApplicationEx;
import com.basic.ads.tedadmobdialog.nativetemplates.TemplateView;
import com.basic.filterDataModels.FilterData;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import app.matrimony.ApiConstants;
import templates.TemplateStyle;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;
import app.payment.RemoveAdsFragment;
import profile.list.ProfileListFragment;
import app.ui.BaseFragment;
import app.ui.MainDrawerActivity;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.LogUtil;
import app.util.PrefsStore;
import app.util.AppConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the checkboxes, the search button and the drawer button reach onClick through the
 * setOnClickListener(this) calls in bindViews and onCreateView; each spinner gets its own
 * anonymous selection listener in setupSpinners.
 */
public class CandidateFilterFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener {

	public static final String TAG = "CandidateFilterFragment";
	private Spinner minAgeSpinner;
	private Spinner maxAgeSpinner;
	private Spinner minHeightSpinner;
	private Spinner maxHeightSpinner;
    private Spinner stateSpinner;
    private Spinner sortBySpinner;
    private Spinner maritalStatusSpinner;
    private Spinner professionSpinner;
    private CheckBox ignoredCheckBox;
    private CheckBox visitedCheckBox;
    private CheckBox handicappedCheckBox;
    /**
     * Option lists that back the spinner adapters; the listeners map a selected position back to a
     * value by indexing these same lists, so a list and its adapter must stay in the same order.
     */
    private ArrayList<String> minAgeOptions;
    private ArrayList<String> maxAgeOptions;
    private ArrayList<String> stateOptions;
    private ArrayList<String> maritalStatusOptions;
    private ArrayList<String> professionOptions;
    private String[] sortByOptions;
    /**
     * Current spinner choices as text; an empty string means "no filter" for state, sort order,
     * marital status and profession.
     */
    private String minAge;
    private String maxAge;


    private String minHeight;
	private String maxHeight;
    private String sortBy;
    private String state;
    private String maritalStatus;
    private String profession;
    /**
     * Allows one automatic retry after an empty or failed search; it is cleared when the retry is
     * issued and set again only by a non-empty result.
     */
    boolean canRetry = true;

    /**
     * Application context captured in onCreateView so the network callbacks can still show toasts.
     */
    private Context context;

	/**
	 * Builds and shows the rating dialog on every onStart; the session and threshold values go to
	 * the RatingDialog library, which decides whether the dialog actually appears.
	 */
	private void showFeedbackDialog() {
        final RatingDialog ratingDialog = new RatingDialog.Builder(getActivity())
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .session(18)
                .threshold(5)
                .title("How was your experience with us? Your Positive reviews help us to grow.")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Contact Us")
                .positiveButtonTextColor(R.color.black)
                .negativeButtonTextColor(R.color.black)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.green_dark)
                .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(RatingDialog dialog, float rating, boolean thanksToShow) {
                        dialog.dismiss();
                    }
                }).onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thanksToShow) {
                        // Only ratings of 4 or 5 lead to the store page; lower ratings leave the
                        // user in the dialog's feedback form.
                        if (rating > 3) {
                            AppUtils.showStyledToast(getActivity(), "Rate This App on PlayStore ", true);
                            String appPackageName = getActivity().getPackageName();
                            // The market: scheme opens the Play Store app; if no app handles it,
                            // ActivityNotFoundException switches to the web page for the same
                            // package.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                }).onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String msg) {
                        PackageManager pm = getActivity().getPackageManager();
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);

                        try {
                            // URL-encodes the message (app name, user id, then the typed feedback)
                            // so newlines and spaces survive inside the query string.
                            String url = "https://api.whatsapp.com/send?phone=" + "+910000000000" + "&text=" + URLEncoder.encode("Suggestion from " + getString(R.string.app_name) + " app from :" + FilterDataStore.getUserId() + " \n" + msg, "UTF-8");
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.setData(Uri.parse(url));
                            // setPackage limits the intent to WhatsApp; when WhatsApp is not
                            // installed, resolveActivity returns null and nothing is launched.
                            if (sendIntent.resolveActivity(pm) != null) {
                                getActivity().startActivity(sendIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).build();

        ratingDialog.show();
    }

    /**
     * Loaded native ad, kept across view recreation so it can be shown again without a new
     * request.
     */
    private NativeAd nativeAd;
    AdLoader adLoader;

    /**
     * With reload true and no cached ad, starts one request unless one is already running; with a
     * cached ad, just displays it. It returns early without an activity because the builder needs
     * one.
     */
    private void loadNativeAd(boolean reload)
    {
        if (getActivity() == null)
            return;
        // The loader is built once and reused, so later calls share its callback and its isLoading
        // state.
        if (adLoader == null) {
            adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_test))
                    .forNativeAd(ad -> onNativeAdLoaded(ad))
                    .build();

        }
        if (nativeAd == null && reload) {
            if (!adLoader.isLoading()) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } else if (nativeAd != null) {
            showNativeAd();
        }
    }

    /**
     * Called by the loader's callback; storing the ad first means it can still be shown later if
     * the view is gone right now.
     */
    private void onNativeAdLoaded(NativeAd ad) {
        nativeAd = ad;
        showNativeAd();
    }

    private void openAdsPage() {
        replaceFragment(new RemoveAdsFragment(), RemoveAdsFragment.TAG, true);
    }

    private void showNativeAd() {
        // The ad can arrive after the view is destroyed; in that case it stays in nativeAd and is
        // shown on the next loadNativeAd call.
        if (getView() == null)
            return;
        TemplateStyle styles = new TemplateStyle.TemplateStyleBuilder().build();
        TemplateView template = getView().findViewById(R.id.my_template);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }

    // Shown only once, while ads are enabled
    private void showStartAlert() {

        // The preference is set to false before the dialog is shown, so the prompt does not appear
        // again even if the user just cancels it.
        if (PrefsStore.getInstance().getBoolean("show_start_alert")) {
            if (ApiConstants.isPaid == true) {
                PrefsStore.getInstance().putBoolean("show_start_alert", false);

                AlertDialog categoryDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomButton)
                        .setTitle("Remove Advertising from App")
                        .setMessage("Now you can remove Advertising from application, by paying only 250rs.\n(आप केवल 250rs का भुगतान करके Advertising बंद कर सकते है।) It will help us to improve and maintain this service.")
                        .setPositiveButton(" Remove Advertising", (dialog, which) -> onRemoveAdsConfirmed(dialog, which))
                        .setNegativeButton(" Not Now   ", (dialog, which) -> dismissDialog(dialog, which)).create();

                categoryDialog.setCancelable(true);
                categoryDialog.show();
            }
        }
    }

    /**
     * Stops and opens SettingsFragment when the profile is inactive; otherwise it writes every
     * choice to PrefsStore and then starts the network search.
     */
    private void submitSearch() {


        // The profile counts as active when its isActive text contains "1"; for example "1"
        // passes, while "0" shows the toast and leaves without searching.
        String activeProfile = !FilterDataStore.getLoginUser().getIsActive().contains("1") ? "0" : "1";
        if (activeProfile.contains("0")) {
            AppUtils.showStyledToast(getActivity(), "Please activate your profile from Setting", true);
            replaceFragment(new SettingsFragment(), SettingsFragment.TAG, false);

            return;
        }
        // These writes must come before searchProfiles, because the request's getParams reads
        // ages, heights, state and checkbox flags from PrefsStore when the request body is built.
        PrefsStore.getInstance().putString("minAge", minAge);
        PrefsStore.getInstance().putString("maxAge", maxAge);


        // Only the first three characters of the trimmed height text are stored; the text needs at
        // least three characters, and restoreSavedFilters later finds the matching option by
        // substring search on this prefix.
        String minHeightPrefix = minHeight.trim().substring(0, 3);
        String maxHeightPrefix = maxHeight.trim().substring(0, 3);


        PrefsStore.getInstance().putString("minHeight", minHeightPrefix);

        PrefsStore.getInstance().putString("maxHeight", maxHeightPrefix);

        PrefsStore.getInstance().putString("state", state);

        PrefsStore.getInstance().putString("sortby", sortBy);

        PrefsStore.getInstance().putString("profession_search", profession);

        PrefsStore.getInstance().putString("marital_status", maritalStatus);

        // The ignored and visited flags are saved only when isPaid is false; otherwise the values
        // saved earlier stay in PrefsStore and are still sent.
        if (!ApiConstants.isPaid) {
            PrefsStore.getInstance().putBoolean("ignored", ignoredCheckBox.isChecked());
            PrefsStore.getInstance().putBoolean("visited", visitedCheckBox.isChecked());
        }

        // The handicapped flag is saved on every search, but the response handler resets it to
        // false, so it applies to a single search.
        PrefsStore.getInstance().putBoolean("handicapped", handicappedCheckBox.isChecked());

        searchProfiles();

        FirebaseCrashlytics.getInstance().log("searchButtonClick");
    }

    public CandidateFilterFragment() {
    }

    /**
     * Loads the last saved choices into the fields and moves each spinner to the matching entry; a
     * value not found in its list leaves that spinner at its current position.
     */
    private void restoreSavedFilters(View rootView) {
        // With nothing saved, the ages default to "20" and "38"; both are in the lists built by
        // initOptions, at positions 1 and 13.
        minAge = PrefsStore.getInstance().getStringWithDefault("minAge", "20");
        maxAge = PrefsStore.getInstance().getStringWithDefault("maxAge", "38");
        minHeight = PrefsStore.getInstance().getString("minHeight");
        maxHeight = PrefsStore.getInstance().getString("maxHeight");
        state = PrefsStore.getInstance().getString("state");
        sortBy = PrefsStore.getInstance().getString("sortby");
        maritalStatus = PrefsStore.getInstance().getString("marital_status");
        profession = PrefsStore.getInstance().getString("profession_search");
        ignoredCheckBox.setChecked(PrefsStore.getInstance().getBooleanWithDefault("ignored", false));
        visitedCheckBox.setChecked(PrefsStore.getInstance().getBooleanWithDefault("visited", false));

        // Each index is computed twice, once for the check and once for the selection; -1 means
        // the saved value is absent or null-like and no selection is made.
        if (ActivityHelper.indexOfIgnoreCaseInList(minAge, minAgeOptions) != -1) {
            minAgeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(minAge, minAgeOptions));
        }

        if (ActivityHelper.indexOfIgnoreCaseInList(maxAge, maxAgeOptions) != -1) {
            maxAgeSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(maxAge, maxAgeOptions));
        }

        // Heights are matched by substring because only a three-character prefix is saved, not the
        // full option text.
        if (ActivityHelper.indexOfSubstring(minHeight, ApiConstants.heightOptions) != -1) {
            minHeightSpinner.setSelection(ActivityHelper.indexOfSubstring(minHeight, ApiConstants.heightOptions));
        }

        if (ActivityHelper.indexOfSubstring(maxHeight, ApiConstants.heightOptions) != -1) {
            maxHeightSpinner.setSelection(ActivityHelper.indexOfSubstring(maxHeight, ApiConstants.heightOptions));
        }

        if (ActivityHelper.indexOfIgnoreCaseInList(state, stateOptions) != -1) {
            stateSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(state, stateOptions));
        }

        if (ActivityHelper.indexOfIgnoreCaseInArray(sortBy, sortByOptions) != -1) {
            sortBySpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInArray(sortBy, sortByOptions));
        }

        if (ActivityHelper.indexOfIgnoreCaseInList(maritalStatus, maritalStatusOptions) != -1) {
            maritalStatusSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(maritalStatus, maritalStatusOptions));
        }

        if (ActivityHelper.indexOfIgnoreCaseInList(profession, professionOptions) != -1) {
            professionSpinner.setSelection(ActivityHelper.indexOfIgnoreCaseInList(profession, professionOptions));
        }
    }

    /**
     * Puts "All" at position 0 so the selection listener can treat position 0 as "no
     * marital-status filter" and send nothing.
     */
    private ArrayList<String> buildMaritalStatusOptions() {
        maritalStatusOptions = new ArrayList<>();
        maritalStatusOptions.add("All");
        Collections.addAll(maritalStatusOptions, ApiConstants.maritalStatusOptions);
        return maritalStatusOptions;
    }

    private ArrayList<String> buildProfessionOptions() {
        professionOptions = new ArrayList<>();
        professionOptions.add("All");
        Collections.addAll(professionOptions, ApiConstants.occupationFilterOptions);
        return professionOptions;
    }

    /**
     * Reads the bundled state and city JSON and collects its "state" names in first-seen order,
     * dropping repeats with a linear contains check. "All States" at position 0 stands for no
     * state filter. If parsing fails, only the entries added so far remain.
     */
    private ArrayList<String> loadStateOptions() {
        stateOptions = new ArrayList<>();
        stateOptions.add("All States");
        try {
            final JSONArray stateCityJsonArray = new JSONObject(ActivityHelper.readStateCityJson(getActivity())).getJSONArray("data");
            ArrayList<String> stateList = new ArrayList<>();
            for (int i = 0; i < stateCityJsonArray.length(); i++) {
                final JSONObject stateCity = stateCityJsonArray.getJSONObject(i);
                final String stateName = stateCity.getString("state");
                if (!stateOptions.contains(stateName)) {
                    stateOptions.add(stateName);
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, so the spinner still works with whatever states were
            // added before the error.
            e.printStackTrace();
        }

        return stateOptions;
    }

    /**
     * Runs on every onStart: it attaches adapters, installs one listener per spinner and finally
     * restores the saved choices. Because of that, changes made before the fragment was stopped
     * are replaced by the saved values when it starts again.
     */
    private void setupSpinners() {
        final ArrayAdapter<String> minAgeAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.single_spinner_item, minAgeOptions
        );
        minAgeSpinner.setAdapter(minAgeAdapter);

        final ArrayAdapter<String> maxAgeAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.single_spinner_item, maxAgeOptions
        );
        maxAgeSpinner.setAdapter(maxAgeAdapter);

        final ArrayAdapter<String> minHeightAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.single_spinner_item, ApiConstants.heightOptions
        );
        minHeightSpinner.setAdapter(minHeightAdapter);

        final ArrayAdapter<String> maxHeightAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.single_spinner_item, ApiConstants.heightOptions
        );
        maxHeightSpinner.setAdapter(maxHeightAdapter);

        final ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(
                getAppContext(), R.layout.single_spinner_item, stateOptions
        );
        stateSpinner.setAdapter(stateAdapter);

        final ArrayAdapter<String> sortByAdapter = new ArrayAdapter<>(
                getAppContext(), R.layout.single_spinner_item, sortByOptions
        );
        sortBySpinner.setAdapter(sortByAdapter);

        final ArrayAdapter<String> maritalStatusArrayAdapter = new ArrayAdapter<>(
                getAppContext(), R.layout.single_spinner_item, maritalStatusOptions
        );
        maritalStatusSpinner.setAdapter(maritalStatusArrayAdapter);

        final ArrayAdapter<String> professionArrayAdapter = new ArrayAdapter<>(
                getAppContext(), R.layout.single_spinner_item, professionOptions
        );
        professionSpinner.setAdapter(professionArrayAdapter);

        minAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                minAge = minAgeOptions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maxAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                maxAge = maxAgeOptions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        minHeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the min-height spinner maps to heightOptions[1], the lowest real
                // option, so "no choice" still sends a lower bound.
                if (position != 0) {
                    minHeight = ApiConstants.heightOptions[position];
                } else {
                    minHeight = ApiConstants.heightOptions[1];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maxHeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    maxHeight = ApiConstants.heightOptions[position];
                } else {
                    // Position 0 of the max-height spinner maps to the last entry; with, say, 10
                    // height options, position 0 selects index 9, so the range stays as wide as
                    // possible.
                    maxHeight = ApiConstants.heightOptions[ApiConstants.heightOptions.length - 1];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 ("All States") sets state to "", which getParams treats as no state filter.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    state = "";
                } else {
                    state = stateOptions.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sortBySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    sortBy = sortByOptions[position];
                } else {
                    sortBy = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    maritalStatus = maritalStatusOptions.get(position);
                } else {
                    maritalStatus = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    profession = professionOptions.get(position);
                } else {
                    profession = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restoring last means setSelection acts on spinners that already have adapters and
        // listeners, and those listeners then copy the restored positions into the fields.
        restoreSavedFilters(getView());
    }

    /**
     * Looks up the form widgets, registers this fragment for clicks, makes part of the alert text
     * clickable and starts the blinking alert animation.
     */
    private void bindViews(View rootView) {
        minAgeSpinner = rootView.findViewById(R.id.minAge);
        maxAgeSpinner = rootView.findViewById(R.id.maxAge);
        minHeightSpinner = rootView.findViewById(R.id.minHeight);
        maxHeightSpinner = rootView.findViewById(R.id.maxHeight);
        stateSpinner = rootView.findViewById(R.id.state);
        sortBySpinner = rootView.findViewById(R.id.sortby);
        maritalStatusSpinner = rootView.findViewById(R.id.maritalStatus);
        professionSpinner = rootView.findViewById(R.id.profession);

        ignoredCheckBox = rootView.findViewById(R.id.ignored);
        visitedCheckBox = rootView.findViewById(R.id.visited);
        handicappedCheckBox = rootView.findViewById(R.id.handicaped);

        // All three checkboxes and the search button send clicks to onClick, which tells them
        // apart by view id.
        visitedCheckBox.setOnClickListener(this);
        ignoredCheckBox.setOnClickListener(this);
        handicappedCheckBox.setOnClickListener(this);

        final Button searchButton = rootView.findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        TextView alertTextview = rootView.findViewById(R.id.alert);

        final SpannableString alertText = new SpannableString(getString(R.string.we_never_asks_you_for_money_on));
        // Underlined, clickable "Contact ... Whatsapp" part of the alert text
        ClickableSpan contactLink = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                sendAdRemovalRequest("");
            }

        };
        // The span runs from the first "Contact" up to the end of the first "Whatsapp" (its index
        // plus its 8 letters); the string must contain both words, in that order, or setSpan gets
        // an invalid range.
        alertText.setSpan(contactLink, getString(R.string.we_never_asks_you_for_money_on).indexOf("Contact"), getString(R.string.we_never_asks_you_for_money_on).indexOf("Whatsapp") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        alertTextview.setText(alertText);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight color hides the tap background.
        alertTextview.setMovementMethod(LinkMovementMethod.getInstance());
        alertTextview.setHighlightColor(Color.TRANSPARENT);


        TextView alertTitle = rootView.findViewById(R.id.alertTitle);

        // Fades between 45% and full opacity every 700 ms, reversing forever, which makes the
        // title blink.
        Animation anim = new AlphaAnimation(0.45f, 1.0f);
        anim.setDuration(700); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        alertTitle.startAnimation(anim);

        TextView hindiAlert = rootView.findViewById(R.id.hindi_alert);

        // The same Animation instance drives both the title and the Hindi alert, so they blink in
        // step.
        hindiAlert.startAnimation(anim);
    }

    // builds the option lists for the spinners
    private void initOptions() {
        // Minimum ages are 19 through 37 and maximum ages 25 through 55, because each loop's upper
        // bound is exclusive.
        this.minAgeOptions = new ArrayList<>();
        for (int i = 19; i < 38; i++) {
            minAgeOptions.add("" + i);
        }
        this.maxAgeOptions = new ArrayList<>();
        for (int i = 25; i < 56; i++) {
            maxAgeOptions.add("" + i);
        }
        this.stateOptions = loadStateOptions();

        this.maritalStatusOptions = buildMaritalStatusOptions();


        this.professionOptions = buildProfessionOptions();

        this.sortByOptions = ApiConstants.sortOptions;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initOptions runs here so the option lists exist before onStart calls setupSpinners and
        // restoreSavedFilters, which index into them.
        View rootView = super.inflateView(inflater,
                R.layout.fragment_candidate_filter, container, false);
        // The application context is kept for the network callbacks, which may run after the
        // fragment has lost its activity.
        context = getAppContext();
        application = (ApplicationEx) getAppContext();
        ((MainDrawerActivity) getActivity()).showToolbarTooltip();
        showProgress();

        // we want to enable navigation
        setNavigationEnabled(true);
        setHomeAsUpEnabled(true);
        setCurrentTab(0);
        initOptions();


        // bind views
        bindViews(rootView);
        FirebaseCrashlytics.getInstance().log("onCreateView");

        rootView.findViewById(R.id.rfaBtn).setOnClickListener(this);
        showStartAlert();
        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Hides the soft keyboard on any click before acting on it.
        if (getView() != null)
            AppUtils.hideSoftKeyboard(getAppContext(), getView().getWindowToken());

        switch (v.getId()) {

            case R.id.search: {
                submitSearch();
                break;
            }

            // For the visited and ignored boxes this only shows a toast when isPaid is true; the
            // checkbox state itself is not changed here.
            case R.id.visited: {
                if (ApiConstants.isPaid)
                    AppUtils.showStyledToast(getActivity(), "Available for paid users only", true);
                break;
            }
            case R.id.ignored: {
                if (ApiConstants.isPaid)
                    AppUtils.showStyledToast(getActivity(), "Available for paid users only", true);
                break;
            }
            case R.id.rfaBtn: {
                ((MainDrawerActivity) getActivity()).toggleDrawer();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isPaid is loaded from the showAdKey preference before the view exists, so onCreateView,
        // onViewCreated and the menu all see the same value.
        ApiConstants.isPaid = (PrefsStore.getInstance().getBoolean(ApiConstants.showAdKey));
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("Search Profiles");
        showFeedbackDialog();
        // The feedback dialog is requested before the spinners are set up, so it can appear each
        // time the screen starts.
        setupSpinners();
    }

    /**
     * Positive button of the remove-ads prompt: closes the dialog and pushes RemoveAdsFragment
     * onto the back stack.
     */
    private void onRemoveAdsConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        replaceFragment(new RemoveAdsFragment(), RemoveAdsFragment.TAG, true);
    }

    /**
     * Negative button: just closes the prompt; the show_start_alert flag is already false by then.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View v, int position,
                               long id) {
        // Shows a hint on the search button, passing the hint text and the key "search_btn",
        // before storing the chosen value.
        showMessageOnView(getView().findViewById(R.id.search), "Click here to Search Biodata/Profiles.", "search_btn");
        switch (spinner.getId()) {
            case R.id.minAge: {
                // Unlike the listeners in setupSpinners, this handler stores the raw list entry at
                // any position, including position 0, and has no case for sort order.
                minAge = minAgeOptions.get(position);
                break;
            }
            case R.id.maxAge: {
                maxAge = maxAgeOptions.get(position);
                break;
            }

            case R.id.minHeight: {
                minHeight = ApiConstants.heightOptions[position];
                break;
            }

            case R.id.maxHeight: {
                maxHeight = ApiConstants.heightOptions[position];
                break;
            }

            case R.id.state: {
                state = stateOptions.get(position);
                break;
            }

            case R.id.maritalStatus: {
                maritalStatus = maritalStatusOptions.get(position);
                break;
            }
            case R.id.profession: {
                profession = professionOptions.get(position);
                break;
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home refreshes the home screen, the done item runs the same search as the search button,
        // and the ads item opens RemoveAdsFragment.
        switch (item.getItemId()) {
            case android.R.id.home: {
                refreshHome();
                break;
            }
            case R.id.menu_done: {
                submitSearch();
                break;
            }

            case R.id.menu_ads:
                openAdsPage();
                break;
        }

        // Returns true for every item, matched or not, so the event is always treated as handled
        // here.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The remove-ads item is made visible only when isPaid is true; otherwise its visibility
        // is left as the menu defines it.
        if (ApiConstants.isPaid)
            menu.findItem(R.id.menu_ads).setVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // When isPaid is true, only the custom container is hidden and a native ad is requested;
        // otherwise both ad containers are hidden and no ad is loaded.
        if (ApiConstants.isPaid) {
            view.findViewById(R.id.custom_ad_container).setVisibility(View.GONE);
            loadNativeAd(true);
        } else {
            view.findViewById(R.id.ad_container).setVisibility(View.GONE);
            view.findViewById(R.id.custom_ad_container).setVisibility(View.GONE);
        }
        // Asks for notification permission each time the view is created.
        ActivityHelper.requestNotificationPermission(getActivity());
    }

    /**
     * Posts the saved filters to the search endpoint. A non-empty result is stored in
     * FilterDataStore and opens ProfileListFragment. An empty result or a non-200 status resets
     * the search defaults and calls this method once more, while canRetry allows it. With no retry
     * left, an empty result just shows a toast and a failed status opens SearchErrorFragment.
     * Toasts prefixed "1", "2" and "4" show which error path ran.
     */
    private void searchProfiles() {
        showProgressWithMessage("Searching Profiles...");


        final Request<String> searchRequest = new StringRequest(Request.Method.POST, ApiConstants.searchFilterUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                FirebaseCrashlytics.getInstance().log("response");

/** Reset after it's used **/
                PrefsStore.getInstance().putBoolean("handicapped", false);
                // Progress is hidden at the start of every response, before parsing, so even the
                // parse-error paths close it.
                hideProgress();
                LogUtil.logDebug("response", "" + response);
                try {

                    final JSONObject jsonObject = new JSONObject(response);

                    // Success means the "status" text contains "200"; optString returns an empty
                    // string when the key is missing, so a missing status takes the failure path.
                    if (jsonObject.optString("status").contains("200")) {

                        try {

                            // The whole response is parsed into FilterData and saved before the
                            // empty check, so an empty result still replaces the previous search
                            // data.
                            FilterData filterData = new Gson().fromJson(response, FilterData.class);

                            FilterDataStore.saveSearchData(filterData);

                            // An empty list resets the defaults and retries once. For example, the
                            // first empty reply starts a retry and clears canRetry. A second empty
                            // reply returns without retrying, and canRetry stays false until some
                            // search returns results.
                            if (filterData.getData().size() == 0) {
                                AppUtils.showStyledToast(context, "Sorry, No results found for this search....", true);
                                AppUtils.resetSearchDefaults();
                                if (canRetry) {
                                    searchProfiles();
                                    canRetry = false;
                                    return;
                                }

                                return;

                            }

                            // Only a non-empty result re-enables the automatic retry for later
                            // searches.
                            canRetry = true;

                            replaceFragment(new ProfileListFragment(), ProfileListFragment.TAG, true);

                        } catch (Exception e) {
                            AppUtils.showStyledToast(context, "2" + e.getMessage(), true);

                        }
                    } else {
                        // On a non-200 status with a retry left, the defaults are reset and the
                        // request is sent again; the server's message is shown as a toast.
                        if (canRetry) {
                            AppUtils.resetSearchDefaults();
                            searchProfiles();
                            canRetry = false;
                         AppUtils.showToast(getActivity(), jsonObject.optString("message"));
                            return;
                        }
                        // With no retry left, the server message is passed to SearchErrorFragment
                        // under the "search_error" key, after the defaults are reset again.
                        Bundle bundle = new Bundle();
                        bundle.putString("search_error", jsonObject.optString("message"));
                        Fragment errorFragment = new SearchErrorFragment();
                        errorFragment.setArguments(bundle);
                        AppUtils.resetSearchDefaults();
                        replaceFragment(errorFragment, SearchErrorFragment.TAG, true);
                    }


                } catch (JSONException e) {
                    // Reached when the response is not valid JSON; the message gets the prefix
                    // "1".
                    AppUtils.showStyledToast(context, "1" + e.getMessage(), true);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network or HTTP failures (after Volley's retries) show the error with the prefix
                // "4" and close the progress indicator.
                AppUtils.showStyledToast(context, "4" + volleyError.getMessage(), true);
                hideProgress();
            }
        }
        ) {
            // Sends the logged-in user's token as a "token" header on every attempt of this
            // request.
            @Override
            public Map<String, String> getHeaders() {

                final Map<String, String> headers = new HashMap<>();
                headers.put("token", FilterDataStore.getUserData().getToken());


                return headers;
            }

            // Volley calls this when it builds the POST body, so the values come from PrefsStore
            // at send time; a retry started after resetSearchDefaults therefore sends whatever
            // that reset left there.
            @Override
            protected Map<String, String> getParams() {


                // Ages, heights, state and the checkbox flags are read from PrefsStore, while the
                // sort order, marital status and profession come from the fragment's fields.
                final String savedMinAge = PrefsStore.getInstance().getString("minAge");
                final String savedMaxAge = PrefsStore.getInstance().getString("maxAge");

                final String savedMinHeight = PrefsStore.getInstance().getString("minHeight");
                final String savedMaxHeight = PrefsStore.getInstance().getString("maxHeight");

                final String savedState = PrefsStore.getInstance().getString("state");

                final boolean ignored = PrefsStore.getInstance().getBooleanWithDefault("ignored", false);
                final boolean visited = PrefsStore.getInstance().getBooleanWithDefault("visited", false);

                final boolean handicapped = PrefsStore.getInstance().getBooleanWithDefault("handicapped", false);


                final Map<String, String> searchParams = new HashMap<>();
                // searches the other gender than the logged-in user's
                if (AppConstants.userGender.equalsIgnoreCase("1") || AppConstants.userGender.equalsIgnoreCase("Male")) {
                    // A user whose gender is "1" or "Male" (ignoring case) searches gender "0";
                    // every other value searches gender "1".
                    searchParams.put("gender", "0");
                } else {
                    searchParams.put("gender", "1");
                }

                searchParams.put("min_age", savedMinAge);
                searchParams.put("max_age", savedMaxAge);

                // The state parameter is added only when the state field is non-empty, but its
                // value is the state saved in PrefsStore.
                if (!AppUtils.isNullOrEmpty(state))
                    searchParams.put("state", savedState);

                if (!AppUtils.isNullOrEmpty(sortBy))
                    searchParams.put("order_by", sortBy);

                // Marital status and profession are sent only when a specific entry is chosen;
                // position 0 leaves these fields empty, so no filter is sent.
                if (!AppUtils.isNullOrEmpty(maritalStatus))
                    searchParams.put("marrital_status", maritalStatus + "");

                if (!AppUtils.isNullOrEmpty(profession))
                    searchParams.put("profession", profession + "");

                // The search is limited to the community of the user's first personal record.
                searchParams.put("community", FilterDataStore.getUserData().getPersonal().get(0).getCommunity());

                searchParams.put("min_height", savedMinHeight);
                searchParams.put("max_height", savedMaxHeight);

                searchParams.put("show_ignored", String.valueOf(ignored));
                searchParams.put("show_visited", String.valueOf(visited));
                searchParams.put("show_handicapped", String.valueOf(handicapped));
                searchParams.put("user_id", FilterDataStore.getFirstPersonal().getUserId());

                return searchParams;
            }
        };

        // Volley allows an 8000 ms first timeout and up to 3 retries, growing the timeout by the
        // 2x backoff factor on each; every retry resends the same POST.
        searchRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                3,
                2f));
        // Adding the request to the shared queue returns at once; the listeners above run later,
        // when the response or error arrives.
        RequestManager.getInstance(context).addToRequestQueue(searchRequest);
    }
}
