/*
 * Broadcast receiver that builds a SceneRequest from an intent's jsurl, sceneName, type and debug
 * extras. Requests whose type is not TYPE_DEBUG_JS are posted on the default EventBus. Debug-type
 * requests go to the listener set by registerDebugReceiver, if one is set. Registration for the
 * debug action happens only in debug mode, and unregisterDebugReceiver undoes it under the same
 * check.
 */
package com.milavan.wireless.components.bifrost.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.target.VersionCompatUtil;

import de.greenrobot.event.EventBus;

import unnamed.SceneRequest;

public class ReInitJSBroadCast extends BroadcastReceiver {

    public static final int TYPE_DEBUG_JS = 0;

    public static final int TYPE_NORMAL_JS = 1;

    public static final int TYPE_OTHER_JS = 2;

    /**
     * Set on register and cleared on unregister; onReceive copies it into a local before the null
     * check.
     */
    private IBroadcastReceiveListener listener;

    public ReInitJSBroadCast() {
        super();
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getExtras().getString("jsurl");
        String sceneName = intent.getExtras().getString("sceneName");
        // A missing type extra reads as 0, which equals TYPE_DEBUG_JS, so such an intent goes to
        // the listener instead of EventBus.
        int type = intent.getExtras().getInt("type");
        boolean debugtype = intent.getExtras().getBoolean("debug");
        SceneRequest sceneRequest = new SceneRequest();
        sceneRequest.keyValue = url;
        sceneRequest.debug = debugtype;
        sceneRequest.type = type;
        sceneRequest.sceneName = sceneName;
        if(type != TYPE_DEBUG_JS){
            EventBus.getDefault().post(sceneRequest);
        } else {
            IBroadcastReceiveListener listener = this.listener;
            if (listener != null) {
                listener.onDebugJSReceive(url, debugtype);
            }

        }
    }

    /**
     * The listener is stored even outside debug mode, but the receiver is registered for the debug
     * action only in debug mode.
     */
    public void registerDebugReceiver(IBroadcastReceiveListener listener) {
        this.listener = listener;

        if (!AppUtils.isDebugMode()) {
            return;
        }

        VersionCompatUtil.registerReceiver(this, new IntentFilter("android.intent.action.cn.debugjs"));
    }


    public void unregisterDebugReceiver() {
        listener = null;
        // Uses the same debug-mode check as registration, since Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        if (!AppUtils.isDebugMode()) {
            return;
        }
        ServiceLocator.INSTANCE.getEnv().getApplication().unregisterReceiver(this);
    }

    public interface IBroadcastReceiveListener {
        void onDebugJSReceive(String url, boolean debugtype);
    }
}
