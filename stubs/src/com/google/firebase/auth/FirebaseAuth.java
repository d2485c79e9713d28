// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served), phone sign-in only.
// A code sent by PhoneAuthProvider.verifyPhoneNumber signs in the number it was sent to; any other
// code fails with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuthStandIn";
    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    /** Codes sent and not yet used: verification id -> {phone number, code}. */
    private final Map<String, String[]> sentCodes = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] sent = sentCodes.get(phone.getVerificationId());
            if (sent != null && sent[1].equals(phone.getSmsCode())) {
                sentCodes.remove(phone.getVerificationId());
                FirebaseUser user = new FirebaseUser(sent[0]);
                currentUser = user;
                AuthResult result = () -> user;
                return Tasks.forResult(result);
            }
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used to create the phone auth credential is invalid."));
    }

    /**
     * Sends a fresh 6-digit code to an E.164 number (written to the device log, where an SMS would
     * arrive), then reports onCodeSent; a malformed number reports onVerificationFailed.
     */
    void sendCode(PhoneAuthOptions options) {
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = options.getCallbacks();
        String phoneNumber = options.getPhoneNumber();
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: " + phoneNumber);
            main.post(() -> callbacks.onVerificationFailed(error));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (this) {
            sentCodes.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(TAG, "SMS to " + phoneNumber + ": your code is " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
    }
}
