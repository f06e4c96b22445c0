package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.UrlExtensions;
import com.uc.webview.internal.interfaces.IMimeTypeMap;

import org.chromium.base.helper.MimeUtils;

/**
 * Singleton IMimeTypeMap that forwards every lookup to UrlExtensions or MimeUtils.
 */
public final class MimeTypeMapAdapter implements IMimeTypeMap {
    /**
     * Built eagerly at class load, so getInstance needs no locking.
     */
    private static final MimeTypeMapAdapter instance = new MimeTypeMapAdapter();

    @Override
    public final String getFileExtensionFromUrlEx(String str) {
        return UrlExtensions.getFileExtensionFromUrl(str);
    }

    public static MimeTypeMapAdapter getInstance() {
        return instance;
    }

    @Override
    public final boolean hasMimeType(String str) {
        return MimeUtils.hasMimeType(str);
    }

    @Override
    public final String getMimeTypeFromExtension(String str) {
        return MimeUtils.guessMimeTypeFromExtension(str);
    }

    @Override
    public final boolean hasExtension(String str) {
        return MimeUtils.hasExtension(str);
    }

    private MimeTypeMapAdapter() {
    }

    @Override
    public final String getExtensionFromMimeType(String str) {
        return MimeUtils.guessExtensionFromMimeType(str);
    }
}
