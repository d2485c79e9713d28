// Stand-in for Firebase Auth's PhoneAuthProvider: sends verification codes and turns a typed
// code into a credential. The callbacks arrive through the main Looper.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        options.getAuth().sendCode(options);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent; passing it back asks for the code to be sent again. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
