package com.milavan.wireless.adapter.img;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;

/** Loads images for the app (registered with AdapterManager; ImageLoaderSupport calls it). */
public interface IImageAdapter {
    void loadImage(ImageView imageView, String url);

    void loadImage(ImageView imageView, String url, IImageRenderCallback renderCallback);

    void loadImage(ImageView imageView, Uri uri);

    void loadImage(ImageView imageView, Uri uri, IImageRenderCallback renderCallback);

    /**
     * A load without a view: the bitmap or the failure reaches the caller only through
     * loadCallback.
     */
    void loadImage(String url, ILoadCallback loadCallback);

    void loadImage(ImageView imageView, AnyImageViewParam imageViewParam);

    void loadImage(ImageView imageView, AnyImageViewParam imageViewParam, IImageRenderCallback renderCallback);

    /**
     * Unlike the other loads, this returns a Drawable, and it may be null.
     */
    Drawable loadAnimateImage(ImageView imageView, int resId);

    void loadAnimateImage(ImageView imageView, String uriString);

    void loadAnimateImage(ImageView imageView, String uriString, ILoadAnimateCallback callback);

    /**
     * Both transfer forms fetch without a view, so the callback is the only receiver.
     */
    void transferAnimateImage(String url, ITransferAnimateCallback callback);

    void transferAnimateImage(int resId, ITransferAnimateCallback callback);
}
