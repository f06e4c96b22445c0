/*
 * Declares what a media controller host offers: listener registration, its context, parent view,
 * bounds, content view and player, queries for state, playback and fullscreen, touch forwarding,
 * hiding, and setting title and poster.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface MediaControllerContainer {

    void addListener(MediaControllerListener listener);

    void removeListener(MediaControllerListener listener);

    Context getContext();

    int getState();

    org.chromium.content_public.browser.h0 getPlayer();

    ViewGroup getParentView();

    Rect getBounds();

    int getOrientation();

    boolean isPlaying();

    boolean isFullscreen();

    boolean onTouchEvent(MotionEvent event);

    void hide();

    void setTitle(String title);

    float getScale();

    float getAspectRatio();

    View getContentView();

    boolean isOverlaySupported();

    void setPoster(String poster);
}
