package com.milavan.wireless;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void servicesResolveThroughTheRegistryAfterStart() {
        assertSame(RuntimeEnvironment.getApplication(), ServiceLocator.INSTANCE.getEnv().getApplication());
        // Two lookups return the same instance, so the log service is held rather than made on
        // each call.
        assertSame(ServiceLocator.INSTANCE.getLog(), ServiceLocator.INSTANCE.getLog());
    }
}
