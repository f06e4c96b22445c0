package com.milavan.wireless.components.outbound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.milavan.wireless.utils.DensityUtil;

/**
 * Marks warehouse photos with the order code: one small tile holding the code as slanted,
 * half-transparent text, repeated over a copy of each photo.
 */
public class WaterMarkUtil {

    private static final float TEXT_SIZE_DP = 14f;
    /**
     * In degrees. A negative angle turns the text anticlockwise, so it rises from left to right.
     */
    private static final float ANGLE = -30f;

    /** The tile for the given text, or null when there is no text to mark with. */
    public static Bitmap createWaterMarkBitmap(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White at alpha 0x66 (102/255, about 40%), so the photo stays readable underneath.
        paint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        paint.setTextSize(DensityUtil.dip2px(context, TEXT_SIZE_DP));
        int textWidth = (int) Math.ceil(paint.measureText(text));
        // The square side is 1.5 times the text width so the slanted text fits, e.g. 100 px of
        // text gives a 150 px tile. The max with 1 keeps the bitmap from being zero-sized.
        int side = Math.max(textWidth, 1) * 3 / 2;
        Bitmap tile = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.rotate(ANGLE, side / 2f, side / 2f);
        // Centred horizontally, with the baseline on the middle line, so the text sits just above
        // the centre.
        canvas.drawText(text, (side - textWidth) / 2f, side / 2f, paint);
        return tile;
    }

    /** A copy of the photo with the tile repeated over it; the photo itself when either is missing. */
    public static Bitmap addWaterMark(Bitmap source, Bitmap waterMark) {
        if (source == null || waterMark == null) {
            return source;
        }
        // A mutable copy: the source may be immutable and is left as it is.
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        // Tiles start at the top-left corner, and the canvas clips those at the right and bottom
        // edges.
        for (int y = 0; y < marked.getHeight(); y += waterMark.getHeight()) {
            for (int x = 0; x < marked.getWidth(); x += waterMark.getWidth()) {
                canvas.drawBitmap(waterMark, x, y, null);
            }
        }
        return marked;
    }
}
