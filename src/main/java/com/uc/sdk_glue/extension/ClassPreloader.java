/*
 * Forces static initialization of three fixed groups of classes ahead of their first real use,
 * each group at most once per process. Each public method opens a named scope with
 * try-with-resources and asks OnceFlags to claim its own bit (1, 2 or 4). If the bit is already
 * set, it returns at once. Otherwise it loads every listed class through this class's own loader
 * with initialization turned on. The bits are claimed atomically, so only one caller of a group
 * goes on, while the three groups stay independent of each other.
 */
package com.uc.sdk_glue.extension;

import com.uc.base.process_launcher.FileDescriptorInfo;
import com.uc.content.browser.ChildProcessLauncherHelperImpl;
import com.uc.proc.ServiceConfig;
import com.uc.proc.ServiceUtils;
import com.uc.sdk_glue.webkit.CookieManagerAdapter;
import com.uc.sdk_glue.webkit.GeolocationPermissionsAdapter;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.sdk_glue.webkit.WebViewEngine;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.k6;
import org.chromium.android_webview.y1;
import org.chromium.base.LocaleUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.task.PostTask;
import org.chromium.content.browser.LauncherThread;
import org.chromium.content.browser.accessibility.WebContentsAccessibilityImpl;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

public abstract class ClassPreloader {
// ========== non-override method ==========
    public static void preloadLibraryClasses() {
        
        // The scope is closed when the try block ends, so the early return below still closes it.
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.ic")) {
            // Bit 1 belongs to this group: the first caller sets it and proceeds, and every later
            // caller returns here, even while the first caller is still initializing.
            if (OnceFlags.testAndSetFlag(1)) {
                return;
            }
            
            // Classes are resolved through the loader that loaded this class, so they come from
            // the same class path as the rest of this package.
            ClassLoader loader = ClassPreloader.class.getClassLoader();
            
            initClass(loader, WebViewEngine.class);
            initClass(loader, AwBrowserProcess.class);
            initClass(loader, org.chromium.base.library_loader.d.class);
            initClass(loader, org.chromium.base.x.class);
            initClass(loader, org.chromium.content_public.browser.w.class);
            initClass(loader, Sdk2CoreHostImpl.class);
            initClass(loader, PostTask.class);
            initClass(loader, GlobalSettingsImpl.class);
            initClass(loader, org.chromium.base.global_settings.e.class);
        }
    }

    public static void preloadEngineClasses() {
        
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.ec")) {
            // Bit 2 is this group's own, so running the library group first does not mark this one
            // as done.
            if (OnceFlags.testAndSetFlag(2)) {
                return;
            }
            
            ClassLoader loader = ClassPreloader.class.getClassLoader();
            
            initClass(loader, PathUtils.class);
            initClass(loader, WebViewAdapter.class);
            initClass(loader, CookieManagerAdapter.class);
            initClass(loader, GeolocationPermissionsAdapter.class);
            initClass(loader, Sdk2CoreHostImpl.class);
            initClass(loader, com.uc.aosp.android.webkit.m0.class);
            initClass(loader, org.chromium.base.task.p.class);
            initClass(loader, LocaleUtils.class);
            initClass(loader, com.uc.webkit.b.class);
            initClass(loader, NetworkDelegateBridge.class);
            initClass(loader, AwNetworkRequestInfoDelegate.class);
            initClass(loader, ServiceConfig.class);
            initClass(loader, ServiceUtils.class);
            initClass(loader, LauncherThread.class);
            initClass(loader, org.chromium.base.b0.class);
        }
    }

    public static void preloadWebContentsClasses() {
        
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.wc")) {
            // Each group uses a distinct power of two, so the three flags never overlap in the
            // shared mask.
            if (OnceFlags.testAndSetFlag(4)) {
                return;
            }
            
            ClassLoader loader = ClassPreloader.class.getClassLoader();
            
            initClass(loader, y1.class);
            initClass(loader, AwContentsClientBridge.class);
            initClass(loader, k6.class);
            initClass(loader, WebContentsImpl.class);
            initClass(loader, WindowAndroid.class);
            initClass(loader, ViewAndroidDelegate.class);
            initClass(loader, org.chromium.content_public.browser.h0.class);
            initClass(loader, FileDescriptorInfo.class);
            initClass(loader, org.chromium.content.common.c.class);
            initClass(loader, org.chromium.content.browser.c0.class);
            initClass(loader, AwBrowserContext.class);
            initClass(loader, ChildProcessLauncherHelperImpl.class);
            initClass(loader, com.uc.base.process_launcher.w0.class);
            initClass(loader, com.uc.base.process_launcher.t.class);
            initClass(loader, com.uc.aosp.android.webkit.w0.class);
            initClass(loader, WebContentsHelper.class);
            initClass(loader, com.uc.base.process_launcher.t.class);
            initClass(loader, SelectionPopupControllerImpl.class);
            initClass(loader, WebContentsAccessibilityImpl.class);
        }
    }

    /**
     * Class.forName with initialize set to true runs the static initializers of the class and its
     * superclasses if they have not run yet; naming a class literal alone would not. Any
     * Throwable, including an error from a failing static initializer, is swallowed so that one
     * class that cannot load does not stop the rest of the group.
     */
    private static void initClass(ClassLoader loader, Class c) {
        try {
            Class.forName(c.getName(), true, loader);
        } catch (Throwable t) {
        }
    }

}
