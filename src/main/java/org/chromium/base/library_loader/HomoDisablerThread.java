/*
 * Worker thread for HomoDisablerLoader.start2 that first removes old marker files and then runs
 * the counted, timed disabler.
 */
package org.chromium.base.library_loader;

import android.content.Context;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

@SuppressWarnings("AndroidJdkLibsChecker")
final class HomoDisablerThread extends Thread {
    final Context context;

    HomoDisablerThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Any Throwable is caught so it does not escape the thread; it is reported with code 1 and
        // printed.
        try {
            HomoDisablerLoader.cleanupOldValidateFiles(context);
            HomoDisablerLoader.runDisabler(context);
        } catch (Throwable e) {
            HomoDisablerLoader.reportFailure("Java exception: " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
    }
}
