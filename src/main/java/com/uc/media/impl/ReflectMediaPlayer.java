/*
 * Drives a plugin player object that is reached only through reflection. Every operation becomes a
 * call to its single execute(String cmdID, int arg1, int arg2, Object obj) method, with the
 * command name as a string and any payload in obj. The constructor finds that method and registers
 * a ListenerProxy through the plugin's setListener, so plugin events reach this object. Most
 * overrides forward a command and then, or first, call the MediaPlayerBase version to keep the
 * base state in line with the plugin.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.uc.media.MediaLogUtil;
import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.media.util.ReflectUtils;
import com.uc.media.util.UcMediaLog;

import java.io.IOException;
import java.lang.reflect.Method;

final class ReflectMediaPlayer extends MediaPlayerBase {
    private Object playerObject;
    private Method executeMethod;
    private Object listenerProxy = new ListenerProxy(this);

    ReflectMediaPlayer(int playerId, boolean flag, Object plugin) {
        super(playerId, flag);
        // toString() throws a NullPointerException at once for a null plugin. The assert that
        // follows runs only when assertions are enabled.
        plugin.toString();

        assert !(plugin instanceof MediaPlayer);

        // The type is 5 when the plugin is exactly that factory class name, and 7 for any other
        // plugin.
        if (plugin.getClass().getName().equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl")) {
            this.type = 5;
        } else {
            this.type = 7;
        }

        this.playerObject = plugin;
        this.executeMethod = ReflectUtils.findExecuteMethod(plugin, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Object.class});
        // Without the execute method no command could be sent, so construction fails instead of
        // producing a player that cannot work.
        if (this.executeMethod == null) {
            throw new RuntimeException(plugin + " must implement Object execute(String cmdID, int arg1, int arg2, Object obj)");
        } else {
            ReflectUtils.invokeByName(Void.class, this.playerObject, "setListener", new Class[]{Object.class}, new Object[]{this.listenerProxy});
        }
    }

    @Override
    public final void seekTo(long position) {
        // Seeks within 500 ms of the cached position are not sent. Example: cached 10000 and
        // target 10300 differ by 300, so the seek is skipped and a PlayerPrepareRunnable is posted
        // instead. The position is cast to int before it goes to the plugin.
        if (Math.abs(position - this.cachedPosition) >= 500L) {
            MediaLogUtil.appendAndLog(new StringBuilder().append("seekTo ").append(position).append("/").append(this.cachedPosition).append("/"), this.duration, "MediaPlayerBasic");
            ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"seekTo", (int) position, 0, null});
        } else {
            UcMediaLog.printLog(5, "MediaPlayerBasic", "seekTo was ignored - want/current " + position + "/" + this.cachedPosition);
            (new Handler()).post(new PlayerPrepareRunnable(this));
        }

    }

    @Override
    protected final int queryPosition() {
        Object result = ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"getCurrentPosition", 0, 0, null});
        // The plugin may return the position as either Integer or Long. Anything else, null
        // included, is read as 0.
        return result instanceof Integer ? (Integer) result : (result instanceof Long ? ((Long) result).intValue() : 0);
    }

    @Override
    public final boolean isPrepared() {
        Object result = ReflectUtils.invokeMethod(boolean.class, this.playerObject, this.executeMethod, new Object[]{"needSurface", 0, 0, null});
        // Any non-Boolean result, null included, counts as needing a surface.
        return !(result instanceof Boolean) || (Boolean) result;
    }

    @Override
    public final void setSurface(Surface newSurface) {
        // Nothing happens for a surfaceless player or when the new surface is the same one already
        // set.
        if (!this.surfaceless && !MediaPlayerBase.isSameSurface(this.surface, newSurface)) {
            super.setSurface(newSurface);
            // While playing (state 5, PLAYING in PlayerStates), the plugin is paused and a stop is
            // reported before the swap, and a matching start is reported and sent after it, so
            // rendering never runs without a target.
            if (this.surface != null && this.state == 5) {
                ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"pause", 0, 0, null});
                this.onPlaybackStopped(this);
            }

            ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"setSurface", 0, 0, newSurface});
            this.surface = newSurface;
            if (this.surface != null && this.state == 5) {
                this.onPlaybackStarted(this);
                ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"start", 0, 0, null});
            }
        }

    }

    @Override
    public final void prepareAsync() {
        super.prepareAsync();
        ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"prepareAsync", 0, 0, null});
    }

    @Override
    public final void release() {
        super.release();
        ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"release", 0, 0, null});
    }

    @Override
    public final void setVolume(float left, float right) {
        ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"setVolume", 0, 0, new Float[]{left, right}});
    }

    @Override
    public final void start() {
        if (this.startPlayback()) {
            // Forwards start only when the base allows it and the plugin has a surface or needs
            // none. Otherwise only the base state changes.
            if (this.playerObject != null && (this.surfaceless || this.surface != null)) {
                ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"start", 0, 0, null});
            }
        }
    }

    @Override
    public final void pause() {
        // The plugin is paused before the base class updates its own state.
        ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"pause", 0, 0, null});
        super.pause();
    }

    @Override
    public final void setDataSource(Context context, MediaSource source) throws IOException {
        UcMediaLog.debug("MediaPlayerBasic", "setDataSource - " + source);
        if (source.uri != null) {
            if (source.headers != null) {
                // For a URI source, obj is an array of context, URI and headers, with null in the
                // headers slot when there are none.
                ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"setDataSource", 0, 0, new Object[]{context, source.uri, source.headers}});
            } else {
                ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"setDataSource", 0, 0, new Object[]{context, source.uri, null}});
            }
        } else {
            // For a file descriptor source, obj carries the raw descriptor, offset and length in
            // that order.
            ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{"setDataSource", 0, 0, new Object[]{source.fileDescriptor.getFileDescriptor(), source.offset, source.length}});
        }

        // The base records the source only after the plugin has accepted it.
        super.setDataSource(context, source);
    }

    @Override
    public final Object invoke(String command, Object argument) {
        // Generic passthrough: any command name goes to the plugin with both int arguments 0, and
        // the plugin's result is returned unchanged.
        return ReflectUtils.invokeMethod(Object.class, this.playerObject, this.executeMethod, new Object[]{command, 0, 0, argument});
    }
}
