/*
 * Runs the login SDK's screens and page calls under Robolectric, with a MockWebServer in place of
 * the mtop gateway, reached through the "mtop.gateway" system property. Each network test builds a
 * dispatcher that answers by API path. It idles the main looper before pointing the gateway at the
 * server, then signs in and polls in 20 ms steps (at most 250 rounds, about five seconds) until
 * the expected screen, session or answer appears. Page calls go through WVJsBridge by way of the
 * call helper, which leaves the answer in a one-element array. tearDown undoes the sign-in, the
 * AccountManager singleton's state, the property and the server, so the next test starts clean.
 */
package com.milavan.cnloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.ui.activity.AccountActivity;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.activity.CompanyDetailActivity;
import com.milavan.cnloginsdk.ui.activity.SwitchCompanyActivity;
import com.milavan.cnloginsdk.ui.activity.UserInfoActivity;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.taobao.login4android.Login;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jobs 4.4 and 4.3: the account screens open as CNLoginManager.navByScene opens them (a login to
 * an account of several companies, through the login filter), and the login SDK's web view
 * registers its WindVane plugins for the pages it loads; and (4.1, 4.2) the login that the login
 * SDK registers for mtop renews a page call's expired member session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Only the tests that need a gateway assign this, so it stays null otherwise and tearDown
     * checks for that before shutting it down.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        Login.logout(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clear();
        // The network-failure test depends on no gateway being set, so the property must not
        // survive from an earlier test.
        System.clearProperty("mtop.gateway");
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void aLoginToAnAccountOfSeveralCompaniesAsksForOneAndHoldsItsEmployeeSession() throws Exception {
        server = new MockWebServer();
        // The dispatcher answers by path. A switch.company call succeeds only when its body names
        // employee 6; any other switch gets a 404, so choosing the wrong row would leave the
        // session unchanged and the asserts would fail.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // clone() reads a copy of the recorded body, so reading the text here does not
                // empty the request's own buffer.
                if (path.contains("switch.company/") && !request.getBody().clone().readUtf8().contains("\"employeeId\":6")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The login answer gives the base session cn-sid-1. The switch answer gives
                // cn-sid-6 for employee 6. Every other call, the full-info query, lists two
                // companies: employee 5 at Depot A and employee 6 at Depot B.
                String data = path.contains("cnaccount.login/") ? "{\"sessionId\":\"cn-sid-1\",\"cnAccountId\":77}"
                        : path.contains("switch.company/") ? "{\"sessionId\":\"cn-sid-6\",\"cnAccountId\":77,\"employeeId\":6}"
                        : "{\"cnAccountWLEmployeeInfos\":[{\"employeeId\":5,\"enterpriseName\":\"Depot A\"},"
                        + "{\"employeeId\":6,\"enterpriseName\":\"Depot B\"}]}";
                // The SDK reads the mtop envelope: a ret array with "SUCCESS::ok", and the payload
                // nested under data.data.
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
            }
        });
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        shadowOf(Looper.getMainLooper()).idle();
        // The URL ends in /gw, so calls go to /gw/<api>/<version>, as the bind-status test
        // asserts.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The app key lives in the security image, which this build does not ship.
        AccountManager.getInstance().setAppKey("app-key-6");
        Application app = RuntimeEnvironment.getApplication();

        // Signing in with base session "base-sid-6" through a built UserLoginActivity starts the
        // asynchronous member login. The screen it opens is recorded on the application's shadow,
        // not on the login activity's.
        Login.signIn(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "u-6", "eve", "base-sid-6");
        Intent opened = null;
        // Each round runs the work posted to the main thread, gives the network thread 20 ms to
        // answer, and checks for a started activity. The loop ends at the first one.
        for (int i = 0; i < 250 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            opened = shadowOf(app).getNextStartedActivity();
        }
        // With two companies on the account, the flow stops at the company chooser instead of
        // finishing the login.
        assertEquals(SwitchCompanyActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the recorded intent gives the screen the extras the login flow put in.
        SwitchCompanyActivity screen = Robolectric.buildActivity(SwitchCompanyActivity.class, opened).setup().get();
        ListView companies = screen.findViewById(R.id.cnloginsdk_switchcompany_list);
        // One row for each entry in the full info's employee list, so there are two.
        assertEquals(2, companies.getCount());
        // Position 1 is the second row, employee 6 at Depot B. Position 0 would send employee 5
        // and get the 404.
        companies.performItemClick(null, 1, 1);
        screen.findViewById(R.id.cnloginsdk_switchcompany_switchbtn).performClick();
        // The screen finishes only after the switch call has answered, so this loop is also the
        // wait for the network.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The chosen company's employee session (the gateway answers the switch only for employee 6).
        assertTrue(screen.isFinishing());
        assertEquals("cn-sid-6", CNLoginManager.getCnSid());
        // The employee id comes from the switch answer's employeeId field, not from the chosen row
        // alone.
        assertEquals(Long.valueOf(6L), AccountManager.getInstance().getCnEmployeeId());
    }

    @Test
    public void navBySceneOpensTheCompanyDetailScreenWithTheCurrentCompany() {
        // A plain host activity; navByScene starts the new screen from it, so the intent is
        // recorded on the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyInfo company = new CompanyInfo();
        company.setEnterpriseName("Depot North");
        company.setEmployeeId(5L);
        // The same company, with employee 5, is put into the config, the full info and the login
        // info before navigating. The detail screen then reads the name "Depot North" from that
        // state.
        CNSDKConfig.setCnConfigInfo(company);
        CnAccountDetail account = new CnAccountDetail();
        account.setCompanies(Collections.singletonList(company));
        AccountManager.getInstance().setCnFullInfo(account);
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("cn-sid-5");
        login.setEmployeeId(5L);
        AccountManager.getInstance().setLoginInfo(login);

        // "CompanyDetail" is one of the scene names that navByScene maps to a login SDK screen.
        CNLoginManager.navByScene(host, "CompanyDetail");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());

        CompanyDetailActivity screen = Robolectric.buildActivity(CompanyDetailActivity.class, opened).setup().get();
        TextView name = screen.findViewById(R.id.cnloginsdk_companydetail_companyname);
        assertEquals("Depot North", name.getText().toString());

        // A scene the login SDK has no screen for goes to the sign-in SDK, which opens none here.
        CNLoginManager.navByScene(host, "NoSuchScene");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aLoginThatMustUpgradeOpensTheForcedUpgradeWhoseRefusalLogsOut() throws Exception {
        // Status "2" goes into the login answer's upgrade flag, and the strategy call answers
        // "forceUpgrade".
        AccountUpgradeActivity screen = signInToTheUpgradeScreen("2", "forceUpgrade");
        assertTrue(CNLoginManager.isLoggedIn());

        // findViewById returns null until the screen has shown its forced variant, which happens
        // only after the strategy call answers. This loop therefore waits for both.
        TextView refuse = null;
        for (int i = 0; i < 250 && refuse == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            refuse = screen.findViewById(R.id.cnloginsdk_account_not_upgrade_btn);
        }
        // In the forced variant, the refusal button is labelled with the logout string.
        assertEquals(screen.getString(R.string.cnloginsdk_logout), refuse.getText().toString());
        refuse.performClick();
        // Refusing ends both the member login and the base Login session, as the two asserts
        // check.
        assertFalse(CNLoginManager.isLoggedIn());
        assertFalse(Login.checkSessionValid());
    }

    @Test
    public void aLoginWhoseUpgradeCheckNeedsNoUpgradeClosesTheUpgradeScreen() throws Exception {
        // Status "1" with the strategy "notUpgrade": the screen closes itself, and the member
        // login stays valid.
        AccountUpgradeActivity screen = signInToTheUpgradeScreen("1", "notUpgrade");
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        assertTrue(CNLoginManager.isLoggedIn());
    }

    @Test
    public void takingAnAvatarPhotoForTheFirstTimeAsksForTheCamera() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Clicking the avatar container adds a menu fragment tagged "CnLoginSDK.UserInfoActivity".
        // Idling lets the fragment transaction commit, so the lookup below finds it.
        info.findViewById(R.id.cnloginsdk_userinfo_avatat_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The menu's first child is the take-photo entry, the one that leads to the camera
        // permission.
        Fragment menu = info.getSupportFragmentManager().findFragmentByTag("CnLoginSDK.UserInfoActivity");
        ((ViewGroup) menu.getView()).getChildAt(0).performClick();

        // Nothing was asked before: the system is asked for the camera, not told it was denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // The permission was never asked for before, so a request goes out instead of a denial
        // message.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // Granted, the camera opens.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the screen starts an image-capture intent, which shows
        // up as the next started activity.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivity().getAction());
    }

    @Test
    public void aLoginSdkPagesGeneralMtopCallAnswersWithTheGatewaysData() throws Exception {
        server = new MockWebServer();
        // One queued answer serves the single call. Its data object holds the status directly, and
        // that object becomes the page's result.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"bound\"}}"));
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // URL_PARAM carries the address the web view page loads.
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://account.example/bind");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // A one-element array, so the anonymous handler can write the answer into it.
        final String[] answer = new String[1];

        // needSession is false, so the call goes out without any login or session step.
        call(page, "MtopCallerPlugin.generalCall",
                "{\"apiName\":\"mtop.account.bind.status\",\"needSession\":false,\"data\":{\"site\":\"84\"}}", answer);
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The recorded path is the gateway path plus the API name and version 1.0. The body
        // carries the page's data object.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/gw/mtop.account.bind.status/1.0", sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("\"site\":\"84\""));
        // The answer's "result" field is itself a JSON string, so it is parsed a second time to
        // reach "status".
        assertEquals("bound", JSON.parseObject(JSON.parseObject(answer[0]).getString("result")).getString("status"));
    }

    @Test
    public void aLoginSdkPagesGeneralMtopCallGetsTheErrorWhenTheNetworkFails() throws Exception {
        // No gateway is set: the call ends in a network error, whose response carries no data.
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://account.example/bind");
        // With no gateway property set, the call fails in the network layer.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        final String[] answer = new String[1];

        call(page, "MtopCallerPlugin.generalCall",
                "{\"apiName\":\"mtop.account.bind.status\",\"needSession\":false,\"data\":{}}", answer);
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The message shows the actual answer if the assert fails. A null answer also fails,
        // because the loop timed out.
        assertTrue(String.valueOf(answer[0]), answer[0] != null && answer[0].startsWith("error "));
    }

    @Test
    public void aPageCallThatNeedsTheMemberSessionRefreshesAnExpiredOneAndIsSentAgain() throws Exception {
        // The page call succeeds only when its body carries cn-sid-2; any other session gets
        // SESSION_EXPIRED.
        startGateway("cn-sid-2");
        Login.signIn(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "u-8", "kim", "base-sid-8");
        // The full info is set last in the member login, so its presence marks the login as
        // finished.
        for (int i = 0; i < 250 && CNLoginManager.getCnFullInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The session from the login answer, cn-sid-1, which the page-call gateway turns away.
        assertEquals("cn-sid-1", CNLoginManager.getCnSid());

        // Trace: the first send carries cn-sid-1 and gets SESSION_EXPIRED. refresh.sid returns
        // cn-sid-2, and the resend carries cn-sid-2 and gets {"orders":3}.
        String answer = generalCall();

        // The gateway found cn-sid-1 expired; the member login refreshed it with the refresh token
        // and the call went again with the new session.
        assertEquals("{\"data\":{\"orders\":3}}", JSON.parseObject(answer).getString("result"));
        assertEquals("cn-sid-2", CNLoginManager.getCnSid());
    }

    @Test
    public void aPageCallThatNeedsASessionGetsTheSessionErrorWhenTheLoginFails() throws Exception {
        // With freshSid null, every page call gets SESSION_EXPIRED.
        startGateway(null);

        // Nobody signed in first, so the member session the call asks for cannot be obtained.
        String answer = generalCall();

        // Nobody is signed in, so the login asked for fails and the call is not sent again.
        assertTrue(answer.startsWith("error "));
        // substring(6) drops the six-character "error " prefix the call helper adds. errorMsg is
        // the text after "::" in the gateway's ret entry.
        assertEquals("session expired", JSON.parseObject(answer.substring(6)).getString("errorMsg"));
        // Exactly one request reached the server: the page call itself. There was neither a login
        // call nor a resend.
        assertEquals(1, server.getRequestCount());
    }

    /** A gateway for the member login whose page call takes only the session freshSid. */
    private void startGateway(final String freshSid) throws Exception {
        // Login answers cn-sid-1 with refresh token rt-1. refresh.sid answers cn-sid-2 with rt-2.
        // full.info answers an empty employee list. Any other path is the page call, which gets
        // orders only when freshSid appears in its body.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = path.contains("cnaccount.login/") ? "{\"sessionId\":\"cn-sid-1\",\"refreshToken\":\"rt-1\"}"
                        : path.contains("refresh.sid/") ? "{\"sessionId\":\"cn-sid-2\",\"refreshToken\":\"rt-2\"}"
                        : path.contains("full.info/") ? "{\"cnAccountWLEmployeeInfos\":[]}"
                        : freshSid != null && request.getBody().clone().readUtf8().contains(freshSid) ? "{\"orders\":3}" : null;
                // A null data choice selects the session-expired envelope, with an empty data
                // object.
                return new MockResponse().setBody(data == null ? "{\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::session expired\"],\"data\":{}}"
                        : "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The app key is set directly on AccountManager.
        AccountManager.getInstance().setAppKey("app-key-8");
    }

    /** A login SDK page's generalCall of an api that needs the member ("milavan") session. */
    private static String generalCall() throws Exception {
        // This helper starts no gateway of its own, so startGateway must run before it.
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://account.example/orders");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        final String[] answer = new String[1];
        // needSession true with userTag "milavan" makes the call ask for the member session before
        // it is sent.
        call(page, "MtopCallerPlugin.generalCall", "{\"apiName\":\"mtop.member.orders\",\"needSession\":true,"
                + "\"userTag\":\"milavan\",\"data\":{}}", answer);
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This is null if no answer came within the 250 polling rounds.
        return answer[0];
    }

    @Test
    public void loginWebViewRegistersItsPluginsForThePage() {
        // This key is what getAppKey hands back to the page.
        AccountManager.getInstance().setAppKey("app-key-7");
        Intent intent = new Intent().putExtra(WebViewActivity.URL_PARAM, "https://account.example/center");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        final String[] answer = new String[1];

        // callMethod returns whether the bridge found a registered plugin and method for the name,
        // which shows the page registered its plugins.
        boolean handled = call(page, "CnMemberLoginPlugin.getAppKey", "{}", answer);

        assertTrue(handled);
        assertEquals("app-key-7", JSON.parseObject(answer[0]).getString("appKey"));

        // The page's account-security centre is the account list screen.
        WVJsBridge.getInstance().callMethod(page, null, "CnMemberSdkPlugin.openAccountSecurityCenter", "{}", null);
        assertEquals(AccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page's call of a plugin method; its answer (or "error " and the error) lands in answer[0]. */
    private static boolean call(WebViewActivity page, String method, String params, final String[] answer) {
        // null is passed as the second argument. Successes are stored as they are, and errors get
        // the six-character "error " prefix so the two can be told apart in one slot.
        return WVJsBridge.getInstance().callMethod(page, null, method, params,
                new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        answer[0] = json;
                    }

                    @Override
                    public void onError(String json) {
                        answer[0] = "error " + json;
                    }
                });
    }

    /** Signs in with the given upgrade status; the upgrade check answers strategy. The upgrade screen opens. */
    private AccountUpgradeActivity signInToTheUpgradeScreen(String status, String strategy) throws Exception {
        // Login answers session "cn-sid-"+status with ext.employeeAccountNeedUpgrade set to
        // status. upgradestrategy answers isNeedUpgrade set to strategy. Any other path gets a
        // 404. For example, status "2" gives session cn-sid-2 and flag "2".
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = path.contains("cnaccount.login/")
                        ? "{\"sessionId\":\"cn-sid-" + status + "\",\"cnAccountId\":22,\"ext\":{\"employeeAccountNeedUpgrade\":\"" + status + "\"}}"
                        : path.contains("upgradestrategy/") ? "{\"isNeedUpgrade\":\"" + strategy + "\"}" : null;
                return data == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The app key differs for each status, for example "app-key-2".
        AccountManager.getInstance().setAppKey("app-key-" + status);

        // The user id and base session come from the status as well, for example "u-2" and
        // "base-sid-2".
        Login.signIn(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "u-" + status, "bo", "base-sid-" + status);
        Intent opened = null;
        for (int i = 0; i < 250 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The upgrade flag sends the login to the upgrade screen, not the company chooser or a
        // finished login.
        assertEquals(AccountUpgradeActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AccountUpgradeActivity.class, opened).setup().get();
    }
}
