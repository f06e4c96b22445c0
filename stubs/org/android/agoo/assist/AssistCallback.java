// Stand-in for Agoo's vendor-push callback (org.android.agoo.assist.AssistCallback).
package org.android.agoo.assist;

import android.content.Context;

public interface AssistCallback {
    void onRegisterXiaomi(Context context, String appId, String appKey);

    void onRegisterHuawei(Context context, String appId);

    void onRegisterOppo(Context context, String appKey, String appSecret);

    void onRegisterVivo(Context context);

    void onRegisterFlyme(Context context, String appId, String appKey);

    void onRegisterHonor(Context context, String appId);
}
