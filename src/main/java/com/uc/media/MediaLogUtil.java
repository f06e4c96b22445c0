package com.uc.media;

import com.uc.media.util.UcMediaLog;

public abstract class MediaLogUtil {

    /**
     * Appends value to the caller's builder in place, then logs the result verbosely.
     */
    public static void appendAndLog(StringBuilder str, int value, String tag) {
        str.append(value);
        UcMediaLog.verbose(tag, str.toString());
    }
}
