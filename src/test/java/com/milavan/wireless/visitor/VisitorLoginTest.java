package com.milavan.wireless.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.login.dialog.GuoGuoPasswordLoginDialogFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 4.6/4.5: a visitor who must sign in gets CnintlVisitorLoginActivity (as the visitor home and
 * visitor-mode links open it) with the SMS login sheet; a sign-in there, through the sign-in
 * stand-in and the site's login filter, gives the member session that the rest of the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorLoginTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Answers by path: the two account calls get fixed data and anything else gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("cnaccount.login/")) {
                    // cn-sid-3 comes back from getCnSid after sign-in.
                    return reply("{\"sessionId\":\"cn-sid-3\",\"refreshToken\":\"rt-3\",\"cnAccountId\":3003}");
                }
                if (request.getPath().contains("cnaccount.full.info/")) {
                    // The nickname is read back through getCnUserInfo. Once this full info is set,
                    // the wait loop below ends.
                    return reply("{\"cnAccountWLUserInfo\":{\"nickName\":\"Bo\"},\"cnAccountWLEmployeeInfos\":[]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The start's jobs (the monitor's ad-slot query among them) ask before the gateway is set.
        shadowOf(Looper.getMainLooper()).idle();
        // Every later gateway call goes to the mock server under /gw.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // The app key lives in the security image, which this build does not ship.
        AccountManager.getInstance().setAppKey("app-key-3");
    }

    @After
    public void tearDown() throws Exception {
        // Logout and clear so the next test starts with no session. The gateway property is global
        // to the JVM, so it is cleared too.
        Login.logout(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clear();
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private static MockResponse reply(String data) {
        // Wraps data in the envelope the client parses: ret SUCCESS, with data nested twice.
        return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":" + data + "}}");
    }

    @Test
    public void visitorSignsInOnTheLoginSheetAndHoldsTheMemberSession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CnintlVisitorLoginActivity.class);
        intent.putExtra("NEED_HOMEPAGE_SECOND_JUMP_URL", "guoguo://go/all_package");
        ActivityController<CnintlVisitorLoginActivity> controller =
                Robolectric.buildActivity(CnintlVisitorLoginActivity.class, intent).setup();
        CnintlVisitorLoginActivity screen = controller.get();
        // Let posted setup work run so the sheet exists before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = screen.findViewById(R.id.sns_to_sms_use_password_login_button);
        assertNotNull("the SMS login sheet shows", title);
        assertEquals("Log in with password", title.getText().toString());
        // Showing the sheet does not log anyone in.
        assertFalse(RuntimeUtils.isLogin());

        // Login before the agreement is ticked: the agreement dialog asks first.
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The dialog leaves the box unticked.
        assertFalse(((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).isChecked());

        // "Log in with password" opens the password sheet above the SMS one.
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The password sheet is found by its fragment tag and must be showing.
        android.support.v4.app.Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("password_dialog_fragment");
        assertTrue(sheet instanceof GuoGuoPasswordLoginDialogFragment && sheet.isVisible());

        // Sign-in leads to the two account calls answered on other threads. Wait up to 250 rounds
        // of 20 ms (5 s) for the full info to arrive.
        Login.signIn(screen, "u-3", "bo", "base-sid-3");
        for (int i = 0; i < 250 && CNLoginManager.getCnFullInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // A real sleep as well as looper time, since the replies arrive on other threads.
            Thread.sleep(20);
        }
        assertTrue(CNLoginManager.isLoggedIn());
        assertEquals("cn-sid-3", CNLoginManager.getCnSid());
        assertTrue(RuntimeUtils.isLogin());
        assertEquals("Bo", CNLoginManager.getCnUserInfo().getNickName());
    }
}
