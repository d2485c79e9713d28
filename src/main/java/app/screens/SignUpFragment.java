/*
 * Runs phone-number sign-up and password reset in two steps: the number is first proven by a
 * Firebase SMS code, then it and the password are posted to the app's server. The Register button
 * validates the form and asks Firebase for a code. Firebase callbacks store the verification id
 * and resend token and start a 120-second countdown. Signing in with the code, whether typed or
 * picked up automatically, leads back into form validation and a POST to the register or reset
 * URL. A successful reply saves the user's token and login data in preferences and opens the
 * splash screen.
 */
package app.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.basic.matrimony_model.UserDataResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.maheshwari.biodata.R;

import app.ui.BaseFragment;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FilterDataStore;
import app.util.FontManager;
import app.util.PrefsStore;
import app.matrimony.ApiConstants;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;
import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for both registration and password reset, selected by the "reset" argument. One instance
 * serves both steps: it swaps between the form layout and the code-entry layout rather than
 * opening new screens.
 */
public class SignUpFragment extends BaseFragment implements TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "SignUpFragment";
    /**
     * Trimmed password from the form. It is set by registerUser or resetPassword and read by
     * getParams when the request is built, so it must be set before sendCredentialsRequest.
     */
    private String password;
    private boolean termsAccepted = true;
    /**
     * Full number with country code, such as "+919876543210", built when Register is pressed. The
     * OTP request, the resend, the countdown text and the server request all read this field, not
     * the raw input.
     */
    private String phoneNumber;
    /**
     * True for password reset. It also flips to true at runtime when the server refuses a
     * registration, which reroutes the next request to the reset URL.
     */
    private boolean resetMode;
    private TextView timerText;
    private TextView checkNumberText;
    Context context;
    /**
     * Drives the resend countdown. Only one runs at a time, because startCountdown cancels the
     * previous timer before it makes a new one.
     */
    private Timer timer;

    private FirebaseAuth auth;

    /**
     * Survives view recreation because the instance is retained, so the warning dialog appears at
     * most once per fragment instance.
     */
    private boolean alertShown;
    /**
     * Set by onCodeSent and required by verifyOtp. It stays null until Firebase reports that a
     * code was sent.
     */
    private String verificationId;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Token from onCodeSent. resendOtp hands it back to Firebase so the next request counts as a
     * resend of the same verification.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private EditText phoneInput;
    private EditText otpInput;
    private TextView resendButton;
    private LinearLayout signUpLayout;
    private LinearLayout verifyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the instance across configuration changes preserves the verification id, resend
        // token, mode flag and timer while the activity is recreated.
        setRetainInstance(true);

        Bundle args = getArguments();

        // Without arguments the screen stays in registration mode, because resetMode keeps its
        // default of false.
        if (args == null) {
            return;
        }
        resetMode = args.getBoolean("reset");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stv_fragment_signup_temp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The paid flag is cleared each time this screen's view is built, before any sign-in
        // happens.
        ApiConstants.isPaid = false;
        setupViews(view);

        // The warning appears only in registration mode, and only when the shared ad flag is
        // false.
        if (!resetMode && !ApiConstants.adShown) {
            if (!alertShown) {
                alertShown = true;
                showWarningDialog();
            }
            ((TextView) view.findViewById(R.id.alert)).setText("यह एप्लीकेशन सिर्फ मारवाड़ी समाज के लिए बनाया गया है");
        }
        ((TextView) view.findViewById(R.id.welcome)).setText(getString(R.string.welcome) + " " + getString(R.string.app_name) + " Application");

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onViewCreated, so auth has already been set by setupViews when it is read
        // below.
        setTitle("Log In");
        setNavigationEnabled(false);
        hideActionBar();

        // Keep the signed-in user's number without its country code prefix
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            Log.d(TAG, "signInWithCredential: getPhoneNumber :" + currentUser.getPhoneNumber());
            if (auth != null) {
                // The first three characters are dropped, so "+919876543210" is stored as
                // "9876543210".
                AppConstants.verifiedPhoneNumber = currentUser.getPhoneNumber().substring(3);
            }
        }
    }

    /**
     * Completes the Firebase phone sign-in. Both the manually entered code (through verifyOtp) and
     * automatic verification (through onVerificationCompleted) arrive here. Success moves on to
     * the server request through onAuthSucceeded.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        FirebaseCrashlytics.getInstance().log("signInWithPhoneAuthCredential");

        // The completion listener is bound to the activity, so sign-in is skipped when the
        // fragment has no activity to attach it to.
        if (getActivity() == null) {
            return;
        }

        if (!AppUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.internet_connection_required), Toast.LENGTH_LONG).show();
            return;
        }

        auth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseCrashlytics.getInstance().log("signInWithCredentialsuccess");
                            // Sign in success, remember the verified phone number
                            try {
                                Log.d(TAG, "signInWithCredential:success");
                                FirebaseUser user = task.getResult().getUser();
                                Log.d(TAG, "signInWithCredential: getPhoneNumber :" + user.getPhoneNumber());
                                // Firebase's number includes the country code, such as
                                // "+919876543210".
                                AppConstants.verifiedPhoneNumber = user.getPhoneNumber();
                            } catch (Exception ex) {
                                // If the user or number cannot be read, the raw typed digits are
                                // stored instead, which have no country code.
                                AppConstants.verifiedPhoneNumber = phoneInput.getText().toString().trim();
                            }
                            // The countdown stops once sign-in succeeds, so the resend prompt does
                            // not appear after a successful verification.
                            if(timer != null) {
                                timer.cancel();
                            }
                            onAuthSucceeded();
                        } else {

                            FirebaseCrashlytics.getInstance().log("signInWithCredentialfailure");
                            // Sign in failed, display a message
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // Only a wrong or expired code gets user feedback. Other failures are
                            // only logged and leave the code-entry screen as it is.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                otpInput.setError("Invalid code.");
                                AppUtils.showStyledToast(context, "Verification Failed- Invalid code- Check OTP in SMS", true);


                            }
                        }
                    }
                });
    }

    /**
     * Reached only after successful phone sign-in. It checks the form again, because the user
     * could have edited the fields while waiting for the code.
     */
    private void submitSignUp() {
        FirebaseCrashlytics.getInstance().log("signUp");

        if (getView() == null) {
            return;
        }

        EditText passwordInput = getView().findViewById(R.id.input_password);
        // Masks the password field again and moves the cursor to the end of its text before
        // validation may focus it.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().length());
        if (!validatePhone()) {

            return;
        }
        if (!validatePassword()) {
            return;
        }


        performSubmit();

    }


    /**
     * Checks the network and chooses between reset and registration from resetMode. The request
     * itself sends the phoneNumber field set when Register was pressed, not the mobileNumber read
     * here.
     */
    private void performSubmit() {
        if (!AppUtils.isNetworkConnected(getContext())) {
            AppUtils.showToast(getContext(), getString(R.string.network_error_message));
            return;
        }

        View view = getView();

        EditText passwordInput = view.findViewById(R.id.input_password);


        final EditText phoneField = view.findViewById(R.id.input_phone);
        String mobileNumber = phoneField.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().length());


        if (resetMode) {
            resetPassword(mobileNumber, password);
            return;
        }
        registerUser(mobileNumber, password);
    }

    /**
     * Posts the phone number and password to the given URL and handles the reply. A reply without
     * status "200" in registration mode triggers one automatic retry against the reset URL. Status
     * "200" logs the user in.
     */
    private void sendCredentialsRequest(String url) {
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                AppUtils.clearSearchData();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    String statusData = jsonObject.optString("status");

                    // The status is compared as a string, so a missing status (empty string)
                    // counts as failure.
                    if (!statusData.contentEquals("200")) {
                        verifyLayout.setVisibility(View.GONE);
                        signUpLayout.setVisibility(View.VISIBLE);
                        // Setting resetMode first routes the retry to the reset URL and ensures a
                        // second refusal shows the error dialog rather than looping again.
                        if (!resetMode) {
                            // Registration was refused: retry once as a password reset
                            resetMode = true;
                            AppUtils.showStyledToast(context, jsonObject.optString("message"), true);
                            resetPassword(phoneNumber, password);
                        } else {
                            showErrorDialog(jsonObject.optString("message"));

                        }


                    } else {


                        try {
                            if (resetMode) {
                                AppUtils.showStyledToast(context, "Password Changed Successfully", true);
                            } else {
                                AppUtils.showStyledToast(context, "Registration Verified Successfully", true);
                            }
                            // Only runs for status "200". The whole reply is parsed into the user
                            // model, and its candidate supplies the token stored below.
                            UserDataResponse userResponse = new Gson().fromJson(response, UserDataResponse.class);

                            FilterDataStore.saveUserData(userResponse.getCandidate());
                            PrefsStore.getInstance().putString("user_token", userResponse.getCandidate().getToken());
                            // Stores the country-code-prefixed number from the phoneNumber field,
                            // along with the password used for this request.
                            PrefsStore.getInstance().putString("user_mobile_number", phoneNumber);
                            PrefsStore.getInstance().putString("password", password);
                            PrefsStore.getInstance().putBoolean("is_login", true);
                            FontManager.getInstance().setAuthenticated(true);


                            // Any failure while parsing or storing is caught below and shown as a
                            // toast, so the splash screen opens only if every save succeeded.
                            replaceFragment(new SplashFragment(), SplashFragment.TAG, false);
                        } catch (Exception ex) {

                            AppUtils.showStyledToast(context, "Registration Exception " + ex.toString(), true);
                        }

                    }
                } catch (JSONException ex) {

                    // A reply that is not JSON is only printed. The screen stays as the success
                    // branch above left it.
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the form comes back, so the user can press Register
                // again and get a new code.
                hideProgress();
                verifyLayout.setVisibility(View.GONE);
                signUpLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                // Each request carries this fixed custom header.
                map.put("extra", "extrauser");
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley builds the request body, so the values current at that moment
                // are sent.
                params.put("username", phoneNumber + "");
                params.put("password", password + "");

                return params;
            }
        };
        // Timeout of 15000 ms with 2 retries and a backoff multiplier of 1.0, so up to three
        // attempts of 15 seconds each.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 2, 1.0f));
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Starts Firebase phone verification. The result arrives through verificationCallbacks:
     * onCodeSent, onVerificationCompleted or onVerificationFailed.
     */
    private void sendOtp(String phoneNumber) {
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(phoneNumber)       // Phone number to verify
                .setTimeout(120L, TimeUnit.SECONDS) // Timeout and unit
                .setActivity(getActivity())                 // Activity (for callback binding)
                .setCallbacks(verificationCallbacks)          // OnVerificationStateChangedCallbacks
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * The phoneNumber argument is not used by the request. getParams reads the phoneNumber field
     * instead.
     */
    private void registerUser(String phoneNumber, String password) {
        this.password = password;
        sendCredentialsRequest(ApiConstants.registerByMobileUrl);
    }

    /**
     * Requires at least 6 characters after trimming. For example, "abc12" (5 characters) fails and
     * "xyz123" passes. On failure it sets the field error, shows a toast and focuses the field.
     */
    private boolean validatePassword() {
        EditText passwordInput = getView().findViewById(R.id.input_password);
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordInput.setError(getString(R.string.enter_password));
            focusView(passwordInput);
            AppUtils.showStyledToast(context, getString(R.string.password_must_be_at_least_6_characters), true);
            return false;
        }

        // The empty case has already returned above, so only the length rule decides here.
        if (!passwordInput.getText().toString().trim().isEmpty() && passwordInput.getText().toString().trim().length() < 6) {
            passwordInput.setError(getString(R.string.password_must_be_at_least_6_characters));
            AppUtils.showStyledToast(context, getString(R.string.password_must_be_at_least_6_characters), true);
            focusView(passwordInput);
            return false;
        }


        return true;
    }

    /**
     * Checks the raw input without the country code, unlike the Register handler, which also
     * checks the prefixed number.
     */
    private boolean validatePhone() {
        EditText phoneField = getView().findViewById(R.id.input_phone);
        String phone = phoneField.getText().toString().trim();
        if (phone.isEmpty() || !AppUtils.isValidPhone(phone)) {
            AppUtils.showStyledToast(context, "Enter Valid Mobile number", true);
            if (phone.isEmpty()) {
                phoneField.setError("Enter Mobile number");
                focusView(phoneField);
            } else {
                phoneField.setError("Invalid Mobile Number");
                focusView(phoneField);
            }
            return false;
        }

        return true;

    }

    /**
     * Builds a credential from the verificationId field and the typed code, then signs in. The
     * verId argument is used only in the log lines.
     */
    private void verifyOtp(String verId, String code) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("verifyPhoneNumberWithCode");

        try {
            signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
        } catch (Exception ex) {
            // If the first attempt throws, it is repeated once with the same values. A second
            // exception ends in an error toast.
            try {
                crashlytics.log("verifyPhoneNumberWithCode " + verId);
                signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
            } catch (Exception ex1) {
                AppUtils.showStyledToast(context, "Exception- Invalid verification code- Check SMS OTP or Retry Again!!!", true);
                crashlytics.log("verifyPhoneNumberWithCode " + verId);
            }
        }
    }

    /**
     * Connects the Firebase step to the server step. Sign-in success re-runs form validation and
     * submission.
     */
    private void onAuthSucceeded() {
        FirebaseCrashlytics.getInstance().log("afterAuthVerification");
        submitSignUp();
    }

    /**
     * Binds every view and listener, sets up the text for the current mode, creates the Firebase
     * instance and callbacks, and prefills the phone number. It must run before onStart and before
     * any click, because those use auth, the layouts and the callbacks set here.
     */
    private void setupViews(View view) {

        Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "font_droid_roboto_regular.ttf");

        TextView loginLink = view.findViewById(R.id.text_view_login);

        Button signUpButton = view.findViewById(R.id.btn_sign_up);
        checkNumberText = view.findViewById(R.id.checkNumber);
        timerText = view.findViewById(R.id.timertext);
        TextView passwordInput = view.findViewById(R.id.input_password);
        phoneInput = view.findViewById(R.id.input_phone);
        TextView confirmPasswordInput = view.findViewById(R.id.input_confirm_password);

        view.findViewById(R.id.watch_video).setOnClickListener(this);


        phoneInput.setTypeface(regular);
        passwordInput.setTypeface(regular);
        confirmPasswordInput.setTypeface(regular);
        signUpButton.setTypeface(regular);
        loginLink.setTypeface(regular);

        signUpButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);

        passwordInput.setOnEditorActionListener(this);
        passwordInput.addTextChangedListener(new FieldWatcher(passwordInput));

        confirmPasswordInput.setOnEditorActionListener(this);
        confirmPasswordInput.addTextChangedListener(new FieldWatcher(confirmPasswordInput));

        phoneInput.addTextChangedListener(new FieldWatcher(phoneInput));


        if (resetMode) {
            ((TextView) view.findViewById(R.id.title)).setText("Reset Password");
            signUpButton.setText("Reset Password");
            view.findViewById(R.id.llTerms).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.title)).setText("Create your free account here");
            signUpButton.setText("Register");
            view.findViewById(R.id.llTerms).setVisibility(View.VISIBLE);
        }
        // Context is taken from the activity here, and the toasts in the network and Firebase
        // callbacks use it.
        context = getActivity();

        otpInput = view.findViewById(R.id.field_verification_code);
        Button verifyOtpButton = view.findViewById(R.id.button_verify_phone);
        resendButton = view.findViewById(R.id.button_resend);
        resendButton.setVisibility(View.GONE);
        view.findViewById(R.id.change_number).setVisibility(View.GONE);
        verifyLayout = view.findViewById(R.id.llVerify);
        signUpLayout = view.findViewById(R.id.sign_up_container);

        // The form is shown first. The code-entry layout appears only after Register succeeds in
        // requesting a code.
        verifyLayout.setVisibility(View.GONE);
        signUpLayout.setVisibility(View.VISIBLE);


        view.findViewById(R.id.contact).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.terms).setOnClickListener(this);
        view.findViewById(R.id.privacy).setOnClickListener(this);
        view.findViewById(R.id.change_number).setOnClickListener(this);
        verifyOtpButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        FirebaseCrashlytics.getInstance().log("on create");

        auth = FirebaseAuth.getInstance();
        Log.i("uid", "user id: " + auth.getUid());
        // Any existing Firebase session is ended, so every visit to this screen starts a fresh
        // phone verification.
        if (auth.getCurrentUser() != null) {
            auth.signOut();
        }

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(String sentVerificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(sentVerificationId, forceResendingToken);

                FirebaseCrashlytics.getInstance().log("onCodeSent");

                // The id and token are kept for verifyOtp and resendOtp. The phone field is locked
                // so the number cannot change while a code is pending.
                verificationId = sentVerificationId;
                resendToken = forceResendingToken;
                phoneInput.setEnabled(false);
                AppUtils.showStyledToast(getActivity(), "Verification code sent on registered mobile number", true);

                checkNumberText.setText("OTP sent on mobile number using SMS: " + phoneInput.getText().toString());
                // Restarts the countdown on every code sent, including resends.
                startCountdown();
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:" + phoneAuthCredential);
                signInWithCredential(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                try {
                    Log.w(TAG, "onVerificationFailed");
                    // Rate limiting only gets a toast. Any other non-null error marks the phone
                    // field as invalid.
                    if (e instanceof FirebaseTooManyRequestsException) {
                        Toast.makeText(getActivity(), "Your limit exceeded. try after some time or tomorrow...or different number", Toast.LENGTH_LONG).show();
                    }else if (e != null) {

                        FirebaseCrashlytics.getInstance().log("Invalid phone number" + e);

                        phoneInput.setError("Invalid number.");
                        phoneInput.requestFocus();

                        Toast.makeText(getActivity(), "Invalid phone number", Toast.LENGTH_LONG).show();

                    }

                    // After any failure the form returns and the phone field unlocks, so a
                    // corrected number can be submitted.
                    signUpLayout.setVisibility(View.VISIBLE);
                    verifyLayout.setVisibility(View.GONE);
                    phoneInput.setEnabled(true);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
        };


        // The text watcher is already attached, so this prefill runs clearPhoneError, which
        // focuses the phone field.
        phoneInput.setText(AppUtils.getUserMobileNumber());

        if (ApiConstants.adShown) {
            view.findViewById(R.id.about).setVisibility(View.GONE);
        }

    }

    /**
     * Handles all clicks for this screen. Register requests the code, Verify submits it, Resend
     * and Change Number act on the pending verification, and the remaining links open other
     * screens or external pages.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                if (!AppUtils.isNetworkConnected(getAppContext())) {

                    Toast.makeText(getAppContext(), R.string.internet_connection_required, Toast.LENGTH_LONG).show();
                    return;
                }



                String phoneNumber = phoneInput.getText().toString().trim();
                phoneInput.requestFocus();
                CountryCodePicker ccp = getView().findViewById(R.id.countryCode);
                // Prefixes the picker's code, such as "+91", to the typed digits. The length check
                // uses the digits and the validity check uses the full number.
                this.phoneNumber = ccp.getSelectedCountryCodeWithPlus() + phoneNumber;
                if (AppUtils.isValidPhoneLength(phoneNumber) && AppUtils.isValidPhone(this.phoneNumber)) {

                } else {
                    phoneInput.setError("Invalid phone number.");
                    return;
                }

                if (!validatePassword()) {
                    return;
                }
                // Code entry is shown right away, before Firebase replies. onVerificationFailed
                // switches back to the form if the request fails.
                sendOtp(this.phoneNumber);
                verifyLayout.setVisibility(View.VISIBLE);
                signUpLayout.setVisibility(View.GONE);
                showMessageOnView(otpInput, "OTP sent on your Registered Mobile number. Plz check " + phoneNumber + " messages for OTP and enter otp here to verify your identity", "otp_reg");
                return;
            case R.id.button_resend:
                // Validates the raw input, but the resend uses the stored prefixed number and the
                // token from the last onCodeSent.
                if (validatePhone()) {

                    timerText.setText("");
                    resendOtp(this.phoneNumber, resendToken);
                }

                break;
            case R.id.change_number:
                signUpLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.GONE);
                // Undoes the lock set in onCodeSent, so the user can enter a different number and
                // press Register again.
                phoneInput.setEnabled(true);

                return;
            case R.id.text_view_login:
                openLogin();
                break;

            case R.id.terms:
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/index.php/welcome/terms"));
                startActivity(termsIntent);
                break;
            case R.id.privacy:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/index.php/welcome/privacy"));
                startActivity(privacyIntent);
                break;
            case R.id.contact:
                shareViaWhatsApp("Need help on Registration page");
                break;

            case R.id.button_verify_phone:
                String code = otpInput.getText().toString().trim();
                // Blank codes are rejected here, before any credential is built.
                if (TextUtils.isEmpty(code)) {
                    otpInput.setError("Cannot be empty.");
                    return;
                }

                verifyOtp(verificationId, code);
                break;
            case R.id.about:
                openAbout();
                break;
        }
    }

    private void openLogin() {
        // Passes !resetMode as the third argument, so the call differs between registration and
        // reset modes.
        replaceFragment(new LoginFragment(), LoginFragment.TAG, !resetMode);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // Done does what Register does: the phone number is verified by OTP first.
                onClick(getView().findViewById(R.id.btn_sign_up));
                return false;
            default:
                return false;
        }

    }

    /**
     * Records the checkbox state. It starts as true before any change.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        termsAccepted = isChecked;
    }

    /**
     * One watcher per input. After each edit it clears that field's error and gives it focus
     * again.
     */
    private class FieldWatcher implements TextWatcher {
        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_confirm_password:
                    clearConfirmError();
                    break;
                case R.id.input_password:
                    clearPasswordError();
                    break;
                case R.id.input_phone:
                    clearPhoneError();
                    break;
            }
        }
    }

    /**
     * Warning dialog shown on first registration visit. Pressing OK dismisses it and shows two
     * guidance messages, on the phone field and on the title, each with its own key.
     */
    private void showWarningDialog() {
        Dialog dlg = new AlertDialog.Builder(getActivity()).setTitle("यह एप्लीकेशन सिर्फ मारवाड़ी समाज के लिए बनाया गया है \n Warning:- Only for Marwadi Samaj (Caste) ").setMessage("This App is useful for only Marwadi community.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                showMessageOnView(phoneInput, "Step 1: Enter your Mobile number(eg. +919876543210) and Password (eg. xyz123) to start Registrations process.", "reg_mob_no");
                showMessageOnView(getView().findViewById(R.id.title), getString(R.string.alert_top)+"\n" +
                        "Never transfer money to anyone in exchange of contacts. Do not transfer funds to prospective bridegroom or bride under any circumstance. The moment someone asks you for money citing some reason or the other, you should become cautious and it's recommended that you avoid any further calls from them.", "reg_alert_fraud");

            }
        }).create();
        // Cancelling the dialog skips the guidance messages, which only run from the OK button.
        dlg.setCancelable(true);
        dlg.show();
    }

    private void openAbout() {
        // The help screen gets goBack=true in its arguments.
        Fragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putBoolean("goBack", true);
        fragment.setArguments(args);
        replaceFragment(fragment, HelpFragment.TAG, true);
    }

    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Re-sends the code using the token from the last onCodeSent. The same callbacks handle the
     * result, so a new onCodeSent restarts the countdown. Resend and Change Number stay hidden
     * until that countdown ends again.
     */
    private void resendOtp(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        resendButton.setVisibility(View.GONE);
        getView().findViewById(R.id.change_number).setVisibility(View.GONE);
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(120L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(getActivity())                 // Activity (for callback binding)
                        .setCallbacks(verificationCallbacks)          // OnVerificationStateChangedCallbacks
                        .setForceResendingToken(token)     // ForceResendingToken from callbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Clears the confirm-password error after each edit and keeps focus on that field.
     */
    private void clearConfirmError() {
        if (getView() == null) {
            return;
        }

        EditText confirmPasswordInput = getView().findViewById(R.id.input_confirm_password);
        confirmPasswordInput.setError(null);
        focusView(confirmPasswordInput);
    }

    /**
     * As with registerUser, the phone argument is not used. The request reads the phoneNumber
     * field.
     */
    private void resetPassword(String phoneNumber, String password) {
        this.password = password;
        sendCredentialsRequest(ApiConstants.resetPasswordByMobileUrl);
    }


    private void clearPasswordError() {
        if (getView() == null) {
            return;
        }

        EditText passwordInput = getView().findViewById(R.id.input_password);
        passwordInput.setError(null);
        focusView(passwordInput);
    }


    private void clearPhoneError() {
        if (getView() == null) {
            return;
        }

        EditText phoneField = getView().findViewById(R.id.input_phone);
        phoneField.setError(null);
        focusView(phoneField);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no more ticks post work for a fragment that is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Counts down on a background timer that fires every 1000 ms, starting at once, and posts each
     * update to the UI thread. The count starts at 120, matching the 120-second verification
     * timeout. At zero it shows Resend and Change Number and stops.
     */
    public void startCountdown() {
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int seconds = 120;

            public void run() {
                // The count is decremented inside the UI-thread runnable, not here, so the check
                // reads the value the UI last posted. The display goes 120, 119, …, 1, then the
                // prompt appears.
                if (seconds <=0) {
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // The fragment's view may already be gone when the post runs, so the
                            // views are only updated if both are still present.
                            if (timerText != null && getView() != null) {
                                resendButton.setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.change_number).setVisibility(View.VISIBLE);
                                timerText.setText("I didn't get a OTP, Resend OTP Code on Mobile no. " + phoneNumber);
                            }
                            if(timer != null) {
                                timer.cancel();
                            }
                        });
                    }

                } else {
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timerText != null) {
                                    // The post-decrement shows the current value first. For
                                    // example, the first tick shows "120seconds remaining" and
                                    // leaves 119.
                                    timerText.setText(seconds-- + "seconds remaining");
                                }
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }
}
