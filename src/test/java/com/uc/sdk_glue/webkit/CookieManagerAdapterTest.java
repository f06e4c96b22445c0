package com.uc.sdk_glue.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.uc.webview.export.WebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2.2 (cookies): the SDK's cookie calls reach the engine's cookie store through the core. */
@RunWith(RobolectricTestRunner.class)
public class CookieManagerAdapterTest {
    @Test
    public void cookiesGoThroughTheCoreAndThirdPartyNeedsAnEngineView() {
        CookieManagerAdapter cookies = CookieManagerAdapter.getInstance();
        // The engine's store is shared, so it is emptied first and only the two cookies below are
        // counted.
        cookies.removeAllCookies(null);
        cookies.setCookie("https://shop.a.test/cart", "sid=42; Domain=a.test");
        cookies.setCookie("https://shop.a.test/", "tmp=1; Max-Age=600");
        AtomicReference<Object> seen = new AtomicReference<>();
        cookies.getCookie("https://m.a.test/", seen::set);
        // Domain=a.test makes sid visible on the sibling host m.a.test. tmp has no Domain, so it
        // stays on shop.a.test.
        assertEquals("sid=42", seen.get());
        cookies.getCookiesCount(seen::set);
        assertEquals(2, seen.get());
        cookies.removeSessionCookies(null);
        // sid has no Max-Age, so it is a session cookie and is removed. tmp, with Max-Age=600, is
        // kept.
        assertEquals("tmp=1", cookies.getCookie("https://shop.a.test/"));

        // The SDK view's core here is Android's own WebView, not an engine view: the setting is
        // ignored and reads as off.
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        cookies.setAcceptThirdPartyCookies(view, true);
        assertFalse(cookies.acceptThirdPartyCookies(view));
        // Removing by domain also clears tmp, which was set on the subdomain shop.a.test.
        cookies.removeCookiesForDomains(new String[] {"a.test"}, null);
        assertNull(cookies.getCookie("https://shop.a.test/"));
    }
}
