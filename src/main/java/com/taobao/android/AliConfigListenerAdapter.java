/*
 * Bridges Orange's OConfigListener to an AliConfigListener, logging each update and passing the
 * group name and config map through unchanged.
 */
package com.taobao.android;

import android.util.Log;

import com.taobao.orange.OConfigListener;

import java.util.Map;

public class AliConfigListenerAdapter implements OConfigListener {
    private static final String TAG = "AliConfigListenerAdapterImpl";
    private final AliConfigListener listener;

    public AliConfigListenerAdapter(AliConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String groupName, Map<String, String> configsMap) {
        Log.d(TAG, "onConfigUpdate(" + groupName + ", " + configsMap + ")");
        listener.onConfigUpdate(groupName, configsMap);
    }
}
