// Stand-in for the share framework's plugin base (com.alibaba.android.shareframework.plugin.ISharePlugin):
// a plugin gives its board entry and shares a message. The base share is for a target whose SDK
// is not part of this build: it fails with SDK_ABSENT.
package com.alibaba.android.shareframework.plugin;

import android.content.Context;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;

public abstract class ISharePlugin {
    public static final int SDK_ABSENT = 2;

    protected a_2 mPluginInfo;

    public abstract a_2 getSharePluginInfo(IQueryShareEntryService service);

    public void share(ShareInfo info, Context context, IShareCallback callback) {
        if (callback != null) {
            callback.onShareFail(SDK_ABSENT);
        }
    }
}
