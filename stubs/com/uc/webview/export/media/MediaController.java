// Stand-in for the UC SDK's media-controller plug-in interface (com.uc.webview.export.media): a
// third-party controller UI that the host app hands to the kernel through its player factory.
package com.uc.webview.export.media;

import android.os.Bundle;
import android.view.Surface;
import android.view.View;

public interface MediaController {
    interface MediaPlayerControl {
        Object execute(String action, int arg1, int arg2, Object obj);

        void notify(String action, long arg1, long arg2, Object obj);

        void setSurface(Surface surface);
    }

    View asView();

    void onMessage(String what, long arg1, long arg2, Object obj);

    void setMediaPlayerControl(MediaPlayerControl control);

    View getSuperToolbar();

    View getExtendView(int extendId, Bundle extra);
}
