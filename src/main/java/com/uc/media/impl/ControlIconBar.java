/*
 * Builds a fixed row of three images aligned to the end of a FrameLayout. The constructor decodes
 * each image from bytes returned by UCRawDataResources.a and adds it to a horizontal LinearLayout,
 * followed by an empty Space. The finished row wraps its content and is added with Gravity.END.
 * Nothing in the class changes the row after construction.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import org.chromium.base.UCRawDataResources;

public final class ControlIconBar extends FrameLayout {
    private LinearLayout container;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;

    public ControlIconBar(Context context) {
        super(context);
        this.container = new LinearLayout(context);
        this.firstIcon = new ImageView(context);
        // One Options object with default settings is reused for all three decodes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] res = UCRawDataResources.a(39756);
        this.firstIcon.setImageBitmap(BitmapFactory.decodeByteArray(res, 0, res.length, options));
        // Every child gets weight 17.
        this.container.addView(this.firstIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f));
        // The gaps are fixed widths in pixels, not dp: 30 after the first two images and 100 after
        // the third.
        this.container.addView(new Space(context), new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f));
        byte[] b_res = UCRawDataResources.a(39757);
        Bitmap secondBitmap = BitmapFactory.decodeByteArray(b_res, 0, b_res.length, options);
        this.secondIcon = new ImageView(context);
        this.secondIcon.setImageBitmap(secondBitmap);
        this.container.addView(this.secondIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f));
        this.container.addView(new Space(context), new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f));
        byte[] c_res = UCRawDataResources.a(39758);
        Bitmap thirdBitmap = BitmapFactory.decodeByteArray(c_res, 0, c_res.length, options);
        this.thirdIcon = new ImageView(context);
        this.thirdIcon.setImageBitmap(thirdBitmap);
        this.container.addView(this.thirdIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f));
        this.container.addView(new Space(context), new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f));
        // END puts the row at the trailing edge, which is the right edge in left-to-right layouts.
        addView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
    }
}
