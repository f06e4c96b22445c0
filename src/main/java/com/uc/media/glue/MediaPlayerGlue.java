/*
 * Internal player built on MediaPlayerBase that drives an exported MediaPlayer by sending named
 * commands to its execute method. The constructor installs a MediaPlayerListenerGlue so the peer's
 * messages come back into this object. Base-class fields such as state and surface decide which
 * commands are sent.
 */
package com.uc.media.glue;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.impl.MediaPlayerBase;
import com.uc.media.util.UcMediaLog;
import com.uc.webview.export.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

final class MediaPlayerGlue extends MediaPlayerBase {

    private MediaPlayer                 nativePlayer;

    MediaPlayerGlue(MediaPlayer peer, int mpType, boolean autoLoaded) {
        super(mpType, autoLoaded);

        MediaPlayerListenerGlue l = new MediaPlayerListenerGlue(this);

        type = 7;
        nativePlayer = peer;

        nativePlayer.setListener(l);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(nativePlayer).toString();
    }

    @Override
    protected final int queryPosition() {
        // The peer may report the position as Integer or Long; a Long is narrowed with intValue,
        // and any other result, null included, gives 0.
        Object position = nativePlayer.execute("getCurrentPosition", 0, 0, null);
        if(position instanceof Integer) {
            return ((Integer)position).intValue();
        } else if(position instanceof Long) {
            return ((Long)position).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public final boolean isPrepared() {
        // The peer's needSurface answer is returned when it is a Boolean; any other result counts
        // as true.
        Object need = nativePlayer.execute("needSurface", 0, 0, null);
        if(need instanceof Boolean) {
            return ((Boolean)need).booleanValue();
        } else {
            return true;
        }
    }

    @Override
    public final void setSurface(Surface surface) {
        UcMediaLog.verbose("mediaperf", "MediaPlayerGlue::setSurface");

        // Surfaceless players, and a surface that isSameSurface matches with the current one,
        // leave everything unchanged.
        if(surfaceless) {
            return;
        }

        if(MediaPlayerBase.isSameSurface(this.surface, surface)) {
            return;
        }

        super.setSurface(surface);

        // In state 5, with a non-null surface field after the base call, the peer is paused and a
        // stop is reported before the new surface is sent. Once the field holds the new surface, a
        // non-null surface in state 5 gets a start report and a start command.
        if(this.surface != null) {
            if(state == 5) {
                nativePlayer.execute("pause", 0, 0, null);
                super.onPlaybackStopped(this);
            }
        }

        nativePlayer.execute("setSurface", 0, 0, surface);
        this.surface = surface;

        if(this.surface != null) {
            if(state == 5) {
                super.onPlaybackStarted(this);
                nativePlayer.execute("start", 0, 0, null);
            }
        }
    }

    @Override
    public final void prepareAsync() {
        super.prepareAsync();
        UcMediaLog.verbose("mediaperf", "MediaPlayerGlue::prepareAsync");
        nativePlayer.execute("prepareAsync", 0, 0, null);
    }

    @Override
    public final void release() {
        super.release();
        nativePlayer.execute("release", 0, 0, null);
    }

    @Override
    public final void setVolume(float leftVolume, float rightVolume) {
        Float[] params = new Float[] {leftVolume, rightVolume};
        nativePlayer.execute("setVolume", 0, 0, params);
    }

    @Override
    public final void start() {
        if(!startPlayback()) {
            return;
        }

        // After startPlayback agrees, the start command is sent only when no surface is needed or
        // one is already set.
        if(nativePlayer != null && (surfaceless || surface != null)) {
            UcMediaLog.verbose("mediaperf", "MediaPlayerGlue::Start");
            nativePlayer.execute("start", 0, 0, null);
        }
    }

    @Override
    public final void pause() {
        nativePlayer.execute("pause", 0, 0, null);
        super.pause();
    }

    @Override
    public final void seekTo(long pos) {
        UcMediaLog.verbose("mediaperf", "MediaPlayerGlue::SeekTo " + pos);
        // The position is narrowed to int for execute, so values beyond the int range wrap.
        nativePlayer.execute("seekTo", (int)pos, 0, null);
    }

    @Override
    public final void setDataSource(Context ctx, MediaSource ms) throws IOException {
        UcMediaLog.info("MediaPlayerBasic", "MediaPlayerGlue setDataSource - " + ms);
        UcMediaLog.verbose("mediaperf", "setDataSource");

        // A source with a URI sends the context, the URI, the headers or null, the page URL and
        // the title. Otherwise the file descriptor, offset and length fill the first three slots.
        // The base setDataSource runs after the command is sent.
        Uri path = ms.uri;
        if(path != null) {
            Map headers = ms.headers;
            if(headers == null) {
                Object[] params = new Object[] {ctx, ms.uri, null, ms.pageUrl, ms.title};
                nativePlayer.execute("setDataSource", 0, 0, params);
            } else {
                Object[] params = new Object[] {ctx, ms.uri, ms.headers, ms.pageUrl, ms.title};
                nativePlayer.execute("setDataSource", 0, 0, params);
            }
        } else {
            FileDescriptor fileDescriptor = ms.fileDescriptor.getFileDescriptor();
            Object[] params = new Object[] {fileDescriptor, ms.offset, ms.length, ms.pageUrl, ms.title};
            nativePlayer.execute("setDataSource", 0, 0, params);
        }

        super.setDataSource(ctx, ms);
    }

    @Override
    public final Object invoke(String name, Object obj) {
        // Any other named command goes to the peer with both int arguments set to 0, and its
        // result is returned as is.
        return nativePlayer.execute(name, 0, 0, obj);
    }

}
