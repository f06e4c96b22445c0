/*
 * Base for pluggable player factories. A factory takes context, settings and an option string in
 * initPlugin, reports through isAvailable whether it can be used, and creates players and control
 * views by id.
 */
package com.uc.media;

import android.content.Context;
import android.os.Bundle;

public abstract class MediaPlayerFactory {

    public abstract void initPlugin(Context context, Settings settings, String options);

    public abstract MediaPlayer createPlayer(int id, Context context, String setting, boolean audioMode, boolean lowLatency, String userAgent);
    
    public abstract void setOption(String key, String value);
    
    public abstract MediaControlView createView(int id, Context context, Bundle extra);
    
    public abstract boolean isAvailable();
}
