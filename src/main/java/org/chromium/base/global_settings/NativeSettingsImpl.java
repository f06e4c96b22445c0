package org.chromium.base.global_settings;

import com.uc.webview.J.N;

import java.util.Map;

/**
 * Delegates every call to native code. Changes are not tracked in Java, so getModified has nothing
 * to return.
 */
final class NativeSettingsImpl implements SettingsStore {
    private static final boolean assertionsDisabled = !GlobalSettingsImpl.class.desiredAssertionStatus();

    private NativeSettingsImpl() {
    }

    @Override
    public final String get(int i) {
        try {
        	// A failed native link lookup is retried once; a second failure propagates to the
        	// caller.
        	return N.MK2aHQgL(i);
        } catch (UnsatisfiedLinkError unused) {
        	return N.MK2aHQgL(i);
        }
    }

    @Override
    public final boolean isAccessible(int i, String str) {
        try {
        	return N.MSaRzpBR(i, str);
        } catch (UnsatisfiedLinkError unused) {
        	return N.MSaRzpBR(i, str);
        }
    }

    @Override
    public final boolean set(int i, String str) {
        boolean a;
        try {
            a = N.Mo1z79_O(i, str);
        } catch (UnsatisfiedLinkError unused) {
            a = N.Mo1z79_O(i, str);
        }
        // Listeners are told only when native reports that the value was accepted.
        if (a) {
            SettingsObservers.INSTANCE.notifyListeners(i, str);
        }
        return a;
    }

    @Override
    public final Map getModified() {
        // With assertions off this returns null, which callers must accept.
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError("should not call in NativeImpl implement");
    }

    /* synthetic */ NativeSettingsImpl(int unused) {
        this();
    }
}
