// Stand-in for WindVane's pluggable logger (android.taobao.windvane.util.log.ILog).
package android.taobao.windvane.util.log;

public interface ILog {
    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    boolean isLogLevelEnabled(int level);

    void log(int level, String tag, String msg);
}
