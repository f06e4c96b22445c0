/*
 * Exercises the picker the hybrid bridge opens, under Robolectric, where the latest shown dialog
 * can be fetched with ShadowDialog.getLatestDialog. showPicker registers the plugin class, calls
 * "CNHybridPickerView.showPicker" through the bridge and keeps the success reply in lastAnswer.
 * The first two tests click a dialog button and parse the reply's "data" object. The third opens
 * two pickers from one page and checks that each button closes its own dialog. The last drives
 * PopupWindowPicker directly to check that a model swapped in after dismissal is the one shown and
 * reported next time.
 */
package com.milavan.wireless.components.hybrid.windvane;

import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.callFromPage;
import static com.milavan.wireless.components.hybrid.windvane.WVComponentTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.components.hybrid.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.milavan.wireless.core.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "CNHybridPickerView.showPicker" opens the bottom picker; its buttons answer the page. */
@RunWith(RobolectricTestRunner.class)
public class PickerPluginTest {
    /**
     * Reply JSON passed to onSuccess; onError sets it to null, so a test reads an answer only when
     * the bridge reported success.
     */
    private String lastAnswer;

    private Dialog showPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WVPluginManager.registerPlugin("CNHybridPickerView", CNPickerViewUtils.class);
        // The payload has two columns, of three and two entries, with defaultIndexes [2,1], which
        // preselects "Faro" and "B". That pair comes back as selectionChange when confirm is
        // clicked untouched. assertTrue needs callMethod to accept the call.
        assertTrue(WVJsBridge.getInstance().callMethod(activity, null, "CNHybridPickerView.showPicker",
                "{\"pickerKey\":\"city\",\"title\":\"City\",\"pickerData\":[[\"Lisbon\",\"Porto\",\"Faro\"],[\"A\",\"B\"]],\"defaultIndexes\":[2,1]}",
                new WVCallBackContext.ResultHandler() {
                    @Override
                    public void onSuccess(String json) {
                        lastAnswer = json;
                    }

                    @Override
                    public void onError(String json) {
                        lastAnswer = null;
                    }
                }));
        // The picker must already be showing when callMethod returns, since the latest dialog is
        // fetched straight away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmAnswersTheChosenIndexOfEachColumn() {
        // No wheel is moved, so the chosen indexes are the defaults given in showPicker.
        showPicker().findViewById(R.id.picker_confirm).performClick();
        JSONObject data = JSON.parseObject(lastAnswer).getJSONObject("data");
        assertEquals("city", data.getString("pickerKey"));
        assertEquals("[2,1]", data.getJSONArray("selectionChange").toJSONString());
        assertTrue(data.getBooleanValue("didDone"));
    }

    @Test
    public void cancelAnswersNoIndexes() {
        // Cancel must report an empty selectionChange, didDone false and didCancel true, even
        // though defaults were set.
        showPicker().findViewById(R.id.picker_cancle).performClick();
        JSONObject data = JSON.parseObject(lastAnswer).getJSONObject("data");
        assertEquals(0, data.getJSONArray("selectionChange").size());
        assertFalse(data.getBooleanValue("didDone"));
        assertTrue(data.getBooleanValue("didCancel"));
    }

    @Test
    public void confirmClosesItsOwnPickerWhenAnotherWasShownAfterIt() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = openPage("https://parcel.example/address.html");
        callFromPage(page, "CNHybridPickerView.showPicker", "{\"pickerKey\":\"city\",\"pickerData\":[[\"Lisbon\",\"Porto\"]]}");
        // Each dialog is captured right after its own call, so city and zone are two distinct
        // pickers shown in that order.
        Dialog city = ShadowDialog.getLatestDialog();
        callFromPage(page, "CNHybridPickerView.showPicker", "{\"pickerKey\":\"zone\",\"pickerData\":[[\"North\",\"South\"]]}");
        Dialog zone = ShadowDialog.getLatestDialog();

        // The newer zone picker is closed first; the older city picker's confirm must then still
        // close city itself.
        zone.findViewById(R.id.picker_cancle).performClick();
        city.findViewById(R.id.picker_confirm).performClick();

        assertFalse(zone.isShowing());
        assertFalse(city.isShowing());
    }

    @Test
    public void aClosedPickerTakesANewModelAndShowsItNextTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final String[] chosenKey = new String[1];
        PickerModel city = JSON.parseObject("{\"pickerKey\":\"city\",\"pickerData\":[[\"Lisbon\",\"Porto\"]]}", PickerModel.class);
        // Set to the single column in pickerData.
        city.numberOfComponent = 1;
        PopupWindowPicker picker = new PopupWindowPicker(activity, city, new IPickerListener() {
            @Override
            public void onClick(Map<String, Object> data) {
            }

            @Override
            public void onClick(PickerViewResultModel result) {
                chosenKey[0] = result.pickerKey;
            }
        });
        picker.showDialog();
        // Dismissing before setPickerModel puts the picker in the closed state the test name
        // describes.
        picker.dismissDialog();

        PickerModel zone = JSON.parseObject("{\"pickerKey\":\"zone\",\"pickerData\":[[\"North\",\"South\"]]}", PickerModel.class);
        zone.numberOfComponent = 1;
        picker.setPickerModel(zone);
        picker.showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm).performClick();

        // "zone", not "city", shows that the second showDialog used the replaced model.
        assertEquals("zone", chosenKey[0]);
    }
}
