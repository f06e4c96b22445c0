package com.milavan.wireless.global.pkg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepagePackageAnchorItemGlobal;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The global all-packages list shows the signed-in user's last list of packages. */
@RunWith(RobolectricTestRunner.class)
public class GlobalAllPackageListActivityTest {

    /**
     * The user and login are process-wide; clearing them keeps later tests from seeing this one's
     * user.
     */
    @After
    public void signedOut() {
        RuntimeUtils.getInstance().setUserId(null);
        Login.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theListShowsTheSavedPackages() {
        // The user id "u-9" is the suffix of the cache key below; change both together.
        Login.signIn("u-9", "ann", "sid-9");
        RuntimeUtils.getInstance().setUserId("u-9");
        // What the page script last handed the list for this user.
        SharedPreUtils.getInstance().saveStorage("GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY_u-9",
                "{\"data\":{\"items\":[{\"render\":{\"id\":\"anchor\",\"type\":\"NATIVE\",\"protocol\":{\"componentType\":\"cnintl_homepage_v2_anchor\"}},"
                        + "\"data\":{\"bizData\":[{\"text\":\"Arrived\",\"startIndex\":1,\"endIndex\":2,\"enable\":true}]}}]}}");

        ActivityController<GlobalAllPackageListActivity> controller = Robolectric.buildActivity(GlobalAllPackageListActivity.class).setup();
        GlobalAllPackageListActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.message_recycle_view);
        // Without a measure and layout pass the list has no children and getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(0) instanceof GlobalHomepagePackageAnchorItemGlobal);
        // Destroys the activity so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
