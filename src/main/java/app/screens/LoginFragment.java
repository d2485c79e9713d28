/*
 * Runs the login screen: it checks the phone number and password the user typed, posts them to the
 * login endpoint, and on a 200 status stores the returned user data and credentials and moves to
 * the splash screen. A tap on the login button or the keyboard's done action goes through
 * attemptLogin, which validates both fields, then through submitLogin to requestLogin, which
 * queues the request. validatePhone must run before submitLogin because it sets the full number
 * the request sends. FieldWatcher clears a field's error as the user edits it, and both request
 * callbacks re-enable the inputs that stay disabled while the request is pending.
 */
package app.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.matrimony_model.UserDataResponse;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import app.matrimony.ApiConstants;
import com.android.volley.DefaultRetryPolicy;
import app.ui.BaseFragment;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;
import app.util.AppConstants;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements TextView.OnEditorActionListener {

    public static final String TAG = "LoginFragment";
    private EditText phoneInput = null;
    private EditText passwordInput = null;
    /**
     * Country code plus typed digits, written by validatePhone and read by submitLogin, so it is
     * only current after a validation pass.
     */
    private String fullPhoneNumber;
    /**
     * Activity captured in onCreateView and used by the toasts shown from the network callbacks.
     */
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as
        // fullPhoneNumber survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stv_fragment_login_temp, container, false);
        context = getActivity();
        // Clears the flag that MessageListFragment checks before it adds its banner ad.
        ApiConstants.isPaid = false;
        bindViews(v);

        return v;
    }

    /**
     * Sets fonts etc. for the views
     *
     * @param v the parent view
     */
    private void bindViews(View v) {
        // The asset font is loaded again each time the views are bound and is shared by the label,
        // both inputs, the login button and the sign-up link.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font_droid_roboto_regular.ttf");

        TextView textViewNoReward = v.findViewById(R.id.tv_need_reward_account);
        TextView textViewSignUp = v.findViewById(R.id.text_view_sign_up);
        TextView textViewForgotPassword = v.findViewById(R.id.tv_forgot_password);
        passwordInput = v.findViewById(R.id.input_password);
        phoneInput = v.findViewById(R.id.input_phone);

        passwordInput.setTextColor(getResources().getColor(R.color.color_black));
        phoneInput.setTextColor(getResources().getColor(R.color.color_black));
        Button btnLogin = v.findViewById(R.id.btn_login);
        v.findViewById(R.id.contact).setOnClickListener(this);

        // The forgot-password link alone uses the icon typeface from FontManager instead of the
        // asset font.
        textViewForgotPassword.setTypeface(FontManager.getInstance().getIconTypeface());


        textViewNoReward.setTypeface(myTypeface);
        phoneInput.setTypeface(myTypeface);
        passwordInput.setTypeface(myTypeface);
        btnLogin.setTypeface(myTypeface);
        textViewSignUp.setTypeface(myTypeface);

        textViewForgotPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        textViewSignUp.setOnClickListener(this);
        // Each watcher knows which field it serves through the view passed in, and
        // afterTextChanged dispatches on that view's id.
        passwordInput.addTextChangedListener(new FieldWatcher(passwordInput, v));
        phoneInput.addTextChangedListener(new FieldWatcher(phoneInput, v));
        passwordInput.setOnEditorActionListener(this);

        PrefsStore.getInstance().getStringWithDefault("user_mobile_number", "");

        // The phone watcher is already attached at this point, so filling in the saved number
        // fires clearPhoneError, which focuses the phone field and forces the soft keyboard
        // visible.
        phoneInput.setText(AppUtils.getUserMobileNumber());

        TextView welcomeText = v.findViewById(R.id.welcome);
        v.findViewById(R.id.watch_video).setOnClickListener(this);

        // For example, with a welcome string of "Welcome" and an app name of "Biodata", this shows
        // "Welcome Biodata Application".
        welcomeText.setText(getString(R.string.welcome) + " " + getString(R.string.app_name) + " Application");

    }


    private void attemptLogin() {

        if (!AppUtils.isNetworkConnected(getContext())) {
            AppUtils.showToast(getContext(), getString(R.string.network_error_message));

            return;
        }

        View v = getView();

        // The && short-circuits, so the password is only checked, and its error only shown, once
        // the phone number passes.
        if (validatePhone(v) && validatePassword())
        {

            // Need to contact network
            phoneInput.setEnabled(false);
            passwordInput.setEnabled(false);

            // The fields stay disabled until one of the request callbacks in requestLogin turns
            // them back on.
            submitLogin();
        }
    }

    /**
     * Send request to authenticate user
     */
    private void submitLogin() {

        // Leading and trailing spaces are dropped, so "  secret1 " is sent as "secret1", matching
        // the length check in validatePassword.
        String password = passwordInput.getText().toString().trim();

        if (!AppUtils.isNetworkConnected(getContext())) {
            AppUtils.showToast(getContext(), getString(R.string.network_error_message));

            return;
        }


        requestLogin(fullPhoneNumber, password);
        phoneInput.setEnabled(false);
        passwordInput.setEnabled(false);
    }




    /**
     * Focuses on the view
     *
     * @param view the view which needs focus
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            // Only runs when the view actually took focus, and then keeps the soft keyboard shown
            // for the window.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called when the password input is detected to have changed
     */
    private void clearPasswordError() {
        passwordInput.setError(null);
        focusView(passwordInput);
    }

    /**
     * Clears phone input error
     *
     * @param rootView the root view
     */
    private void clearPhoneError(View rootView) {
        // Looks the field up again by id in the given root view, which resolves to the same field
        // as phoneInput.
        EditText phone = rootView.findViewById(R.id.input_phone);
        phone.setError(null);

        focusView(phone);
    }

    private void requestLogin(String mobileNumber, String password){

        if (!AppUtils.isNetworkConnected(getContext())) {
            AppUtils.showToast(getContext(), getString(R.string.network_error_message));

            return;
        }

        // Recorded before the request is queued, so it holds the attempted number whatever the
        // server answers.
        AppConstants.loginUsername = mobileNumber;
        ActivityHelper.showProgressDialog(getActivity(), "Login to your Account...");
        Request<String> signInRequest = new StringRequest(Request.Method.POST, ApiConstants.loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs on every reply from the server, before the status is checked, and
                        // the inputs are re-enabled before parsing so a malformed body cannot
                        // leave them disabled.
                        AppUtils.clearSearchData();
                        ActivityHelper.dismissProgressDialog();
                        phoneInput.setEnabled(true);
                        passwordInput.setEnabled(true);
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when status is missing, so such a
                            // reply falls through to the failure branch.
                            if (jsonObject.optString("status").contentEquals("200")) {
                                try {
                                    // Gson maps the whole body onto UserDataResponse; an exception
                                    // from here or from any later step shows the generic toast,
                                    // while any preference writes already done stay stored.
                                    UserDataResponse  userResponse = new Gson().fromJson(response, UserDataResponse.class);
                                    FilterDataStore.saveUserData(userResponse.getCandidate());

                                    // Store login credentials needed for API
                                    PrefsStore.getInstance().putString("user_token", jsonObject.optString("token"));
                                    PrefsStore.getInstance().putString("user_mobile_number", mobileNumber);
                                    PrefsStore.getInstance().putString("password", password);

                                    PrefsStore.getInstance().putBoolean("is_login", true);
                                    FontManager.getInstance().setAuthenticated(true);
                                    PrefsStore.getInstance().putString("last_login_time", app.util.DateUtils.getNowDateTime());
                                    app.ui.AlarmScheduler.scheduleDailyAlarm();
                                    // The back stack is emptied before the splash screen replaces
                                    // this one.
                                    clearBackStack();
                                    replaceFragment(new SplashFragment(), SplashFragment.TAG, false);

                                }catch (Exception e){
                                    Log.e("error",e.toString());
                                    AppUtils.showStyledToast(context,  "Something wrong", true);
                                }
                            } else {
                                // The server message is shown both as a toast and in a dialog; if
                                // it is absent the text starts with " Check Mobile Number".
                                AppUtils.showStyledToast(context,jsonObject.optString("message")+" Check Mobile Number & Password \n\n Use Reset Password option", true);

                                showErrorDialog(jsonObject.optString("message")+
                                        " Check Mobile Number & Password \n\n Use Reset Password option");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showStyledToast(context,  "Something wrong", true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout only reports a generic error and re-enables
                        // the fields; the user must retry by hand.
                        AppUtils.showStyledToast(context,  "Something wrong", true);
                        ActivityHelper.dismissProgressDialog();
                        phoneInput.setEnabled(true);
                        passwordInput.setEnabled(true);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                // Every login request carries this fixed header value.
                map.put("extra", "EXTRA_HEADER_VALUE");
                return map;
            }


            @Override
            protected Map<String, String> getParams()
            {
                // Put key values which we want to send to server.
                Map<String, String> params = new HashMap<String, String>();
                // The empty-string prefix turns a null value into the text "null" rather than
                // leaving the parameter out.
                params.put("username", "" + mobileNumber);
                params.put("password", "" + password);
                return params;
            }


        };
        // A 25000 ms timeout with 2 retries gives up to three attempts; with a backoff multiplier
        // of 1 each retry adds the current timeout to itself, so 25 s, then 50 s, then 100 s.
        signInRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1f));
        // Adding the request to the queue
        RequestManager.getInstance(context).addToRequestQueue(signInRequest);
    }

    /**
     * Checks password input
     *
     * @return true if validated successfully, false otherwise
     */
    private boolean validatePassword()
    {
        // Length is measured after trimming, so "  abc  " counts as 3 characters and fails the
        // second check.
        if (passwordInput.getText().toString().trim().isEmpty()) {

            passwordInput.setError(getString(R.string.enter_password));
            focusView(passwordInput);
            // The toast shows the six-character message even when the field is empty; only the
            // field error differs between the two cases.
            AppUtils.showStyledToast(context, getString(R.string.password_must_be_at_least_6_characters), true);

            return false;
        } else if (!passwordInput.getText().toString().trim().isEmpty() && passwordInput.getText().toString().trim().length() < 6) {
            passwordInput.setError(getString(R.string.password_must_be_at_least_6_characters));
            focusView(passwordInput);
            AppUtils.showStyledToast(context, getString(R.string.password_must_be_at_least_6_characters), true);

            return false;
        } else {
            passwordInput.setError(null);
        }

        return true;
    }

    /**
     * Checks phone input
     *
     * @param rootView the parent view
     * @return true if validated successfully, false otherwise
     */
    private boolean validatePhone(View rootView) {
        String phone = phoneInput.getText().toString().trim();
        // For example, a picker set to +91 and the input " 9876543210 " give "+919876543210"; the
        // picker is found through getView(), not through rootView.
        fullPhoneNumber = ((CountryCodePicker) getView().findViewById(R.id.countryCode)).getSelectedCountryCodeWithPlus() + phone;

        // The empty check is tested first, so an empty field gets the "Enter" message even though
        // the country code alone is still passed to isValidPhone.
        if ((phone.isEmpty()) || (!AppUtils.isValidPhone(fullPhoneNumber))) {

            if(phone.isEmpty()){
                AppUtils.showStyledToast(context, "Enter Mobile number", true);
                phoneInput.setError("Enter Mobile number");
                focusView(phoneInput);
            }else {
                AppUtils.showStyledToast(context, "Invalid Mobile number", true);
                phoneInput.setError("Invalid Mobile number");
                focusView(phoneInput);
            }
            return false;
        } else {
            phoneInput.setError(null);
        }

        return true;

    }

    /**
     * Handles click events on the buttons
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        Bundle args = new Bundle();

        // Dispatches on the clicked view's id; the contact view opens a help message instead of
        // navigating.
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;

            case R.id.contact:
                shareViaWhatsApp("Need help on Login page");
                break;

            case R.id.text_view_sign_up:
                Fragment signUpFragment = new SignUpFragment();
                signUpFragment.setArguments(args);
                replaceFragment(signUpFragment, SignUpFragment.TAG, false);
                break;
            case R.id.tv_forgot_password:
                // Forgot password reuses SignUpFragment with "reset" set to true, while sign up
                // passes the same fragment an empty bundle.
                Fragment forgotPassFragment = new SignUpFragment();
                args.putBoolean("reset", true);
                forgotPassFragment.setArguments(args);

                replaceFragment(forgotPassFragment, SignUpFragment.TAG, false);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the done action from the password field starts a login; other editor actions are
        // ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            attemptLogin();
        }

        // Returning false lets the system still apply its default handling of the action.
        return false;
    }

    /**
     * Text watcher to trigger functions which clear input errors on valid input
     */
    private class FieldWatcher implements TextWatcher {

        private View watchedView;
        private View rootView;

        private FieldWatcher(View watchedView, View rootView) {
            this.watchedView = watchedView;
            this.rootView = rootView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("", "");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("", "");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit to a field clears its error and refocuses it, so an error shown by
            // validation disappears as soon as the user types.
            switch (watchedView.getId()) {
                case R.id.input_password:
                    clearPasswordError();
                    break;
                case R.id.input_phone:
                    clearPhoneError(rootView);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Sets toolbar title, navigation buttons etc.
        setTitle("Log In");
        setNavigationEnabled(false);
        // The login screen runs without an action bar and with navigation turned off.
        hideActionBar();


    }

}
