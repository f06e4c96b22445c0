// Stand-in for the downloader SDK (com.taobao.downloader): its failure statistics, kept in the log.
package com.taobao.downloader.util;

public class StatsReporter {
    public static void commitFail(String module, String point, String errorCode, String errorMsg, String arg) {
        DownloadLog.e("StatsReporter", "commitFail", null, "module", module, "point", point,
                "errorCode", errorCode, "errorMsg", errorMsg, "arg", arg);
    }
}
