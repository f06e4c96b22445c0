/*
 * Decodes the frames of an animated image into bitmaps and reports them to a
 * TransferResultListener. It renders through an AnimatedFrameCache on the configured decode
 * scheduler, or on a shared default one built once, and when frame 0 is ready it collects every
 * frame and reports success or failure.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;

import com.milavan.wireless.phenix.intf.PhenixConfig;
import com.milavan.wireless.phenix.intf.TransferResultListener;
import com.taobao.pexode.animate.AnimatedImage;
import com.taobao.rxm.schedule.SchedulerSupplier;

import unnamed.DefaultSchedulerSupplier;

public class AnimatedImageLoader {

    /**
     * Fallback supplier, built lazily under a lock so that concurrent first calls create only one,
     * then shared by later loads.
     */
    private static SchedulerSupplier decodeScheduler;

    public static void loadFrames(final AnimatedImage image, final TransferResultListener listener) {
        SchedulerSupplier schedulerSupplier = PhenixConfig.instance().schedulerSupplier();
        if (schedulerSupplier == null) {
            synchronized (SchedulerLock.class) {
                if (decodeScheduler == null) {
                    decodeScheduler = new DefaultSchedulerSupplier(
                            null,
                            0,
                            3,
                            8,
                            5,
                            1500,
                            3,
                            0,
                            0
                    );
                }
            }
            schedulerSupplier = decodeScheduler;
        }
        final AnimatedFrameCache frameCache = new AnimatedFrameCache(image, schedulerSupplier.forDecode(), image.toString());
        // The callback runs on the main thread once frame 0 has been rendered.
        frameCache.requestFrame(0, new Runnable() {
            @Override
            public void run() {
                Bitmap[] frames = new Bitmap[image.getFrameCount()];
                for (int i = 0; i < image.getFrameCount(); i++ ) {
                    Bitmap frame = frameCache.getFrame(i);
                    // Any frame not yet in the cache fails the whole transfer; no partial array is
                    // reported.
                    if (frame == null) {
                        listener.transferFail();
                        return;
                    }
                    frames[i] = frame;
                }
                // Success carries the frames together with the image's frame durations and loop
                // count.
                listener.transferSuccess(
                        frames,
                        image.getFrameDurations(),
                        image.getLoopCount()
                );
            }
        });
    }

}
