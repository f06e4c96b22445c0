// Stand-in for AliNNKit's log (shipped shrunk into the unnamed package as rc): Android's log.
package unnamed;

import android.util.Log;

public class rc {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
