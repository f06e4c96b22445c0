// Stand-in for the remote-so SDK's archive helpers: the compression types of an archive.
package com.taobao.android.remoteso.tbadapter.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ArchiveUtils {
    private ArchiveUtils() {
    }

    /** A compression type name, such as "7z". */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompressType {
    }
}
