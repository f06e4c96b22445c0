package com.uc.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.uc.media.glue.MediaPlayerFactoryFn;
import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.webview.export.media.MediaController;
import com.uc.webview.export.media.MediaPlayerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3.1: the host app's player factory, handed in through the media glue as the SDK host does,
 * plays a page's video while it is valid; once it is not, the system player over Android's
 * MediaPlayer takes over.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerSelectionTest {
    /**
     * Commands are appended from the media thread and read on the test thread, so the list must
     * take concurrent writes and reads.
     */
    private final List<String> commands = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so the test thread's switch to false is seen by whichever thread asks the factory
     * valid().
     */
    private volatile boolean valid = true;

    private final com.uc.webview.export.media.MediaPlayerFactory host =
            new com.uc.webview.export.media.MediaPlayerFactory() {
        @Override
        public boolean valid() {
            return valid;
        }

        @Override
        public void init(Context context, com.uc.webview.export.media.Settings settings, String dir) {
            commands.add("init");
        }

        @Override
        public com.uc.webview.export.media.MediaPlayer create(int type, Context context, String mime,
                boolean autoLoaded, boolean multicore, String uuid) {
            // Every player it makes records each command it runs, so the test can tell that the
            // host's player was the one driven.
            return new com.uc.webview.export.media.MediaPlayer() {
                @Override
                public Object execute(String command, int arg1, int arg2, Object obj) {
                    commands.add(command);
                    return null;
                }

                @Override
                public void setListener(MediaPlayerListener listener) {
                }
            };
        }

        @Override
        public MediaController createMediaController(int type, Context context, Bundle params) {
            return null;
        }

        @Override
        public void onUploadStatistics(String name, String key) {
        }
    };

    @Test
    public void hostFactoryPlaysUntilInvalidThenSystemPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaPlayerFactoryHub.setFactory(new MediaPlayerFactoryFn(host));
        MediaSource clip = new MediaSource("clip", "https://page.test/", Uri.parse("https://media.test/a.mp4"), null);

        // The kernel's player makes the real one on the media thread when given a source.
        AsyncMediaPlayer player = new AsyncMediaPlayer(context, new PlayerConfig(), new GlobalSettings2(), null);
        player.setDataSource(context, clip);
        // await gives up silently after about 5 s; the assertions below are what fail if the
        // command never arrives.
        await(() -> commands.contains("setDataSource"));
        assertEquals(7, player.getType());
        // Exactly these two entries: the factory is initialised before its player gets the source,
        // and nothing else is sent.
        assertEquals(List.of("init", "setDataSource"), commands);

        // The switch is checked with a fresh player, which asks the factory again when it is given
        // its source.
        valid = false;
        AsyncMediaPlayer fallback = new AsyncMediaPlayer(context, new PlayerConfig(), new GlobalSettings2(), null);
        fallback.setDataSource(context, clip);
        // Waits on the type rather than on a command, because the system player records nothing in
        // commands.
        await(() -> fallback.getType() == 2);
        assertTrue(fallback.player instanceof SystemMediaPlayerImpl);
    }

    /**
     * Polls every 10 ms, at most 500 times. It never throws on timeout, so callers must assert
     * afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }
}
