// Stand-in for the UC SDK's MIME type map interface that the core provides.
package com.uc.webview.internal.interfaces;

public interface IMimeTypeMap {
    String getFileExtensionFromUrlEx(String url);

    boolean hasMimeType(String mimeType);

    String getMimeTypeFromExtension(String extension);

    boolean hasExtension(String extension);

    String getExtensionFromMimeType(String mimeType);
}
