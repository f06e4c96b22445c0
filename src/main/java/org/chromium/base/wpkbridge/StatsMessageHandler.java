/*
 * Handles a Pair of two Messages, the first carrying the request and the second the response. For
 * a request with what 4 whose payload is a Pair of a String module name and a HashMap of stats, it
 * unpacks those values. The response payload is then cleared, and any exception inside is rethrown
 * unchecked.
 */
package org.chromium.base.wpkbridge;

import android.os.Message;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Random;

import org.chromium.base.global_settings.SettingsAccessor;

final class StatsMessageHandler implements ValueCallback {
    public final void onReceiveValue(Object object) {
        Pair pair = (Pair) object;
        try {
            Message extra = (Message) pair.first;
            Message resp = (Message) pair.second;
            Object respObj = extra.obj;
            if ((extra.what == 4) && (respObj instanceof Pair)) {
                Pair cargo = (Pair) respObj;
                Object module = cargo.first;
                if ((module instanceof String)) {
                    Object stats = cargo.second;
                    if ((stats instanceof HashMap)) {
                        String moduleStr = (String) module;
                        HashMap statsMap = (HashMap) stats;
                        SettingsAccessor.getIntSetting169();
                        new Random().nextInt(100);
                    }
                }
            }
            // Cleared whether or not the request matched.
            resp.obj = null;
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
