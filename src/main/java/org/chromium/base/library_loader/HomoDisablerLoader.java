/*
 * Starts, at most once per process, a background thread that calls native routines chosen by
 * Android version and then waits, guarding against repeated unfinished runs with a per-process
 * counter file. start2 filters calls by API level, process checks and the started flag, stores the
 * caller's Bundle in static fields and launches the thread. The thread runs
 * cleanupOldValidateFiles and then runDisabler. runDisabler bumps the counter through
 * validateFile, skips all work once four starts have not finished, calls the native code, sleeps,
 * and deletes the counter file at the end. Failures go to the log and to crash info with a numeric
 * code.
 */
package org.chromium.base.library_loader;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.chromium.base.CrashSDK;
import org.chromium.base.KLog;
import org.chromium.base.utils.ProcessUtils;

abstract class HomoDisablerLoader {

    /**
     * Set once by start2 so that later calls return early; volatile so other threads see the
     * change.
     */
    private static volatile Boolean started = false;
    /**
     * Taken from the "debug" key of the config; it only gates extra log lines.
     */
    private static boolean debugLogging = false;
    /**
     * Bundle from start2, read by runDisabler for "waitMs" and "maxMemory", each with a default
     * when it is null or lacks the key.
     */
    private static Bundle config = null;

    /**
     * Generic failures, such as exceptions caught on the worker thread, use code 1.
     */
    static void reportFailure(String msg) {
        //report failure
        reportFailureWithCode(1, msg);
    }

    @SuppressWarnings("SameParameterValue")
    private static void reportFailureWithCode(int code, String msg) {
        // Codes used in this class are 1 for generic failures, 2 when the counter file hits its
        // limit, or any nonzero result of clampGrowthLimitImpl.
        KLog.logInfoLevel("homodisabler", "failed, code is: " + code + ", message:" + msg);
        // Stores the code and message under one crash-info key, so a crash report shows the last
        // failure recorded.
        CrashSDK.addCrashInfo("HomoDisabler.Failed", "code: " + code + ", message: " + msg);
    }

    /**
     * Deletes the two fixed-name marker files in the app data directory, while the counter used by
     * runDisabler lives in the cache directory under another name. A null context is a no-op.
     */
    static void cleanupOldValidateFiles(Context context) {
        if (context == null) {
            return;
        }

        final String dataDir = context.getApplicationInfo().dataDir;
        File validateFile = new File(dataDir + "/homodisablerstarted0");
        if (validateFile.exists()) {
            KLog.logInfoLevel("homodisabler", "delete old validate file: " + validateFile.getAbsolutePath());
            validateFile.delete();
        }
        validateFile = new File(dataDir + "/homodisablerstarted1");
        if (validateFile.exists()) {
            KLog.logInfoLevel("homodisabler", "delete old validate file: " + validateFile.getAbsolutePath());
            validateFile.delete();
        }
    }

    // Counts unfinished starts in the file; gives up once the count has reached "4".
    private static boolean validateFile(File file) throws IOException {
        // A missing file means no start is pending, so the file is created with "1" and the run
        // goes on.
        if (!file.exists()) {
            final Writer writer = new FileWriter(file);
            try {
                writer.append("1");
            } finally {
                writer.close();
            }
            return true;
        }

        String content;
        final Reader reader = new FileReader(file);
        try {
            // Only the first character is read, so content is one char, or empty for an empty
            // file.
            char[] buffer = new char[1];
            int numRead = reader.read(buffer);
            if (numRead > 0) {
                content = new String(buffer);
            } else {
                content = new String();
            }
        } finally {
            reader.close();
        }

        // Each start bumps the count: missing to 1, 1 to 2, 2 to 3, 3 to 4. runDisabler deletes
        // the file after a normal finish, so the count only grows across starts that stopped
        // before that.
        if (content.equals("1")) {
            final Writer writer = new FileWriter(file);
            try {
                writer.append("2");
            } finally {
                writer.close();
            }
            return true;
        }

        if (content.equals("2")) {
            final Writer writer = new FileWriter(file);
            try {
                writer.append("3");
            } finally {
                writer.close();
            }
            return true;
        }

        if (content.equals("3")) {
            final Writer writer = new FileWriter(file);
            try {
                writer.append("4");
            } finally {
                writer.close();
            }
            return true;
        }

        // At 4 the file is left unchanged and false is returned, so every later start under this
        // process name skips the disabler until the file is removed.
        if (content.equals("4")) {
            final String msg = "validateFromFile: " + file.getAbsolutePath()
                    + " failed, content is: " + content;
            if (null != msg && debugLogging) {
                KLog.logInfoLevel("homodisabler", msg);
            }

            //report failure
            reportFailureWithCode(2, "validateFileContent:"+content);
            return false;
        }

        // Any other content, such as an empty file or an unexpected character, resets the count to
        // 1 and proceeds.
        final Writer writer = new FileWriter(file);
        try {
            writer.append("1");
        } finally {
            writer.close();
        }
        return true;
    }

