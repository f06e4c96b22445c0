// Stand-in for the DingTalk share SDK's API (com.android.dingtalk.share.ddsharemodule.IDDShareApi).
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {
    /** Hands the callback in intent to handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
