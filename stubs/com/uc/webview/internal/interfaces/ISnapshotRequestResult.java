// Stand-in for the UC SDK's handle of a page-snapshot request.
package com.uc.webview.internal.interfaces;

public interface ISnapshotRequestResult {
    boolean requestCanceled();

    void cancelRequest();

    boolean requestSucceed();
}
