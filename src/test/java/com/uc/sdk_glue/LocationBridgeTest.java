package com.uc.sdk_glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.uc.webkit.LocationDelegate;
import com.uc.webkit.LocationDelegateHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 2.6: the kernel's location requests reach the system LocationManager through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class LocationBridgeTest {
    private LocationManager system;
    private final List<Location> received = new ArrayList<>();
    /**
     * The same listener object is used to start and to stop; the bridge finds a request to stop by
     * the listener it was given.
     */
    private final LocationListener page = received::add;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the bridge is set up, so its GPS requests to the system
        // manager are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationBridge.init(app);
    }

    private void fix(double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(8.5);
        l.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(l);
        // The simulated fix is delivered through the main looper; idling it runs the delivery
        // before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void kernelRequestGetsSystemFixesUntilStopped() {
        LocationDelegate kernelSide = LocationDelegateHolder.getInstance().getDelegate();
        assertSame(LocationBridge.getInstance(), kernelSide);

        kernelSide.startLocationUpdatesWithUrl(LocationManager.GPS_PROVIDER, "https://page.test/", page);
        fix(47.1);
        assertEquals(1, received.size());
        assertEquals(47.1, received.get(0).getLatitude(), 1e-9);

        kernelSide.stopLocationUpdates(page);
        // A fix after the stop must not reach the page, so the count stays at 1.
        fix(47.2);
        assertEquals(1, received.size());
    }

    @Test
    public void stopForUnknownListenerLeavesOthersRunning() {
        LocationDelegate kernelSide = LocationDelegateHolder.getInstance().getDelegate();
        kernelSide.startLocationUpdates(LocationManager.GPS_PROVIDER, page);
        // This lambda was never started, so stopping it must not cancel the page's running
        // request.
        kernelSide.stopLocationUpdates(location -> { });
        fix(10.0);
        assertEquals(1, received.size());
        kernelSide.stopLocationUpdates(page);
    }
}
