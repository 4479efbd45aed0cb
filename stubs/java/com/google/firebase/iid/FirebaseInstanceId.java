// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId). The real
// firebase-iid 21.1.0 resolves here but cannot start under Robolectric (see README, "Stand-ins").
// Only the members the app calls.
package com.google.firebase.iid;

/**
 * The instance id of this app install. No Google server can be reached here, so no token is ever
 * issued and getToken() answers null, as the real one does before a token exists.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token issued for this install, or null while none has been issued. */
    public String getToken() {
        return token;
    }
}
