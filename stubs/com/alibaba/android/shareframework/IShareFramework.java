// Stand-in for the share framework (com.alibaba.android.shareframework.IShareFramework): a registry of
// share plugins by key, and a share call that goes to the plugin of the key.
package com.alibaba.android.shareframework;

import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.a_2;

import java.util.List;

public interface IShareFramework {
    List<a_2> getPluginInfos();

    void registerSharePlugin(ISharePlugin plugin);

    ISharePlugin unRegisterSharePlugin(String key);

    void share(String key, ShareInfo info, Context context, IShareCallback callback);
}
