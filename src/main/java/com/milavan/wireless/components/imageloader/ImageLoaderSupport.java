/*
 * Gives views one entry point for images. Most calls look up the registered IImageAdapter through
 * AdapterManager on every call and pass their arguments through unchanged. The resource and
 * listener loaders instead build Fresco drawee controllers directly on a SimpleDraweeView. Because
 * the adapter is found again on each call, one registered later is used by later calls. getFileUri
 * asks AnyImageViewManager for a locally stored copy of a URL.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.net.URI;

public class ImageLoaderSupport {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final int DEFAULT_VALUE = 0;
    private static ImageLoaderSupport instance;
    private static String lastImageUrl;
    private static final String TAG = "ImageLoaderSupport";


    private ImageLoaderSupport() {
    }

    /**
     * This lazy singleton is not synchronized. Concurrent first calls may build extra instances,
     * which is harmless because the class holds no state.
     */
    public static ImageLoaderSupport getInstance() {
        if (instance == null) {
            instance = new ImageLoaderSupport();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {

        // These unguarded calls throw NullPointerException if no IImageAdapter is registered,
        // unlike the animate methods, which check for null.
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, url);
    }

    /**
     * The render callback is handed to the adapter as is, so when and on which thread it fires is
     * up to the adapter.
     */
    public void loadImage(ImageView imageView, String url, IImageRenderCallback renderCallback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, url, renderCallback);
    }

    /**
     * The Uri overloads behave like the String ones but give the adapter an already parsed Uri.
     */
    public void loadImage(ImageView imageView, Uri uri) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, uri);
    }

    public void loadImage(ImageView imageView, Uri uri, IImageRenderCallback renderCallback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, uri, renderCallback);
    }

    /**
     * All display options travel in imageViewParam; the adapter's matching loadImage overload
     * reads them.
     */
    public void loadImageWithParam(ImageView imageView, AnyImageViewParam imageViewParam) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, imageViewParam);
    }

    public void loadImageWithParam(ImageView imageView, AnyImageViewParam imageViewParam, IImageRenderCallback renderCallback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageView, imageViewParam, renderCallback);
    }

    /**
     * With resource id 42 the URI has scheme res and path 42. Each call replaces the view's
     * controller with a new one that plays animations once loaded.
     */
    public void loadResourceImage(ImageView imageView, @NonNull int resourceId, IImageRenderCallback renderCallback) {

        // A "res" scheme URI with the resource id as its path lets Fresco load a local resource.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resourceId))
                .build();

        // These direct Fresco paths skip the adapter. imageView must really be a SimpleDraweeView,
        // or the cast throws ClassCastException.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
                .build();

        ((SimpleDraweeView) imageView).setController(controller);

    }

    /**
     * Autoplay is off so the listener's onFinalImageSet starts playback itself and reports start
     * and end.
     */
    public void loadUrlWithListener(ImageView imageView, @NonNull String imageUrl, ImageLoadListener imageLoadListener) {

        Uri uri = Uri.parse(imageUrl);
        // Unlike loadUriWithListener, this takes a string, which is parsed as is, and leaves
        // playback to the listener.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri) //设置uri
                .setControllerListener(imageLoadListener) //设置监听
                .setAutoPlayAnimations(false) //不自动播放动画
                .build();
        ((SimpleDraweeView) imageView).setController(controller);

    }

    public void loadUriWithListener(ImageView imageView, @NonNull Uri imageUri, ImageLoadListener livePreMeasureSimpleDraweeView) {

        // With autoplay on, the animation is usually already running by the time onFinalImageSet
        // is called, so the listener may skip its start and end callbacks.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUri) //设置uri
                .setControllerListener(livePreMeasureSimpleDraweeView) //设置监听
                .setAutoPlayAnimations(true) //自动播放动画
                .build();
        ((SimpleDraweeView) imageView).setController(controller);

    }

    /**
     * Returns null when no adapter is registered.
     */
    public Drawable loadAnimateImage(ImageView imageView, @RawRes int resId) {
        // Returns whatever Drawable the adapter produces for the raw resource.
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            return imageAdapter.loadAnimateImage(imageView, resId);
        }
        return null;
    }

    /**
     * With no adapter nothing happens and the caller is not told.
     */
    public void loadAnimateImage(ImageView imageView, String uriString) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(imageView, uriString);
        }
    }


    /**
     * With no adapter the callback never fires, so a caller waiting on it waits forever.
     */
    public void loadAnimateImage(ImageView imageView, String uriString, ILoadAnimateCallback callback) {

        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.loadAnimateImage(imageView, uriString, callback);
        }
    }

    /**
     * No view is involved: the result reaches the caller only through callback, which never runs
     * when no adapter is registered.
     */
    public void transferAnimateImage(String url, ITransferAnimateCallback callback) {

        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(url, callback);
        }
    }

    /**
     * Same as the URL form, but for a raw resource id.
     */
    public void transferAnimateImage(@RawRes int resId, ITransferAnimateCallback callback) {

        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null) {
            imageAdapter.transferAnimateImage(resId, callback);
        }
    }

    /**
     * Returns null when there is no local file for the url.
     */
    public URI getFileUri(String url) {
        // File.toURI turns the found path into a file: URI.
        File file = AnyImageViewManager.getFilePathByUrl(url);
        if (file != null) {
            return file.toURI();
        } else {
            return null;
        }
    }

    /**
     * No view is involved: the result reaches the caller only through loadCallback.
     */
    public void loadImage(String imageUrl, ILoadCallback loadCallback) {
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        imageAdapter.loadImage(imageUrl, loadCallback);
    }
}
