// Stand-in for the share framework's Weibo plugin. The Weibo SDK is not part of this build, so a
// share fails with SDK_ABSENT; the subclass says whether only the Weibo app may be used.
package com.alibaba.android.shareframework.plugin.weibo;

import com.alibaba.android.shareframework.plugin.ISharePlugin;

public abstract class WeiboSharePlugin extends ISharePlugin {
    public abstract boolean getClientOnly();
}
