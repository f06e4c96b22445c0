/*
 * Declares the player operations callers drive: id and type, listener and statistics callback,
 * data source and headers, the prepare, start, pause, seek and release steps, size, position and
 * duration queries, volume and surface output, and string options plus a name-keyed invoke for
 * other calls.
 */
package com.uc.media;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;

public interface MediaPlayer {

    int getID();

    void setListener(MediaPlayerListener listener);

    void removeListener(MediaPlayerListener listener);

    void setCallback(StatisticsListener callback);

    int getType();

    void setDataSource(Context context, MediaSource source) throws IOException;

    void setHeaders(HashMap presetHeaders);

    void prepareAsync();

    void start();

    void pause();

    void release();

    void seekTo(long position);

    int getVideoWidth();

    int getVideoHeight();

    int getCurrentPosition();

    int getDuration();

    boolean isLooping();

    boolean isPrepared();

    void destroy();

    void setVolume(float left, float right);

    void setSurface(Surface surface);

    MediaSource getSource();

    void setOption(String name, String value);

    String getOption(String name, String defaultValue);

    Object invoke(String name, Object extra);
}
