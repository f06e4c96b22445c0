/*
 * Drives core startup as a singleton. Building the instance queues initStartupSteps on the SDK
 * task runner. That step queues class preloading, registers auth and statistics, starts the
 * startup handler thread, posts provider setup to it and runs the dex-ready steps. Later hooks
 * such as initCoreEngine and onSdkReady report init stages through ExtensionRegistry and spread
 * the remaining work over the SDK runner, the startup handler thread and PostTask.
 * preloadCoreClass can be reached more than once, and ClassPreloader's flags keep each group to
 * one run.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.auth.CoreAuth;
import com.uc.sdk_glue.stat.StatsReporter;
import com.uc.sdk_glue.webkit.WebViewEngine;
import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.IStartupController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.base.task.PostTask;

public class StartupController implements IStartupController {
    public static final int PRIORITY;

    /**
     * Set by postStartupOnce, so that method's body runs a single time per process.
     */
    private static final AtomicBoolean started;

    static {
        PRIORITY = 0;
        started = new AtomicBoolean(false);
    }

    StartupController(int i) {
        this();
    }

    @Reflection
    public static StartupController getInstance() {
        return StartupControllerHolder.instance;
    }

    @Reflection
    public static boolean preloadSo(String process) {
        // The scope opened for this call is closed by try-with-resources whether the call returns
        // or throws.
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("SUCTRL.plSo")) {
            return org.chromium.base.library_loader.d.e().b(process);
        }
    }

    private StartupController() {
        // Construction only queues the steps, so getting the instance does not wait for startup to
        // finish.
        submitInitTask(this::initStartupSteps);
    }

    final void initStartupSteps() {
        // Preloading goes to the SDK runner as its own task named plCls. StartupInitTask from
        // onDexReady calls it again, and ClassPreloader's flags turn that second call into a
        // no-op.
        ExtensionRegistry.postTask("plCls", this::preloadCoreClass);
        Context context = EnvInfo.getContext();
        CoreAuth.registerExtension(context);
        StatsReporter.register();
        // Initializing StartupHandler here starts its thread before the provider task is posted to
        // it.
        initCoreLauncherThread();
        initWebViewProvider(context);
        onDexReady(context);
        com.uc.aosp.android.webkit.m0.c(new HttpCacheResultCallback(this));
    }

    public static void postStartupOnce() {
        // getAndSet lets only the first caller through, even under races; later calls return at
        // once.
        if (started.getAndSet(true)) {
            return;
        }
        // Stage 8 is reported with end set to false before the cool-down is posted.
        ExtensionRegistry.reportInitStatus(8, false);
        Runnable runnable = WarmupManager::coolDown;
        // Reading the field initializes StartupHandler, starting its thread, before the post.
        int priority = StartupHandler.PRIORITY;
        PostTask.a(org.chromium.content_public.browser.w.a, runnable, 0L);
    }

//  ========== override method ==========

    @Override
    public final void preStartCoreEngine(Context context) {
        // When this check fails, nothing below runs: no context task, no stage 2 report and no
        // pre-init.
        if (!org.chromium.base.global_settings.e.M()) {
            return;
        }
        ContextInitTask task = new ContextInitTask(context);
        int priority = StartupHandler.PRIORITY;
        PostTask.a(org.chromium.content_public.browser.w.a, task, 0L);
        ExtensionRegistry.reportInitStatus(2, false);
        WebViewEngine.preInit(context, new CacheSizeCallback());
    }

    @Override
    public final void checkCompatiable(String coreVersion, String minSupportVersion) {
        // The Android version is checked before the core version comparison.
        CoreAuth.checkAndroidVersion();
        CoreAuth.checkCoreVersion(coreVersion, minSupportVersion);
    }

    @Override
    public final void checkAuthorization(Context context, String[] skuId) {
        CoreAuth.checkAuth(context, skuId);
    }

    @Override
    public final void preloadCoreClass() {
        ClassPreloader.preloadLibraryClasses();
        ClassPreloader.preloadEngineClasses();
    }

    @Override
    public final boolean loadCoreLibrary(Context context, String process) {
        // The context is set before native init. The provider task is posted whatever initNative
        // returns, and that result is returned only afterwards.
        WebViewEngine.initContext(context);
        boolean ok = WebViewEngine.initNative(process);
        initWebViewProvider(context);
        return ok;
    }

    @Override
    public final void initWebViewProvider(Context context) {
        StartupHandler.post(new CoreInitTask(context));
    }

    @Override
    public final void initCoreLauncherThread() {
        // Reading the field initializes StartupHandler, which sets up its handler thread.
        int priority = StartupHandler.PRIORITY;
    }

    @Override
    public final void initIcu() {
        WebViewEngine.initIcu();
    }

    @Override
    public final void initCoreEngine(Context context) {
        // Stage 1 is reported as begun before init and as ended after it, so a throw from init
        // leaves only the start report.
        ExtensionRegistry.reportInitStatus(1, false);
        WebViewEngine.init(context);

        ExtensionRegistry.reportInitStatus(1, true);
        // Any Exception from these posts is swallowed, so initCoreEngine still returns normally
        // after stage 1 has ended.
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("SUCTRL.onNR")) {
            // Runs on the startup handler thread. Warmup scheduling follows the pre-start and is
            // gated by a second check.
            StartupHandler.post(() -> {
                preStartCoreEngine(EnvInfo.getContext());
                if (org.chromium.base.global_settings.e.O()) {
                    WarmupManager.schedule();
                }
            });
            // The follow-up work is split into three tagged tasks on the SDK runner.
            ExtensionRegistry.postTask("ONNR-1", ChromiumFlushTask.instance);
            ExtensionRegistry.postTask("ONNR-2", new IcuInitTask(this));
            ExtensionRegistry.postTask("ONNR-3", BrowserContextInitTask.instance);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDexReady(Context context) {
        WebViewEngine.initContext(context);
        ExtensionRegistry.postTask("ONDR-1", new StartupInitTask(this, context));
    }

    @Override
    public final void onSdkReady() {
        // Cookie setup is queued only when this check passes.
        if (org.chromium.base.global_settings.e.L()) {
            ExtensionRegistry.postTask("ONSR-1", new CookieInitTask(this));
        }
    }

    @Override
    public final Object invoke(int caseId, Object[] args) {
        String tag = "SUCTRL";
        // No cases are handled: each call only logs and returns null.
        Log.d(tag,"invoke.case.id: " + caseId + " params: " + Arrays.toString(args));
        return null;
    }

// ========== non-override method ==========

    public static void beginStage4() {
        // Begin and end of stage 4 are reported by separate calls, so callers bracket the stage
        // themselves.
        ExtensionRegistry.reportInitStatus(4, false);
    }

    public static void endStage4() {
        ExtensionRegistry.reportInitStatus(4, true);
    }

    private static void submitInitTask(Runnable task) {
        ExtensionRegistry.postTask("init", task);
    }
}
