/*
 * Adapts a ShareItem to the SMS share plugin, taking the display name and resource id from the
 * item and the key from the fixed Share2SMS type.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.common.SmsSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class SMSPlugin extends SmsSharePlugin {

    private ShareItem mNxtPluginInfo;

    public SMSPlugin(ShareItem info) {
        mNxtPluginInfo = info;
    }

    private static final ShareType PlugInKey = ShareType.Share2SMS;

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService service) {
        // Filled only on the first call, and the item is read at that point, so the constructor's
        // argument is first used here rather than at construction.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }
}
