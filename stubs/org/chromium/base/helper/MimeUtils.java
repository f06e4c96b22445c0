// Stand-in for the kernel's MIME table: hands on to Android's own MimeTypeMap.
package org.chromium.base.helper;

import android.webkit.MimeTypeMap;

public final class MimeUtils {
    public static boolean hasMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().hasMimeType(mimeType);
    }

    public static String guessMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean hasExtension(String extension) {
        return MimeTypeMap.getSingleton().hasExtension(extension);
    }

    public static String guessExtensionFromMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }
}
