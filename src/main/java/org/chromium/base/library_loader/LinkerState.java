/*
 * Holds per-linker load state: markLoaded sets the loaded flag, and loadBaseAddress reads a base
 * address from a Bundle, which the assertion checks allow only before loading.
 */
package org.chromium.base.library_loader;

import android.os.Bundle;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class LinkerState {
    /**
     * True when assertions are disabled for LibraryLinker, which turns off the double-load checks
     * below.
     */
    private static final boolean assertionsOff = !LibraryLinker.class.desiredAssertionStatus();
    final LibraryLinker linker;
    private volatile boolean loaded;
    private long baseLoadAddress;

    public final void markLoaded() {
        if (!assertionsOff && this.loaded) {
            throw new AssertionError();
        } else {
            // getClass() throws NullPointerException when linker is null, so this acts as a
            // non-null check.
            this.linker.getClass();
            this.loaded = true;
        }
    }

    public final void checkLinker() {
        this.linker.getClass();
    }

    public LinkerState(LibraryLinker linkerInstanceRef) {
        this.linker = linkerInstanceRef;
    }

    public final void loadBaseAddress(Bundle bundle) {
        if (!assertionsOff && this.loaded) {
            throw new AssertionError();
        } else {
            // Defaults to 0 when the Bundle lacks the key.
            this.baseLoadAddress = bundle.getLong("org.chromium.base.android.linker.base_load_address", 0L);
        }
    }
}
