package milavan.share_dingtalk_plugin;

import com.alibaba.android.shareframework.plugin.ISharePlugin;

/**
 * The share-board plugin for DingTalk. Sending goes through the DingTalk share SDK, whose send
 * request is not part of this build, so a share fails as the base plugin does; the subclass names
 * the DingTalk app id.
 */
public abstract class DingTalkSharePlugin extends ISharePlugin {
    /**
     * A concrete subclass must supply the DingTalk app id, because there is no default.
     */
    public abstract String getAppId();
}
