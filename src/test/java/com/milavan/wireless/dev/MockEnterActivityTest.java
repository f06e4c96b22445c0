package com.milavan.wireless.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.milavan.wireless.components.init.Initscheduler.initjob.NetworkInitJob;
import com.milavan.wireless.core.R;
import com.milavan.wireless.dev.test.LoginTestActivity;
import com.milavan.wireless.dev.test.NetworkDegreeActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import anetwork.channel.config.NetworkConfigCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The developer menu and its test screens, whose choices go to the preference store and the
 * network config.
 */
@RunWith(RobolectricTestRunner.class)
public class MockEnterActivityTest {

    /** The preference store outlives the test's app, so the dev switches are put back for the tests after. */
    @After
    public void tearDown() {
        SharedPreUtils.getInstance().saveStorage(LoginTestActivity.VISITOR_DEV_ENTER_SWITCH_KEY, (String) null);
        SharedPreUtils.getInstance().saveStorage(LoginTestActivity.VISITOR_DEV_ENTER_LAST_CHOSE, 0);
        SharedPreUtils.getInstance().saveStorage(NetworkDegreeActivity.SP_HTTP_DEGREE, (String) null);
        // The debug flag is static, so it is reset before later tests start as a debug build.
        AppUtils.isDebugMode = false;
        // NetworkConfigCenter is process-wide, so SPDY and SSL are both switched back on.
        NetworkConfigCenter.setSpdyEnabled(true);
        NetworkConfigCenter.setSSLEnabled(true);
    }

    /** In a debug build the http degrade switch turns SPDY and SSL off at once, and the next start's network job applies it again. */
    @Test
    public void httpDegradeSwitchIsAppliedAndAgainAtTheNextStart() {
        AppUtils.isDebugMode = true;
        NetworkDegreeActivity screen = Robolectric.buildActivity(NetworkDegreeActivity.class).setup().get();
        screen.findViewById(R.id.http_textview_desc).performClick();
        assertFalse(NetworkConfigCenter.isSSLEnabled());

        // Both are switched back on first, so the checks below show the job turning them off again
        // and not what is left over from the click.
        NetworkConfigCenter.setSSLEnabled(true);
        NetworkConfigCenter.setSpdyEnabled(true);
        // The job reads the degrade switch stored by the click above.
        new NetworkInitJob().execute(null);
        assertFalse(NetworkConfigCenter.isSSLEnabled());
        assertFalse(NetworkConfigCenter.isSpdyEnabled());
    }

    /** The developer menu's "登录" entry opens the login test screen, whose visitor switch is stored for the next start. */
    @Test
    public void loginEntryOpensTheLoginTestScreenThatStoresTheVisitorMode() {
        MockEnterActivity menu = Robolectric.buildActivity(MockEnterActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.mock_data_grideview);
        grid.performItemClick(null, 3, 3); // the fourth entry, "登录"

        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginTestActivity.class.getName(), next.getComponent().getClassName());

        LoginTestActivity login = Robolectric.buildActivity(LoginTestActivity.class, next).setup().get();
        ((RadioGroup) login.findViewById(R.id.visitor_radioGroup)).check(R.id.visitor_radioButton3);
        assertEquals("C", SharedPreUtils.getInstance().getStringStorage(LoginTestActivity.VISITOR_DEV_ENTER_SWITCH_KEY));
    }
}
