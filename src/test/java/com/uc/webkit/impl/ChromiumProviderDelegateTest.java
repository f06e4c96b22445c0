/*
 * Builds a ChromiumProviderDelegate from the factory's shared instance and an e8 made on the test
 * application. It then checks that a callback passed to the delegate's a method has received
 * exactly one value, null, by the time the call returns.
 */
package com.uc.webkit.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.chromium.android_webview.e8;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WebView database provider answers its callers. */
@RunWith(RobolectricTestRunner.class)
public class ChromiumProviderDelegateTest {
    @Test
    public void valueCallbackReceivesNullAndCallReturns() {
        ChromiumProviderDelegate provider = new ChromiumProviderDelegate(
                WebViewChromiumFactoryProvider.getInstance(), new e8(RuntimeEnvironment.getApplication()));
        List<Object> received = new ArrayList<>();

        // The lambda records each value it is handed, so the asserts below see only what arrived
        // before this call returned.
        provider.a(value -> received.add(value));

        assertEquals(1, received.size());
        assertEquals(null, received.get(0));
    }
}
