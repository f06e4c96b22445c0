/*
 * Static holder for the Application and a Handler, plus an hours-to-milliseconds helper.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;

public class AppContextHolder {

    public static final String TAG = "DeviceEvaluator";

    public static Application context;
    public static Handler handler;

    public static long hoursToMillis(long hours) {
        // For example, 2 hours gives 7,200,000.
        return hours * 60 * 60 * 1000;
    }
}
