// Stand-in for one decoded frame of a Pexode animated image (com.taobao.pexode.animate.AnimatedImageFrame):
// its place on the canvas and its pixels, rendered by the decoder (not rebuilt).
package com.taobao.pexode.animate;

import android.graphics.Bitmap;

public interface AnimatedImageFrame {
    /** Renders the frame's own pixels, width x height, into the top left of the bitmap. */
    void renderFrame(int width, int height, Bitmap bitmap);

    int getWidth();

    int getHeight();

    int getXOffset();

    int getYOffset();

    void dispose();
}
