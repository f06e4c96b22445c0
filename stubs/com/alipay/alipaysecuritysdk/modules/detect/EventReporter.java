// Stand-in for the Alipay security SDK's event tracker (com.alipay.alipaysecuritysdk.modules.detect): the SDK's own
// log server is not rebuilt; each event is written to android.util.Log under "SEC_SDK-event".
package com.alipay.alipaysecuritysdk.modules.detect;

import android.util.Log;

import java.util.Map;

final class EventReporter {
    private static final String TAG = "SEC_SDK-event";

    static void report(String event, String arg1, String arg2, String arg3) {
        Log.i(TAG, event + "|" + arg1 + "|" + arg2 + "|" + arg3);
    }

    static void report(String event, String arg1, String arg2, Map<String, String> extInfo) {
        Log.i(TAG, event + "|" + arg1 + "|" + arg2 + "|" + extInfo);
    }

    static void report(double rate, String event, String arg1, String arg2, Map<String, String> extInfo) {
        if (Math.random() < rate) {
            Log.i(TAG, event + "|" + arg1 + "|" + arg2 + "|" + extInfo);
        }
    }

    static void report(String event, Map<String, String> extInfo) {
        Log.i(TAG, event + "|" + extInfo);
    }

    static void reportError(String event, String arg1, String arg2) {
        Log.w(TAG, event + "|" + arg1 + "|" + arg2);
    }
}
