package com.milavan.wireless.cubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.utils.RefreshEventHandler;
import com.milavan.wireless.homepage.view.activity.AllPackageListActivity;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.TouchEventData;

/** The DX handlers the home screens register on their DX manager, reached by a card's event. */
@RunWith(RobolectricTestRunner.class)
public class HomepageEventRegistryTest {

    @Test
    public void aCardsLogoutEventAsksForConfirmationOnTheCurrentScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
        DXRuntimeContext card = new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext());

        assertTrue(dxManager.getDxEngine().dispatchEvent(
                new TouchEventData(RefreshEventHandler.LOGOUT_HANDLER_ID), new Object[0], card));

        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        View root = asked.getWindow().getDecorView();
        assertEquals(1, withText(root, "Log out of this account?").size());
        // Cancelling closes the question and keeps the user signed in.
        withText(root, "Cancel").get(0).performClick();
        assertFalse(asked.isShowing());
    }

    @Test
    public void aCardsOpenUrlEventOpensItsRouteThroughTheHomePageComponent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
        HomepageEventRegistry.registerHomepageHandlers(dxManager);
        DXRuntimeContext card = new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext());

        assertTrue(dxManager.handleEvent("ggOpenUrl", null, new Object[]{"guoguo://go/all_package"}, card));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllPackageListActivity.class.getName(), started.getComponent().getClassName());
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
