/*
 * Chooses and loads an image from up to three sources set through the setters. Nothing is shown
 * until loadImage is called, and setter calls made later take effect only on the next loadImage.
 */
package com.milavan.wireless.theme.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.res.ResUtil;

import java.io.File;

/**
 * An image view that shows one of three sources: a local file, an image of the app's resources by
 * name, or a URL. A local file that exists always wins; with high priority the named image comes
 * before the URL, with low priority the URL comes first and the named image is the fallback.
 */
public class CNThemeImageView extends SimpleDraweeView {
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_HIGH = 1;

    private String imageUrl;
    private String imageName;
    private String localPath;
    /**
     * Any value other than PRIORITY_HIGH behaves like PRIORITY_LOW.
     */
    private int priorityType = PRIORITY_LOW;

    public CNThemeImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    /** Shows the source that wins (see the class comment); nothing when none is given. */
    public void loadImage() {
        // A path that is missing or names a directory falls through to the other sources.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            setImageURI(Uri.fromFile(new File(localPath)));
            return;
        }
        // With high priority and both a name and a URL set, a name that resolves to a drawable
        // wins. A name with no drawable falls back to the URL.
        if (priorityType == PRIORITY_HIGH && showNamedImage()) {
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderSupport.getInstance().loadImage(this, imageUrl);
            return;
        }
        showNamedImage();
    }

    private boolean showNamedImage() {
        if (TextUtils.isEmpty(imageName)) {
            return false;
        }
        int resId = ResUtil.getResourceId(ResUtil.ResType.Drawable, imageName);
        // A name with no matching drawable yields an id that is not positive, and the image is
        // treated as absent.
        if (resId <= 0) {
            return false;
        }
        setActualImageResource(resId);
        return true;
    }
}
