/*
 * Registers with Robolectric only for its reset hook: it names no packages and adds no shadows.
 * reset() writes true into DebouncingOnClickListener's static enabled flag through reflection.
 */
package com.torbelor.vprpex;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Host setting (META-INF/services): ButterKnife's click debouncer keeps a static flag that a posted
 * runnable sets back. Robolectric drops the posts still queued when a test ends but keeps static
 * fields between tests, so a click at the end of one test could disable every ButterKnife click of
 * the next. Robolectric resets static state after each test through its shadow providers; this one
 * gives the flag back the value a new process starts with.
 */
public class ButterKnifeReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        // The field is found by name at run time, so if the class has no static field called
        // enabled, every reset fails.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @Override
    public String[] getProvidedPackageNames() {
        // Empty, so Robolectric instruments nothing extra because of this provider.
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
