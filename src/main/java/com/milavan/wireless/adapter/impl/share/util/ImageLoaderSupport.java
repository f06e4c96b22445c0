/*
 * Provides a lazily created shared instance with two image helpers. loadImage forwards a URL and
 * callback to the IImageAdapter registered with AdapterManager. loadGif points a Fresco
 * SimpleDraweeView at a local drawable resource, with animation starting automatically.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoaderSupport {
    private static String cdnPicturePrefix;

    private static final String TAG = "ImageLoaderSupport";

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";


    public static final int EMPTY_IMAGE_RES = 0;

    private static ImageLoaderSupport instance;

    private ImageLoaderSupport() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ImageLoaderSupport getInstance() {
        if (instance == null) {
            instance = new ImageLoaderSupport();
        }
        return instance;
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, final ILoadCallback callback) {

        // The lookup result is used without a null check, so an IImageAdapter must be registered
        // with AdapterManager before loadImage is called.
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(url, callback);

    }

    public void loadGif(ImageView imageView, @NonNull int drawableResId, IImageRenderCallback callback) {
        // Builds a Fresco local-resource URI whose path is the resource id written as decimal
        // text.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(
                String.valueOf(drawableResId)).build();
        // The cast below requires imageView to be a SimpleDraweeView; any other ImageView throws
        // ClassCastException.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        ((SimpleDraweeView) imageView).setController(draweeController);
    }
}
