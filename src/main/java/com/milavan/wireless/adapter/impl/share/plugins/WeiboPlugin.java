/*
 * Adapts a ShareItem to the Weibo share plugin. It supplies an app key, a fixed OAuth scope list,
 * a fixed redirect URL and client-only mode. Its plugin info is keyed by Share2SinaWeibo.
 */
package com.milavan.wireless.adapter.impl.share.plugins;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.plugin.a_2;
import com.alibaba.android.shareframework.plugin.weibo.WeiboSharePlugin;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

public class WeiboPlugin extends WeiboSharePlugin {

    private ShareItem mNxtPluginInfo;

    public WeiboPlugin(ShareItem info) {
        mNxtPluginInfo = info;
    }

    private static final ShareType PlugInKey = ShareType.Share2SinaWeibo;

    public String getAppKey() {
        // The app key is the ShareItem's app id.
        return mNxtPluginInfo.getAppId();
    }

    public String getScope() {
        // The adjacent literals form one constant comma-separated string of eight scopes with no
        // spaces.
        return "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
    }

    public String getRedirectUrl() {
        return "https://api.weibo.com/oauth2/default.html";
    }

    @Override
    public boolean getClientOnly() {
        return true;
    }

    @Override
    public a_2 getSharePluginInfo(IQueryShareEntryService service) {
        // Cached after the first call; the name and resource id come from the item at that time.
        if (mPluginInfo == null) {
            mPluginInfo = new a_2();
            mPluginInfo.kh = PlugInKey.getValue();
            mPluginInfo.mName = mNxtPluginInfo.getName();
            mPluginInfo.ho = mNxtPluginInfo.getAvailabeResourceId();
        }
        return mPluginInfo;
    }
}
