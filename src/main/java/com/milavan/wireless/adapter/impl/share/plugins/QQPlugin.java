/*
 * Adapts a ShareItem to the QQ share plugin base class. getSharePluginInfo builds an a_2 from the
 * item's name, its resource id and the Share2QQ type value, and getAppId returns the item's app
 * id.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.qq.QQSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class QQPlugin extends QQSharePlugin {

    public QQPlugin(ShareItem xSharePluginInfo) {
        this.mNxtPluginInfo = xSharePluginInfo;
    }

    private static final ShareType PlugInKey = ShareType.Share2QQ;

    private a_2 mPluginInfo;
    private ShareItem mNxtPluginInfo;

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService iQueryShareEntryService) {
        // The a_2 is built only on the first call and then cached, so every later call returns the
        // same object. The query service passed in is ignored.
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
