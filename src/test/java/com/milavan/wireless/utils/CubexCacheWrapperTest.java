package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.milavan.wireless.cubex.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubexCacheWrapperTest {

    private static String awaitCached(String key, String expected) throws InterruptedException {
        String value = CacheUtils.getCachedString(key);
        for (int i = 0; i < 100 && !java.util.Objects.equals(expected, value); i++) {
            Thread.sleep(50);
            value = CacheUtils.getCachedString(key);
        }
        return value;
    }

    /** A new login drops the last session's CubeX pages, and the three render pages come back as empty text. */
    @Test
    public void clearAllDataDropsCachedPagesAndKeepsTheRenderKeysEmpty() throws Exception {
        CacheUtils.saveToCache("u1home", "[{\"a\":1}]");
        assertEquals("[{\"a\":1}]", awaitCached("u1home", "[{\"a\":1}]"));

        CubexCacheWrapper.clearAllData();

        assertNull(CacheUtils.getCachedString("u1home"));
        assertEquals("", awaitCached("render_pegasus_1615031", ""));
        assertEquals("", awaitCached("render_pegasus_1653762", ""));
    }
}
