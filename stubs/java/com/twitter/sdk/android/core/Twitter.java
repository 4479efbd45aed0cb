// Stand-in for the Twitter kit (com.twitter.sdk.android.core.Twitter), which no registry here
// serves. Only the members the app calls.
package com.twitter.sdk.android.core;

import android.content.Context;

/** Keeps the application context it was initialized with. */
public class Twitter {

    private static Context context;

    public static synchronized void initialize(Context context) {
        Twitter.context = context.getApplicationContext();
    }
}
