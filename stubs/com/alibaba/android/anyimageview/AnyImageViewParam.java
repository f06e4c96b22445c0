// Stand-in for the image view library's render options (com.alibaba.android.anyimageview.AnyImageViewParam):
// each option is a Param that is active once set.
package com.alibaba.android.anyimageview;

import android.net.Uri;

public class AnyImageViewParam {

    /** One option: whether it was set, and its value. */
    public static class Param {
        public boolean isActive;
        public Object value;

        public void set(Object v) {
            value = v;
            isActive = true;
        }
    }

    public final Param imageURI = new Param();
    public final Param fit = new Param();
    public final Param isAutoPlay = new Param();
    public final Param roundAsCircle = new Param();
    public final Param placeHolderImageByResourceId = new Param();
    public final Param placeholderImage = new Param();
    public final Param placeholderImageScaleType = new Param();
    public final Param failureImageByResourceId = new Param();
    public final Param failureImage = new Param();
    public final Param radius = new Param();
    public final Param isRoundTopLeft = new Param();
    public final Param isRoundTopRight = new Param();
    public final Param isRoundBottomLeft = new Param();
    public final Param isRoundBottomRight = new Param();
    public final Param borderColor = new Param();
    public final Param borderWidth = new Param();
    public final Param overlay = new Param();
    public final Param overlayColor = new Param();
    public final Param scaleType = new Param();
    public Object processor;

    public void setImageURI(Uri uri) {
        imageURI.set(uri);
    }

    public void setPlaceholderImage(int resourceId) {
        placeHolderImageByResourceId.set(resourceId);
    }

    public void setFailureImage(int resourceId) {
        failureImageByResourceId.set(resourceId);
    }

    public void setRoundedCorners(float cornerRadius) {
        radius.set(cornerRadius);
    }
}
