/*
 * A button that shows one rotate icon in portrait and another otherwise, and picks the bitmap
 * again on every configuration change; being a TintedImageView, it greys out when disabled.
 */
package com.uc.media.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.uc.media.impl.BitmapLoader;
import com.uc.media.util.DisplayUtils;

public final class RotateScreenButton extends TintedImageView {
    public RotateScreenButton(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.setId(R.id.uc_rotate_fullscreen_btn_id);
        // A null listener leaves the button without a click handler, but it still gets its id and
        // icon.
        if (onClickListener != null) {
            this.setOnClickListener(onClickListener);
        }
        this.updateImage();
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.updateImage();
    }

    private void updateImage() {
        if (DisplayUtils.isPortrait(this.getContext())) {
            this.setImageBitmap(BitmapLoader.getIcon(this.getContext(), "rotateScreen"));
        } else {
            this.setImageBitmap(BitmapLoader.getIcon(this.getContext(), "rotateScreenHtoP"));
        }
    }
}
