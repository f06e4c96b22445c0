package com.milavan.wireless.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.android.initscheduler.b;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.wireless.components.init.InitJobNames;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RegionProvider;

/** Job 4.7: the account site (78 or 84), set up by the login init at start and switched later. */
@RunWith(RobolectricTestRunner.class)
public class AccountSiteTest {

    @Test
    public void appStartSetsUpLoginForTheOverseasSite() {
        assertNotNull(b.i().get(InitJobNames.LOGIN));
        assertNotNull(b.i().get(InitJobNames.UCC));
        // Nothing stored yet: the user is on the 84 (overseas) site.
        assertFalse(AccountSiteManager.isGraySite());
        assertEquals(CnmTenantEnum.MILAVAN_C_OVERSEA, CnmcConfig.getConfigInfo().getTenant());
        assertEquals("milavan2c_oversea", CnmcConfig.getConfigInfo().getCnMtopInstantId());
        assertTrue(DataProviderFactory.getDataProvider() instanceof RegionProvider);
        // No area chosen: the login screens offer Hong Kong from the default region config.
        assertEquals("852", ((RegionProvider) DataProviderFactory.getDataProvider()).getCurrentRegion().code);
    }

    @Test
    public void switchingToTheGraySiteLogsOutAndSetsUpLoginAgain() {
        Login.signIn("u-78", "ann", "sid-78");
        AccountSiteManager.saveGrayResult(AccountSiteManager.graySiteType78);

        AccountSiteManager.checkSiteChangeAndInit(false);

        assertFalse(Login.checkSessionValid());
        assertEquals(CnmTenantEnum.MILAVAN_C, CnmcConfig.getConfigInfo().getTenant());
        assertEquals("milavan2c", CnmcConfig.getConfigInfo().getCnMtopInstantId());
        assertTrue(AccountSiteManager.isLastLoginGraySite());

        // Same site as configured: the jobs are not set up again.
        AccountSiteManager.saveLastLoginSuccessInfo();
        Login.signIn("u-78", "ann", "sid-78");
        AccountSiteManager.checkSiteChangeAndInit(false);
        assertTrue(Login.checkSessionValid());
    }
}
