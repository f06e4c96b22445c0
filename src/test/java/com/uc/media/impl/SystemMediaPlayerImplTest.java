/*
 * Runs SystemMediaPlayerImpl on Robolectric's shadow MediaPlayer and records its listener
 * callbacks in Events.seen. Each media test registers the URL's MediaInfo, sets the listener,
 * surface and source, and calls prepareAsync. It then idles the main looper 100 ms, past the 10 ms
 * preparation delay, so the player is prepared before the test calls it directly. The last test
 * checks that MediaPlayerReleaser's looper thread ends once idle.
 */
package com.uc.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.uc.media.MediaPlayerListener;
import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 3.1: the system-player fallback plays a source through android.media.MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class SystemMediaPlayerImplTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static final class Events implements MediaPlayerListener {
        final List<String> seen = new ArrayList<>();
        public void onPrepared(com.uc.media.MediaPlayer p) { seen.add("prepared"); }
        public void onBufferingUpdate(com.uc.media.MediaPlayer p, int percent) { }
        public void onSourceLoaded(com.uc.media.MediaPlayer p, MediaSource s) { seen.add("source"); }
        public void onExtraEvent(com.uc.media.MediaPlayer p, String e, int a, int b, Object o) { }
        /**
         * Both codes go into the entry, so a test can check what and extra together.
         */
        public boolean onError(com.uc.media.MediaPlayer p, int what, int extra) { seen.add("error " + what + "/" + extra); return true; }
        public void onCompletion(com.uc.media.MediaPlayer p) { seen.add("completion"); }
        public void onVideoSizeChanged(com.uc.media.MediaPlayer p, int w, int h) { }
        public void onPlaybackStopped(com.uc.media.MediaPlayer p) { seen.add("stopped"); }
        public void onSeekComplete(com.uc.media.MediaPlayer p) { }
        public void onPlaybackStarted(com.uc.media.MediaPlayer p) { seen.add("started"); }
    }

    private static MediaSource source(String url) {
        return new MediaSource("clip", "http://page.example/", Uri.parse(url), new HashMap<>());
    }

    @Test
    public void preparesAndPlaysAudioSource() throws Exception {
        String url = "http://media.example/a.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 10));
        // This config is expected to make the player loop, as asserted after start, with no
        // setLooping call.
        SystemMediaPlayerImpl player = new SystemMediaPlayerImpl(new PlayerConfig(41, 2, "a", true, false, false));
        Events events = new Events();
        player.setListener(events);
        player.setDataSource(context, source(url));
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // 5000 is the duration from the registered MediaInfo.
        assertEquals(5000, player.getDuration());
        player.start();
        assertTrue(player.isLooping());
        player.pause();
        // Pause is reported as stopped, after source, prepared and started in that order.
        assertEquals(List.of("source", "prepared", "started", "stopped"), events.seen);
        // Both teardown calls run, and the test checks only that neither throws.
        player.destroy();
        player.release();
    }

    @Test
    public void sourceThatCannotReopenOnANewSurfaceIsReportedAsAnError() throws Exception {
        String url = "http://media.example/v.mp4";
        DataSource dataSource = DataSource.toDataSource(context, Uri.parse(url));
        ShadowMediaPlayer.addMediaInfo(dataSource, new ShadowMediaPlayer.MediaInfo(5000, 10));
        SystemMediaPlayerImpl player = new SystemMediaPlayerImpl(new PlayerConfig(42, 2, "v", false, false, false));
        Events events = new Events();
        player.setListener(events);
        // The surface is set before the source. The 1 and 2 are only the texture names of two
        // distinct SurfaceTextures.
        player.setSurface(new android.view.Surface(new android.graphics.SurfaceTexture(1)));
        player.setDataSource(context, source(url));
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        player.start();

        // The source is gone when the page moves the video to another surface.
        ShadowMediaPlayer.addException(dataSource, new java.io.IOException("gone"));
        // addException makes the next setDataSource on that data source throw, so the player's
        // reopen for the new surface fails.
        player.setSurface(new android.view.Surface(new android.graphics.SurfaceTexture(2)));

        // 1 and -1004 are android.media.MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO. Only
        // the last event is checked.
        assertEquals("error 1/-1004", events.seen.get(events.seen.size() - 1));
    }

    @Test
    public void releaseThreadEndsAfterTwoIdleMinutes() throws Exception {
        MediaPlayerReleaser.releaseAsync(new android.media.MediaPlayer());
        // The static field is read after releaseAsync has run, so the handler exists and its
        // looper names the release thread.
        Looper releaser = ((android.os.Handler) org.robolectric.util.ReflectionHelpers.getStaticField(
                MediaPlayerReleaser.class, "instance")).getLooper();
        // Moves the clock two minutes. join then waits up to two real seconds for the thread to
        // exit before checking it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        releaser.getThread().join(2000);
        assertFalse(releaser.getThread().isAlive());
    }
}
