// Stand-in for Lottie's RenderMode (the animation renderer is not rebuilt): how a view would draw.
package com.airbnb.lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
