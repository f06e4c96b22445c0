// Stand-in for the device-security SDK's start-result listener.
package com.taobao.dp.client;

public interface IInitResultListener {
    void onInitFinished(String token, int resultCode);
}
