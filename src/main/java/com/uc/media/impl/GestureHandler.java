/*
 * Turns swipes on the player into brightness, volume and seek changes, and shows the current value
 * in a centred hint overlay. onDown records the touch origin and resets the host's pendingState to
 * 0. The first onScroll that moves mostly along one axis calls beginGesture to choose a kind, and
 * later scrolls apply the movement through the adjust methods. finishGesture commits the result
 * when the touch ends. pendingState, kept on the host, is the shared state: 0 means no gesture
 * chosen yet, -1 means this touch was rejected, and 1 to 4 is the active kind.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.media.util.DisplayUtils;
import com.uc.media.util.MediaUtils;

/**
 * Positions are raw screen pixels. down* is the anchor that deltas are measured from, last* is the
 * latest point, and prev* is the point from the previous scroll step.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final DefaultSettings host;
    private AudioManager audioManager;
    private int maxVolume;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float prevX;
    private float prevY;
    private int screenWidth;
    private int screenHeight;
    private int seekStart;
    private int seekPosition;
    private float volumeStart;
    private float volume;
    private float brightness;

    GestureHandler(DefaultSettings owner) {
        this.host = owner;

        DisplayMetrics metrics = owner.context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Clears whatever kind the last touch chose, so the first scroll of this touch picks a new
        // one.
        this.host.pendingState = 0;
        DisplayMetrics metrics = this.host.context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // The screen size is read again on each touch so that a rotation is taken into account.
        // The 2000 fallback keeps the divisions in onScroll away from zero.
        if (this.screenWidth <= 0) {
            this.screenWidth = 2000;
        }

        if (this.screenHeight <= 0) {
            this.screenHeight = 2000;
        }

        this.prevX = event.getRawX();
        this.lastX = this.prevX;
        this.downX = this.lastX;
        this.prevY = event.getRawY();
        this.lastY = this.prevY;
        this.downY = this.lastY;
        // Returning false leaves the down event unconsumed by this listener.
        return false;
    }

    // Gesture kinds: 1 brightness, 2 volume, 3 seek forward, 4 seek backward.
    static boolean finishGesture(GestureHandler handler) {
        // Values of 0 or below (no gesture, or a rejected one) mean there is nothing to commit,
        // and false tells the caller no gesture took place.
        if (handler.host.pendingState <= 0) {
            return false;
        } else {
            switch(handler.host.pendingState) {
                case 1:
                    // Saving the value in the shared static makes the next brightness gesture
                    // start from where this one ended.
                    DefaultSettings.userBrightness = handler.brightness;
                    break;
                case 2:
                // Volume needs no commit because adjustVolume already sets the stream volume on
                // every step.
                default:
                    break;
                case 3:
                case 4:
                    // A seek is sent only when the media has a known length and the target lies
                    // within 0..duration.
                    if (handler.host.duration <= 0) {
                        ;
                    } else if (handler.seekPosition >= 0 && handler.seekPosition <= handler.host.duration) {
                        handler.host.listener.invokeCommand("seekTo", handler.seekPosition, 0, null);
                    }
            }

            handler.host.pendingState = 0;
            // Message 3 is posted 1000 ms later, so the hint stays on screen for a second after
            // the finger lifts.
            handler.host.uiHandler.sendEmptyMessageDelayed(3, 1000L);
            return true;
        }
    }

    private void adjustBrightness(float delta) {
        // The base is the committed userBrightness plus the full offset since the anchor, not the
        // previous step's value. Example: base 0.5 and delta 0.7 gives 1.2, which is clamped to
        // 1.0 and shown as "100%".
        this.brightness = DefaultSettings.userBrightness + delta;
        if (this.brightness < 0.0F) {
            this.brightness = 0.0F;
        } else if (this.brightness > 1.0F) {
            this.brightness = 1.0F;
        }

        DisplayUtils.setBrightness(this.host.context, this.brightness);
        PlayerHintView hintView = this.host.overlayView;
        String percent = String.valueOf((int)(this.brightness * 100.0F));
        hintView.label.setText(percent + "%");
    }

    private void adjustSeek(float fraction) {
        // The amount one full screen width of swipe covers: the whole duration for clips between 1
        // and 60 minutes, capped at one hour for longer ones, and at least one minute for short
        // clips. Example: a 30-minute clip (1,800,000 ms) with fraction 0.25 moves 450,000 ms. A
        // 20 s clip with fraction 0.5 moves +30,000 ms from seekStart, which is then clamped to
        // 20,000.
        int range;
        if (this.host.duration > 3600000) {
            range = 3600000;
        } else if (this.host.duration >= 60000) {
            range = this.host.duration;
        } else {
            range = 60000;
        }

        this.seekPosition = this.seekStart + (int)((float)range * fraction);
        if (this.seekPosition < 0) {
            this.seekPosition = 0;
        } else if (this.seekPosition > this.host.duration) {
            this.seekPosition = this.host.duration;
        }

        this.host.overlayView.label.setText(MediaUtils.formatDuration(this.seekPosition));
    }

    private void adjustVolume(float delta) {
        // Example: volumeStart 0.5 and delta 0.1 give 0.6, which sets index 9 when maxVolume is
        // 15, since the int cast truncates.
        this.volume = this.volumeStart + delta;
        if (this.volume < 0.0F) {
            this.volume = 0.0F;
        } else if (this.volume > 1.0F) {
            this.volume = 1.0F;
        }

        this.audioManager.setStreamVolume(3, (int)(this.volume * (float)this.maxVolume), 0);
        PlayerHintView hintView = this.host.overlayView;
        String percent = String.valueOf((int)(this.volume * 100.0F));
        hintView.label.setText(percent + "%");
        // Raising the volume by gesture also sends setMuted with 0 through the host listener.
        if (this.host.muted) {
            this.host.listener.invokeCommand("setMuted", 0, 0, null);
        }

    }

    final boolean beginGesture(int gesture) {
        // Set to -1 first so that each early return leaves the touch rejected. onScroll then
        // ignores it until the next onDown.
        this.host.pendingState = -1;
        // The overlay is created once, at 130x46 dp and centred in the root layout, and is reused
        // afterwards.
        if (this.host.overlayView == null) {
            this.host.overlayView = new PlayerHintView(this.host.context);
            int width = MediaUtils.dpToPx(this.host.context, 130.0F);
            int height = MediaUtils.dpToPx(this.host.context, 46.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.host.rootLayout.addView(this.host.overlayView, params);
        }

        this.host.overlayView.setVisibility(View.INVISIBLE);
        DefaultSettings.hideControls(this.host);
        switch(gesture) {
            case 1:
                // A negative value means "not read yet". userBrightness becomes the gesture
                // baseline, and savedBrightness keeps the level from before any change.
                if (DefaultSettings.userBrightness < 0.0F) {
                    DefaultSettings.userBrightness = DisplayUtils.getBrightness(this.host.context);
                }

                if (this.host.savedBrightness < 0.0F) {
                    this.host.savedBrightness = DisplayUtils.getBrightness(this.host.context);
                }

                this.brightness = DefaultSettings.userBrightness;
                this.host.overlayView.loadIcon("bn");
                break;
            case 2:
                if (this.audioManager == null) {
                    try {
                        this.audioManager = (AudioManager)this.host.context.getSystemService(Context.AUDIO_SERVICE);
                        if (this.audioManager != null) {
                            int streamMax = this.audioManager.getStreamMaxVolume(3);
                            // A non-positive stream maximum falls back to 10, which also keeps the
                            // division below from being by zero.
                            this.maxVolume = streamMax > 0 ? streamMax : 10;
                        }
                    } catch (Throwable ignored) {
                    }

                    // Without an AudioManager the volume gesture cannot run, so the touch stays
                    // rejected.
                    if (this.audioManager == null) {
                        return false;
                    }
                }

                try {
                    // Turns the current stream index into a 0..1 fraction. If the read throws, the
                    // previous volumeStart is kept.
                    this.volumeStart = (float)this.audioManager.getStreamVolume(3) * 1.0F / (float)this.maxVolume;
                    this.volume = this.volumeStart;
                } catch (Throwable ignored) {
                }

                this.host.overlayView.loadIcon("volumeOn");
                break;
            case 3:
                // Seeking needs a known duration. Both seek kinds start from the host's current
                // position.
                if (this.host.duration <= 0) {
                    return false;
                }

                this.host.overlayView.loadIcon("ff");
                this.seekStart = this.host.position;
                this.seekPosition = this.seekStart;
                break;
            case 4:
                if (this.host.duration <= 0) {
                    return false;
                }

                this.host.overlayView.loadIcon("fb");
                this.seekStart = this.host.position;
                this.seekPosition = this.seekStart;
        }

        // The kind is stored only on success, which moves the state from -1 to 1..4.
        this.host.pendingState = gesture;
        DefaultSettings.showOverlay(this.host);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        // Stops at once for a rejected touch. Events 0, 1 and 1..4 go through.
        if (this.host.pendingState != -1 && start != null && current != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                // ignore swipes that begin at the screen edge
                if (this.screenWidth > this.screenHeight) {
                    // A swipe that starts within 2 px of the far edge of the longer axis is
                    // rejected: the right edge in landscape, the bottom in portrait. This check
                    // runs on API 19 and above.
                    if ((float)this.screenWidth - this.downX <= 2.0F) {
                        this.host.pendingState = -1;
                        return false;
                    }
                } else if ((float)this.screenHeight - this.downY <= 2.0F) {
                    this.host.pendingState = -1;
                    return false;
                }
            }

            this.lastX = current.getRawX();
            this.lastY = current.getRawY();
            float deltaX = this.lastX - this.downX;
            float deltaY = this.lastY - this.downY;
            float fraction;
            switch(this.host.pendingState) {
                case 1:
                    // lastY lying between prevY and downY means the finger reversed direction. The
                    // anchor moves to the previous point and the current level becomes the new
                    // base, so the reversal changes the value at once instead of first working
                    // back through the earlier travel.
                    if (this.lastY > this.prevY && this.lastY < this.downY || this.lastY > this.downY && this.lastY < this.prevY) {
                        this.downX = this.prevX;
                        this.downY = this.prevY;
                        DefaultSettings.userBrightness = this.brightness;
                        deltaY = this.lastY - this.downY;
                    }

                    // Moving up gives a negative deltaY, so the minus sign makes upward swipes
                    // raise the value. The 5/4 factor makes 80% of the screen height cover the
                    // full 0..1 range. Example: on a 2000 px screen, 400 px upward gives +0.25.
                    this.adjustBrightness(-deltaY / (float)this.screenHeight * 5.0F / 4.0F);
                    break;
                case 2:
                    if (this.lastY > this.prevY && this.lastY < this.downY || this.lastY > this.downY && this.lastY < this.prevY) {
                        this.downX = this.prevX;
                        this.downY = this.prevY;
                        // Same reversal handling as brightness, with volumeStart as the base that
                        // is carried forward.
                        this.volumeStart = this.volume;
                        deltaY = this.lastY - this.downY;
                    }

                    this.adjustVolume(-deltaY / (float)this.screenHeight * 5.0F / 4.0F);
                    break;
                case 3:
                    // Moving left during a forward seek switches to a backward seek. The new
                    // anchor is the previous point and the new base is the position reached so
                    // far.
                    if (this.lastX < this.prevX) {
                        this.host.overlayView.loadIcon("fb");
                        this.host.pendingState = 4;
                        this.downX = this.prevX;
                        this.downY = this.prevY;
                        this.seekStart = this.seekPosition;
                        deltaX = this.lastX - this.downX;
                    }

                    this.adjustSeek(deltaX / (float)this.screenWidth);
                    break;
                case 4:
                    // Mirror of the case above: moving right during a backward seek switches to a
                    // forward seek.
                    if (this.lastX > this.prevX) {
                        this.host.overlayView.loadIcon("ff");
                        this.host.pendingState = 3;
                        this.downX = this.prevX;
                        this.downY = this.prevY;
                        this.seekStart = this.seekPosition;
                        deltaX = this.lastX - this.downX;
                    }

                    this.adjustSeek(deltaX / (float)this.screenWidth);
                    break;
                default:
                    // No kind chosen yet, so the dominant axis decides. Equal movement on both
                    // axes, or a horizontal step with no change from prevX, chooses nothing, and
                    // the next scroll tries again.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        // The seek direction comes from the last step, and the fraction is the
                        // signed total travel from the down point as a share of the screen width.
                        deltaX /= (float)this.screenWidth;
                        if (this.lastX > this.prevX) {
                            if (!this.beginGesture(3)) {
                                return false;
                            }

                            this.adjustSeek(deltaX);
                        } else if (this.lastX < this.prevX) {
                            if (!this.beginGesture(4)) {
                                return false;
                            }

                            this.adjustSeek(deltaX);
                        }
                    } else if (Math.abs(deltaX) < Math.abs(deltaY)) {
                        // Whether the gesture is brightness or volume depends on which half of the
                        // width the touch started in: the left half gives brightness, the right
                        // half gives volume.
                        fraction = -deltaY / (float)this.screenWidth;
                        if (this.screenWidth / 2 >= start.getX()) {
                            if (!this.beginGesture(1)) {
                                return false;
                            }

                            this.adjustBrightness(fraction);
                        } else {
                            if (!this.beginGesture(2)) {
                                return false;
                            }

                            this.adjustVolume(fraction);
                        }
                    }
            }

            // prev is updated after every accepted step, which is what the reversal checks above
            // compare against.
            this.prevX = this.lastX;
            this.prevY = this.lastY;
            return true;
        } else {
            return false;
        }
    }
}
