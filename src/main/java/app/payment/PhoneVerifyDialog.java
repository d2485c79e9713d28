/*
 * Shows a dialog with the user's stored contact number and name, lets the user edit and save them
 * to the server, and verifies the number with a Firebase SMS one-time code. onCreateView binds the
 * views, signs out any current Firebase user and builds the verification callbacks. If the stored
 * number equals the one saved in preferences, it is marked verified straight away. Otherwise
 * Verify sends a code, onCodeSent keeps the verification id and resend token and starts a
 * 120-second countdown, and a typed code is signed in. Success posts the verified flag to the
 * server, updates the cached user data, returns a result to the target fragment and closes the
 * dialog.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.ActivityHelper;
import app.util.FilterDataStore;
import app.util.PrefsStore;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.basic.filterDataModels.Candidate;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.maheshwari.biodata.R;

import app.matrimony.ApiConstants;
import app.ui.BaseDialogFragment;
import app.ui.MainDrawerActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.RequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyDialog extends BaseDialogFragment  implements TextView.OnEditorActionListener  {
    public static final String TAG = "PhoneVerifyDialog";

    /**
     * These three are read from the arguments under TitleText, MessageText and ListIndex, or from
     * saved state when the fragment is recreated.
     */
    private String title;
    private String message;
    private int listIndex;
    /**
     * The flag returned to the target fragment as isVerified; only onUpdateResponse changes it, on
     * a status containing 200.
     */
    private boolean verified;
    /**
     * Set only by the change_contact_no button and returned as change_no, so the caller can tell a
     * number change from a finished verification.
     */
    private boolean changeContactNo;
    private EditText phoneField;
    private EditText nameField;
    private EditText codeField;
    private TextView resendView;
    /**
     * The value posted as is_contact_verified and written into the cached login user.
     */
    private boolean contactVerified;
    private TextView timerView;
    /**
     * Drives the resend countdown; it is cancelled before a new one starts, on successful sign-in,
     * when the countdown ends and in onDestroyView.
     */
    private Timer timer;
    private TextView checkNumberView;
    /**
     * The activity captured in onCreateView; used for toasts and for the Volley request queue.
     */
    Context context;

    private LinearLayout verifyLayout;
    private LinearLayout verifyInfoLayout;



    private FirebaseAuth auth;
    /**
     * Built in onCreateView; both send methods pass it to the provider, so they only work after
     * the view has been created.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /**
     * Given by onCodeSent; it stays null until the first code has been sent.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private String verificationId;
    /**
     * The contact number loaded from the first personal record in bindViews; every send, resend
     * and status post uses it.
     */
    private String phoneNumber;

    /**
     * Reached only from a successful sign-in; it reports the verified state to the server.
     */
    private void markVerified() {
        contactVerified = true;
        updateStatus();
    }

    /**
     * Compares the number saved in preferences with the stored contact number, and if they match
     * it reports the number as verified without sending an SMS.
     */
    private void checkSavedNumber() {
        String savedPhoneNumber = PrefsStore.getInstance().getString("user_mobile_number");
        if(savedPhoneNumber.contentEquals(phoneNumber)){
            contactVerified = true;
            syncVerificationStatus();
        }
    }

    /**
     * Returns early when there is no dialog. Otherwise it hands verified, phoneNumber and
     * changeContactNo to the target fragment as RESULT_OK, then closes the dialog: dismiss on
     * tablets, cancel elsewhere.
     */
    private void sendResultAndDismiss() {
        if (getDialog() == null) {
            return;
        }
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            final Intent intent = new Intent();
            intent.putExtra("isVerified", verified);
            intent.putExtra("phoneNumber",phoneNumber);
            intent.putExtra("change_no",changeContactNo);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        if (MainDrawerActivity.isTablet)
            getDialog().dismiss();
        else
            getDialog().cancel();
    }
    /**
     * Handles the activation reply. Only a status containing 200 sets verified and updates the
     * cached user. Any other status, or JSON that fails to parse, leaves verified unchanged, and
     * the dialog closes in every case.
     */
    @SuppressWarnings("ConstantConditions")


    private void onUpdateResponse(String response) {
        ActivityHelper.dismissProgressDialog();
        try {
            JSONObject jRoot = new JSONObject(response);
            String status = jRoot.optString("status");

            if (status.contains("200")) {
                if(contactVerified){
                    verified = true;
                }
                else {
                    verified = false;
                }
                Candidate value=FilterDataStore.getUserData();
                // The login user's flag is stored as the string "1" or "0", together with the
                // number it applies to.
                value.getLoginUser().get(0).setIsContactVerified(contactVerified?"1":"0");
                value.getLoginUser().get(0).setVerifiedContact(phoneNumber);
                FilterDataStore.saveUserData(value);
                AppUtils.showStyledToast(context, verified ? "Profile Verified successfully":"Verification Failed", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResultAndDismiss();
    }

    /**
     * A network failure also closes the dialog, so the caller receives whatever verified held
     * before.
     */
    private void onUpdateError(VolleyError error) {
        ActivityHelper.dismissProgressDialog();

        sendResultAndDismiss();
    }

    /**
     * Swaps the verify controls for the edit controls and makes both fields editable, focusing the
     * number field with the keyboard up.
     */
    private void showEditMode() {
        if (getView() == null) {
            return;
        }

        View view = getView();
        view.findViewById(R.id.llVerify).setVisibility(View.GONE);
        view.findViewById(R.id.edit).setVisibility(View.VISIBLE);
        view.findViewById(R.id.verify).setVisibility(View.GONE);
        view.findViewById(R.id.update_info).setVisibility(View.VISIBLE);
        phoneField.setFocusableInTouchMode(true);
        nameField.setFocusableInTouchMode(true);
        focusAndShowKeyboard(phoneField);

    }

    private void updateStatus() {
        syncVerificationStatus();
    }

    /**
     * Starts a new verification without a resend token; the button_resend click uses
     * resendVerificationCode with the stored token instead.
     */
    private void resendOtp() {
        sendVerificationCode(phoneNumber);
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        return false;
    }

    /**
     * The soft input mode is only changed when the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Same request as sendVerificationCode, but passes the token from onCodeSent so the provider
     * sends a fresh SMS for the earlier request.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(120L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(getActivity())                 // Activity (for callback binding)
                        .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
                        .setForceResendingToken(token)     // ForceResendingToken from callbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Needs a network connection first. On success it stops the countdown and marks the number
     * verified; an invalid code puts an error on the code field, and any other failure is only
     * logged.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showStyledToast(getActivity(), getString(R.string.internet_connection_required), true);
            return;
        }

        auth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            Toast.makeText(context, "Your mobile number is verified successfully", Toast.LENGTH_LONG).show();
                            if (timer != null) {
                                timer.cancel();
                            }
                            markVerified();

                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                codeField.setError("Invalid Verification code.");
                                AppUtils.showStyledToast(context, "Error- Invalid verification code- Check SMS for OTP", true);
                            }

                        }
                    }
                });
    }

    /**
     * Starts phone verification with a 120-second timeout; its results arrive through callbacks,
     * so onCodeSent, onVerificationCompleted or onVerificationFailed follows.
     */
    private void sendVerificationCode(String phoneNumber) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(120L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(getActivity())                 // Activity (for callback binding)
                        .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);


    }
    @SuppressWarnings("ConstantConditions")
    private void startResendTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Count down 120 seconds, then offer to resend the OTP.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int tick = 120; // 120 seconds
            @Override
            public void run() {
                if (tick <= 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            public void run() {
                                if (timerView != null) {
                                    resendView.setVisibility(View.VISIBLE);
                                    timerView.setText("I didn't get a OTP, Resend OTP Code on Mobile no. "+phoneNumber);
                                }
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        });
                    }
                } else if (getActivity() != null) {
                    // Post-decrement: the current value is shown and the next run sees one less.
                    final int secondsLeft = tick--;
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            if (timerView != null) {
                                timerView.setText(secondsLeft + "seconds");
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }


    /**
     * Needs a network connection. It shows a progress dialog and POSTs the new number and name
     * with the session token; on failure only the progress dialog is removed, so the dialog stays
     * open.
     */
    private void updateContactInfo(String phone, String name) {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.network_error_message));
            return;
        }
        ActivityHelper.showProgressDialog(getActivity(), "Updating contact info");

        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.addUpdateBasicInfoUrl, response -> onContactUpdated(response, phone, name), error -> ActivityHelper.dismissProgressDialog()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", FilterDataStore.getFirstPersonal().getUserId());
                params.put("contact_number", phone);
                params.put("contact_person", name);
                return params;
            }
        };

        // 25000 ms per attempt, up to 2 retries and a backoff multiplier of 1: at most three
        // attempts, each allowed 25 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1));

        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Only a status containing 200, with the view still present, updates the first personal record
     * in the cache. A parse failure is printed and nothing changes.
     */
    private void onContactUpdated(String response, String phone, String name) {
        ActivityHelper.dismissProgressDialog();
        try {
            JSONObject jRoot = new JSONObject(response);
            if (jRoot.optString("status").contains("200") && getView() != null) {
                Candidate value = FilterDataStore.getUserData();
                value.getPersonal().get(0).setContactNumber(phone);
                value.getPersonal().get(0).setContactName(name);
                FilterDataStore.saveUserData(value);
                // Shows the new number and name, and the verify view again.
                bindViews(getView());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The trimmed input must be non-empty and pass AppUtils.isValidPhone. Input without a plus
     * gets +91 written back into the field, so a ten-digit number comes back prefixed. Callers
     * must read the field again after this returns true.
     */
    private boolean validatePhoneNumber() {
        String typedNumber = phoneField.getText().toString().trim();
        if (AppUtils.isNullOrEmpty(typedNumber) || !AppUtils.isValidPhone(typedNumber)) {
            phoneField.setError("Invalid phone number.");
            return false;
        }
        if(!typedNumber.contains("+")) {
            phoneField.setText("+91" + typedNumber);
        }
        return true;
    }

    /**
     * The credential is built from the field set by onCodeSent rather than the parameter. Any
     * exception is caught and the same call is tried once more with a log entry; if that also
     * fails, a toast asks the user to check the SMS or retry.
     */
    private void verifyCode(String verificationId, String code) {

        try {
            AuthCredential credential = PhoneAuthProvider.getCredential(this.verificationId, code);
            signInWithCredential((PhoneAuthCredential) credential);
        } catch (Exception ee) {
            try {
                FirebaseCrashlytics.getInstance().log("verifyPhoneNumberWithCode " + verificationId);
                AuthCredential credential = PhoneAuthProvider.getCredential(this.verificationId, code);
                signInWithCredential((PhoneAuthCredential) credential);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().log("verifyPhoneNumberWithCode " + verificationId);
                AppUtils.showStyledToast(context, "Exception- Invalid verification code- Check SMS OTP or Retry Again!!!", true);
            }

        }
    }

    /**
     * POSTs is_contact_verified as "1" or "0", the user id and phoneNumber, with the session token
     * in a header. Replies go to onUpdateResponse and failures to onUpdateError, and both of them
     * close the dialog.
     */
    private void syncVerificationStatus() {
        ActivityHelper.showProgressDialog(getActivity(), "Updating status");

        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.activateUserUrl, response -> onUpdateResponse(response), error -> onUpdateError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", FilterDataStore.getUserData().getToken());
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("is_contact_verified", contactVerified?"1":"0");
                params.put("user_id", FilterDataStore.getFirstPersonal().getUserId());
                params.put("phone_number", phoneNumber);
                return params;
            }
        };

        // 25000 ms per attempt, two retries, no backoff growth.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1));


        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Also used by onContactUpdated to redraw after a save. It sends every click to onClick,
     * resets the buttons to view mode, hides resend and reloads phoneNumber and the name from the
     * first personal record.
     */
    public void bindViews(View view) {
        view.findViewById(R.id.update_info).setOnClickListener(this);
        view.findViewById(R.id.edit).setOnClickListener(this);


        view.findViewById(R.id.verify).setOnClickListener(this);
        view.findViewById(R.id.button_verify_phone).setOnClickListener(this);
        view.findViewById(R.id.button_resend).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        verifyLayout = view.findViewById(R.id.llVerify);
        verifyInfoLayout = view.findViewById(R.id.verify_my_info);
        checkNumberView = view.findViewById(R.id.checkNumber);
        timerView = view.findViewById(R.id.timertext);
        phoneField = view.findViewById(R.id.etContactNumber);
        nameField = view.findViewById(R.id.etContactName);
        codeField = view.findViewById(R.id.field_verification_code);
        resendView = view.findViewById(R.id.button_resend);
        resendView.setVisibility(View.GONE);

        view.findViewById(R.id.change_contact_no).setOnClickListener(this);

        phoneField.setOnEditorActionListener(this);


        view.findViewById(R.id.verify).setVisibility(View.VISIBLE);
        view.findViewById(R.id.update_info).setVisibility(View.GONE);

        phoneNumber = FilterDataStore.getFirstPersonal().getContactNumber();
        String name = FilterDataStore.getFirstPersonal().getContactName();
        ((TextView) view.findViewById(R.id.contactNumberView)).setText(Html.fromHtml("Contact Number: <br>" + "<b>"+phoneNumber+"</b>"));
        ((TextView) view.findViewById(R.id.contactPersonName)).setText(Html.fromHtml("Contact Name:<br>"+ "<b>"+name+"</b>"));
        // The code-entry layout stays hidden until Verify is tapped.
        verifyLayout.setVisibility(View.GONE);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_info:
                // validatePhoneNumber may have rewritten the field with +91, so the number is read
                // again afterwards; the name must also be non-empty.
                if (validatePhoneNumber()) {
                    String name = nameField.getText().toString();
                    if (AppUtils.isNullOrEmpty(name)) {
                        AppUtils.showToast(getActivity(), "Please Enter Contact Person Name");
                        nameField.requestFocus();
                        return;
                    }
                    updateContactInfo(phoneField.getText().toString(), name);
                }


                break;
            case R.id.edit:
                showEditMode();
                break;

            // Sends a new code, then swaps the info layout for the code-entry layout.
            case R.id.verify:
                resendOtp();
                verifyLayout.setVisibility(View.VISIBLE);
                verifyInfoLayout.setVisibility(View.GONE);
                break;

            case R.id.button_verify_phone:
                // An empty code is rejected here before any credential is built.
                String code = codeField.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    codeField.setError("Cannot be empty.");
                    return;
                }

                verifyCode(verificationId, code);
                break;

            case R.id.button_resend:
                // Clears the countdown text before asking for another code with the stored resend
                // token.
                timerView.setText("");
                resendVerificationCode(phoneNumber, resendToken);
                break;
            case R.id.change_contact_no:
                changeContactNo = true;
                sendResultAndDismiss();
                break;
            // Cancel and close both record the number as unverified in the cached user data before
            // returning the result.
            case R.id.cancel:
            case R.id.close:
                    contactVerified = false;
                    Candidate value=FilterDataStore.getUserData();
                    value.getLoginUser().get(0).setIsContactVerified(contactVerified?"1":"0");
                    value.getLoginUser().get(0).setVerifiedContact(phoneNumber);
                    FilterDataStore.saveUserData(value);
                sendResultAndDismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                title = arguments.getString("TitleText");
                message = arguments.getString("MessageText");
                listIndex = arguments.getInt("ListIndex");
            }
        } else {
            title = savedInstanceState.getString("TitleText");
            message = savedInstanceState.getString("MessageText");
            listIndex = savedInstanceState.getInt("ListIndex");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_phone_verify_dialog, container, false);
        context = getActivity();

        bindViews(view);
        // The dialog can't be closed by touching outside or by Back, whose key event is consumed,
        // so it closes only through its own buttons or a server reply.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true; // Capture onKey
                    }
                    return false;
                }
            });
        }



        auth = FirebaseAuth.getInstance();

        // Signs out any existing Firebase user, so the sign-in that follows reflects only this
        // number.
        if (auth.getCurrentUser() != null) {
            auth.signOut();
        }


        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);

                // Rate limiting gets its own message. For other errors, a number without a +91
                // prefix gets the country-code hint, and anything else a generic message.
                if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(getActivity(), "Your limit exceeded. try after some time or tomorrow...", Toast.LENGTH_LONG).show();
                } else if (e != null) {
                    if (phoneNumber != null && !phoneNumber.startsWith("+91")) {
                        AppUtils.showStyledToast(getActivity(), "Must start with country code(+91) / Invalid Mobile number," + "", true);
                    } else {
                        AppUtils.showStyledToast(getActivity(), "Something went wrong", true);
                    }
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);

                // Save verification ID and resending token so we can use them later
                PhoneVerifyDialog.this.verificationId = verificationId;
                // Kept for resendVerificationCode; the id is needed by verifyCode.
                resendToken = token;

                AppUtils.showStyledToast(getActivity(),"Verification code sent on mobile number"+ phoneNumber, true);
                checkNumberView.setText(Html.fromHtml("OTP sent on mobile number using SMS: <b> "+phoneNumber +" </b>"));
                // Update UI
                startResendTimer();
            }
        };
        // Needs phoneNumber from bindViews; on a match it posts the verified status and closes the
        // dialog without sending an SMS.
        checkSavedNumber();
        return view;
    }


    @Override
    public void onDestroyView() {
        // The countdown updates this view, so it ends with it.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("TitleText", title);
        outState.putString("MessageText", message);
        outState.putInt("ListIndex", listIndex);
        super.onSaveInstanceState(outState);
    }
}
