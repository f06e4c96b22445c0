// Stand-in for the share framework's WeChat-moments plugin. The WeChat-moments SDK is not part of this build, so a share
// fails with SDK_ABSENT; the subclass names its app id.
package com.alibaba.android.shareframework.plugin.wechat;

import com.alibaba.android.shareframework.plugin.ISharePlugin;

public abstract class WeChatTimelineSharePlugin extends ISharePlugin {
    public abstract String getAppId();
}
