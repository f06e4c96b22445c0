package com.milavan.wireless.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The proxy-pickup result card: "more" expands it; its pickup button refuses a station without online pickup with a tip. */
@RunWith(RobolectricTestRunner.class)
public class PickupAgentEventHandlerTest {

    @Test
    public void moreExpandsTheCardAndAStationWithoutOnlinePickupIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both pickup abilities are the string "false". That is what makes the pickup button
        // refuse the station.
        JSONObject card = JSON.parseObject("{\"bizData\":{\"stationInfo\":{\"stationId\":\"ST1\","
                + "\"oneKeyPickupAbility\":\"false\",\"queuePickupAbility\":\"false\"}}}");
        // The CubeX pages' DX manager, whose event listeners the home components registered.
        CNDxManager pages = CubeXDxManagerProvider.getInstance("homepage");

        // The args array holds the event name first and the item type second. The type decides
        // which action runs.
        pages.handleEvent("ggPickupAgentMoreItemClick", null, new Object[]{"ggPickupAgentMoreItemClick", PickupAgentEventHandler.TYPE_MORE_ITEM},
                new DXRuntimeContext(activity, card, null, null, null));
        // Expanding writes expand = "true" back into the card's own bizData and shows no toast.
        assertEquals("true", card.getJSONObject("bizData").getString("expand"));
        assertNull(ShadowToast.getLatestToast());

        // This is the same card and the same event, now with the pickup type.
        pages.handleEvent("ggPickupAgentMoreItemClick", null, new Object[]{"ggPickupAgentMoreItemClick", PickupAgentEventHandler.TYPE_PICK_UP},
                new DXRuntimeContext(activity, card, null, null, null));
        assertEquals(activity.getString(R.string.cnintl_pickup_agent_query_notsupport_online_pickup),
                ShadowToast.getTextOfLatestToast());
    }
}
