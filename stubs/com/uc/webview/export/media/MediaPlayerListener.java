// Stand-in for the UC SDK's media-player plug-in listener (com.uc.webview.export.media): the
// events a third-party player reports back.
package com.uc.webview.export.media;

public interface MediaPlayerListener {
    void onMessage(String event, int arg1, int arg2, Object obj);
}
