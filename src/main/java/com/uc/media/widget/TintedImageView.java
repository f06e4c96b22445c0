/*
 * Greys out its current drawable when disabled with an SRC_IN colour filter, which keeps the
 * drawable's alpha but replaces its colours, and removes the filter when enabled again.
 */
package com.uc.media.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TintedImageView extends ImageView {
    public TintedImageView(Context context) {
        super(context);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (enabled) {
                drawable.setColorFilter(null);
            } else {
                drawable.setColorFilter(0xF0A0A0A0, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
