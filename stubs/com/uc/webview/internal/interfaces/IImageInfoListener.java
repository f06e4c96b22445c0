// Stand-in for the UC SDK's listener of images on a page.
package com.uc.webview.internal.interfaces;

public interface IImageInfoListener {
    void onImageAdded(String curUrl, String preUrl, int status, int width, int height);

    void onImageDeleted(String url);

    void onImageUpdated(String url, int status);

    void onFocusImageUpdated(String url);
}
