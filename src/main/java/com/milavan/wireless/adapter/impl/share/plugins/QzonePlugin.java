/*
 * Adapts a ShareItem to the Qzone share plugin, but only when the base class can resolve an
 * activity for QZONE_PACKAGENAME. If nothing resolves, getSharePluginInfo returns null. On the
 * first successful call it records the resolved package and activity names in the inherited
 * fields, then builds and caches an a_2 from the item.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.common.QzoneSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class QzonePlugin extends QzoneSharePlugin {

    private static final ShareType PlugInKey = ShareType.Share2Qzone;

    public QzonePlugin(Context context, ShareItem shareItem) {
        // Only the application context is kept, so the plugin does not hold on to a short-lived
        // Activity context.
        mContext = context.getApplicationContext();
        mNxtPluginInfo = shareItem;
    }

    private a_2 mPluginInfo;
    private ShareItem mNxtPluginInfo;

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService iQueryShareEntryService) {
        // Resolution is checked again on every call, even after the a_2 is cached, so the entry
        // disappears (null) as soon as the app can no longer be resolved.
        ResolveInfo info = getShareResolveInfo(iQueryShareEntryService, QZONE_PACKAGENAME);
        if (info == null) {
            return null;
        }
        if (mPluginInfo == null) {
            mPackageName = info.activityInfo.packageName;
            mActivityName = info.activityInfo.name;
        }

        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }

    public Context getContext() {
        return mContext;
    }
}
