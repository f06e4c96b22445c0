/*
 * SettingsStore backed entirely by native calls: reads, access checks and writes each go to an N
 * method, retried once if the first attempt throws UnsatisfiedLinkError. Only set adds Java
 * behavior, posting a change notification when the native side reports acceptance. It tracks no
 * modified values of its own.
 */
package org.chromium.base.global_settings;

import com.uc.webview.J.N;

import java.util.Map;

final class NativeSettingsImpl implements SettingsStore {
    /**
     * Reads the assertion status of GlobalSettingsImpl, not of this class.
     */
    private static final boolean assertionsDisabled = !GlobalSettingsImpl.class.desiredAssertionStatus();

    private NativeSettingsImpl() {
    }

    @Override
    public final String get(int index) {
        try {
        	return N.MK2aHQgL(index);
        } catch (UnsatisfiedLinkError unused) {
        	return N.MK2aHQgL(index);
        }
    }

    @Override
    public final boolean isAccessible(int index, String path) {
        try {
        	return N.MSaRzpBR(index, path);
        } catch (UnsatisfiedLinkError unused) {
        	return N.MSaRzpBR(index, path);
        }
    }

    @Override
    public final boolean set(int index, String value) {
        boolean accepted;
        try {
            accepted = N.Mo1z79_O(index, value);
        } catch (UnsatisfiedLinkError unused) {
            accepted = N.Mo1z79_O(index, value);
        }
        if (accepted) {
            SettingsObservers.INSTANCE.notifyListeners(index, value);
        }
        return accepted;
    }

    @Override
    public final Map getModified() {
        // With assertions disabled this returns null; with them enabled it throws AssertionError.
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError("should not call in NativeImpl implement");
    }

    /* synthetic */ NativeSettingsImpl(int unused) {
        // The int argument is ignored; GlobalSettingsImpl creates the store through this
        // constructor with 0.
        this();
    }
}
