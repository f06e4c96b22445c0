// Stand-in for the UC SDK's render-process-gone detail.
package com.uc.webview.export.extension;

public abstract class RenderProcessGoneDetail {
    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
