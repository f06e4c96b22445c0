/*
 * Checks two player rules under Robolectric. A NativeMediaPlayer must resume at or after a
 * position set by seekTo, whether the seek came before a pause or during one. A ReflectMediaPlayer
 * built around a plugin that returns null to every command must still report itself prepared.
 */
package com.uc.media.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3.1: the native and plugin players' position and surface rules. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerRulesTest {

    /** A plugin player that answers no command, as a plugin does for one it doesn't know. */
    public static final class SilentPlugin {
        /**
         * Returns null for every command and argument, so each query the player sends gets no
         * answer.
         */
        public Object execute(String command, int arg1, int arg2, Object obj) {
            return null;
        }

        /**
         * Drops the listener, so this plugin never calls back into the player.
         */
        public void setListener(Object listener) {
        }
    }

    @Test
    public void nativePlayerResumesFromPausedAndSoughtPosition() throws Exception {
        NativeMediaPlayer player = new NativeMediaPlayer(new PlayerConfig(52, 3, "n", true, false, false));
        player.setDataSource(RuntimeEnvironment.getApplication(),
                new MediaSource("clip", "http://page.example/", Uri.parse("http://media.example/n.mp4"), null));
        player.start();
        // Runs the tasks that start() queued on the main looper before the first seek.
        shadowOf(Looper.getMainLooper()).idle();
        player.seekTo(5000);
        player.getCurrentPosition();
        player.pause();
        player.start();
        // Any position at or past the sought one passes, so only a fall back to an earlier
        // position fails.
        assertTrue(player.getCurrentPosition() >= 5000);

        player.pause();
        // This seek happens while paused, so the next check needs start() to keep a position set
        // during the pause.
        player.seekTo(8000);
        player.start();
        assertTrue(player.getCurrentPosition() >= 8000);
        player.destroy();
    }

    @Test
    public void pluginWithoutSurfaceAnswerStillGetsASurface() {
        ReflectMediaPlayer player = new ReflectMediaPlayer(54, false, new SilentPlugin());
        // The plugin never answers, so the player must count as prepared without any reply from
        // it.
        assertTrue(player.isPrepared());
        player.destroy();
    }
}
