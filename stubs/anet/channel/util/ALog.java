// Stand-in for the network SDK's logger (anet.channel.util.ALog): writes through the ILog set, else android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public interface ILog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable t);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable t);

        boolean isPrintLog(int level);

        boolean isValid();

        void setLogLevel(int level);
    }

    private static volatile ILog log;

    public static void setLog(ILog impl) { log = impl; }

    public static void e(String tag, String msg, String seq, Object... kv) {
        Throwable t = kv.length > 0 && kv[kv.length - 1] instanceof Throwable ? (Throwable) kv[kv.length - 1] : null;
        ILog impl = log;
        if (impl != null && impl.isValid()) {
            if (t != null) impl.e(tag, msg, t); else impl.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
