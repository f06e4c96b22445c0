/*
 * Drives AsyncMediaPlayer over Robolectric's shadow MediaPlayer and records selected listener
 * callbacks as strings in heard. Each test registers fake media for its URIs, configures the
 * player for audio, sets the listener and source, and calls prepareAsync and start. It then polls
 * with await() until an expected event shows, because the callbacks arrive through the main looper
 * and another thread rather than within the calls.
 */
package com.uc.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.media.MediaPlayerBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 3.1: the kernel's player runs the chosen player on the media thread and reports its events
 * back to the kernel's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncMediaPlayerTest {
    /**
     * Copy-on-write, so the test thread can iterate the list in contains() while callbacks append
     * to it without a ConcurrentModificationException.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final MediaPlayerListener kernel = new MediaPlayerListener() {
        // Only source, prepared, error and started are recorded. The prepared entry carries the
        // duration, so the test sees the value from the media info.
        public void onPrepared(MediaPlayer p) { heard.add("prepared " + p.getDuration()); }
        public void onBufferingUpdate(MediaPlayer p, int percent) { }
        public void onSourceLoaded(MediaPlayer p, MediaSource s) { heard.add("source"); }
        public void onExtraEvent(MediaPlayer p, String e, int a, int b, Object o) { }
        public boolean onError(MediaPlayer p, int what, int extra) { heard.add("error"); return true; }
        public void onCompletion(MediaPlayer p) { }
        public void onVideoSizeChanged(MediaPlayer p, int w, int h) { }
        public void onPlaybackStopped(MediaPlayer p) { }
        public void onSeekComplete(MediaPlayer p) { }
        public void onPlaybackStarted(MediaPlayer p) { heard.add("started"); }
    };

    @Test
    public void audioPlaysOnceItIsPrepared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("http://media.test/song.mp3");
        // MediaInfo takes the duration and the preparation delay in milliseconds, so prepared
        // reports 4000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(4000, 10));
        // An audio source played by the system player, under a fresh player id.
        PlayerConfig config = new PlayerConfig();
        config.playerType = 2;
        config.audioOnly = true;
        AsyncMediaPlayer player = new AsyncMediaPlayer(context, config, new GlobalSettings2(), new MediaPlayerBridge());
        player.setListener(kernel);
        player.setDataSource(context, new MediaSource("song", "http://page.test/", uri, new HashMap<>()));
        player.prepareAsync();
        // Asked to start before it is ready, it starts once prepared.
        player.start();
        // Returns after 300 rounds even if the event never came. The assertEquals below then fails
        // and shows what was heard.
        await("started");

        assertEquals(List.of("source", "prepared 4000", "started"), heard);
    }

    @Test
    public void playerReleasedAfterAnErrorTakesTheNextSource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri broken = Uri.parse("http://media.test/broken.mp3");
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(4000, 10);
        // The error fires 100 ms into playback with the given what and extra codes.
        failing.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                android.media.MediaPlayer.MEDIA_ERROR_MALFORMED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, broken), failing);
        Uri uri = Uri.parse("http://media.test/next.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(3000, 10));
        PlayerConfig config = new PlayerConfig();
        config.playerType = 2;
        config.audioOnly = true;
        AsyncMediaPlayer player = new AsyncMediaPlayer(context, config, new GlobalSettings2(), new MediaPlayerBridge());
        player.setListener(kernel);
        player.setDataSource(context, new MediaSource("broken", "http://page.test/", broken, new HashMap<>()));
        player.prepareAsync();
        player.start();
        await("error");

        // The page drops the failed player and plays the next source on it.
        player.release();
        // Cleared so only the second source's events are compared. The 3000 comes from next.mp3's
        // media info.
        heard.clear();
        player.setDataSource(context, new MediaSource("next", "http://page.test/", uri, new HashMap<>()));
        player.prepareAsync();
        player.start();
        await("started");

        assertEquals(List.of("source", "prepared 3000", "started"), heard);
    }

    /**
     * Each round moves the main looper's clock 10 ms, running whatever was posted to it, and
     * sleeps 10 ms of real time for other threads. 300 rounds give up to about three seconds of
     * each.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !heard.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
