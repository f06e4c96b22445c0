package com.milavan.wireless.visitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4.6: the visitor page. Entering it is remembered until cleared, and opening a page from it
 * sends nobody home before a login. (The home redirect after a login reads the global-site
 * service, CNBGlobalService, which the tree does not hold yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorModeTest {

    @After
    public void tearDown() {
        VisitorModeManager.getInstance().clearEnterVisitorPage();
    }

    @Test
    public void enteringTheVisitorPageIsRememberedAndSendsNobodyHomeBeforeLogin() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorModeManager visitor = VisitorModeManager.getInstance();

        // Not on the visitor page: nothing opens.
        visitor.openRouterPage("guoguo://go/login");
        assertNull(shadowOf(current).getNextStartedActivity());

        visitor.markEnterVisitorPage();
        assertTrue(visitor.hasEnteredVisitorPage());
        // On the visitor page but not logged in yet.
        visitor.openRouterPage("guoguo://go/login");
        assertNull(shadowOf(current).getNextStartedActivity());

        visitor.clearEnterVisitorPage();
        assertFalse(visitor.hasEnteredVisitorPage());
    }
}
