// Stand-in for the UC kernel's download-start callback.
package com.uc.aosp.android.webkit;

public interface DownloadStartListener {
    void dispatchDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                               long contentLength, boolean fromUser, boolean doNotJump, String fileName,
                               String webpageUrl, String webpageName, String webpageIcon, String[] redirects);
}
