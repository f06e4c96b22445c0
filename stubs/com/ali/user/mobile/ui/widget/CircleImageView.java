// Stand-in for the AliUser login SDK's round avatar view (com.ali.user.mobile.ui.widget.CircleImageView):
// an ImageView; the round clipping is not rebuilt.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
