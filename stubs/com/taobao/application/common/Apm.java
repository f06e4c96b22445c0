// Stand-in for the APM SDK's application facade (com.taobao.application.common.Apm): only the
// launch listener type that callers implement.
package com.taobao.application.common;

public interface Apm {
    /** Told of launch stages: type 0 is a cold launch, status 4 its completion. */
    interface OnAppLaunchListener {
        void onLaunchChanged(int type, int status);
    }
}
