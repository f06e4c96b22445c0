/*
 * Runs the phone-manager page against a local MockWebServer that acts as the gateway. setUp points
 * the mtop.gateway property at the server, and its dispatcher answers each of four known APIs with
 * a success envelope, logs the API name in calls and keeps the add request's body. Each test
 * starts the page by route, builds the activity from the recorded intent, then polls with
 * waitUntil until the expected calls have come in. One test follows listing and adding the guided
 * number; the other confirms an unbind and checks that no loading dialog stays up.
 */
package com.milavan.wireless.relation.phone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.cnintl.dto.relation.BindPhoneItemDTO;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.actions.phone.PhoneBindDialogs;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.relation.phone.manager.activity.PhoneManagerActivity;
import com.milavan.wireless.uikit.view.component.LoadingDialog;
import com.taobao.android.dinamicx.DXRuntimeContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * "My phones" opened by the route the proxy-pickup card uses (jumpAdd, guidePhone): the page lists the
 * user's phones from the server, then opens the add dialog with the guided number; adding it (SMS code,
 * remark, agreement) sends it to the server and the list is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneManagerTest {
    /**
     * The dispatcher matches these names as substrings of the request path, checking them in this
     * order; none of the four contains another.
     */
    private static final String PROTOCOL_API = "mtop.milavan.cubex.getLayoutProtocols";
    private static final String MOBILES_API = "mtop.milavan.global.uic.mobile.self.cn";
    private static final String BIND_ALL_API = "mtop.milavan.global.uic.mobile.bind.all.user.cn";
    private static final String ADD_API = "mtop.milavan.global.uic.usualmobile.add.cn";

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher thread writes to this list and the test thread reads it, hence a
     * copy-on-write list; a test clears it to see only the calls made after a given moment.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * The add request's body, written on the dispatcher thread and read by the test after
     * waitUntil, hence volatile.
     */
    private volatile String addBody;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The first name the path contains wins, and a path matching none of the four gets
                // a 404.
                for (String api : new String[]{PROTOCOL_API, MOBILES_API, BIND_ALL_API, ADD_API}) {
                    if (path.contains(api)) {
                        calls.add(api);
                        // Every matched request's body is read, but only the add request's body is
                        // kept.
                        String body = request.getBody().readUtf8();
                        if (api.equals(ADD_API)) {
                            addBody = body;
                        }
                        // Every matched API gets a success envelope, with data(api) as its
                        // payload.
                        return new MockResponse().setBody(reply(api, data(api)));
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Requests reach this dispatcher only because the gateway address comes from this
        // property; tearDown clears it so later tests do not point at a stopped server.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void theRouteListsThePhonesAndTheAddDialogAddsTheGuidedNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // jumpAdd=true and guidePhone=55530003 ask the page to open its add dialog by itself with
        // that number filled in; the next lines check that the recorded intent names the page's
        // activity.
        assertTrue(Router.from(app).toUri("guoguo://go/phone_manager?jumpAdd=true&guidePhone=55530003"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneManagerActivity.class.getName(), started.getComponent().getClassName());

        PhoneManagerActivity activity = Robolectric.buildActivity(PhoneManagerActivity.class, started).setup().get();
        DefaultCubeXFragment page = activity.getCurrentFragment();
        // Render data and the bind-all call both arrive asynchronously through the server, so the
        // test polls for both instead of asserting right after setup.
        waitUntil(() -> page.getCubeXEngine().getRenderData() != null && calls.contains(BIND_ALL_API));

        // One "phone_manager" card: the main number, the usual number not repeating it, deleted ones left out.
        JSONArray shown = page.getCubeXEngine().getRenderData();
        assertEquals(1, shown.size());
        JSONObject biz = shown.getJSONObject(0).getJSONObject("bizData");
        assertEquals("55510001", biz.getJSONObject("self_binding").getString("mobile"));
        // Of the three type-4 entries, 55510001 repeats the main number and 55540004 is marked
        // deleted, so 55520002 is the only one left.
        JSONArray others = biz.getJSONArray("other_binding");
        assertEquals(1, others.size());
        assertEquals("55520002", others.getJSONObject(0).getString("mobile"));
        // The protocol's cellMapping maps the biz type phone_manager to the template
        // phone_manager_card.
        assertEquals("phone_manager_card", shown.getJSONObject(0).getJSONObject("template").getString("name"));

        // The add button sits under the list; the add dialog opened by itself with the guided number.
        assertNotNull(activity.findViewById(R.id.btn_phone_add));
        // The add dialog is looked up by its fragment tag, addPhone; the same lookup must return
        // null once adding is done.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("addPhone");
        assertNotNull(dialog);
        View sheet = dialog.getView();
        assertEquals("55530003", ((EditText) sheet.findViewById(R.id.phone_edittext)).getText().toString());
        ((EditText) sheet.findViewById(R.id.verify_code_edittext)).setText("1234");
        ((EditText) sheet.findViewById(R.id.remark_edittext)).setText("friend");
        sheet.findViewById(R.id.protocol_layout).performClick();
        // Calls are cleared just before confirming, so the MOBILES_API wait below can only be met
        // by a list request made after the add, not by the page's first load.
        calls.clear();
        sheet.findViewById(R.id.confirm_button_layout).performClick();
        waitUntil(() -> calls.contains(MOBILES_API));

        JSONObject sent = JSON.parseObject(addBody).getJSONObject("data");
        // No country code is typed in this test, so the dialog supplies 852 by itself.
        assertEquals("852", sent.getString("countryCode"));
        assertEquals("55530003", sent.getString("mobile"));
        assertEquals("1234", sent.getString("checkCode"));
        assertEquals("friend", sent.getString("userRemark"));
        // Once the add has gone through, the dialog fragment is no longer in the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("addPhone"));
    }

    @Test
    public void confirmingAnUnbindThatDeletesNothingLeavesNoSpinnerOverThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No jumpAdd this time, so the add dialog does not get in the way of the unbind dialog.
        assertTrue(Router.from(app).toUri("guoguo://go/phone_manager"));
        PhoneManagerActivity activity = Robolectric.buildActivity(PhoneManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> calls.contains(BIND_ALL_API));
        BindPhoneItemDTO item = new BindPhoneItemDTO();
        item.areaCode = "852";
        item.mobile = "55520002";

        // The unbind confirmation is shown directly with a context that carries only the activity;
        // the number 852 55520002 matches no deleted or main entry.
        new PhoneBindDialogs().showUnbindConfirm(new DXRuntimeContext(activity, null, null, null, null), null, item, false);
        ArrayList<View> found = new ArrayList<>();
        String confirm = activity.getString(R.string.cnintl_phone_manager_unbind_check);
        Dialog unbind = ShadowDialog.getLatestDialog();
        // findViewsWithText matches substrings regardless of case, so the loop below clicks only a
        // view whose text equals the confirm string.
        unbind.getWindow().getDecorView().findViewsWithText(found, confirm, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (confirm.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Drains the main looper so the work posted by the confirm click finishes before the
        // dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(unbind.isShowing());
        // A hidden loading dialog may stay in the shown-dialogs list, so only a loading dialog
        // that is still showing fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
    }

    /**
     * Polls for up to 10 seconds, draining the main looper and sleeping 20 ms between checks so
     * replies from the server thread can run; on timeout it returns without failing, and the
     * asserts that follow report the failure.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last drain runs whatever the final response posted, even when the condition held on
        // the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String reply(String api, String data) {
        // For example, reply(ADD_API, data(ADD_API)) yields an envelope with that api, v 1.0, ret
        // SUCCESS::ok and data {"result":true}.
        return "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}";
    }

    private static String data(String api) {
        switch (api) {
            case PROTOCOL_API:
                // Layout protocol: one component with a phone_manager_card child, local data
                // binding, biz items keyed by their type field, and type phone_manager mapped to
                // that card.
                return "{\"title\":\"Phones\",\"components\":[{"
                        + "\"children\":[{\"componentType\":\"phone_manager_card\",\"templateUrl\":\"https://cdn.example/phone_manager_card.zip\",\"version\":\"1\"}],"
                        + "\"dataBinding\":{\"apiType\":\"local\"},"
                        + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"phone_manager\":\"phone_manager_card\"}}}]}";
            case MOBILES_API:
                // Four numbers with country code 852: one of type 1 and three of type 4, where one
                // carries a remark and one is marked deleted.
                return "{\"result\":[{\"type\":\"1\",\"countryCode\":\"852\",\"mobile\":\"55510001\"},"
                        + "{\"type\":\"4\",\"countryCode\":\"852\",\"mobile\":\"55510001\"},"
                        + "{\"type\":\"4\",\"countryCode\":\"852\",\"mobile\":\"55520002\",\"userRemark\":\"mum\"},"
                        + "{\"type\":\"4\",\"countryCode\":\"852\",\"mobile\":\"55540004\",\"deleted\":\"1\"}]}";
            case BIND_ALL_API:
                // An empty result, which still counts as a finished call for the waits that look
                // for BIND_ALL_API.
                return "{\"result\":[]}";
            default:
                // Of the four APIs, only ADD_API reaches this branch, and it answers result true.
                return "{\"result\":true}";
        }
    }
}
