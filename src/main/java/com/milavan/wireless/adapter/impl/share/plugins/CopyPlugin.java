/*
 * Adapts a ShareItem to the copy share plugin: the item supplies the name and resource id, and the
 * fixed Share2Copy type supplies the key value.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.common.CopySharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class CopyPlugin extends CopySharePlugin {

    private ShareItem mNxtPluginInfo;

    private static final ShareType PlugInKey = ShareType.Share2Copy;

    public CopyPlugin(ShareItem pluginInfo) {
        mNxtPluginInfo = pluginInfo;
    }

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService service) {
        // Built once and cached in the inherited mPluginInfo, so later calls return the same
        // object and do not pick up later changes to the ShareItem; the service argument is
        // unused.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }
}
