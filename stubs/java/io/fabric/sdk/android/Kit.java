// Stand-in for Fabric (io.fabric.sdk.android.Kit), which no registry here serves.
package io.fabric.sdk.android;

/** A library that Fabric starts. */
public abstract class Kit {
}
