// Stand-in for the share framework's copy plugin: puts the message's link (or its text when there
// is no link) on the clipboard.
package com.alibaba.android.shareframework.plugin.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;

public abstract class CopySharePlugin extends ISharePlugin {
    @Override
    public void share(ShareInfo info, Context context, IShareCallback callback) {
        String text = info == null ? null : (info.mUrl != null ? info.mUrl : info.mContent);
        ClipboardManager clipboard = context == null ? null
                : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || text == null) {
            if (callback != null) {
                callback.onShareFail(SDK_ABSENT);
            }
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(info.mTitle, text));
        if (callback != null) {
            callback.onShareFinish();
        }
    }
}
