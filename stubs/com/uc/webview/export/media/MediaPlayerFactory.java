// Stand-in for the UC SDK's media plug-in factory (com.uc.webview.export.media): what a host app
// hands the kernel to supply its own players and controller UIs.
package com.uc.webview.export.media;

import android.content.Context;
import android.os.Bundle;

public interface MediaPlayerFactory {
    boolean valid();

    void init(Context context, Settings settings, String pluginsDir);

    MediaPlayer create(int type, Context context, String mimeType, boolean autoLoaded,
            boolean multicoreOptimize, String uuid);

    MediaController createMediaController(int type, Context context, Bundle params);

    void onUploadStatistics(String name, String key);
}
