/*
 * Builds the player's top bar on a dark-to-transparent vertical gradient. A 28 dp square back
 * button sits on the left, wired to owner.playClickListener, and a marquee title fills the space
 * to its right. The bar does not track the owner's title, so updateTitle must be called to copy
 * owner.title into the title view.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.media.util.MediaUtils;
import com.uc.media.widget.MarqueeTextView;

final class TopBarView extends RelativeLayout {
    final DefaultSettings owner;
    private MarqueeTextView titleView;
    private ImageView backButton;

    public TopBarView(DefaultSettings owner, Context context) {
        super(context);
        this.owner = owner;

        // Side of the square back button, converted from dp using the owner's context.
        final int pixels = MediaUtils.dpToPx(owner.context, 28.0F);
        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xE0000000, Color.TRANSPARENT});
        setBackgroundDrawable(background);

        backButton = DefaultSettings.createIconButton(context, 2130837509, "back", owner.playClickListener);
        titleView = DefaultSettings.createTextView(context, 2130837510, null);

        LayoutParams params = DefaultSettings.createLayoutParams(pixels, pixels, new int[]{ALIGN_PARENT_LEFT});
        addView(backButton, params);

        params = DefaultSettings.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_RIGHT});
        // RIGHT_OF refers to a view id, so the title is placed right of whichever sibling carries
        // that id, and is also stretched to the parent's right edge.
        params.addRule(RIGHT_OF, 2130837509);
        addView(titleView, params);
    }

    /**
     * Call this after owner.title changes, since the view does not observe that field.
     */
    final void updateTitle() {
        titleView.setText(owner.title);
    }
}
