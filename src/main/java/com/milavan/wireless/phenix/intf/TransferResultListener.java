package com.milavan.wireless.phenix.intf;

import android.graphics.Bitmap;

/** Hears an animated image turned into its frames, or that it could not be. */
public interface TransferResultListener {
    void transferSuccess(Bitmap[] frames, int[] durations, int loopCount);

    /**
     * Called instead of transferSuccess when the image cannot be split into frames.
     */
    void transferFail();
}
