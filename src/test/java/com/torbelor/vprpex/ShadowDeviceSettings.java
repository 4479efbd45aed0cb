/*
 * Replaces Settings.Secure's string lookups in tests. Both entry points end in the normal shadow
 * lookup, and only a missing ANDROID_ID is filled in.
 */
package com.torbelor.vprpex;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import java.security.SecureRandom;

/**
 * Host setting (robolectric.properties): a device always has an ANDROID_ID, a 64-bit number in hex
 * that stays the same for the device; Robolectric's device has none, so Settings.Secure answers
 * null for it. This answers one for the device, drawn once; a value put under the name still wins.
 */
@Implements(Settings.Secure.class)
public class ShadowDeviceSettings extends ShadowSettings.ShadowSecure {

    /**
     * Drawn once, when the class is loaded, so every read returns the same value; %016x pads to 16
     * hex digits, so 0x1f gives "000000000000001f".
     */
    private static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        // Reads as user 0, so the single-user call sees the same store as getStringForUser.
        return getStringForUser(resolver, name, 0);
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        String value = ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle);
        // A stored value, even one for ANDROID_ID, is returned unchanged; other names stay null
        // when unset.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
