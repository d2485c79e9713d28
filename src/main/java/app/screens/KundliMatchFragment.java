/*
 * Reads the candidate's birth details from the arguments and the user's own from FilterDataStore,
 * assigns each to the male or female side by the candidate's gender, and posts them as JSON to the
 * kundli match URL with the stored token. The request starts from onCreateView, with a progress
 * dialog that both the response and the error path dismiss. A reply with a total is bound to the
 * layout; anything else, a network error included, ends in a toast.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basic.filterDataModels.Personal;
import com.basic.matrimony_model.CreateMatchData;
import com.basic.matrimony_model.kundli.Data;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.maheshwari.biodata.R;

import app.biodata.binding.KundliMatchBinding;
import app.matrimony.ApiConstants;
import app.ui.BaseFragment;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.RequestManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Ashtakoot (kundli) match between a candidate and the logged-in user. The arguments carry the
 * candidate's "date" (year-month-day), "time" (hour:minute), "name" and "gender"; the user's own
 * birth details come from the stored profile. The male's details are sent as m_*, the female's as
 * f_*. No birth place coordinates are stored, so both use India's defaults.
 */
public class KundliMatchFragment extends BaseFragment {
    public static final String TAG = "KundliMatchFragment";
    /**
     * Sent unchanged as latitude, longitude and time zone for both sides, as strings.
     */
    private static final String DEFAULT_LAT = "28.6139";
    private static final String DEFAULT_LON = "77.2090";
    private static final String DEFAULT_TZONE = "5.5";

    private KundliMatchBinding binding;
    /**
     * Set from the arguments in onCreate; each stays null when the arguments or that key are
     * missing.
     */
    private String date;
    private String time;
    private String name;
    private String gender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date");
            time = bundle.getString("time");
            name = bundle.getString("name");
            gender = bundle.getString("gender");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kundli_match, container, false);
        // Sends a new request each time the view is created, not only the first time.
        requestMatch();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("Kundli Match: " + AppUtils.trimOrEmpty(name));
        showActionBar();
        setNavigationEnabled(false);
        setHomeAsUpEnabled(true);
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            refreshHome();
            return true;
        }
        return false;
    }

    private void requestMatch() {
        Personal own = FilterDataStore.getFirstPersonal();
        // Without the user's own date and time of birth there is nothing to match, so only a toast
        // is shown and no request is sent.
        if (own == null || AppUtils.isNullOrEmpty(own.getDob()) || AppUtils.isNullOrEmpty(own.getBirthTime())) {
            AppUtils.showStyledToast(getActivity(),
                    "Add your date and time of birth in My Profile to match Kundli", true);
            return;
        }

        final CreateMatchData matchData = new CreateMatchData();
        try {
            // "Female" from the text form, "0" from the coded one.
            boolean candidateIsFemale = "Female".equalsIgnoreCase(AppUtils.trimOrEmpty(gender)) || "0".equals(AppUtils.trimOrEmpty(gender));
            // "1995-07-04" splits into 1995, 07 and 04. A missing date or time throws
            // NullPointerException here, and too few parts throw on indexing below; both are
            // caught as RuntimeException.
            String[] candidateDate = date.split("-");
            String[] candidateTime = time.split(":");
            String[] ownDate = own.getDob().split("-");
            String[] ownTime = own.getBirthTime().split(":");
            // Any gender value other than Female or "0", null included, counts as male, and the
            // user then fills the female side.
            String[] maleDate = candidateIsFemale ? ownDate : candidateDate;
            String[] maleTime = candidateIsFemale ? ownTime : candidateTime;
            String[] femaleDate = candidateIsFemale ? candidateDate : ownDate;
            String[] femaleTime = candidateIsFemale ? candidateTime : ownTime;

            matchData.setMYear(number(maleDate[0]));
            matchData.setMMonth(number(maleDate[1]));
            matchData.setMDay(number(maleDate[2]));
            matchData.setMHour(number(maleTime[0]));
            // Parts after the second are ignored, so "09:30:00" sends hour 9 and minute 30.
            matchData.setMMin(number(maleTime[1]));
            matchData.setMLat(DEFAULT_LAT);
            matchData.setMLon(DEFAULT_LON);
            matchData.setMTzone(DEFAULT_TZONE);

            matchData.setFYear(number(femaleDate[0]));
            matchData.setFMonth(number(femaleDate[1]));
            matchData.setFDay(number(femaleDate[2]));
            matchData.setFHour(number(femaleTime[0]));
            matchData.setFMin(number(femaleTime[1]));
            matchData.setFLat(DEFAULT_LAT);
            matchData.setFLon(DEFAULT_LON);
            matchData.setFTzone(DEFAULT_TZONE);
        } catch (RuntimeException e) {
            // A missing argument or a date/time that does not split into numbers.
            AppUtils.showStyledToast(getActivity(), "Birth date or time is not complete for Kundli match", true);
            return;
        }

        // Serialised once here, so getBody returns the same bytes on every retry.
        final String body = new Gson().toJson(matchData);
        ActivityHelper.showProgressDialog(getActivity(), "Matching Kundli...");
        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.kundliMatchUrl,
                response -> onMatchResponse(response), error -> onMatchError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley asks for headers, so the token is the one stored at send time.
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // A 25 s timeout, up to two retries, and a backoff multiplier of 1, so each retry keeps
        // the same 25 s.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1f));
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    /** "07" and " 7" both become "7". */
    private static String number(String part) {
        // Integer.parseInt throws NumberFormatException on non-digits such as "7a", and the
        // caller's RuntimeException catch turns that into the incomplete-data toast.
        return String.valueOf(Integer.parseInt(part.trim()));
    }

    private void onMatchResponse(String response) {
        ActivityHelper.dismissProgressDialog();
        Data data = null;
        try {
            // Malformed JSON leaves data null, which falls through to the failure toast.
            data = new Gson().fromJson(response, Data.class);
        } catch (JsonSyntaxException e) {
            // handled below as a failed match
        }
        // A reply without a total (an error object, say) is no match result.
        if (data == null || data.getTotal() == null) {
            showMatchFailed();
            return;
        }
        // Hands the parsed result to the layout's kundli binding variable.
        binding.setKundli(data);
    }

    private void onMatchError(VolleyError error) {
        ActivityHelper.dismissProgressDialog();
        showMatchFailed();
    }

    private void showMatchFailed() {
        // getActivity is null once the fragment is detached, for example when the reply arrives
        // after the user has left the screen; the toast is then skipped.
        if (getActivity() != null) {
            AppUtils.showStyledToast(getActivity(), "Kundli match failed, try again later", true);
        }
    }
}
