/*
 * Builds a seek bar whose thumb bitmap is scaled to a requested height and whose 4 dp rounded
 * track has three layers: dark background, grey secondary progress and white progress. The plain
 * constructor gives an unstyled bar. The shape helper runs once per layer, so each layer gets its
 * own shape.
 */
package com.uc.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.SeekBar;

import com.uc.media.impl.BitmapLoader;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.ReflectUtils;

public final class StyledSeekBar extends SeekBar {
    public StyledSeekBar(Context context) {
        super(context);
    }

    public static StyledSeekBar createStyled(Context context, int seekBarHeight) {
        StyledSeekBar seekBar = new StyledSeekBar(context);
        Bitmap thumbBitmap = BitmapLoader.getIcon(context, "seekbarThumb");
        // A uniform scale makes the thumb's height equal seekBarHeight, and the width scales by
        // the same factor. A 60x60 thumb with seekBarHeight 30 gives 0.5 and a 30x30 bitmap. The
        // float cast avoids integer division.
        float scale = (float) seekBarHeight / thumbBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap thumbResized = Bitmap.createBitmap(
                thumbBitmap,
                0, 0,
                thumbBitmap.getWidth(), thumbBitmap.getHeight(),
                matrix, true
        );
        BitmapDrawable thumbDrawable = new BitmapDrawable(thumbResized);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sets the drawable's target density to the screen's, which decides how the bitmap's own
        // density is scaled when it is drawn.
        thumbDrawable.setTargetDensity(metrics.densityDpi);
        seekBar.setThumb(thumbDrawable);

        int layerCount = 3;
        Drawable[] layers = new Drawable[layerCount];

        ShapeDrawable backgroundShape = new ShapeDrawable(createRoundRectShape(context));
        backgroundShape.getPaint().setColor(0xFF404040);
        layers[0] = backgroundShape;

        ShapeDrawable secondaryProgressShape = new ShapeDrawable(createRoundRectShape(context));
        secondaryProgressShape.getPaint().setColor(0xFF808080);
        // With START gravity and HORIZONTAL orientation, the clip shows only the leading part of
        // the shape, in proportion to the level the seek bar sets from its progress.
        layers[1] = new ClipDrawable(secondaryProgressShape,
                Gravity.START, ClipDrawable.HORIZONTAL);
        ShapeDrawable progressShape = new ShapeDrawable(createRoundRectShape(context));
        progressShape.getPaint().setColor(Color.WHITE);
        layers[2] = new ClipDrawable(progressShape,
                Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable progressLayers = new LayerDrawable(layers);
        progressLayers.setId(0, android.R.id.background);
        progressLayers.setId(1, android.R.id.secondaryProgress);
        progressLayers.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(progressLayers);
        // On API 29 and above the public setters fix the track at 4 dp thick. Older releases get
        // the same value written into mMaxHeight and mMinHeight by reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            seekBar.setMaxHeight(MediaUtils.dpToPx(context, 4.0F));
            seekBar.setMinHeight(MediaUtils.dpToPx(context, 4.0F));
        } else {
            ReflectUtils.setFieldValue(seekBar, "mMaxHeight", MediaUtils.dpToPx(context, 4.0F));
            ReflectUtils.setFieldValue(seekBar, "mMinHeight", MediaUtils.dpToPx(context, 4.0F));
        }

        return seekBar;
    }

    /**
     * All eight values are x and y radii for the four corners, each equal to the 4 dp bar height.
     * With no inset the shape is drawn filled.
     */
    private static RoundRectShape createRoundRectShape(Context context) {
        float barHeight = MediaUtils.dpToPx(context, 4.0F);
        float f = barHeight;
        float  outerRadii[] = new float[]{f, f, f, f, f, f, f, f};
        return new RoundRectShape(outerRadii, null, null);
    }
}
