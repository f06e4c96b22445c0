/*
 * Returns the bitmap that BitmapLoader gives for the icon name "loading" in the given context.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.media.impl.BitmapLoader;

public abstract class LoadingBitmaps {
    public static Bitmap getLoadingBitmap(Context context) {
        return BitmapLoader.getIcon(context, "loading");
    }
}
