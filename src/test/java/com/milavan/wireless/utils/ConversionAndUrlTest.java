package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DensityUtils;

/** Size conversions (xxhdpi: 3 px a dp) and the URL rules the web containers rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ConversionAndUrlTest {

    @Test
    public void convertsWithTheDisplaysDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi gives density 3: 10 dp is 30 px, and 30 px is 10 dp.
        assertEquals(30, DensityUtil.dip2px(context, 10));
        assertEquals(10, DensityUtil.px2dip(context, 30));
        // "ap" is laid out on a 375-wide design: half of it is half the screen
        assertEquals(DensityUtil.getScreenMetrics().widthPixels / 2, DensityUtil.ap2px(187.5f));
        // At this density 12np gives 36 px, while px is taken as is. Text that does not parse
        // returns the given default, 5.
        assertEquals(36, DensityUtils.parseSize(context, "12np", 0));
        assertEquals(12, DensityUtils.parseSize(context, "12px", 0));
        assertEquals(5, DensityUtils.parseSize(context, "abc", 5));
    }

    @Test
    public void tellsWebUrlsAppRoutesAndUnsafeUrlsApart() {
        assertTrue(URLUtils.isURL("https://example.com/a"));
        assertFalse(URLUtils.isURL("guoguo://go/huoyan"));
        assertTrue(URLUtils.matchNativeSchema("guoguo://go/huoyan"));
        assertFalse(URLUtils.isSafeOuterUrl("javascript:alert(1)"));
        assertTrue(URLUtils.isSafeOuterUrl("https://example.com"));
        // A file: URL fails the check when these arguments are null, null and false.
        assertFalse(URLUtils.checkUrlSecurity("file:///sdcard/x.html", null, null, false));
        // Only the scheme changes; the path and query stay as they are.
        assertEquals("https://example.com/a?b=1", URLUtils.checkHttpLink2Https("http://example.com/a?b=1"));
    }

    @Test
    public void appendsQueryParametersAndSkipsEmptyOnes() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("areaCode", "HK");
        params.put("lang", "");
        // The empty "lang" value is dropped, and new pairs join the existing query with '&'.
        assertEquals("guoguo://go/pickup?source=x&areaCode=HK",
                URLUtils.appendParameters("guoguo://go/pickup?source=x", params));
    }
}
