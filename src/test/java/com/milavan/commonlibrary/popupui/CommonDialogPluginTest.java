/*
 * Checks the CNHybridCommonDialog plugin's invokeDialog as a page reaches it through WVJsBridge.
 * setUp initializes Fresco, builds a host activity and registers the plugin under the name the
 * calls use. invoke sends the JSON parameters, asserts the bridge handled the call, and idles the
 * main looper so the dialog shows and its answers are delivered. Each test reads the dialog from
 * ShadowDialog and the answers from the answer array.
 */
package com.milavan.commonlibrary.popupui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCommonDialog;
import com.milavan.wireless.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A page's "CNHybridCommonDialog.invokeDialog" shows the pop-up dialog; its buttons answer the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogPluginTest {
    /**
     * Slot 0 receives success answers and slot 1 error answers. JUnit makes a new instance for
     * each test, so both start as null.
     */
    private final String[] answer = new String[2];
    private Activity activity;

    @Before
    public void setUp() {
        // The start's image init job does this; Robolectric gives no native library dir.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The bridge calls need an activity as their context, and the dialog is shown on top of
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The name before the dot in "CNHybridCommonDialog.invokeDialog" must match this
        // registration, or callMethod returns false.
        WVPluginManager.registerPlugin("CNHybridCommonDialog", CNHybridCommonDialog.class);
    }

    private void invoke(String params) {
        assertTrue(WVJsBridge.getInstance().callMethod(activity, null, "CNHybridCommonDialog.invokeDialog", params,
                new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        answer[0] = json;
                    }

                    @Override
                    public void onError(String json) {
                        answer[1] = json;
                    }
                }));
        // Showing the dialog and delivering its answers happen on the main looper, so nothing is
        // visible until this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDialogShowsAndItsConfirmButtonAnswersConfirm() {
        // There is no rich-content parameter here, so the rich-content view stays gone.
        invoke("{\"title\":\"Parcel arrived\",\"content\":\"Pick it up today\",\"confirmTitle\":\"OK\",\"cancelTitle\":\"Later\"}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Parcel arrived", ((TextView) dialog.findViewById(R.id.gg_dialog_custom_title)).getText().toString());
        assertEquals("Pick it up today", ((TextView) dialog.findViewById(R.id.gg_dialog_custom_content_1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_rich_content).getVisibility());
        RelativeLayout buttons = (RelativeLayout) dialog.findViewById(R.id.gg_dialog_bottom_operation_layout);
        // One button each for confirmTitle and cancelTitle.
        assertEquals(2, buttons.getChildCount());
        // the first button is the highlighted one; it carries id 1
        TextView confirm = (TextView) buttons.findViewById(1);
        assertEquals("OK", confirm.getText().toString());

        // The click dismisses the dialog and answers action "confirm". The idle delivers the
        // answer before the asserts.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("confirm", JSON.parseObject(answer[0]).getJSONObject("data").getString("action"));
    }

    @Test
    public void cancellingTheDialogAnswersClose() {
        // No content parameter is needed for this case.
        invoke("{\"title\":\"Parcel arrived\",\"confirmTitle\":\"OK\",\"cancelTitle\":\"Later\"}");

        // cancel() stands in for the back key or an outside tap, and it answers action "close"
        // rather than an error.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("close", JSON.parseObject(answer[0]).getJSONObject("data").getString("action"));
    }

    @Test
    public void unreadableParametersAnswerAnError() {
        // Text that is not JSON goes to the error callback, whose data carries errorCode -2.
        invoke("not json");

        assertEquals(-2, JSON.parseObject(answer[1]).getJSONObject("data").getIntValue("errorCode"));
    }
}
