package com.milavan.wireless.mock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.core.R;
import com.milavan.wireless.dev.MockEnterActivity;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubeXDebugActivityTest {

    /** The home puts a CubeX entry in the developer menu (CubeXDebugEntry); a tap opens the live-debug screen the manifest declares. */
    @Test
    public void theDevMenusCubeXEntryOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco, which the home's views use, reads the native library folder that a device gives every app.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
        // As on a device, starting an activity that the manifest does not declare throws.
        shadowOf(app).checkActivities(true);
        // The home runs first because it is what puts the CubeX entry into the developer menu.
        Robolectric.buildActivity(HomepageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))).setup();

        MockEnterActivity menu = Robolectric.buildActivity(MockEnterActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.mock_data_grideview);
        // Each row is built fresh (null convertView) to read its label, and every row labelled
        // CubeX is clicked.
        for (int i = 0; i < grid.getCount(); i++) {
            if ("CubeX".contentEquals(((TextView) grid.getAdapter().getView(i, null, grid)).getText())) {
                grid.performItemClick(null, i, i);
            }
        }

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CubeXDebugActivity.class.getName(), next.getComponent().getClassName());
        // With checkActivities on, this setup throws unless the manifest declares the screen.
        Robolectric.buildActivity(CubeXDebugActivity.class, next).setup();
    }
}
