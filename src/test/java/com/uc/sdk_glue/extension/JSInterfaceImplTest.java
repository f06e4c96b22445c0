package com.uc.sdk_glue.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.uc.webview.export.extension.JSInterface;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2.4: a JS interface's route is only to be had inside the kernel's callback, on its thread. */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceImplTest {
    /**
     * The arguments follow setInvokeInfo's parameters in order: route id, url id, arg index, arg
     * count.
     */
    private static void invokeInfo(JSInterface jsi, int routeId, int urlId, int argIndex, int argCount) throws Exception {
        // The kernel sets the call context by reflection around each callback.
        Method set = JSInterfaceImpl.class.getDeclaredMethod("setInvokeInfo", Object.class, int.class, int.class,
                int.class, int.class);
        // setInvokeInfo is not public, so it is opened here for the test to act as the kernel.
        set.setAccessible(true);
        set.invoke(null, jsi, routeId, urlId, argIndex, argCount);
    }

    @Test
    public void routeExistsOnlyInsideTheCallbackOnItsThread() throws Exception {
        JSInterfaceImpl impl = new JSInterfaceImpl();
        JSInterface jsi = new JSInterface(impl);
        invokeInfo(jsi, 3, 7, 1, 2);
        RouteHandle route = impl.getJSRoute();
        // Worked: invoke info (3, 7, 1, 2) gives the route id "2.7".
        assertEquals("2.7", route.getRouteId().getID());
        // Within one callback, repeated calls return the same handle.
        assertSame(route, impl.getJSRoute());
        // New invoke info, here a different arg index, gives a new handle.
        invokeInfo(jsi, 3, 7, 4, 2);
        assertNotSame(route, impl.getJSRoute());

        AtomicReference<Throwable> other = new AtomicReference<>();
        // The call context belongs to the thread that set it. Another thread gets
        // IllegalStateException, even while the window is open.
        Thread thread = new Thread(() -> {
            try {
                impl.getJSRoute();
            } catch (Throwable t) {
                other.set(t);
            }
        });
        thread.start();
        thread.join();
        assertEquals(IllegalStateException.class, other.get().getClass());

        // Route id -1 closes the callback window.
        invokeInfo(jsi, -1, -1, -1, -1);
        try {
            impl.getJSRoute();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
