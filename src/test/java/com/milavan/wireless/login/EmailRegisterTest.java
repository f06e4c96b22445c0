package com.milavan.wireless.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.ui.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.uikit.view.component.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 4.5, email registration: the password login's "register now" opens the email registration
 * page that LoginInitJob put in place of the SDK's own; the code and the registration go as mtop
 * calls to a local gateway, and the new account goes on to the login page with its token.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailRegisterTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The request body is a buffer that readUtf8 consumes; reading a clone leaves it
                // intact for the tests' later takeRequest reads.
                if (path.contains("register.emailcode.send/") && request.getBody().clone().readUtf8().contains("taken")) {
                    // The page shows data.message from a refusal as its toast.
                    return new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_EMAIL_TAKEN::taken\"],"
                            + "\"data\":{\"code\":12,\"message\":\"This email is already registered\"}}");
                }
                if (path.contains("register.emailcode.send/")) {
                    // The register call must carry this sessionId.
                    return reply("{\"returnValue\":{\"sessionId\":\"reg-session-1\"}}");
                }
                if (path.contains("register.register/")) {
                    // A register without the session from the send reply is refused, so success
                    // proves the page passed it on.
                    if (!request.getBody().clone().readUtf8().contains("reg-session-1")) {
                        return new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_NO_SESSION::send a code first\"],\"data\":{}}");
                    }
                    return reply("{\"returnValue\":{\"token\":\"reg-token-7\"}}");
                }
                // Any other path gets a 404, so a stray request cannot look like a success.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Work queued at start runs before the gateway points here, leaving the server's request
        // count to the page's own calls.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    private static MockResponse reply(String data) {
        return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
    }

    /**
     * Up to 250 rounds of 20 ms, about 5 s; a timeout does not fail here.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static UserLoginActivity openEmailRegistration() {
        // What the password login's "register now" does in email mode.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        NavigatorManager.getInstance().navToRegisterPage(login, "emailReg", new Bundle());
        // navToRegisterPage only records a started activity, so the registration screen is built
        // from that intent.
        Intent open = shadowOf(login).getNextStartedActivity();
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).setChecked(true);
        return screen;
    }

    @Test
    public void badEmailNoCodeAndARefusedSendAreToldAndNothingRegisters() throws Exception {
        UserLoginActivity screen = openEmailRegistration();
        EditText email = screen.findViewById(R.id.aliuser_register_email_et);
        View send = screen.findViewById(R.id.aliuser_register_send_emailcode_btn);

        email.setText("not-an-email");
        // The bad address is rejected on the page without any request.
        send.performClick();
        assertEquals(screen.getString(R.string.aliuser_sns_email_invalid), ShadowToast.getTextOfLatestToast());

        // Registering before a code was sent is refused on the page.
        ((EditText) screen.findViewById(R.id.aliuser_register_email_code_et)).setText("4821");
        ((EditText) screen.findViewById(R.id.aliuser_register_password_et)).setText("abc12345");
        screen.findViewById(R.id.aliuser_register_reg_btn).performClick();
        assertEquals(screen.getString(R.string.aliuser_send_sms_first), ShadowToast.getTextOfLatestToast());
        // Neither the bad email nor the early register reached the gateway.
        assertEquals(0, server.getRequestCount());

        // The gateway's refusal of the code is shown with its own message.
        email.setText("taken@example.com");
        send.performClick();
        waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        // Exactly one request: the refused send.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void emailCodeThenRegisterGoesOnToTheLoginWithTheNewAccountsToken() throws Exception {
        final UserLoginActivity screen = openEmailRegistration();
        EditText email = screen.findViewById(R.id.aliuser_register_email_et);
        email.setText("ann@example.com");
        screen.findViewById(R.id.aliuser_register_send_emailcode_btn).performClick();
        final TextView tip = screen.findViewById(R.id.aliuser_send_sms_success_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.aliuser_sms_code_success_hint), tip.getText().toString());
        // takeRequest returns requests in arrival order; the first is the code send.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("ann@example.com"));

        ((EditText) screen.findViewById(R.id.aliuser_register_email_code_et)).setText("4821");
        ((EditText) screen.findViewById(R.id.aliuser_register_password_et)).setText("abc12345");
        screen.findViewById(R.id.aliuser_register_reg_btn).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent once one has been started.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(UserLoginActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject loginParam = JSON.parseObject(next[0].getStringExtra("loginParam"));
        assertEquals("reg-token-7", loginParam.getString("token"));
        // The token type is "SMSReg" even for an email registration.
        assertEquals("SMSReg", loginParam.getString("tokenType"));
        // The second request is the registration, which carries the typed code.
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent.contains("4821"));
        // The page's waits showed the app's own loading dialog (the dialog helper LoginInitJob names).
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }
}
