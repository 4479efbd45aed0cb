// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry here serves.
// Only the members the app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-reporting kit that PexApplication hands to Fabric. */
public class Crashlytics extends Kit {
}
