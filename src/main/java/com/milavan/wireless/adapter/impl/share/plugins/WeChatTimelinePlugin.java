/*
 * Adapts a ShareItem to the WeChat timeline share plugin, using the item's app id, name and
 * resource id together with the fixed Share2WeixinTimeline key.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.wechat.WeChatTimelineSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class WeChatTimelinePlugin extends WeChatTimelineSharePlugin {

    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2WeixinTimeline;

    public WeChatTimelinePlugin(ShareItem info) {
        super();
        mNxtPluginInfo = info;
    }

    @Override
    public String getAppId() {
        return mNxtPluginInfo.getAppId();
    }

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService service) {
        // Built at most once, while mPluginInfo is still null, copying the item's name and
        // getAvailabeResourceId value at that moment; the service argument is not consulted.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }
}
