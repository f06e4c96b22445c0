/*
 * Handles a Pair whose first element is a Message. A message with what 1 and a String payload is
 * passed to WPKStatsUtil.nativeOnConfigChanged as a configuration change. Other codes and payloads
 * are ignored, and exceptions thrown after the Pair cast are swallowed.
 */
package org.chromium.base.wpkbridge;

import android.os.Message;
import android.util.Pair;
import android.webkit.ValueCallback;

final class ConfigMessageHandler implements ValueCallback {
    public final void onReceiveValue(Object object) {
        Pair pair = (Pair) object;
        try {
            Message msg = (Message) pair.first;
            Object obj = msg.obj;
            if ((msg.what == 1) && (obj instanceof String)) {
                WPKStatsUtil.nativeOnConfigChanged((String) obj);
            }
        } catch (Exception ex) {}
    }
}
