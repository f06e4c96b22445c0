/*
 * Runnable that logs a warning and reloads the WebViewBase it gets from its StatusValueCallback's
 * callback field, for use after the render process has gone.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.proc.UProcLog;

final class RenderProcessGoneTask implements Runnable {

    RenderProcessGoneTask(StatusValueCallback statusvaluecallback) {
        owner = statusvaluecallback;
    }

    final StatusValueCallback owner;

    @Override
    public final void run() {
        // A null view skips both the log and the reload.
        WebViewBase webviewbase = (WebViewBase)owner.callback.get();
        if (webviewbase == null) {
            return;
        } else {
            UProcLog.warnFormat(
                    "DefaultOnRenderProcessGoneHandler",
                    "onRenderProcessGone, app is foreground, reload - %s",
                    webviewbase);
            webviewbase.reload();
            return;
        }
    }
}
