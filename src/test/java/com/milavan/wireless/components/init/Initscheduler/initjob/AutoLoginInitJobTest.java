package com.milavan.wireless.components.init.Initscheduler.initjob;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** At start, only a user whose earlier session has lapsed is signed in again. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginInitJobTest {

    /**
     * The stored account and the login flag are cleared so each test starts signed out.
     */
    @After
    public void signedOut() {
        AccountManager.getInstance().clear();
        LoginManager.getInstance().resetIsLogin();
    }

    @Test
    public void appStartLeavesANewUserAlone() {
        // The job ran in Application.onCreate, with no session held.
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void lapsedSessionIsSignedInAgain() {
        SwitchCompanyResult earlier = new SwitchCompanyResult();
        earlier.setSessionId("sid-1");
        // A stored session id marks the earlier session. With it, the job signs in again.
        AccountManager.getInstance().setLoginInfo(earlier);
        new AutoLoginInitJob().execute("autoLogin");
        assertTrue(LoginManager.getInstance().isLogin());
    }
}
