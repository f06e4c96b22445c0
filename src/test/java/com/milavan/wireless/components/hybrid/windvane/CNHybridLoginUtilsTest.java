/*
 * Opens a page in the WindVane test container and drives the login plugin from it. Each answer is
 * read from the last JavaScript the shadow WebView evaluated. The answer is JSON embedded in that
 * script, which is why its quotes appear escaped in the checks.
 */
package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CNHybridLoginUtilsTest {

    @Test
    public void aLoginThatThePageAsksForAnswersHowTheSignInEnded() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/orders.html");

        // Nobody is signed in: the sign-in SDK answers the login with a failure broadcast.
        callFromPage(page, "CNHybridLogin.popLoginView", "{\"force\":true}");

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // In Java source the expected text is \"isLogin\":false, which is the form the quotes take
        // once the JSON sits inside the evaluated script.
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("\\\"isLogin\\\":false"));
    }

    @Test
    public void aPageThatRegistersItsLoginHandlerAgainIsStillAnswered() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/orders.html");
        callFromPage(page, "CNHybridLogin.registerLoginHandler", "{}");
        // Replaces the last evaluated script, so the answer read below can only come from the
        // second registration.
        page.evaluateJavascript("0", null);

        // A page that renders again registers again, without unregistering first.
        callFromPage(page, "CNHybridLogin.registerLoginHandler", "{}");

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The answer is taken before unregistering so that the unregister call's own answer does
        // not replace it.
        callFromPage(page, "CNHybridLogin.unregisterLoginHandler", "{}");
        assertTrue(answer, answer.contains("WindVane.onSuccess") && answer.contains("success"));
    }
}
