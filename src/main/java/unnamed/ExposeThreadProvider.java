package unnamed;

import com.taobao.android.dinamicx.widget.recycler.expose.ExposeHandlerThread;

/**
 * Holds the one exposure thread that the exposure handlers of every list share; it is started on
 * first use.
 */
public class ExposeThreadProvider {
    private static ExposeHandlerThread exposeThread;

    /**
     * Synchronized so concurrent first calls create and start only one thread; every later call
     * returns that started thread.
     */
    public static synchronized ExposeHandlerThread getExposeThread() {
        if (exposeThread == null) {
            exposeThread = new ExposeHandlerThread("dx_expose");
            exposeThread.start();
        }
        return exposeThread;
    }
}
