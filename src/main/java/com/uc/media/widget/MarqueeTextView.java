package com.uc.media.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A single-line label whose marquee runs without the view taking focus.
 */
public final class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // A TextView's marquee scrolls only while the view is focused. Always answering true keeps
        // it running.
        return true;
    }
}
