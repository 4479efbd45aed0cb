// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry here serves. Only the
// members the app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Keeps the context and the kits it was started with. */
public class Fabric {

    private static Fabric singleton;

    public final Context context;
    public final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // Kits are only stored, never started, unlike the real Fabric, which initializes each
            // kit.
            singleton = new Fabric(context.getApplicationContext(), Arrays.asList(kits));
        }
        return singleton;
    }
}
