package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.milavan.wireless.components.init.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MilavanApplicationTest {

    @Test
    public void appStartsFromItsManifest() {
        // Robolectric creates the manifest's Application, so the cast holds and getInstance
        // returns that same object.
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MilavanApplication.getInstance());
        assertEquals(Stage.ONLINE, app.getStage());
        assertEquals(app.getPackageName(), app.getAppConstants().mainProcessName);
        // The default tab key is the one NavigationView selects first when it uses its built-in
        // tabs.
        assertEquals("cnintl_home_page", app.getAppConstants().navigationTabConstants.originTabKey);
    }
}
