package com.milavan.wireless.components.hybrid.api;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;

/**
 * Maps a level string from the hybrid side onto the matching MilavanLog method.
 */
public class HybridLogApi {

    /**
     * 普通日志: 级别 debug
     */
    private final String LEVEL_DEBUG = "debug";

    /**
     * 普通日志：级别 info
     */
    private final String LEVEL_INFO = "info";

    /**
     * 重要日志: 级别 warning
     */
    private final String LEVEL_WARNING = "warning";

    /**
     * 异常日志: 级别 error
     */
    private final String LEVEL_ERROR = "error";

    /**
     * 致命日志: 级别 fatal
     */
    private final String LEVEL_FATAL = "fatal";

    /**
     * 打印普通日志
     *
     * @param level
     * @param logTag
     * @param logMsg
     */
    public void print(String level, String logTag, String logMsg) {

        // A null or empty level drops the message; it is not logged at all.
        if (TextUtils.isEmpty(level)) {
            return;
        }

        int which = -1;

        // The match is exact and case-sensitive. "fatal" is not matched here, so it and any
        // unknown level fall through to debug.
        switch (level) {
            case LEVEL_DEBUG:
                which = 0;
                break;
            case LEVEL_INFO:
                which = 1;
                break;
            case LEVEL_WARNING:
                which = 2;
                break;
            case LEVEL_ERROR:
                which = 3;
                break;
        }

        switch (which) {
            case 0:
                MilavanLog.d(logTag, logMsg);
                break;
            case 1:
                MilavanLog.i(logTag, logMsg);
                break;
            case 2:
                MilavanLog.w(logTag, logMsg);
                break;
            case 3:
                MilavanLog.e(logTag, logMsg);
                break;
            default:
                MilavanLog.d(logTag, logMsg);
                break;
        }
    }

    /**
     * 打印带业务类型的日志
     *
     * @param bizType
     * @param level
     * @param logTitle
     * @param logMsg
     */
    public void print(String bizType, String level, String logTitle, String logMsg) {
        // Same level mapping as the three-argument print, with bizType passed through to
        // MilavanLog.
        if (TextUtils.isEmpty(level)) {
            return;
        }

        int which = -1;

        switch (level) {
            case LEVEL_DEBUG:
                which = 0;
                break;
            case LEVEL_INFO:
                which = 1;
                break;
            case LEVEL_WARNING:
                which = 2;
                break;
            case LEVEL_ERROR:
                which = 3;
                break;
        }

        switch (which) {
            case 0:
                MilavanLog.d(bizType, logTitle, logMsg);
                break;
            case 1:
                MilavanLog.i(bizType, logTitle, logMsg);
                break;
            case 2:
                MilavanLog.w(bizType, logTitle, logMsg);
                break;
            case 3:
                MilavanLog.e(bizType, logTitle, logMsg);
                break;
            default:
                MilavanLog.d(bizType, logTitle, logMsg);
                break;
        }
    }
}
