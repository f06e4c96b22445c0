/*
 * Public factory that wraps an exported MediaPlayerFactory behind the internal MediaPlayerFactory
 * type. Availability, plugin setup, player and controller creation, and options all go to the
 * wrapped factory. Created objects come back inside glue adapters, MediaPlayerGlue for players and
 * MediaControllerAdapter for controllers.
 */
package com.uc.media.glue;

import android.content.Context;
import android.os.Bundle;

import com.uc.media.MediaControlView;
import com.uc.media.MediaPlayer;
import com.uc.media.MediaPlayerFactory;
import com.uc.media.Settings;
import com.uc.webview.export.media.MediaController;

public final class MediaPlayerFactoryFn extends MediaPlayerFactory {

    private com.uc.webview.export.media.MediaPlayerFactory  factory;

    public MediaPlayerFactoryFn(com.uc.webview.export.media.MediaPlayerFactory _factory) {
        factory = _factory;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(factory).toString();
    }

    @Override
    public final boolean isAvailable() {
        return factory.valid();
    }

    @Override
    public final void initPlugin(Context ctx, Settings settings, String pluginsDir) {
        // Settings are wrapped in a SettingsAdapter, so the exported factory reads the internal
        // settings through its own interface.
        SettingsAdapter peer = new SettingsAdapter(settings);
        factory.init(ctx, peer, pluginsDir);
    }

    @Override
    public final MediaPlayer createPlayer(int mpType, Context ctx, String mimeTye, boolean autoLoaded, boolean multicoreOptimize, String uuid) {
        com.uc.webview.export.media.MediaPlayer peer = factory.create(mpType, ctx, mimeTye, autoLoaded, multicoreOptimize, uuid);
        // A null player from the wrapped factory is passed on as null rather than wrapped;
        // createView does the same for controllers.
        if(peer != null) {
            MediaPlayerGlue player = new MediaPlayerGlue(peer, mpType, autoLoaded);
            return player;
        } else {
            return null;
        }
    }

    @Override
    public final MediaControlView createView(int mpType, Context ctx, Bundle params) {
        MediaController peer = factory.createMediaController(mpType, ctx, params);
        if(peer != null) {
            MediaControllerAdapter view = new MediaControllerAdapter(peer);
            return view;
        } else {
            return null;
        }
    }

    @Override
    public final void setOption(String fn, String key) {
        // Forwards both strings to the wrapped factory's onUploadStatistics, and does nothing when
        // no factory was given.
        if(factory != null) {
            factory.onUploadStatistics(fn, key);
        }
    }

}
