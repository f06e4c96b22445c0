/*
 * Root container of the player UI. It reacts to two events only while the host is in full screen:
 * a change in visibility applies or restores screen brightness, and a configuration change on API
 * 27 or later on a screen with a notch posts message 4 to the host's UI handler 300 ms later.
 */
package com.uc.media.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.media.util.DisplayUtils;

final class PlayerRootLayout extends RelativeLayout {
    final DefaultSettings host;

    public PlayerRootLayout(DefaultSettings owner, Context context) {
        super(context);
        this.host = owner;
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.host.fullScreen)
            if (visibility == 0) {
                DefaultSettings.applyUserBrightness(this.host);
            } else {
                DefaultSettings.restoreBrightness(this.host);
            }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= 27 && this.host.fullScreen && DisplayUtils.hasNotch(this.host.context)) {
            this.host.uiHandler.sendEmptyMessageDelayed(4, 300L);
        }

    }
}
