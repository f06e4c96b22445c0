/*
 * Keeps a small, memory-bounded window of rendered frames of an animated image, plus a pool of
 * reusable bitmaps. Callers ask for a frame through requestFrame or prefetch, which evicts frames
 * outside the wanted window and queues the missing ones in mPendingTasks. A single RenderTask,
 * scheduled on the given Scheduler, drains that queue, renders each frame through
 * AnimatedFrameCompositor, stores it and posts any callback to the main thread. Callbacks then
 * read the bitmap with getFrame, which counts a reference, and hand it back with releaseFrame. All
 * shared state is guarded by this object's monitor, which is released while a frame renders.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.taobao.pexode.Pexode;
import com.taobao.pexode.animate.AnimatedDrawableFrameInfo;
import com.taobao.pexode.animate.AnimatedImage;
import com.taobao.rxm.consume.Consumer;
import com.taobao.rxm.schedule.Scheduler;
import com.taobao.rxm.schedule.e;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class AnimatedFrameCache {

    /**
     * Pairs a rendered bitmap with a count of getFrame calls not yet matched by releaseFrame;
     * eviction returns the bitmap to the pool only while the count is zero or less.
     */
    public static class CachedFrame {

        private Bitmap bitmap;
        private int refCount;

        public CachedFrame(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.refCount = 0;
        }

    }
    
    /**
     * Byte budgets for cached frames and for the pool, divided in the constructor by the size of
     * one ARGB_8888 frame at 4 bytes per pixel.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_POOL_SIZE = 2 * 1024 * 1024;

    private String mName;

    private final int mMaxCachedFrames;
    private final int mMaxPoolSize;
    private final Scheduler mScheduler;
    private final Handler mHandler;
    private final int mWidth;
    private final int mHeight;
    private final int mFrameCount;

    private final SparseArray<CachedFrame> mCachedFrames; /* mutable */
    private List<Bitmap> mBitmapPool; /* mutable */
    private SparseArray<Runnable> mPendingTasks; /* mutable */

    /**
     * True from the moment renderTask is scheduled until drainPendingTasks finds the queue empty,
     * so prefetch never schedules a second drain while one is pending.
     */
    private boolean scheduled;
    private final e renderTask = new RenderTask(this);
    private AnimatedFrameCompositor mFrameCompositor;

    private static class RenderTask extends e {

        /**
         * Holds the cache weakly so a queued task does not keep a discarded cache alive; if the
         * cache has been collected, the run does nothing.
         */
        private WeakReference<AnimatedFrameCache> cacheRef;
        public RenderTask(AnimatedFrameCache cache) {
            super(1, null, null, false);
            cacheRef = new WeakReference<>(cache);
        }

        @Override
        public void a(Consumer consumer, com.taobao.rxm.schedule.d context) {
            AnimatedFrameCache cache = cacheRef.get();
            if (cache != null) {
                cache.drainPendingTasks();
            }
        }
    }

    public AnimatedFrameCache(AnimatedImage image, Scheduler scheduler, String name) {
        // Callbacks are posted through this handler, so they run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mName = name;
        mWidth = image.getWidth();
        mHeight = image.getHeight();
        mFrameCount = image.getFrameCount();
        // For a 100x100 image one frame is 40000 bytes, so 5242880/40000 = 131 is clamped to 6
        // cached frames and 2097152/40000 = 52 to 3 pooled bitmaps; a 1000x1000 image gets 1 of
        // each.
        mMaxCachedFrames = Math.min(6, Math.max(1, MAX_CACHE_SIZE / (mWidth * mHeight * 4)));
        mMaxPoolSize = Math.min(3, Math.max(1, MAX_POOL_SIZE / (mWidth * mHeight * 4)));
        mScheduler = scheduler;
        mCachedFrames = new SparseArray<CachedFrame>(mMaxCachedFrames);
        mBitmapPool = new ArrayList<Bitmap>(mMaxPoolSize);
        mPendingTasks = new SparseArray<Runnable>(mMaxCachedFrames);
        mFrameCompositor = new AnimatedFrameCompositor(image, this, name);
    }

    /**
     * Returns null while the frame is not rendered; every non-null result counts a reference that
     * releaseFrame should undo.
     */
    public synchronized Bitmap getFrame(int frameNumber) {
        CachedFrame cachedFrame = mCachedFrames.get(frameNumber);
        if (cachedFrame == null) {
            return null;
        }
        cachedFrame.refCount++;
        return cachedFrame.bitmap;
    }

    private CachedFrame decodeFrame(int frameNumber) {
        Bitmap bitmap = null;
        synchronized (this) {
            // A pooled bitmap is taken first, under the lock; rendering itself runs unlocked, so
            // getFrame and prefetch are not blocked meanwhile.
            if (mBitmapPool.size() > 0) {
                bitmap = mBitmapPool.remove(0);
            }
        }

        // With no pooled bitmap, allocates through newBitmapWithPin when Pexode.iW() is true, and
        // falls back to Bitmap.createBitmap if that still gives null.
        if (bitmap == null && Pexode.iW()) {
            bitmap = com.taobao.pexode.common.a_2.a().newBitmapWithPin(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }

        mFrameCompositor.renderFrame(frameNumber, bitmap);

        return new CachedFrame(bitmap);
    }

    public synchronized void prefetch(int frameNumber, int lookahead, Runnable callback) {
        // 1. determine the next frames to cache
        com.taobao.tcommon.core.a_2.checkArgument(frameNumber >= 0);
        com.taobao.tcommon.core.a_2.checkArgument(lookahead > 0);
        // Capping the lookahead keeps the window within the cache capacity.
        if (lookahead > mMaxCachedFrames) {
            lookahead = mMaxCachedFrames;
        }

        int firstCachedNumber;
        if (mFrameCompositor.getFrameInfo(frameNumber).a_5 == AnimatedDrawableFrameInfo.DisposalMode.DISPOSE_TO_PREVIOUS) {
            // need the previous frame for disposal
            firstCachedNumber = Math.max(0, frameNumber - 1);
        } else {
            firstCachedNumber = frameNumber;
        }
        int firstBlendNumber = -1;
        // Searches downward from the window start for the closest frame still cached; -1 when
        // there is none, which matches no key.
        for (int i = firstCachedNumber; i >= 0; i--) {
            if (mCachedFrames.get(i) != null) {
                firstBlendNumber = i;
                break;
            }
        }


        // Exclusive end of the window, wrapping past the last frame: with 10 frames, start 8 and
        // lookahead 4 give 2, so frames 8, 9, 0 and 1 are kept.
        int stopNumber = (firstCachedNumber + lookahead) % mFrameCount;

        // 2. evict cached frames outside the range, keeping the blend frame
        for (int i = 0; i < mCachedFrames.size(); ) {
            int storedNumber = mCachedFrames.keyAt(i);
            if (storedNumber == firstBlendNumber || isInRange(firstCachedNumber, stopNumber, storedNumber)) {
                i++;
            } else {
                CachedFrame cachedFrame = mCachedFrames.valueAt(i);
                mCachedFrames.removeAt(i);

                // A frame still referenced leaves the cache but its bitmap is not pooled;
                // releaseFrame pools it later, when it finds no cached frame owning it.
                if (cachedFrame != null && cachedFrame.refCount <= 0) {
                    recycleBitmap(cachedFrame.bitmap);
                }
            }
        }

        // 3. remove pending tasks outside the range
        for (int i = 0; i < mPendingTasks.size(); ) {
            int storedNumber = mPendingTasks.keyAt(i);
            if (isInRange(firstCachedNumber, stopNumber, storedNumber)) {
                i++;
            } else {
                // Dropping a queued entry also drops its callback.
                mPendingTasks.removeAt(i);
            }
        }

        // 4. prefetch the next frames
        for (int i = 0; i < lookahead; i++) {
            int cachingFrameNumber = (firstCachedNumber + i) % mFrameCount;
            if (mCachedFrames.get(cachingFrameNumber) != null) {
                // A requested frame that is already cached gets its callback posted at once
                // instead of being queued.
                if (frameNumber == cachingFrameNumber) {
                    mHandler.post(callback);
                }
                continue;
            }
            if (frameNumber == cachingFrameNumber) {
                // Only the requested frame carries the callback; the other frames of the window
                // are queued with null just to be rendered.
                mPendingTasks.put(cachingFrameNumber, callback);
            } else {
                mPendingTasks.put(cachingFrameNumber, null);
            }
        }
        if (!scheduled) {
            scheduled = true;
            mScheduler.schedule(renderTask);
        }
    }

    public void requestFrame(int frameNumber, Runnable callback) {
        prefetch(frameNumber, mMaxCachedFrames, callback);
    }

    /**
     * Runs from renderTask; SparseArray keeps its keys ascending, so the lowest pending frame
     * number is rendered first.
     */
    private void drainPendingTasks() {
        while (true) {
            int frameNumber;
            Runnable callback;
            synchronized (this) {
                if (mPendingTasks.size() <= 0) {
                    scheduled = false;
                    return;
                }
                // The entry leaves the queue before rendering, so a prefetch during rendering can
                // queue it again without affecting this pass.
                frameNumber = mPendingTasks.keyAt(0);
                callback = mPendingTasks.valueAt(0);
                mPendingTasks.removeAt(0);
            }
            boolean cacheNeeded = false;
            synchronized (this) {
                // Rechecked because the frame may have been cached after it was queued.
                cacheNeeded = mCachedFrames.get(frameNumber) == null;
            }
            if (cacheNeeded) {
                CachedFrame cachedFrame = decodeFrame(frameNumber);
                synchronized (this) {
                    mCachedFrames.put(frameNumber, cachedFrame);
                }
            }

            // The callback is posted even when no rendering was needed.
            if (callback != null) {
                mHandler.post(callback);
            }

        }
    }

    /**
     * Decrements the count of the cached frame owning this bitmap; the loop ends with i equal to
     * the size only when no cached frame owns it, and then the bitmap goes to the pool.
     */
    public synchronized void releaseFrame(Bitmap bitmap) {
        int i = 0;
        for (int length = mCachedFrames.size(); i < length; i++) {
            CachedFrame cachedFrame = mCachedFrames.valueAt(i);
            if (cachedFrame != null && cachedFrame.bitmap == bitmap) {
                cachedFrame.refCount--;
                break;
            }
        }
        if (i == mCachedFrames.size()) {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Clears the compositor's caches, the queue, the cached frames and the pool; none of the
     * cleared bitmaps is recycled.
     */
    public synchronized void dropCaches() {
        mFrameCompositor.dropCaches();
        mPendingTasks.clear();
        mCachedFrames.clear();
        mBitmapPool.clear();
        Logger.d("AnimatedImage", "%s dropped frame caches", mName);
    }


    private void recycleBitmap(Bitmap bitmap) {
        // Pools a bitmap only if the pool has room and the bitmap is mutable, matches the frame
        // size and is not already pooled, so the pool never holds the same bitmap twice.
        if (mBitmapPool.size() < mMaxPoolSize && bitmap != null && bitmap.isMutable() &&
                bitmap.getWidth() == mWidth && bitmap.getHeight() == mHeight && !mBitmapPool.contains(bitmap)) {
            mBitmapPool.add(bitmap);
        }
    }

    // handles ranges that wrap around past the last frame
    private boolean isInRange(int firstFrame, int lastFrame, int frameNumber) {
        // Half-open window [firstFrame, lastFrame); when lastFrame is not above firstFrame the
        // window wraps, so first 8 and last 2 accept 8, 9, 0 and 1 and reject 5, and equal ends
        // accept every frame.
        return (lastFrame > firstFrame) ? (frameNumber >= firstFrame && frameNumber < lastFrame) : (frameNumber >= firstFrame || frameNumber < lastFrame);
    }

}
