/*
 * Brings up the embedded browser engine in a fixed order: init sets the application context,
 * thread utilities and application status, loads the native library, then creates the provider.
 * Three static AtomicBoolean flags, each also used as its own lock, let initContext, initNative
 * and initCpd skip their work once it has succeeded, through a check, lock and re-check pattern.
 * initCpd may run before the native library is loaded and then calls AwBrowserProcess.d() first.
 * preInit is a separate entry that prepares the context and asks the provider to start early,
 * logging failures instead of throwing.
 */
package com.uc.sdk_glue.webkit;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.proc.Constants;
import com.uc.sdk_glue.extension.ExtensionRegistry;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.base.ErrorCode;
import com.uc.webview.base.Log;
import com.uc.webview.base.UCKnownException;
import com.uc.webview.export.extension.GlobalSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.base.ApplicationStatus;
import org.chromium.base.ThreadUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.helper.ActivityThread;

public abstract class WebViewEngine {

    private static final String TAG = "WebViewEngine";

    /**
     * Set only after ContextUtils receives a different application context; a call that finds the
     * same object already installed leaves it false.
     */
    private static final AtomicBoolean initContextDone = new AtomicBoolean(false);
    /**
     * Set by initNativeLocked after both loader calls return, and also the lock guarding the load.
     */
    private static final AtomicBoolean nativeLoaded = new AtomicBoolean(false);
    private static final AtomicBoolean cpdInitialized = new AtomicBoolean(false);

