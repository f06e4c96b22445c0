/*
 * Loads pictures directly through Fresco, bypassing the adapter. loadGifImage and loadImage branch
 * on the view type: a SimpleDraweeView gets a drawee controller from loadIntoDrawee, and a plain
 * ImageView gets a decoded bitmap from the image pipeline. Both paths report width and height
 * through ImageInfoCallBack, after which adjustViewSize can size the view. canLoad and isGifUrl
 * judge a URL by its scheme and path only.
 */
package com.milavan.wireless.components.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.common.references.CloseableReference;
import com.milavan.log.MilavanLogger;

import java.util.Locale;

/**
 * Loads pictures by URL into views with Fresco: animated GIFs into a drawee view that plays them,
 * still pictures into any ImageView; tells the caller the picture's size once it is known.
 */
public class ImageLoaderTempUtil {
    private static final String TAG = "ImageLoaderTempUtil";
    private static final ImageLoaderTempUtil INSTANCE = new ImageLoaderTempUtil();

    /** Told the loaded picture's size in px. */
    public interface ImageInfoCallBack {
        void onGetImageInfo(int width, int height);
    }

    public static ImageLoaderTempUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the path is checked, so a path ending in .GIF followed by a query still counts,
        // with case ignored under Locale.US.
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".gif");
    }

    /** Whether this is a URL the loader can fetch (web, resource, file or asset). */
    public boolean canLoad(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // http and https match in any case, but res, file and asset only in lowercase, so FILE
        // fails; a string with no scheme fails too.
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "res".equals(scheme) || "file".equals(scheme) || "asset".equals(scheme));
    }

    /** Keeps the view's height and sets its width to the picture's aspect ratio. */
    public static void adjustViewSize(int width, int height, View view) {
        // Zero or negative sizes are ignored, which also keeps the division below from dividing by
        // zero.
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height is used, since wrap_content and match_parent are negative constants.
        if (params == null || params.height <= 0) {
            return;
        }
        // A 300 px height and a 400x200 picture give a width of 600; integer division truncates,
        // so 100 * 4 / 3 gives 133.
        params.width = params.height * width / height;
        view.setLayoutParams(params);
    }

    public View createGifView(Context context) {
        return new SimpleDraweeView(context);
    }

    public void loadGifImage(View view, String url) {
        loadGifImage(view, url, null);
    }

    public void loadGifImage(View view, String url, ImageInfoCallBack callBack) {
        // A drawee always autoplays here, whatever the URL; a plain ImageView gets a still bitmap
        // through loadImage; any other view is ignored.
        if (view instanceof SimpleDraweeView) {
            loadIntoDrawee((SimpleDraweeView) view, url, true, callBack);
        } else if (view instanceof ImageView) {
            loadImage((ImageView) view, url, 0, callBack);
        }
    }

    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, 0, null);
    }

    public void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder, ImageInfoCallBack callBack) {
        loadImage(imageView, url, placeholder, callBack);
    }

    public void loadImage(final ImageView imageView, String url, int placeholder, final ImageInfoCallBack callBack) {
        if (imageView == null) {
            return;
        }
        // The placeholder is set before canLoad, so a rejected URL leaves it showing; 0 means no
        // placeholder.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (!canLoad(url)) {
            return;
        }
        if (imageView instanceof SimpleDraweeView) {
            // In a drawee, only URLs whose path ends in .gif autoplay.
            loadIntoDrawee((SimpleDraweeView) imageView, url, isGifUrl(url), callBack);
            return;
        }
        try {
            DataSource<CloseableReference<CloseableImage>> source =
                    Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
            // Results are delivered through the UI-thread executor, so the ImageView is touched on
            // the UI thread.
            source.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // the pipeline recycles its bitmap after this call: keep a copy
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                    // The size reported is that of the decoded bitmap, which is the same as the
                    // copy shown.
                    if (callBack != null) {
                        callBack.onGetImageInfo(bitmap.getWidth(), bitmap.getHeight());
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    MilavanLogger.w(TAG, "load failed: " + dataSource.getFailureCause());
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (RuntimeException e) {
            // A RuntimeException while starting the fetch is logged rather than thrown, and the
            // view keeps whatever it showed.
            MilavanLogger.e(TAG, "image pipeline unavailable", e);
        }
    }

    private void loadIntoDrawee(SimpleDraweeView view, String url, boolean autoPlay, final ImageInfoCallBack callBack) {
        try {
            // setOldController lets Fresco reuse the view's current controller instead of always
            // building one from scratch.
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(autoPlay)
                    .setOldController(view.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // Only the final image reports a size; failures and intermediate
                            // images never call callBack.
                            if (callBack != null && imageInfo != null) {
                                callBack.onGetImageInfo(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        }
                    })
                    .build());
        } catch (RuntimeException e) {
            MilavanLogger.e(TAG, "drawee unavailable", e);
        }
    }
}
