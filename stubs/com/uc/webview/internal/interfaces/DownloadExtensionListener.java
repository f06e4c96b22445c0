// Stand-in for the UC SDK's extended download listener (page, file name and redirect details).
package com.uc.webview.internal.interfaces;

import java.util.List;

public interface DownloadExtensionListener {
    void onDownloadStartEx(String url, String webpageUrl, String fileName, String contentDisposition, String mimetype,
                           long contentLength, boolean fromUser, boolean doNotJump, String webpageName,
                           String webpageIcon, List<String> redirects);
}
