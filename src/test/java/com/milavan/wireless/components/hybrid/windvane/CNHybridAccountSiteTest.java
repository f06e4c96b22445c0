package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.wireless.account.AccountSiteManager;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4.7 from a page: the account site switch through the registered CNHybridAccountSite plugin. */
@RunWith(RobolectricTestRunner.class)
public class CNHybridAccountSiteTest {

    @After
    public void tearDown() {
        // The app's preferences object outlives a test: the next start begins on the 84 site.
        AccountSiteManager.saveGrayResult("");
    }

    @Test
    public void aPageSwitchingToTheGraySiteLogsOutGoesHomeAndSetsUpLoginAgain() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/site.html");
        Login.signIn("u-78", "ann", "sid-78");

        callFromPage(page, "CNHybridAccountSite.changeAccountSite", "{\"site\":\"78\",\"effectNow\":\"true\"}");

        assertTrue(AccountSiteManager.isGraySite());
        assertFalse(Login.checkSessionValid());
        assertEquals(CnmTenantEnum.MILAVAN_C, CnmcConfig.getConfigInfo().getTenant());
        assertEquals("guoguo://go/home_page_oversea",
                shadowOf((Activity) page.getContext()).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("WindVane.onSuccess"));
    }
}
