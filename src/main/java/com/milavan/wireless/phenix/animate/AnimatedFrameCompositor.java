package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.taobao.pexode.animate.AnimatedDrawableFrameInfo;
import com.taobao.pexode.animate.AnimatedDrawableFrameInfo.DisposalMode;
import com.taobao.pexode.animate.AnimatedImage;
import com.taobao.pexode.animate.AnimatedImageFrame;

/**
 * Composes an animated image's frames into whole-canvas bitmaps: a frame is drawn over what the
 * frames before it leave after their disposal, starting from the nearest of them the cache holds.
 */
class AnimatedFrameCompositor {

    private final AnimatedImage mImage;
    private final AnimatedFrameCache mCache;
    private final Paint mClearPaint = new Paint();
    /** One frame's own pixels, before they are placed on the canvas; dropped with the caches. */
    private Bitmap mFrameBitmap;

    AnimatedFrameCompositor(AnimatedImage image, AnimatedFrameCache cache, String name) {
        mImage = image;
        mCache = cache;
        // CLEAR turns the covered pixels fully transparent. It is used for frames disposed to
        // background.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    AnimatedDrawableFrameInfo getFrameInfo(int frameNumber) {
        return mImage.getFrameInfo(frameNumber);
    }

    void renderFrame(int frameNumber, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // SRC mode is needed because drawing transparent over the old pixels in the default mode
        // would leave them in place.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        // Replays the frames between the cached base and the target, each with its disposal
        // applied. For frame 0 the base search returns 0 and nothing is replayed.
        for (int i = drawBase(frameNumber - 1, canvas); i < frameNumber; i++) {
            DisposalMode disposal = getFrameInfo(i).a_5;
            // A frame disposed to previous leaves the canvas as it was before it.
            if (disposal == DisposalMode.DISPOSE_TO_BACKGROUND) {
                clearFrame(i, canvas);
            } else if (disposal != DisposalMode.DISPOSE_TO_PREVIOUS) {
                drawFrame(i, canvas);
            }
        }
        // The target frame is drawn without its disposal, since a frame is disposed only after it
        // has been shown.
        drawFrame(frameNumber, canvas);
    }

    /**
     * Draws the nearest cached frame at or before frameNumber, as its disposal leaves it, and
     * returns the number of the first frame still to draw over it (0 when none is cached).
     */
    private int drawBase(int frameNumber, Canvas canvas) {
        // A frame disposed to previous leaves the canvas as it was before it, so its cached
        // picture cannot serve as the base.
        for (int i = frameNumber; i >= 0; i--) {
            DisposalMode disposal = getFrameInfo(i).a_5;
            if (disposal == DisposalMode.DISPOSE_TO_PREVIOUS) {
                continue;
            }
            Bitmap cached = mCache.getFrame(i);
            if (cached != null) {
                canvas.drawBitmap(cached, 0, 0, null);
                // The cached bitmap goes back to the cache at once and is not used after this.
                mCache.releaseFrame(cached);
                // The cache holds the frame as shown, so its disposal is applied here.
                if (disposal == DisposalMode.DISPOSE_TO_BACKGROUND) {
                    clearFrame(i, canvas);
                }
                // Example: target 7 with frame 5 cached. Frame 5 is drawn, 6 is returned, the loop
                // draws 6, then 7 is drawn.
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Synchronized with dropCaches, which can null mFrameBitmap while a frame is drawn.
     */
    private synchronized void drawFrame(int frameNumber, Canvas canvas) {
        AnimatedImageFrame frame = mImage.getFrame(frameNumber);
        try {
            if (mFrameBitmap == null) {
                // Sized to the whole image so any frame fits. It is made again after dropCaches.
                mFrameBitmap = Bitmap.createBitmap(mImage.getWidth(), mImage.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Clears the previous frame's pixels, which may cover more area than this one.
            mFrameBitmap.eraseColor(Color.TRANSPARENT);
            frame.renderFrame(frame.getWidth(), frame.getHeight(), mFrameBitmap);
            // The frame's pixels sit at the bitmap's top left and are placed at the frame's
            // offsets.
            canvas.drawBitmap(mFrameBitmap, new Rect(0, 0, frame.getWidth(), frame.getHeight()), placeOf(frame), null);
        } finally {
            // The frame is disposed even when rendering throws.
            frame.dispose();
        }
    }

    private void clearFrame(int frameNumber, Canvas canvas) {
        AnimatedImageFrame frame = mImage.getFrame(frameNumber);
        try {
            canvas.drawRect(placeOf(frame), mClearPaint);
        } finally {
            frame.dispose();
        }
    }

    private static Rect placeOf(AnimatedImageFrame frame) {
        return new Rect(frame.getXOffset(), frame.getYOffset(), frame.getXOffset() + frame.getWidth(),
                frame.getYOffset() + frame.getHeight());
    }

    synchronized void dropCaches() {
        // The next drawFrame creates it again.
        mFrameBitmap = null;
    }
}
