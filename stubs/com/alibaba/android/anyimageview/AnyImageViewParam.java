// Stand-in for the AnyImageView library's render parameters: each option is set by its setter and
// read by AnyImageView.render only when active.
package com.alibaba.android.anyimageview;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AnyImageViewParam {

    /** One render option: active once set. */
    public static class Option {
        public boolean isActive;
        public Object value;

        void set(Object value) {
            this.value = value;
            this.isActive = true;
        }
    }

    public final Option imageURI = new Option();
    public final Option fit = new Option();
    public final Option isAutoPlay = new Option();
    public final Option roundAsCircle = new Option();
    public final Option placeHolderImageByResourceId = new Option();
    public final Option placeholderImage = new Option();
    public final Option placeholderImageScaleType = new Option();
    public final Option failureImageByResourceId = new Option();
    public final Option failureImage = new Option();
    public final Option radius = new Option();
    public final Option isRoundTopLeft = new Option();
    public final Option isRoundTopRight = new Option();
    public final Option isRoundBottomLeft = new Option();
    public final Option isRoundBottomRight = new Option();
    public final Option borderColor = new Option();
    public final Option borderWidth = new Option();
    public final Option overlay = new Option();
    public final Option overlayColor = new Option();
    public final Option scaleType = new Option();
    public Object processor;

    public AnyImageViewParam setImageURI(Uri uri) {
        imageURI.set(uri);
        return this;
    }

    public AnyImageViewParam setRoundedCorners(float cornerRadius) {
        radius.set(cornerRadius);
        return this;
    }

    public AnyImageViewParam setPlaceholderImage(int resId) {
        placeHolderImageByResourceId.set(resId);
        return this;
    }

    public AnyImageViewParam setPlaceholderImage(Drawable drawable) {
        placeholderImage.set(drawable);
        return this;
    }

    public AnyImageViewParam setFailureImage(int resId) {
        failureImageByResourceId.set(resId);
        return this;
    }

    public AnyImageViewParam setFailureImage(Drawable drawable) {
        failureImage.set(drawable);
        return this;
    }
}
