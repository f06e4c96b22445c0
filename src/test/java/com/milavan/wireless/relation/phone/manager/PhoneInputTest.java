package com.milavan.wireless.relation.phone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ali.user.mobile.model.RegionInfo;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.wireless.actions.phone.PhoneInputLauncher;
import com.milavan.wireless.actions.phone.input.RegionSelectEvent;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.relation.phone.manager.activity.PhoneInputActivity;
import com.milavan.wireless.relation.phone.manager.activity.PhoneInputUserRegisterChoiceRegionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The phone input page opened by its launcher (route guoguo://go/phone_input) shows the input card
 * from the data it was handed; its area-code button opens the region picker, which lists the two
 * regions without the letter index and returns the one tapped, which the card then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneInputTest {
    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Answered by path: the start jobs run on the first idle of the main looper, and the monitor's ad query may reach this server first.
        final String protocols = "{\"api\":\"mtop.milavan.cubex.getLayoutProtocols\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"title\":\"Phone\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"phone_input_card\",\"templateUrl\":\"https://cdn.example/phone_input_card.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiType\":\"local\"},\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"phone_input\":\"phone_input_card\"}}}]}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the layout protocol is answered; every other path, the ad query included,
                // gets a 404.
                return request.getPath().contains("getLayoutProtocols")
                        ? new MockResponse().setBody(protocols) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Points "mtop.gateway" at the mock server's /gw path; tearDown clears it so later tests
        // don't inherit the address.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theInputPageShowsItsCardAndTheRegionPickerReturnsTheTappedRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneInputDTO input = new PhoneInputDTO();
        input.input_type = "0";
        input.areaCode = "+86";
        // The DTO asks for "+86", but the card below shows "+852".
        PhoneInputLauncher.open(app, input, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneInputActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PhoneInputActivity> controller = Robolectric.buildActivity(PhoneInputActivity.class, started).setup();
        PhoneInputActivity page = controller.get();
        DefaultCubeXFragment fragment = page.getCurrentFragment();
        // The protocol reply comes from the server on another thread, so the main looper is idled
        // every 20 ms until render data appears or 10 s pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (fragment.getCubeXEngine().getRenderData() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The launcher opens every input on the default area code.
        JSONObject card = fragment.getCubeXEngine().getRenderData().getJSONObject(0);
        assertEquals("phone_input_card", card.getJSONObject("template").getString("name"));
        assertEquals("+852", card.getJSONObject("bizData").getString("areaCode"));
        assertEquals("0", card.getJSONObject("bizData").getString("input_type"));

        RegionSelectEvent.startRegionSelect(page);
        // The area-code button starts the picker for a result; that request is handed to the
        // picker by hand.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // Paused first, as when another activity covers the page.
        controller.pause();
        PhoneInputUserRegisterChoiceRegionActivity picker =
                Robolectric.buildActivity(PhoneInputUserRegisterChoiceRegionActivity.class, pick).setup().get();
        // The picker's root layout holds the list at child 0 and the letter index at child 1.
        LinearLayout screen = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(0);
        assertEquals(View.GONE, screen.getChildAt(1).getVisibility());
        // The list holds exactly the two regions.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the region whose code is "+86".
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        RegionInfo region = shadowOf(picker).getResultIntent().getParcelableExtra("region");
        assertEquals("+86", region.code);

        // Back on the page, the chosen code is rendered in the card (through the CubeX DX helper component).
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.resume();
        // Half a second of looper time lets the card re-render with the new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("+86", fragment.getCubeXEngine().getRenderData().getJSONObject(0).getJSONObject("bizData").getString("areaCode"));
    }
}