    /**
     * Must run off the main thread because it sleeps for waitMs. For example, in process
     * "app:sandbox" the counter is "u4homodisablerstarted_sandbox" in the cache dir, and a process
     * name with no colon uses "u4homodisablerstarted_main".
     */
    static void runDisabler(Context context) {
        final File cacheDir = context.getCacheDir();
        final String processName = ProcessUtils.getProcessName();
        final int index = processName.indexOf(":");
        File validateFile = new File(cacheDir,
            index < 0
                ? "u4homodisablerstarted_main"
                : "u4homodisablerstarted_" + processName.substring(index + 1));

        // An IO error while checking the counter is logged, and the run goes ahead as if it were
        // allowed.
        try {
            final boolean continued = validateFile(validateFile);
            if (!continued) {
                return;
            }
        } catch (Throwable e) {
            final String omsg = "validate file exception: " + validateFile.getAbsolutePath();
            KLog.logError("homodisabler", omsg, e);
        }

        int waitMs = 3000;
        if (config != null) {
            waitMs = config.getInt("waitMs", 3000);
        }

        KLog.logInfoLevel("homodisabler", "start disabler and wait " + waitMs + " milliseconds");

        // Below API 26 startHomoDisable runs, and from 28 up the heap growth limit is clamped. On
        // 26 and 27 neither native call is made, only the wait.
        if (Build.VERSION.SDK_INT < 26) {
            startHomoDisable();
        } else if (Build.VERSION.SDK_INT >= 28) {
            long limitMemBytes = 0;
            if (config != null) {
                limitMemBytes = config.getLong("maxMemory",0);
            }

            // Passes the current runtime heap limit and the configured "maxMemory", which is 0
            // when absent. A nonzero result is reported with that value as the code.
            final int ret = clampGrowthLimitImpl(Runtime.getRuntime().maxMemory(), limitMemBytes);
            if (ret != 0) {
                //report failure
                reportFailureWithCode(ret, "clampGrowthLimitImpl failed");
            }
        }

        try {
            // The counter file stays in place during the wait, so a process killed within it
            // counts as an unfinished start.
            Thread.sleep(waitMs);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (debugLogging) {
            KLog.logInfoLevel("homodisabler", "finished, do clean at last.");
        }
        // Deleting the file marks a completed run and resets the count for the next start.
        try {
            if (validateFile.exists()) {
                validateFile.delete();
            }
        } catch (Throwable e) {
            //ignored
        }
    }

    /**
     * Does nothing below API 21, on a null context, when ProcessUtils says to skip, or on API 26
     * and later when its O-specific check says to skip.
     */
    public static void start2(Context context, Bundle config) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        if (context == null) {
            return;
        }

        if (ProcessUtils.shouldSkipDisabler()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 26 && ProcessUtils.shouldSkipDisablerOnO()) {
            return;
        }

        // Only the first caller to get past here sets started, and any later call returns.
        synchronized (started) {
            if (started) {
                return;
            }
            started = true;
        }

        // The statics are set before thread.start(), which makes them visible to the new thread.
        HomoDisablerLoader.config = config;
        HomoDisablerLoader.debugLogging = config.getBoolean("debug",false);

        final Context applicationContext = context.getApplicationContext();
        final Thread thread = new HomoDisablerThread(applicationContext);
        thread.start();
    }

    private native static void startHomoDisable();
    /**
     * Takes the current heap limit and a requested limit in bytes; runDisabler treats any nonzero
     * return as a failure.
     */
    private native static int  clampGrowthLimitImpl(long maxHeap, long limitMem);
}
