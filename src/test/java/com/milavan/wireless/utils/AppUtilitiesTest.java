package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shared utilities: URL parameters, version comparison and the launch privacy flag. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilitiesTest {

    @Test
    public void urlParametersAreParsedTruncatedAndAppended() {
        // The value stops at the next colon, so "12:30" gives "12". A bare key maps to "", and
        // empty items between commas add nothing, which leaves 3 entries.
        Map<String, String> params = UrlParamUtil.saxParam("[\"a\":\"1\",\"t\":\"12:30\",\"lone\",,]");
        assertEquals("1", params.get("a"));
        assertEquals("12", params.get("t"));
        assertEquals("", params.get("lone"));
        assertEquals(3, params.size());

        // Everything from '?' on is dropped.
        assertEquals("guoguo://go/cubex", UrlParamUtil.truncateUrl("guoguo://go/cubex?sceneName=p1"));
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("id", "1");
        assertEquals("https://h.example/p?id=1", UrlParamUtil.appendUri("https://h.example/p", extra));
        // New pairs follow '&' when a query exists and '?' when there is none.
        assertEquals("https://h.example/p?x=2&id=1", UrlParamUtil.appendUri("https://h.example/p?x=2", extra));
        assertEquals("2", UrlParamUtil.getBundleParam("https://h.example/p?x=1&y=2", "y"));
        // A key missing from the URL gives "", but an empty key name gives null.
        assertEquals("", UrlParamUtil.getBundleParam("https://h.example/p", "y"));
        assertNull(UrlParamUtil.getBundleParam("https://h.example/p?y=2", ""));
    }

    @Test
    public void versionsCompareByNumericParts() {
        assertTrue(StringUtil.versionBiggerThan("1.10", "1.9"));
        assertTrue(StringUtil.versionBiggerThan("1.2.1", "1.2"));
        assertFalse(StringUtil.versionBiggerThan("1.2", "1.2"));
        // An empty version is never the bigger one, and any version is bigger than null.
        assertFalse(StringUtil.versionBiggerThan("", "1.0"));
        assertTrue(StringUtil.versionBiggerThan("1.0", null));
    }

    @Test
    public void privacyAgreementIsFalseUntilStored() {
        // Nothing stored yet reads as not agreed.
        assertFalse(SimpleLaunchSP.hasPrivacyAgreed());
        SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.PRIVACY_PROTECT_SP, true);
        assertTrue(SimpleLaunchSP.hasPrivacyAgreed());
    }
}
