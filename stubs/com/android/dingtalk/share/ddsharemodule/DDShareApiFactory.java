// Stand-in for the DingTalk share SDK's API factory (com.android.dingtalk.share.ddsharemodule):
// makes the API object an app uses to read DingTalk's callback intents.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

public class DDShareApiFactory {
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new DDShareApi(appId);
    }
}
