// Stand-in for the AliUser login SDK's data callback (com.ali.user.mobile.callback.CommonDataCallback).
package com.ali.user.mobile.callback;

import java.util.Map;

public interface CommonDataCallback {
    void onSuccess(Map<String, String> data);

    void onFail(int code, String message);
}
