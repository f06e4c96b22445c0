// Stand-in for the share framework's QQ plugin. The QQ SDK is not part of this build, so a share
// fails with SDK_ABSENT; the subclass names its app id.
package com.alibaba.android.shareframework.plugin.qq;

import com.alibaba.android.shareframework.plugin.ISharePlugin;

public abstract class QQSharePlugin extends ISharePlugin {
    public abstract String getAppId();
}
