// Stand-in for the UC SDK's statistics listener interface, which the app hands to the kernel.
package com.uc.webview.internal.interfaces;

public interface IStatisticListener {
    void notifyStatics(String key, Object[] values);
}
