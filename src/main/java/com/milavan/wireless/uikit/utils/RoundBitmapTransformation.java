package com.milavan.wireless.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a bitmap: all four, or only the top or bottom pair.
 */
public class RoundBitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    public static Bitmap roundCorners(Bitmap source, float radius, CornerType cornerType) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps the cut-off corners transparent. The source bitmap is only read.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // square off the corners that stay sharp
        if (cornerType == CornerType.TOP) {
            // TOP: a square strip over the bottom radius hides the lower rounding. With height 100
            // and radius 12, the strip spans y 88 to 100.
            canvas.drawRect(new RectF(0, height - radius, width, height), paint);
        } else if (cornerType == CornerType.BOTTOM) {
            // BOTTOM: the same square strip across the top radius.
            canvas.drawRect(new RectF(0, 0, width, radius), paint);
        }
        return result;
    }
}
