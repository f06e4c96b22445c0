// Stand-in for the UC SDK's media-player plug-in interface (com.uc.webview.export.media): a
// third-party player driven by string commands.
package com.uc.webview.export.media;

public interface MediaPlayer {
    Object execute(String command, int arg1, int arg2, Object obj);

    void setListener(MediaPlayerListener listener);
}
