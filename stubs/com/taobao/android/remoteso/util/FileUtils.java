// Stand-in for the remote-so SDK's file helper (com.taobao.android.remoteso.util.FileUtils).
package com.taobao.android.remoteso.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the parent folders of the file; fails when they cannot be made. */
    public static void forceMkdirParent(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
    }
}
