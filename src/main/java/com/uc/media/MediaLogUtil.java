/*
 * Appends an int to the caller's builder, then logs the builder's full text at verbose level.
 */
package com.uc.media;

import com.uc.media.util.UcMediaLog;

public abstract class MediaLogUtil {

    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        builder.append(value);
        UcMediaLog.verbose(tag, builder.toString());
    }
}
