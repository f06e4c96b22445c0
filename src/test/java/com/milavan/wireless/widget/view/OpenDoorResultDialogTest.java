/*
 * Shows an OpenDoorResultDialog over a bare Robolectric activity and checks the tip text and which
 * screen the main or secondary button starts for each result, plus how DxInputAuthView fits its
 * code cells. setUp gives every test a fresh host and a dialog that is already shown. Each dialog
 * test calls showResult, clicks a button, then takes the intent the host recorded through its
 * shadow.
 */
package com.milavan.wireless.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.entity.OpenDoorRenderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorResultDialogTest {
    /** The manifest's activity for guoguo://go/huoyan. */
    private final ComponentName scanScreen = new ComponentName("com.milavan.wireless", "com.milavan.wireless.ggscancode.capture.alipay.ui.CaptureActivity");
    private Activity host;
    private OpenDoorResultDialog dialog;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is shown before any test looks up views, because a Dialog builds its content
        // on first show and findViewById finds nothing before that.
        dialog = new OpenDoorResultDialog(host);
        dialog.show();
    }

    /**
     * The cast assumes the id names a TextView. An id missing from the layout gives null, and the
     * caller's getText then throws.
     */
    private TextView view(int id) {
        return (TextView) dialog.findViewById(id);
    }

    /**
     * The proxy pickup query is a dynamic page whose files the app does not ship, so the resource
     * centre maps nothing and the redirect table's target opens its CubeX JS screen.
     */
    @Test
    public void noPackageOpensTheProxyPickupQueryForTheStation() {
        // The station id given here is the value the test later expects in the intent's stationId
        // extra.
        dialog.showResult("S42", new OpenDoorRenderEntity(false, "NO_PICKUP_PACKAGE", "Nothing to pick up"));

        assertEquals("Nothing to pick up", view(R.id.tips_view).getText().toString());
        view(R.id.main_button_view).performClick();

        // Returns the oldest started intent not yet read, or null if the click started nothing, in
        // which case the next line throws.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CubeXJSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pegasus_3094029", started.getStringExtra("sceneName"));
        assertEquals("S42", started.getStringExtra("stationId"));
        assertEquals("scanOpenDoor", started.getData().getQueryParameter("source"));
        // The same click also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherFailuresOfferAnotherScan() {
        // A reason code other than NO_PICKUP_PACKAGE turns the main button into the scan-again
        // action.
        dialog.showResult("S42", new OpenDoorRenderEntity(false, "OPEN_DOOR_FAIL", "Door jammed"));

        assertEquals(host.getString(R.string.open_door_scan_again), view(R.id.main_button_view).getText().toString());
        view(R.id.main_button_view).performClick();

        // The whole ComponentName is compared, so both the package and the capture activity's
        // class must match.
        assertEquals(scanScreen, shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void successScanAgainIsOnTheSecondaryRow() {
        // On success no reason or message is passed, so the tip comes from the string resource
        // rather than the entity.
        dialog.showResult("S42", new OpenDoorRenderEntity(true, null, null));

        assertEquals(host.getString(R.string.open_door_success_text), view(R.id.tips_view).getText().toString());
        dialog.findViewById(R.id.sub_button_layout).performClick();

        assertEquals(scanScreen, shadowOf(host).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }

    /**
     * Four cells a quarter of the screen wide leave the SMS-code label no room at any size. The
     * fit runs on its own thread so that a fit that never ends fails here instead of hanging.
     */
    @Test
    public void smsCodeCellsThatFillTheScreenStillShowTheirLabel() throws InterruptedException {
        DxInputAuthView input = new DxInputAuthView(host);
        int cellWidth = DensityUtil.getScreenMetrics().widthPixels / 4;
        Thread fit = new Thread(() -> input.setData(4, InputType.TYPE_CLASS_NUMBER, "Code", "", 10, cellWidth, 16, 8, true));
        // A daemon thread cannot keep the JVM alive if the fit never ends and the test fails.
        fit.setDaemon(true);
        fit.start();
        // join returns after ten seconds even if the thread is still running, and the isAlive
        // check then fails.
        fit.join(10000);

        assertFalse(fit.isAlive());
        LinearLayout cells = (LinearLayout) input.getChildAt(1);
        // The row at child 1 holds the label followed by the four cells, so it has 1 + 4 = 5
        // children.
        assertEquals(5, cells.getChildCount());
        assertEquals("Code", ((TextView) cells.getChildAt(0)).getText().toString());
    }
}
