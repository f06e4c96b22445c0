package unnamed;

import android.util.Log;

/**
 * The optimization center's log.
 */
public final class OptimizationLog {
    /**
     * The private constructor makes this the only instance.
     */
    public static final OptimizationLog logger = new OptimizationLog();

    private OptimizationLog() {
    }

    /**
     * Goes to Log.d under the caller's tag.
     */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