    /**
     * Later calls repeat the unflagged steps, such as ThreadUtils and ApplicationStatus setup,
     * while the flagged steps return early.
     */
    public static void init(Context context) {
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.b("WebViewEngine.init")) {
            // Init context.
            initContext(context);
            // Init tread utils.
            ThreadUtils.a(Looper.getMainLooper());
            Constants.EMPTY_STRINGS = com.uc.core.rename.org.chromium.build.a_2.a;
            ApplicationStatus.a(context);
            // Load native library.
            initNative(GlobalSettings.getStringValue(org.chromium.base.global_settings.t.a(175)));
            // Init cpd.
            initCpd();
            org.chromium.base.library_loader.d.e().c();
        } catch (UCKnownException e) {
            throw e;
        } catch (Throwable t) {
            ErrorCode.INIT_CORE_ENGINE_FAILED.report(t);
        }
    }

    /**
     * Returns true once the library is loaded, by this call or an earlier one, and false after a
     * load failure has been reported.
     */
    public static boolean initNative(String libraryDirectory) {
        // Lock-free fast path; the second check under the lock stops two threads that both passed
        // it from loading twice.
        if (nativeLoaded.get()) {
            return true;
        }
        Log.rInfo(TAG, "initNL libraryDir:" + libraryDirectory);
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.a(61026458, "WebViewEngine.initNL")) {
            synchronized (nativeLoaded) {
                if (nativeLoaded.get()) {
                    return true;
                }
                initNativeLocked(libraryDirectory);
                return true;
            }
        } catch (UCKnownException e) {
            throw e;
        } catch (org.chromium.base.library_loader.f e) {
            ErrorCode.LOAD_NATIVE_LIB_FAILED.report(e.a(), e);
        } catch (Throwable t) {
            ErrorCode.LOAD_NATIVE_LIB_FAILED.report(t);
        }
        return false;
    }

    /**
     * Caller must hold the nativeLoaded lock. The vendor-library check runs first, and if it
     * throws, the flag stays false and initNative reports the failure.
     */
    private static void initNativeLocked(String libraryDirectory) {
        checkVendorLibMaps();
        org.chromium.base.library_loader.d.e().a(3);
        org.chromium.base.library_loader.d.e().a(libraryDirectory);
        // Set last, so a throw from either loader call leaves the library marked unloaded and a
        // later call retries.
        nativeLoaded.set(true);
    }

    /**
     * Nothing is caught here, so a provider failure leaves cpdInitialized false and propagates;
     * called from init, it ends up in the INIT_CORE_ENGINE_FAILED report.
     */
    public static void initCpd() {
        if (cpdInitialized.get()) {
            return;
        }
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.b("WebViewEngine.initCPD")) {
            synchronized (cpdInitialized) {
                if (cpdInitialized.get()) {
                    return;
                }
                // Native library not loaded yet.
                if (!nativeLoaded.get()) {
                    // Skipped when initNative has already succeeded.
                    AwBrowserProcess.d();
                }
                // init cpd.
                final long s = System.currentTimeMillis();
                WebViewProvider.getProvider();
                // Set only after getProvider returns, so a throw leaves this step to be retried.
                cpdInitialized.set(true);
                Log.d(TAG, "initCPD cost:" + (System.currentTimeMillis() - s));
            }
        }
    }

    /**
     * Has no flag, so each call runs AwContentsStatics.d() again and logs its time.
     */
    public static void initIcu() {
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.b("WebViewEngine.initIcu")) {
            final long s = System.currentTimeMillis();
            AwContentsStatics.d();
            Log.d(TAG, "initIcu cost:" + (System.currentTimeMillis() - s));
        }
    }

    public static void initContext(Context context) {
        // A null context is logged and ignored, leaving the flag unset so a later call with a real
        // context still runs the setup.
        if (context == null) {
            Log.rInfo(TAG, "initCtx is null");
            return;
        }
        if (initContextDone.get()) {
            return;
        }
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.b("WebViewEngine.initCtx")) {
            synchronized (initContextDone) {
                if (initContextDone.get()) {
                    return;
                }
                final long s = System.currentTimeMillis();

                // init utils with the context.
                org.chromium.base.utils.d.b(context);

                // init default service config task.
                ExtensionRegistry.postTask(
                        "SvcCfg",
                        new ServiceConfigTask());

                // Prefers the application context; if getApplicationContext returns null, the
                // passed context is kept.
                Context appCtx = context.getApplicationContext();
                if (appCtx == null) {
                    Log.rInfo(TAG, "initCtx getAppCtx null.");
                } else {
                    context = appCtx;
                }
                if (context instanceof Application) {
                    ActivityThread.setApplication((Application) context);
                }
                // Reference comparison: if ContextUtils already holds this object, nothing is
                // replaced and the flag stays false, so the next call posts another
                // ServiceConfigTask.
                if (context != ContextUtils.c()) {
                    Log.rInfo(TAG, "initCtx update AppCtx.");
                    ContextUtils.b(org.chromium.components.embedder_support.application.b.a(context));
                    initContextDone.set(true);
                    Log.d(TAG, "initCtx cost:" + (System.currentTimeMillis() - s));
                } else {
                    Log.rInfo(TAG, "initCtx AppCtx not updated.");
                }
            }
        }
    }

    public static void preInit(Context context, ValueCallback valueCallback) {
        // Any Exception from the context setup or the provider start is logged, not thrown; Errors
        // still propagate.
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.a(8048754, "WebViewEngine.preSCE")) {
            initContext(context);
            ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).preStart(valueCallback);
        } catch (Exception e) {
            Log.rInfo(TAG, "preSCE failed", e);
        }
    }

    /**
     * Acts only when Build.FINGERPRINT has both the listed prefix and the test-keys suffix. It
     * scans this process's /proc/<pid>/maps and throws a RuntimeException quoting the matching
     * line if the vendor libwebviewuc.so is mapped; a read error is only logged.
     */
    private static void checkVendorLibMaps() {
        String fp = Build.FINGERPRINT;
        if (fp.endsWith("test-keys") && fp.startsWith("alps/b906_800x1280/b906_800x1280:4.4.2/KOT49H")) {
            Log.rInfo(TAG, "fp in black list:" + fp);
            // Only logged; the file existing on disk does not by itself stop loading.
            if (new File("/system/vendor/lib/libwebviewuc.so").exists()) {
                Log.rInfo(TAG, "vendor file found.");
            }
            BufferedReader reader = null;
            // Stays empty unless a maps line ends with the library path, so the throw below fires
            // only on a real mapping.
            String f = "";
            try {
                reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.endsWith("/system/vendor/lib/libwebviewuc.so")) {
                        f = "so loaded in maps so:/system/vendor/lib/libwebviewuc.so line:" + line;
                        break;
                    }
                }
            } catch (Throwable e) {
                Log.rInfo(TAG, "read maps err:" + e);
            } finally {
                // Close errors are swallowed so they cannot replace the scan result.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored2) {
                    }
                }
            }
            if (!f.isEmpty()) {
                throw new RuntimeException(f);
            }
        }
    }

}
