// Stand-in for the AnyImageView library's manager: loads a URL's bitmap and finds its cached file
// through Fresco's image pipeline (the served package).
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.android.anyimageview.core.ILoadListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class AnyImageViewManager {

    /** Rewriting image URLs for the view's size needs an image CDN, which this build has not. */
    public static boolean isAdapterUrl() {
        return false;
    }

    public static void load(Context context, final String url, final ILoadListener listener) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    listener.onCompleted(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false), url);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFailed(dataSource.getFailureCause());
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /** The file of the url in Fresco's main disk cache, or null when it is not cached. */
    public static File getFilePathByUrl(String url) {
        if (url == null || !Fresco.hasBeenInitialized()) {
            return null;
        }
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
