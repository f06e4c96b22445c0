// Stand-in for Pexode's decoded animated image (com.taobao.pexode.animate.AnimatedImage), which the
// decoder (not rebuilt) makes from a GIF or animated WebP: its size, frames and timing.
package com.taobao.pexode.animate;

public interface AnimatedImage {
    int getWidth();

    int getHeight();

    int getFrameCount();

    int[] getFrameDurations();

    int getLoopCount();

    AnimatedImageFrame getFrame(int frameNumber);

    AnimatedDrawableFrameInfo getFrameInfo(int frameNumber);
}
