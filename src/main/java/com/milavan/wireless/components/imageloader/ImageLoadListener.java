/*
 * Bridges Fresco's controller callbacks to abstract hooks for subclasses. When the final image
 * carries an animation that is not yet running, onAnimationStart is called just before the
 * animation starts. For an AbstractAnimatedDrawable, onAnimationEnd is also posted on the
 * ImageView to run after the drawable's duration in milliseconds. A failed load passes its request
 * id to onImageFailed; the submit, intermediate and release callbacks do nothing.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;

public abstract class ImageLoadListener implements ControllerListener<ImageInfo> {

    private ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        //图片开始加载时调用
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

        //图片加载成功后调用
        if (animatable != null && !animatable.isRunning()) { //动画没有开始播放--防止多次播放
            // The end hook is a timed post from this moment, so it fires once after one duration
            // (e.g. 1200 ms), whatever the drawable does afterwards. With a null ImageView or
            // another Animatable type, only onAnimationStart is called.
            if (animatable instanceof AbstractAnimatedDrawable) {
                int duration = ((AbstractAnimatedDrawable) animatable).getDuration(); //动画时长
                if (imageView != null) {
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onAnimationEnd();
                        }
                    }, duration);
                }
            }
            onAnimationStart();
            animatable.start(); //开始播放
        }
    }

    public abstract void onAnimationStart();

    public abstract void onAnimationEnd();

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

        onImageFailed(id);
    }

    public abstract void onImageFailed(String id);

    @Override
    public void onRelease(String id) {

    }

}
