// Stand-in for the UC SDK's listener of child-process status, set by the app.
package com.uc.webview.export.extension;

public interface IMultiProcessStatus {
    void onProcessReady(int type, int ready);

    void onProcessGone(int type, boolean killed, int error);
}
