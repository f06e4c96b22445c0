package com.milavan.cnloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jobs 4.1 and 4.2: the member login through CNLoginManager, and the login SDK's mtop client. The
 * member SDK starts as the app's login init does; the base sign-in is the stand-in, and the login
 * SDK's mtop calls go to a local gateway that answers with data made here.
 */
@RunWith(RobolectricTestRunner.class)
public class CnLoginFlowTest {
    private MockWebServer server;
    private Application app;
    /**
     * One slot that the callbacks write into and the tests read back. setUp does not reset it; the
     * second test sets it to null itself.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The clone leaves the body readable for takeRequest later. A "stale-token"
                // exchange gets FAIL_BIZ_TOKEN, with errorCode 401100 in its data.
                if (path.contains("cnaccount.login/") && request.getBody().clone().readUtf8().contains("stale-token")) {
                    return new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_TOKEN::expired\"],"
                            + "\"data\":{\"errorCode\":401100,\"errorMessage\":\"token expired\"}}");
                }
                if (path.contains("cnaccount.login/")) {
                    // reply adds the SUCCESS ret; the data given carries its own "data" key, so
                    // payloads sit under data.data.
                    return reply("{\"data\":{\"sessionId\":\"cn-sid-9\",\"refreshToken\":\"rt-9\",\"cnAccountId\":1001}}");
                }
                if (path.contains("cnaccount.full.info/")) {
                    return reply("{\"data\":{\"cnAccountWLUserInfo\":{\"nickName\":\"Ann\",\"mobile\":\"5550100\"},"
                            + "\"cnAccountWLEmployeeInfos\":[]}}");
                }
                // Any other api gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());

        app = RuntimeEnvironment.getApplication();
        CnmcDefaultAppProvider provider = new CnmcDefaultAppProvider();
        // The provider's site is taken from the same tenant the config names, so the two agree.
        provider.setSite(CnmTenantEnum.MILAVAN_C_OVERSEA.getTenantId());
        CnmcConfigInfo info = new CnmcConfigInfo();
        info.setContext(app);
        info.setTtid("test-ttid");
        info.setProductVersion("1.0.0");
        info.setAppProvider(provider);
        info.setTenant(CnmTenantEnum.MILAVAN_C_OVERSEA);
        CnmcConfig.init(info);
        // The app key lives in the security image, which this build does not ship.
        AccountManager.getInstance().setAppKey("app-key-1");
    }

    @After
    public void tearDown() throws Exception {
        Login.logout(app);
        AccountManager.getInstance().clear();
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private static MockResponse reply(String data) {
        return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
    }

    /**
     * Records "ok:<sid>" or "fail:<code>" for the asserts.
     */
    private final CnLoginCallback<String> callback = new CnLoginCallback<String>() {
        @Override
        public void onSuccess(String sid) {
            result[0] = "ok:" + sid;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            result[0] = "fail:" + errorCode;
        }
    };

    /**
     * Polls up to 250 times at 20 ms (about 5 s), idling the main looper each round. It returns
     * quietly on timeout, so the next assert is what fails.
     */
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loginFailsUntilSignedInThenHoldsTheMemberSessionUntilTheAppLogsOut() throws Exception {
        CNLoginManager.login(app, callback);
        // A single idle is enough: with nobody signed in the failure comes without any gateway
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        // Nobody signed in: the base login answers failed (186012).
        assertEquals("fail:186012", result[0]);
        assertFalse(CNLoginManager.isLoggedIn());

        // The user signs in on the login screen: the site's login filter exchanges the one-time
        // token for a member session and fetches the account's full info.
        UserLoginActivity loginScreen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Login.signIn(loginScreen, "u-1", "ann", "base-sid-1");
        waitFor(() -> CNLoginManager.getCnFullInfo() != null);

        assertTrue(CNLoginManager.isLoggedIn());
        assertEquals("cn-sid-9", CNLoginManager.getCnSid());
        assertEquals(Long.valueOf(1001L), CNLoginManager.getCnAccountId());
        assertEquals("Ann", CNLoginManager.getCnUserInfo().getNickName());
        // The first recorded request is the token exchange: version 2.0, carrying the base session
        // id and the app key.
        RecordedRequest exchange = server.takeRequest();
        assertTrue(exchange.getPath().contains("cnaccount.login/2.0"));
        String body = exchange.getBody().readUtf8();
        assertTrue(body.contains("base-sid-1"));
        assertTrue(body.contains("app-key-1"));

        // The app's logout (the settings' sign-out, a site change) ends the member session too.
        assertTrue(RuntimeUtils.isLogin());
        RuntimeUtils.logout(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RuntimeUtils.isLogin());
        assertFalse(CNLoginManager.isLoggedIn());
    }

    @Test
    public void theTokenExchangeReportsMissingArgumentsAndTheServersRejection() throws Exception {
        // A null app key fails with 186002 before any wait, so the callback has already run when
        // checked.
        MtopCNRequest.login(app, "base-sid-2", null, new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult data) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                result[0] = "fail:" + errorCode;
            }
        });
        assertEquals("fail:186002", result[0]);

        result[0] = null;
        // The server's errorCode and errorMessage from data reach onFailure unchanged.
        MtopCNRequest.login(app, "stale-token", "app-key-1", new CNCommonCallBack<SwitchCompanyResult>() {
            @Override
            public void onSuccess(SwitchCompanyResult data) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                result[0] = "fail:" + errorCode + ":" + errorMessage;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals("fail:401100:token expired", result[0]);
        // A rejected exchange leaves no member session behind.
        assertFalse(CNLoginManager.isLoggedIn());
    }
}
