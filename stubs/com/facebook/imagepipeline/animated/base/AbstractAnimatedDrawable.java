// Stand-in for Fresco's old animated drawable base class (dropped from the served Fresco 1.13.0,
// whose animated images are AnimatedDrawable2): an animatable drawable that knows its duration.
package com.facebook.imagepipeline.animated.base;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AbstractAnimatedDrawable extends Drawable implements Animatable {
    /** Length of one pass of the animation, in milliseconds. */
    public abstract int getDuration();
}
