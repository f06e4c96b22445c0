package com.milavan.wireless.adapter.img;

import android.graphics.Bitmap;

/** Receives an image loaded by URL: the bitmap, or the failure. */
public interface ILoadCallback {
    void onCompleted(Bitmap bitmap, String url);

    /**
     * Does nothing by default, so callers that only need success override onCompleted alone.
     */
    default void onFailed(Throwable throwable) {
    }
}
