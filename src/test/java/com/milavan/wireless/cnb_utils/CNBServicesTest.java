package com.milavan.wireless.cnb_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage;
import com.milavan.wireless.cnb_utils.sp.CNBSharedStorageService;
import com.milavan.wireless.cnb_utils.sp.StorageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceRegistry;

/** The service registry behind ServiceLocator, and the storage and device services it hands out. */
@RunWith(RobolectricTestRunner.class)
public class CNBServicesTest {

    /** StorageManager keeps its files for the process; an earlier test's files belong to an earlier app. */
    @Before
    public void forgetEarlierTestsFiles() throws Exception {
        // Reaches the private field "storages" by name; renaming the field breaks this setup.
        java.lang.reflect.Field storages = StorageManager.class.getDeclaredField("storages");
        storages.setAccessible(true);
        ((Map<?, ?>) storages.get(StorageManager.INSTANCE)).clear();
    }

    @Test
    public void storageKeepsValuesInTheAppsDefaultFileAndInNamedFiles() {
        // Registers the services that ServiceLocator hands out.
        ServiceLocator.INSTANCE.init();
        assertTrue(ServiceLocator.INSTANCE.getStorage() instanceof CNBSharedStorageService);

        ServiceLocator.INSTANCE.getStorage().saveString("greeting", "hello");
        assertEquals("hello", ServiceLocator.INSTANCE.getStorage().getString("greeting", null));
        // The default storage writes to the "userdata" file.
        assertEquals("hello", RuntimeEnvironment.getApplication()
                .getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("greeting", null));

        ISharedStorage parcels = ServiceLocator.INSTANCE.getStorage().customStorage("parcels");
        // Each name always returns the same storage instance.
        assertSame(parcels, ServiceLocator.INSTANCE.getStorage().customStorage("parcels"));
        parcels.saveObject("ids", new ArrayList<>(Arrays.asList("LP001", "LP002")));
        assertEquals(Arrays.asList("LP001", "LP002"), parcels.getObject("ids"));
        // A named file's keys do not show up in the default file.
        assertFalse(ServiceLocator.INSTANCE.getStorage().contains("ids"));

        // Saving null removes the key.
        parcels.saveObject("ids", null);
        assertFalse(parcels.contains("ids"));
        assertNull(parcels.getObject("missing"));
    }

    @Test
    public void deviceScoreComesFromStorageWithDefault60() {
        // With no stored score, the score is 60.
        assertEquals(60, ServiceLocator.INSTANCE.getDevice().getScore());
        ServiceLocator.INSTANCE.getStorage().saveInt("oldDeviceScore", 85);
        assertEquals(85, ServiceLocator.INSTANCE.getDevice().getScore());
    }

    @Test(expected = RuntimeException.class)
    public void registryRefusesAnInterfaceThatNoModuleServes() {
        // Asking for an interface that no module serves throws.
        ServiceRegistry.INSTANCE.getService(Runnable.class);
    }
}
