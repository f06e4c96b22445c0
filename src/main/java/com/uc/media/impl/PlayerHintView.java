/*
 * Draws a rounded hint overlay with an icon on the left and a single-line white label on the
 * right, sized from a nominal 130 by 46 dp box. loadIcon replaces the icon with the bitmap
 * BitmapLoader returns for the given text. The icon is 26 dp times 3/2, centred within the left
 * half. With 1 px per dp, that gives an icon of 39, x = (65 - 39) / 2 = 13, and y = (46 - 39) / 2
 * = 3 after integer division. The label takes 130 * 5 / 8 = 81 px, aligned to the end.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.media.util.MediaUtils;

final class PlayerHintView extends FrameLayout {
    /**
     * Package-visible so that the owner can change the icon and label text after construction.
     */
    ImageView icon;
    TextView label;

    final void loadIcon(String text) {
        final Bitmap bitmap = BitmapLoader.getIcon(getContext(), text);
        icon.setImageBitmap(bitmap);
    }

    public PlayerHintView(Context context) {
        super(context);

        GradientDrawable gd = new GradientDrawable();
        // Half-transparent black
        gd.setColor(Integer.MIN_VALUE);
        // The radius is well above half the 46 dp height, so the short ends are drawn fully
        // rounded.
        gd.setCornerRadius(MediaUtils.dpToPx(context, 96.0F));
        setBackgroundDrawable(gd);

        int totalWidth = MediaUtils.dpToPx(context, 130.0F);
        int totalHeight = MediaUtils.dpToPx(context, 46.0F);
        int spaceSize = MediaUtils.dpToPx(context, 26.0F);
        int iconSize = spaceSize;
        iconSize = iconSize * 3 / 2;
        int labelPadding = MediaUtils.dpToPx(context, 6.0F);

        ImageView imageView = DefaultSettings.createIconButton(context, 2130837516, "bn", null);
        LayoutParams params = new LayoutParams(iconSize, iconSize, Gravity.START);
        addView(imageView, params);
        // Positions are set directly rather than through margins, so they count from the layout's
        // start edge.
        imageView.setX((totalWidth / 2 - iconSize) / 2);
        imageView.setY((totalHeight - iconSize) / 2);
        this.icon = imageView;

        TextView textView = new TextView(context);
        // The label fills the full height, so center gravity aligns its text vertically with the
        // icon.
        params = new LayoutParams(totalWidth * 5 / 8, totalHeight, Gravity.END);
        addView(textView, params);
        textView.setPadding(0, 0, labelPadding, 0);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MediaUtils.dpToPx(context, 18.0F));
        textView.setTextColor(Color.WHITE);
        this.label = textView;
    }
}
