/*
 * What a controller view provides: it builds its View from a type and options, takes a
 * MediaControlListener to send commands back, and receives messages carrying two long extras and
 * an object.
 */
package com.uc.media;

import android.os.Bundle;
import android.view.View;

public interface MediaControlView {
    View createView(int type, Bundle options);

    void setControlListener(MediaControlListener listener);

    View asView();

    View getSuperToolbar();

    void onMessage(String model, long extra1, long extra2, Object object);
}
