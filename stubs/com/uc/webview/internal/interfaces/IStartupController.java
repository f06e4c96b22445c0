// Stand-in for the UC SDK's start-up controller interface, which the core implements.
package com.uc.webview.internal.interfaces;

import android.content.Context;

public interface IStartupController {
    void preStartCoreEngine(Context context);

    void checkCompatiable(String coreVersion, String minSupportVersion);

    void checkAuthorization(Context context, String[] skuId);

    void preloadCoreClass();

    boolean loadCoreLibrary(Context context, String process);

    void initWebViewProvider(Context context);

    void initCoreLauncherThread();

    void initIcu();

    void initCoreEngine(Context context);

    void onDexReady(Context context);

    void onSdkReady();

    Object invoke(int caseId, Object[] args);
}
