/*
 * Checks what a home-screen card reaches through the "homepage" DX manager from
 * CubeXDxManagerProvider. Handlers are reached by id through dispatchEvent with a TouchEventData,
 * or by name through handleEvent, and the expression function through evalFunction. Each card
 * context is a DXRuntimeContext built on a Robolectric activity, so dialogs, fragments and started
 * activities land on that screen, where the test can find them. The change-area test points the
 * "mtop.gateway" system property at a MockWebServer and clears it afterwards. The two area-sheet
 * tests then look up the sheet fragment by its tag.
 */
package com.milavan.wireless.cubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.cubex.utils.ChangeAreaClickEventHandler;
import com.milavan.wireless.cubex.utils.EditionVersionFunction;
import com.milavan.wireless.cubex.utils.LogoutEventHandler;
import com.milavan.wireless.cubex.utils.PopupEventHandler;
import com.milavan.wireless.homepage.view.widget.HomeHeaderChoseAreaDialog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.milavan.wireless.homepage.view.activity.AllPackageListActivity;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import unnamed.TouchEventData;

/** The DX handlers the home screens register on their DX manager, reached by a card's event. */
@RunWith(RobolectricTestRunner.class)
public class HomepageEventRegistryTest {

    @Test
    public void aCardsLogoutEventAsksForConfirmationOnTheCurrentScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
        // The screen is the context the handlers act on, and the engine context ties the card to
        // the engine that dispatches the event. The other three arguments are left null.
        DXRuntimeContext card = new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext());

        // No event arguments are passed; assertTrue requires the engine to report the event
        // handled.
        assertTrue(dxManager.getDxEngine().dispatchEvent(
                new TouchEventData(LogoutEventHandler.LOGOUT_HANDLER_ID), new Object[0], card));

        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Searching from the decor view covers the whole dialog window, not only its content view.
        View root = asked.getWindow().getDecorView();
        // Exactly one view may show the question.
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
        VisitorModeManager.getInstance().inVisitorPage = false; // a visitor page opened by an earlier test would intercept it
        DXRuntimeContext card = new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext());

        // The route goes in as the first event argument. An intent for AllPackageListActivity
        // started from the screen shows the route was resolved and launched from the card's
        // context.
        assertTrue(dxManager.handleEvent("ggOpenUrl", null, new Object[]{"guoguo://go/all_package"}, card));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllPackageListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCardsChangeAreaEventListsTheServersAreasInTheAreaSheet() throws Exception {
        MockWebServer server = new MockWebServer();
        // An mtop-style envelope with a SUCCESS ret and two areas, KR and ES, so the sheet should
        // list exactly two rows.
        server.enqueue(new MockResponse().setBody("{\"api\":\"mtop.milavan.global.cngcf.area.list\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"name\":\"Korea\",\"areaCode\":\"KR\"},{\"name\":\"Spain\",\"areaCode\":\"ES\"}]}}"));
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Points mtop at the mock server; the finally block clears it so later tests do not reach
        // a stopped server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
            HomepageEventRegistry.registerHomepageHandlers(dxManager);
            assertTrue(dxManager.getDxEngine().dispatchEvent(new TouchEventData(ChangeAreaClickEventHandler.EVENT_ID), new Object[0],
                    new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext())));

            HomeHeaderChoseAreaDialog sheet = null;
            // The area list comes back off the main thread. This loop polls up to 200 times at 25
            // ms, about five seconds, and idles the main looper each round so the posted result
            // can add the sheet fragment. If the sheet never appears it stays null and the next
            // line fails the test.
            for (int i = 0; i < 200 && sheet == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                sheet = (HomeHeaderChoseAreaDialog) screen.getSupportFragmentManager().findFragmentByTag("HomeHeaderChoseAreaDialog");
            }
            RecyclerView areas = sheet.getView().findViewById(R.id.option_dialog_rv);
            // Two rows, one for each area in the mocked reply.
            assertEquals(2, areas.getAdapter().getItemCount());
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    @Test
    public void aTemplatesEditionVersionExpressionGivesTheStoredEdition() {
        CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
        HomepageEventRegistry.registerHomepageHandlers(dxManager);
        // The stored edition must come back from the registered function, which is evaluated with
        // no arguments and no runtime context.
        SharedPreUtils.getInstance().setCurrentEditionVersion("SENIOR");
        assertEquals("SENIOR", dxManager.getDxEngine().evalFunction(EditionVersionFunction.EXPRESSION_ID, new Object[0], null));
    }

    @Test
    public void theAreaSheetGivenNoAreasClosesWithoutFailing() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Given an empty list, after the looper runs no fragment may remain under the sheet's tag,
        // and nothing may throw.
        HomeHeaderChoseAreaDialog.showOptionDialog(screen.getSupportFragmentManager(), new ArrayList<AreaChoseEntity>());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("HomeHeaderChoseAreaDialog"));
    }

    @Test
    public void aCardsOtherSiteEventListsTheSitesWithTheirWordHighlighted() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CNDxManager dxManager = CubeXDxManagerProvider.getInstance("homepage");
        HomepageEventRegistry.registerHomepageHandlers(dxManager);
        // The single event argument is the result object. Its code selects the other-site case,
        // and siteInfoList holds one site whose highLightText "Korea" occurs in its text.
        Object[] result = {JSON.parseObject("{\"code\":\"" + PopupEventHandler.OTHER_SITE_WAITING_CODE + "\",\"siteInfoList\":"
                + "[{\"siteName\":\"Korea\",\"areaCode\":\"KR\",\"text\":\"Your parcel waits in Korea\",\"highLightText\":\"Korea\"}]}")};
        assertTrue(dxManager.getDxEngine().dispatchEvent(new TouchEventData(PopupEventHandler.HANDLER_ID), result,
                new DXRuntimeContext(screen, null, null, null, dxManager.getDxEngine().getEngineContext())));
        // Lets the fragment transaction that shows the site sheet commit.
        shadowOf(Looper.getMainLooper()).idle();

        // This sheet uses the tag "HomeChoseAreaDialog", which differs from the header sheet's
        // tag.
        RecyclerView sites = screen.getSupportFragmentManager().findFragmentByTag("HomeChoseAreaDialog").getView().findViewById(R.id.option_dialog_rv);
        Spanned text = (Spanned) ((TextView) sites.getChildAt(0).findViewById(R.id.area_chose_content)).getText();
        assertEquals("Your parcel waits in Korea", text.toString());
        // In "Your parcel waits in Korea" (26 characters) the one span must run from 21 to 26,
        // covering the word "Korea".
        ForegroundColorSpan[] highlighted = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, highlighted.length);
        assertEquals("Korea", text.subSequence(text.getSpanStart(highlighted[0]), text.getSpanEnd(highlighted[0])).toString());
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects the views under root whose text
     * contains the string, ignoring case. Callers therefore count the matches or take the first
     * one.
     */
    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
