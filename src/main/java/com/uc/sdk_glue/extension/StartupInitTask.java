/*
 * Runs the dex-ready steps on the SDK runner. It registers the platform port adapter, initializes
 * the location bridge with the stored context, and then asks the controller to preload core
 * classes, which ClassPreloader's flags skip if already done.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.LocationBridge;
import com.uc.webview.internal.interfaces.IPlatformPort;

final class StartupInitTask implements Runnable {
    final StartupController controller;

    final Context context;

    StartupInitTask(StartupController controller, Context context) {
        super();

        this.controller = controller;

        this.context = context;
    }

    @Override
    public final void run() {
        IPlatformPort.Instance.set(PlatformPortAdapter.getInstance());
        LocationBridge.init(context);
        controller.preloadCoreClass();
    }
}
