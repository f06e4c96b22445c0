package com.uc.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.uc.media.MediaSource;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** How the system player hands a source and its headers to android.media.MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceStrategyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the headers each setDataSource overload receives. */
    static final class RecordingPlayer extends MediaPlayer {
        Map<String, String> headers;
        boolean headerless;

        /**
         * Overridden without calling super, so no real player tries to open the source.
         */
        @Override
        public void setDataSource(Context context, Uri uri) {
            // Set only when the overload without headers is used.
            headerless = true;
        }

        @Override
        public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            this.headers = headers;
        }
    }

    private static MediaSource source(HashMap<String, String> headers) {
        return new MediaSource("clip", "http://page.example/", Uri.parse("http://media.example/a.mp4"), headers);
    }

    @Test
    public void headerStrategyFoldsRefererIntoUserAgent() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "UA/1.0");
        headers.put("Referer", "http://page.example/");
        headers.put("Cookie", "k=v");
        MediaSource source = source(headers);
        // forRequest offers a strategy only on older platforms, so it is asked while the SDK level
        // reads 19.
        HeaderDataSourceStrategy strategy = onKitKat(() -> HeaderDataSourceStrategy.forRequest(source));
        assertTrue(strategy.accepts(source));

        RecordingPlayer player = new RecordingPlayer();
        strategy.setDataSource(player, context, source);
        // Referer becomes a second line inside the User-Agent value, CRLF between them. Other
        // headers such as Cookie pass through unchanged.
        assertEquals("UA/1.0\r\nReferer: http://page.example/", player.headers.get("User-Agent"));
        assertFalse(player.headers.containsKey("Referer"));
        assertEquals("k=v", player.headers.get("Cookie"));
        // The source keeps its own headers.
        assertEquals("http://page.example/", source.headers.get("Referer"));
    }

    @Test
    public void headerStrategyNeedsBothHeadersAndOldPlatform() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "UA/1.0");
        MediaSource source = source(headers);
        // User-Agent alone is not enough: without a Referer there is nothing to fold, so no
        // strategy.
        assertNull(onKitKat(() -> HeaderDataSourceStrategy.forRequest(source)));
        // From Lollipop on the platform sends headers itself, so no folding strategy is offered.
        headers.put("Referer", "http://page.example/");
        assertNull(HeaderDataSourceStrategy.forRequest(source));
    }

    @Test
    public void defaultStrategyUsesHeaderlessCallForEmptyHeaders() throws Exception {
        RecordingPlayer player = new RecordingPlayer();
        // An empty header map goes through the two-argument overload, not the one with headers.
        DefaultDataSourceStrategy.INSTANCE.setDataSource(player, context, source(new HashMap<>()));
        assertTrue(player.headerless);
    }

    private static <T> T onKitKat(java.util.function.Supplier<T> call) {
        // The real level is restored in finally, so a call that throws cannot leave later tests at
        // 19.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field; ReflectionHelpers overwrites it anyway.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            return call.get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
