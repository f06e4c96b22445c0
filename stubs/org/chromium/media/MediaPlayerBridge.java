// Stand-in for the UC kernel's Java peer of a native media player (org.chromium.media). The
// kernel's native side is not rebuilt, so a(systemPlayer), which tells it whether the system
// player was picked, has nothing to tell.
package org.chromium.media;

import com.uc.media.MediaPlayerMarker;

public class MediaPlayerBridge implements MediaPlayerMarker {
    public void a(boolean systemPlayer) {
    }
}
