package com.milavan.wireless.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4.6: the visitor page. Entering it is remembered until cleared, and opening a page from it
 * sends nobody home before a login, and a user logged in from it back to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorModeTest {

    @After
    public void tearDown() {
        // The visitor mark and the login outlive a test unless cleared here.
        VisitorModeManager.getInstance().clearEnterVisitorPage();
        AccountManager.getInstance().clear();
    }

    @Test
    public void enteringTheVisitorPageIsRememberedAndSendsHomeOnlyAfterALogin() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorModeManager visitor = VisitorModeManager.getInstance();

        // Not on the visitor page: nothing opens.
        visitor.openRouterPage("guoguo://go/login");
        // A null from getNextStartedActivity means nothing was opened.
        assertNull(shadowOf(current).getNextStartedActivity());

        visitor.markEnterVisitorPage();
        assertTrue(visitor.hasEnteredVisitorPage());
        // On the visitor page but not logged in yet.
        visitor.openRouterPage("guoguo://go/login");
        assertNull(shadowOf(current).getNextStartedActivity());

        // Logged in from the visitor page: back to the home, above which the pages close.
        SwitchCompanyResult login = new SwitchCompanyResult();
        login.setSessionId("cn-sid-5");
        login.setCnAccountId(5L);
        // A session id and an account id are enough for the manager to treat the user as logged
        // in.
        AccountManager.getInstance().setLoginInfo(login);
        visitor.openRouterPage("guoguo://go/login");
        Intent home = shadowOf(current).getNextStartedActivity();
        assertEquals(GuoGuoRouterUrls.getHomePageUrl(), home.getDataString());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        visitor.clearEnterVisitorPage();
        // Clearing resets the mark, so later checks see no visitor page.
        assertFalse(visitor.hasEnteredVisitorPage());
    }
}
