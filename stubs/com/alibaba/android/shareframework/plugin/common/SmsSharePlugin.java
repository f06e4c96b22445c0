// Stand-in for the share framework's SMS plugin: opens the messaging app with the message's text
// and link as the body.
package com.alibaba.android.shareframework.plugin.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;

public abstract class SmsSharePlugin extends ISharePlugin {
    @Override
    public void share(ShareInfo info, Context context, IShareCallback callback) {
        StringBuilder body = new StringBuilder();
        if (info != null && info.mContent != null) {
            body.append(info.mContent);
        }
        if (info != null && info.mUrl != null) {
            body.append(body.length() > 0 ? " " : "").append(info.mUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onShareFinish();
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onShareFail(SDK_ABSENT);
            }
        }
    }
}
