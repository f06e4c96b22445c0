/*
 * Picks the video player view: SystemMediaPlayer when fromWebview is true, otherwise
 * ApolloMediaPlayer.
 */
package com.uc.media.impl;

import android.content.Context;

import org.chromium.base.helper.SystemProperties;

public abstract class PlayerFactory {
    public static VideoSurfaceView createPlayer(Context context, boolean fromWebview) {
        // A value of 1 forces SystemMediaPlayer and 2 forces ApolloMediaPlayer; 0 or any other
        // value keeps the caller's flag.
        int selectStrategy = SystemProperties.get("debug.uc.apollo.media.st", 0);
        if (selectStrategy == 1) {
            fromWebview = true;
        } else if (selectStrategy == 2) {
            fromWebview = false;
        }
        if (fromWebview) {
            return new SystemMediaPlayer(context);
        }
        return new ApolloMediaPlayer(context);
    }
}
