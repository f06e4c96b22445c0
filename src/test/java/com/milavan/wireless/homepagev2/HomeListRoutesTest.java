package com.milavan.wireless.homepagev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-out home and the all-packages list, each opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class HomeListRoutesTest {

    @Before
    public void imageLoader() {
        // Points nativeLibraryDir at the app's cache folder, an existing directory, before the
        // image adapter init job runs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    /**
     * Builds whichever activity the manifest declares for the route, so each test follows the
     * route and does not name a class.
     */
    private static FragmentActivity open(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        // resolveActivity returns null for a route nothing declares, which fails here.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // The cast is unchecked. An activity that is not a FragmentActivity fails with
        // ClassCastException at the return.
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theVisitorRouteShowsTheHomeListBehindTheTabs() throws Exception {
        FragmentActivity visitor = open("guoguo://go/cnintl_visitor_homepage");
        // The visitor home must stay open rather than finish on start.
        assertFalse(visitor.isFinishing());
        // The visitor page sits in above_tab_container, over the tabs.
        Fragment shown = visitor.getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(shown instanceof VisitorHomepageFragment);
        RecyclerView list = shown.getView().findViewById(R.id.message_recycle_view);
        assertNotNull(list.getAdapter());
    }

    @Test
    public void theAllPackagesRouteShowsItsList() throws Exception {
        FragmentActivity all = open("guoguo://go/all_package");
        // The all-packages page fills the whole content view.
        Fragment shown = all.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof AllPackageListFragment);
        RecyclerView list = shown.getView().findViewById(R.id.message_recycle_view);
        assertNotNull(list.getAdapter());
        TitleBarView title = shown.getView().findViewById(R.id.titlebar_view);
        assertEquals(all.getString(R.string.cn_intl_allpackage_page_title_key), ((TextView) title.getTitleTV()).getText().toString());
    }
}
