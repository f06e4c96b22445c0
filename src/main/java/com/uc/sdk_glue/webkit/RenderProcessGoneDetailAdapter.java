/*
 * Carries whether the renderer crashed and its priority at exit into the public
 * RenderProcessGoneDetail type. Both values are set only in the constructor.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

public final class RenderProcessGoneDetailAdapter extends RenderProcessGoneDetail {
    private boolean crashed;
    private int rendererPriority;

    public RenderProcessGoneDetailAdapter(boolean aDidCrash, int aRendererPriorityAtExit) {
        this.crashed = aDidCrash;
        this.rendererPriority = aRendererPriorityAtExit;
    }

    @Override
    public final boolean didCrash() {
        return this.crashed;
    }

    @Override
    public final int rendererPriorityAtExit() {
        return this.rendererPriority;
    }
}
