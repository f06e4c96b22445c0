/*
 * Checks AccountSiteManager's choice between the 78 (gray) and 84 (overseas) account sites and how
 * login is set up for each. The stored gray result decides the site. The login init job and
 * checkSiteChangeAndInit set CnmcConfig's tenant and mtop instance id to match, and a change of
 * site ends the current session. requestGrayCheck asks the gateway, stores the site only on
 * success and reports it to a listener. tearDown resets the stored gray result, the last-login
 * info and the lastLoginSite static field, because all of them outlive a test's application.
 */
package com.milavan.wireless.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.android.initscheduler.b;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.wireless.components.init.InitJobNames;
import com.milavan.wireless.components.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.RegionProvider;

/** Job 4.7: the account site (78 or 84), set up by the login init at start and switched later. */
@RunWith(RobolectricTestRunner.class)
public class AccountSiteTest {
    /**
     * Only the network tests assign this; the null check in tearDown covers the others.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        Login.logout(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clear();
        // The stored site outlives the test's application: later tests start on the 84 site.
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.ACCOUNT_SITE_GRAY_RESULT, (String) null);
        // A static field keeps its value across tests in the same class loader, so it must be
        // cleared here too.
        ReflectionHelpers.setStaticField(AccountSiteManager.class, "lastLoginSite", null);
        SharedPreUtils.getInstance().saveStorage(SharedPreUtils.LAST_LOGIN_SUCCESS_ACCOUNT_INFO, "");
        System.clearProperty("mtop.gateway");
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void appStartSetsUpLoginForTheOverseasSite() {
        assertNotNull(b.i().get(InitJobNames.LOGIN));
        assertNotNull(b.i().get(InitJobNames.UCC));
        // Nothing stored yet: the user is on the 84 (overseas) site.
        assertFalse(AccountSiteManager.isGraySite());
        // The 84 site uses tenant MILAVAN_C_OVERSEA and instance id "milavan2c_oversea"; the 78
        // site, further down, uses MILAVAN_C and "milavan2c".
        assertEquals(CnmTenantEnum.MILAVAN_C_OVERSEA, CnmcConfig.getConfigInfo().getTenant());
        assertEquals("milavan2c_oversea", CnmcConfig.getConfigInfo().getCnMtopInstantId());
        assertTrue(DataProviderFactory.getDataProvider() instanceof RegionProvider);
        // No area chosen: the login screens offer Hong Kong from the default region config.
        assertEquals("852", ((RegionProvider) DataProviderFactory.getDataProvider()).getCurrentRegion().code);
    }

    @Test
    public void switchingToTheGraySiteLogsOutAndSetsUpLoginAgain() {
        // Signs in without any login screen, giving a valid base session for the site change to
        // end.
        Login.signIn("u-78", "ann", "sid-78");
        // Storing the 78 result makes the stored site differ from the one login was set up for.
        AccountSiteManager.saveGrayResult(AccountSiteManager.graySiteType78);

        // The difference is detected here: the session is ended and the config is rebuilt for 78.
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

    @Test
    public void aLoginWithNoSiteSavedYetOutlastsTheNextStartOnTheDefaultSite() {
        // Signed in before any login site was saved (as on a device updated from a version
        // without it): the start's login job finds both sites at the 84 default and keeps it.
        Login.signIn("u-84", "bo", "sid-84");

        // Runs the start's login job directly and synchronously, as the app start would.
        new LoginInitJob().execute(InitJobNames.LOGIN);

        assertTrue(Login.checkSessionValid());
    }

    @Test
    public void grayCheckSavesTheSiteOnlyWhenTheServerAnswers() throws Exception {
        server = new MockWebServer();
        // The queued answers are used in order: the first check gets a service error, and the
        // second gets a result of true.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"FAIL_SYS_SERVICE_ERROR::busy\"]}"));
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":true}}"));
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // A one-element array the listener writes to; it stays null while no site is reported.
        final String[] site = new String[1];
        AccountSiteManager.GrayResultListener listener = new AccountSiteManager.GrayResultListener() {
            @Override
            public void onResult(String graySiteType) {
                site[0] = graySiteType;
            }
        };

        // A failed check leaves the site as it was and tells the listener nothing.
        AccountSiteManager.requestGrayCheck(RuntimeEnvironment.getApplication(), "810000", listener);
        // The request count shows the call went out; the extra idles deliver its failed answer.
        waitFor(server, 1);
        // The region code passed in travels in the request body.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("810000"));
        assertNull(site[0]);
        // A failed check also shows the network-error toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cn_common_network_crashed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(AccountSiteManager.isGraySite());

        // The second call takes the queued success answer. Since the listener fires on the main
        // thread, the loop idles until it has.
        AccountSiteManager.requestGrayCheck(RuntimeEnvironment.getApplication(), "810000", listener);
        for (int i = 0; i < 250 && site[0] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A result of true maps to the 78 site, which is both reported and stored.
        assertEquals(AccountSiteManager.graySiteType78, site[0]);
        assertTrue(AccountSiteManager.isGraySite());
    }

    @Test
    public void aMemberLoginOutlastsTheNextStartOnTheSameSite() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Login answers session cn-sid-4 for account 4004. Every other call, the full-info
                // query, answers nickname Di with no employees.
                String data = request.getPath().contains("cnaccount.login/")
                        ? "{\"sessionId\":\"cn-sid-4\",\"cnAccountId\":4004}"
                        : "{\"cnAccountWLUserInfo\":{\"nickName\":\"Di\"},\"cnAccountWLEmployeeInfos\":[]}";
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
            }
        });
        server.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The app key lives in the security image, which this build does not ship.
        AccountManager.getInstance().setAppKey("app-key-4");

        Login.signIn(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "u-4", "di", "base-sid-4");
        for (int i = 0; i < 250 && CNLoginManager.getCnFullInfo() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs the work posted after the full info was set, before the login is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CNLoginManager.isLoggedIn());

        // The next start's login job finds the user on the site of the last login: no logout.
        new LoginInitJob().execute(InitJobNames.LOGIN);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The member session is still valid, so the job found the stored site unchanged and did
        // not log out.
        assertTrue(CnmcLogin.checkSessionValid());
    }

    /**
     * The first loop waits up to about five seconds for the server to record the requests, without
     * idling. The second loop then runs ten idle rounds so the answer posted to the main thread is
     * handled.
     */
    private static void waitFor(MockWebServer server, int requests) throws InterruptedException {
        for (int i = 0; i < 250 && server.getRequestCount() < requests; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
