// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId). The real
// firebase-iid 21.1.0 resolves here but cannot start under Robolectric (see README, "Stand-ins").
// Only the members the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The instance id of this app install. No Google server can be reached here, so the token is
 * issued locally: a new random id the first time getToken() is called, the same one after that.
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

    /** The token issued for this install; the first call issues it. */
    public synchronized String getToken() {
        // The real getToken may return null until a token arrives; this one never returns null.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
