/*
 * Adapts a ShareItem to the WeChat share plugin: the item provides the app id, name and resource
 * id, while Share2Weixin supplies the key value.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.wechat.WeChatSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class WeChatPlugin extends WeChatSharePlugin {

    private ShareItem mNxtPluginInfo;
    private static final ShareType PlugInKey = ShareType.Share2Weixin;

    public WeChatPlugin(ShareItem info) {
        super();
        mNxtPluginInfo = info;
    }

    @Override
    public String getAppId() {
        return mNxtPluginInfo.getAppId();
    }

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService service) {
        // The service argument is not used; the info depends only on the item and the fixed type.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }
}
