// Stand-in for Phenix's log (shipped shrunk into the unnamed package as Logger): Android's log.
package unnamed;

import android.util.Log;

public class Logger {
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
