package com.milavan.log;

/** Another name of the app's logger under which files log; it writes through MilavanLogger. */
public class MilavanLog {

    public static void d(String tag, String msg) {
        MilavanLogger.d(tag, msg);
    }

    public static void d(String tag, String title, String msg) {
        MilavanLogger.d(tag, title, msg);
    }

    public static void i(String tag, String msg) {
        MilavanLogger.i(tag, msg);
    }

    public static void i(String tag, String title, String msg) {
        MilavanLogger.i(tag, title, msg);
    }

    public static void w(String tag, String msg) {
        MilavanLogger.w(tag, msg);
    }

    public static void w(String tag, String title, String msg) {
        MilavanLogger.w(tag, title, msg);
    }

    public static void e(String tag, String msg) {
        MilavanLogger.e(tag, msg);
    }

    public static void e(String tag, String title, String msg) {
        MilavanLogger.e(tag, title, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        MilavanLogger.e(tag, msg, tr);
    }
}
