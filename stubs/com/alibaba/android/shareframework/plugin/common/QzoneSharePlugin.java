// Stand-in for the share framework's Qzone plugin: it finds the Qzone app's share activity among
// the activities that take a text share, and sends the message there.
package com.alibaba.android.shareframework.plugin.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;

import java.util.List;

public abstract class QzoneSharePlugin extends ISharePlugin {
    public static final String QZONE_PACKAGENAME = "com.qzone";

    protected Context mContext;
    protected String mPackageName;
    protected String mActivityName;

    /** The activity of the package that takes a text share, or null when the app is missing. */
    protected ResolveInfo getShareResolveInfo(IQueryShareEntryService service, String packageName) {
        if (mContext == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void share(ShareInfo info, Context context, IShareCallback callback) {
        if (mPackageName == null || mActivityName == null) {
            super.share(info, context, callback);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(mPackageName, mActivityName)
                .putExtra(Intent.EXTRA_TITLE, info == null ? null : info.mTitle)
                .putExtra(Intent.EXTRA_TEXT, info == null ? null : (info.mUrl != null ? info.mUrl : info.mContent))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onShareFinish();
            }
        } catch (ActivityNotFoundException e) {
            super.share(info, context, callback);
        }
    }
}
