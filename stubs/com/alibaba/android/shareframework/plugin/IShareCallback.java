// Stand-in for the share framework's share callback (com.alibaba.android.shareframework.plugin.IShareCallback).
package com.alibaba.android.shareframework.plugin;

public interface IShareCallback {
    void onSharePrepare();

    void onShareStart();

    void onShareFinish();

    void onShareFail(int code);
}
