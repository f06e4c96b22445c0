// Stand-in for the vivo push SDK's client (com.vivo.push.PushClient): there is no vivo push
// service on this device, so turning push on reports a failed state (1) and there is no
// registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(1);
        }
    }

    public String getRegId() {
        return null;
    }
}
