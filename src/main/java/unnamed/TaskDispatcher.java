package unnamed;

/**
 * Threads of the station ads handling: the ad SDK's background pool and the main thread.
 */
public class TaskDispatcher {

    public static void runInBackground(Runnable runnable) {
        ThreadHelper.runAsync(runnable);
    }

    /**
     * Runs at once when already on the main thread; otherwise it is posted.
     */
    public static void runOnMainThread(Runnable runnable) {
        ThreadHelper.runOnUi(runnable);
    }
}
