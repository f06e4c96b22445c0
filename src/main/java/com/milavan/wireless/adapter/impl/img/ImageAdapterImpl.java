package com.milavan.wireless.adapter.impl.img;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.anyimageview.core.ILoadListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * The app's image adapter, registered by ImageAdapterInitJob: Fresco's drawee views load through
 * Fresco (started by the same job), other image views and view-less loads fetch and decode through
 * the image library's loader, and the bitmap is set on the main thread.
 */
public class ImageAdapterImpl implements IImageAdapter {

    @Override
    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, (IImageRenderCallback) null);
    }

    @Override
    public void loadImage(final ImageView imageView, String url, IImageRenderCallback renderCallback) {
        // With nothing to load into or from, it returns without touching the view.
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        // Drawee views load through Fresco itself; the tag check below only serves plain image
        // views.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(url);
            return;
        }
        // The tag records which URL the view wants now, and the load callback compares against it.
        imageView.setTag(url);
        AnyImageViewManager.load(imageView.getContext(), url, new ILoadListener() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String loadedUrl) {
                // The loader may call back off the main thread, but views are only touched on the
                // UI thread.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused for another URL in the meantime keeps the newer image.
                        if (loadedUrl.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri) {
        loadImage(imageView, uri, null);
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri, IImageRenderCallback renderCallback) {
        // A null Uri becomes a null URL, which the string form ignores.
        loadImage(imageView, uri == null ? null : uri.toString(), renderCallback);
    }

    @Override
    public void loadImage(final String url, final ILoadCallback loadCallback) {
        // Without a callback no one would receive the bitmap, so nothing is fetched.
        if (loadCallback == null) {
            return;
        }
        // No context is passed because there is no view; the result goes only to loadCallback.
        AnyImageViewManager.load(null, url, new ILoadListener() {
            @Override
            public void onCompleted(Bitmap bitmap, String loadedUrl) {
                loadCallback.onCompleted(bitmap, loadedUrl);
            }

            @Override
            public void onFailed(Throwable error) {
                loadCallback.onFailed(error);
            }
        });
    }

    @Override
    public void loadImage(ImageView imageView, AnyImageViewParam imageViewParam) {
        loadImage(imageView, imageViewParam, null);
    }

    @Override
    public void loadImage(ImageView imageView, AnyImageViewParam param, IImageRenderCallback renderCallback) {
        if (imageView == null || param == null) {
            return;
        }
        // The placeholder is set first, so it shows until the loaded bitmap replaces it; only an
        // Integer value counts as a resource id.
        if (param.placeHolderImageByResourceId.isActive && param.placeHolderImageByResourceId.value instanceof Integer) {
            imageView.setImageResource((Integer) param.placeHolderImageByResourceId.value);
        }
        if (param.imageURI.isActive && param.imageURI.value != null) {
            // Any non-null value is turned into its string form and loaded as a URL.
            loadImage(imageView, String.valueOf(param.imageURI.value), renderCallback);
        }
    }

    @Override
    public Drawable loadAnimateImage(ImageView imageView, int resId) {
        if (imageView == null) {
            return null;
        }
        if (imageView instanceof SimpleDraweeView) {
            // A drawee view gets the resource as a res-scheme URI so that Fresco can play it if it
            // is animated; other views just show the resource.
            loadAnimateImage(imageView, new Uri.Builder().scheme("res").path(String.valueOf(resId)).build().toString());
        } else {
            imageView.setImageResource(resId);
        }
        // For a drawee view, this may not yet be the loaded image, since Fresco loads
        // asynchronously.
        return imageView.getDrawable();
    }

    @Override
    public void loadAnimateImage(ImageView imageView, String uriString) {
        loadAnimateImage(imageView, uriString, null);
    }

    @Override
    public void loadAnimateImage(ImageView imageView, String uriString, ILoadAnimateCallback callback) {
        // Only drawee views autoplay animations; other views fall back to a static load, which
        // ignores a null URI string.
        if (imageView instanceof SimpleDraweeView && uriString != null) {
            ((SimpleDraweeView) imageView).setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(uriString))
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            loadImage(imageView, uriString);
        }
    }

    /**
     * The transfer callbacks declare nothing to hand a fetched animation to, so there is no one to
     * fetch it for.
     */
    @Override
    public void transferAnimateImage(String url, ITransferAnimateCallback callback) {
    }

    @Override
    public void transferAnimateImage(int resId, ITransferAnimateCallback callback) {
    }
}
