package com.milavan.cnloginsdk.customer.x;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the member SDK's results on the main thread.
 */
public class CnMemberMainThreadUtil {
    private static final CnMemberMainThreadUtil INSTANCE = new CnMemberMainThreadUtil();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CnMemberMainThreadUtil getInstance() {
        return INSTANCE;
    }

    public void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it runs
        // later from the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
