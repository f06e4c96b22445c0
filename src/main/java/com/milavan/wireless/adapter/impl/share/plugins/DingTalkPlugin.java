/*
 * Adapts a ShareItem to the DingTalk share plugin base class. getSharePluginInfo builds an a_2
 * from the item's name, its resource id and the Share2DingTalk type value, and getAppId reads the
 * app id straight from the item.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import milavan.share_dingtalk_plugin.DingTalkSharePlugin;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class DingTalkPlugin extends DingTalkSharePlugin {

    public DingTalkPlugin(ShareItem xSharePluginInfo) {
        mNxtPluginInfo = xSharePluginInfo;
    }

    public static final ShareType PlugInKey = ShareType.Share2DingTalk;

    private a_2 mPluginInfo;

    private ShareItem mNxtPluginInfo;

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService iQueryShareEntryService) {
        // The a_2 is built on the first call and the same object is returned afterwards, so later
        // changes to the ShareItem are not reflected in it. The service argument is not used.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

    @Override
    public String getAppId() {
        return mNxtPluginInfo.getAppId();
    }
}
