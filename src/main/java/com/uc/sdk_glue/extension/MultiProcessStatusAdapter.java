/*
 * Passes process status callbacks from the engine's ProcListener on to the embedder's
 * IMultiProcessStatus; the wrapped status must be non-null, because neither callback checks it.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.ProcListener;
import com.uc.webview.export.extension.IMultiProcessStatus;

final class MultiProcessStatusAdapter implements ProcListener {
    private IMultiProcessStatus status;

    public MultiProcessStatusAdapter(IMultiProcessStatus procStatus) {
        this.status = procStatus;
    }

    @Override
    public final void onStatusChanged(int type, int ready) {
        this.status.onProcessReady(type, ready);
    }

    @Override
    public final void onStateChanged(int type, boolean killed, int error) {
        this.status.onProcessGone(type, killed, error);
    }
}
