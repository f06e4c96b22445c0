/*
 * Shared Runnable that calls a native init entry point, then records the build version and
 * revision strings in crash info and in the process log.
 */
package org.chromium.base.library_loader;

import com.uc.proc.UProcLog;
import com.uc.webview.J.N;

import org.chromium.base.CrashSDK;

final class LibraryInitRunnable implements Runnable {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final Runnable instance = new LibraryInitRunnable();

    @Override
    public final void run() {
        int state = LibraryLinker.state;
        // Retry once if the native method is not bound yet.
        try {
            N.MImYunT1();
        } catch (UnsatisfiedLinkError e) {
            // A second UnsatisfiedLinkError is not caught and propagates to the caller of run.
            N.MImYunT1();
        }
        CrashSDK.addCrashInfo("ucCoreImplVersion", "5.18.6.0_250414151733");
        CrashSDK.addCrashInfo("ucCoreImplRevision", "368c7ca9b495667ab4a23b5584c9c858223e836f");
        UProcLog.infoFormat("LibraryLoader", "LibraryLoader: ucCoreImplVersion: %s, ucCoreImplRevision: %s", "5.18.6.0_250414151733", "368c7ca9b495667ab4a23b5584c9c858223e836f");
    }

    private LibraryInitRunnable() {
    }
}
