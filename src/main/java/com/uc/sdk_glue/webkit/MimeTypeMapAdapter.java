/*
 * Singleton IMimeTypeMap that answers MIME-type and file-extension queries by forwarding each call
 * to UrlExtensions or MimeUtils and returning their results unchanged. It holds no state of its
 * own.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.UrlExtensions;
import com.uc.webview.internal.interfaces.IMimeTypeMap;

import org.chromium.base.helper.MimeUtils;

public final class MimeTypeMapAdapter implements IMimeTypeMap {
    private static final MimeTypeMapAdapter instance = new MimeTypeMapAdapter();

    @Override
    public final String getFileExtensionFromUrlEx(String url) {
        return UrlExtensions.getFileExtensionFromUrl(url);
    }

    public static MimeTypeMapAdapter getInstance() {
        return instance;
    }

    @Override
    public final boolean hasMimeType(String mimeType) {
        return MimeUtils.hasMimeType(mimeType);
    }

    @Override
    public final String getMimeTypeFromExtension(String extension) {
        return MimeUtils.guessMimeTypeFromExtension(extension);
    }

    @Override
    public final boolean hasExtension(String extension) {
        return MimeUtils.hasExtension(extension);
    }

    /**
     * Private, so the eagerly created instance returned by getInstance is the only one.
     */
    private MimeTypeMapAdapter() {
    }

    @Override
    public final String getExtensionFromMimeType(String mimeType) {
        return MimeUtils.guessExtensionFromMimeType(mimeType);
    }
}
