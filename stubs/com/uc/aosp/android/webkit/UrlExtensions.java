// Stand-in for the UC kernel's URL helper: the file extension of a URL, as Android's
// MimeTypeMap finds it.
package com.uc.aosp.android.webkit;

import android.webkit.MimeTypeMap;

public final class UrlExtensions {
    public static String getFileExtensionFromUrl(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }
}
