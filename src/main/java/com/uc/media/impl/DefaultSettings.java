/*
 * Builds and drives the on-screen controls of a media player: a root layout holding a top title
 * bar, a bottom control bar, a centred play/pause button, a buffering spinner and a lock button.
 * The player reports named events through onMessage, which updates cached state (control state,
 * player state, title, position, duration, buffering) and refreshes the views. Showing and hiding
 * the controls runs through uiHandler messages: playing schedules an auto-hide after four seconds
 * and pausing schedules a show after half a second. Fullscreen changes swap icons and apply or
 * restore screen brightness.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.media.util.DisplayUtils;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.UcMediaLog;

import java.util.Map;

public final class DefaultSettings implements com.uc.media.MediaControlView {
    /**
     * Play/pause state as this controller sees it, changed only by the onPlay, onPause, onStop,
     * onError and reset events.
     */
    private static final int CONTROL_STOPPED = 0;
    private static final int CONTROL_PLAYING = 1;
    private static final int CONTROL_PAUSED = 2;
    /**
     * Message codes handled by handleMessage; each pending show or hide is cancelled with
     * removeMessages before a new one is queued, so at most one of each is waiting.
     */
    private static final int MSG_SHOW_CONTROLS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_HIDE_OVERLAY = 3;
    private static final int MSG_TOUCH_MODE_CHANGED = 4;
    private static final int VIEW_ID_PLAY_BUTTON = 2130837513;
    private static final int VIEW_ID_LOCK_BUTTON = 2130837517;
    /**
     * Sentinel for "no brightness recorded"; brightness checks test for a value above zero rather
     * than comparing with this constant.
     */
    static final float BRIGHTNESS_UNSET = -1.0F;
    /**
     * Player states are ordered so that checks such as playerState >= PLAYER_SOURCE_SET cover
     * source set, preparing and prepared; onError stores -1, which falls below all of them.
     */
    static final int PLAYER_PREPARED = 4;
    static final int PLAYER_PREPARING = 3;
    static final int PLAYER_SOURCE_SET = 2;
    static final int PLAYER_IDLE = 1;

    int controlState = CONTROL_STOPPED;
    /**
     * Starts true, so the first showControls call returns at once until something has hidden the
     * controls.
     */
    boolean controlsVisible = true;
    String title = "";
    View.OnClickListener playClickListener = new ControllerButtonListener(this);
    View.OnClickListener fullScreenClickListener = new MuteClickListener(this);
    View.OnClickListener unlockClickListener = new FullscreenClickListener(this);
    /**
     * System brightness captured the first time fullscreen applies a user brightness, and written
     * back on leaving fullscreen; it is never reset afterwards, so later fullscreen entries keep
     * the first value.
     */
    float savedBrightness = BRIGHTNESS_UNSET;
    /**
     * Static, so one user brightness is shared by every instance and survives leaving fullscreen.
     */
    static float userBrightness = BRIGHTNESS_UNSET;
    int pendingState = CONTROL_STOPPED;
    RelativeLayout rootLayout;
    private PlayerControlBar controlBar;
    private ControlIconBar superToolbar;
    private TopBarView bottomBar;
    private ImageView playButton;
    private ImageView loadingView;
    Context context;
    /**
     * Latest playback position from onCurrentPositionChanged; stored even while the controls are
     * hidden so showControls can draw it later.
     */
    int position;
    int duration;
    /**
     * One of the PLAYER_* values, or -1 after an error.
     */
    int playerState;
    boolean fullScreen;
    boolean fullScreenDisabled;
    boolean muted;
    com.uc.media.MediaControlListener listener;
    GestureDetector gestureDetector;
    GestureHandler touchHandler;
    /**
     * Set between onBufferStart and onBufferStop; lets onPlay show the spinner when buffering
     * began while paused.
     */
    private boolean buffering;
    private int bufferProgress;
    /**
     * Carries the delayed MSG_* messages back into handleMessage; created first in initViews
     * because later steps may post to it.
     */
    protected WeakHandler uiHandler;
    ImageView lockButton;
    /**
     * Cleared on every fullscreen change; while set, showing the controls keeps most control views
     * hidden.
     */
    boolean controlsLocked;
    /**
     * When true the hint overlay is shown and the play button is hidden; see updateOverlay.
     */
    boolean forceHidden;
    PlayerHintView overlayView;

    /**
     * Makes an icon button with no padding; the click listener is attached only when one is given,
     * so null leaves the view without one.
     */
    static ImageView createIconButton(Context context, int viewId, String iconName, View.OnClickListener clickListener) {
        ImageView button = new com.uc.media.widget.TintedImageView(context);
        button.setImageBitmap(BitmapLoader.getIcon(context, iconName));
        button.setId(viewId);
        button.setPadding(0, 0, 0, 0);
        if (clickListener != null) {
            button.setOnClickListener(clickListener);
        }
        return button;
    }

    private void initViews() {
        // Builds every view, then resets state to the same defaults as the onReset event; the
        // constructor calls it once context is set.
        this.uiHandler = new WeakHandler(this);

        // Sizes are converted from dp once here: 36dp for the top bar height and 54dp for the
        // centred buttons.
        int controlBarSize = MediaUtils.dpToPx(this.context, 36.0F);
        int buttonSize = MediaUtils.dpToPx(this.context, 54.0F);

        // Children are added in drawing order, so views added later sit on top; the spinner is
        // added after the play button at the same centred spot and covers it.
        this.rootLayout = new PlayerRootLayout(this, this.context);
        this.rootLayout.setOnTouchListener(new ControllerTouchListener(this, 0));

        this.bottomBar = new TopBarView(this, this.context);
        this.rootLayout.addView(this.bottomBar, createLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, controlBarSize, RelativeLayout.ALIGN_PARENT_TOP));

        this.controlBar = new PlayerControlBar(this, this.context);
        this.rootLayout.addView(this.controlBar, createLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM));

        this.playButton = createIconButton(this.context, VIEW_ID_PLAY_BUTTON, "overlayPlay", this.playClickListener);
        this.rootLayout.addView(this.playButton, createLayoutParams(buttonSize, buttonSize, RelativeLayout.CENTER_IN_PARENT));

        this.loadingView = new com.uc.media.widget.LoadingImageView(this.context);
        this.loadingView.setId(2130837514);
        this.loadingView.setPadding(0, 0, 0, 0);
        // The spinner shows only while buffering during playback.
        this.loadingView.setVisibility(View.INVISIBLE);
        this.rootLayout.addView(this.loadingView, createLayoutParams(buttonSize, buttonSize, RelativeLayout.CENTER_IN_PARENT));

        // Icon name "ulk" is the same one refreshFullScreenState sets when it clears the lock.
        this.lockButton = createIconButton(this.context, VIEW_ID_LOCK_BUTTON, "ulk", this.playClickListener);
        // The x offset set below is applied on top of ALIGN_PARENT_LEFT.
        this.rootLayout.addView(this.lockButton, createLayoutParams(buttonSize, buttonSize, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT));
        int lockOffset = MediaUtils.dpToPx(this.context, 8.0F);
        // From API 27 the left safe inset reported by DisplayUtils is added to the 8dp margin;
        // older releases use the margin alone. handleMessage repeats this for
        // MSG_TOUCH_MODE_CHANGED.
        if (Build.VERSION.SDK_INT >= 27) {
            this.lockButton.setX(DisplayUtils.getSafeInsetLeft(this.rootLayout) + lockOffset);
        } else {
            this.lockButton.setX(lockOffset);
        }

        // Must run after the control bar, top bar and lock button exist, because it dereferences
        // all three.
        this.refreshFullScreenState();
        this.controlState = CONTROL_STOPPED;
        this.playerState = PLAYER_IDLE;
        this.title = "";
        this.position = 0;
        this.duration = -1;
        this.bufferProgress = 0;
        this.buffering = false;
        this.refreshAll();
    }

    /**
     * Re-applies everything tied to the fullscreen flag; the onEnterFullScreen and
     * onExitFullScreen events set the flag first and then call this.
     */
    private void refreshFullScreenState() {
        // Any fullscreen change clears the lock and resets its icon to the unlocked one.
        this.controlsLocked = false;
        this.lockButton.setImageBitmap(BitmapLoader.getIcon(this.context, "ulk"));

        if (this.fullScreen) {
            this.controlBar.extraButton.setVisibility(View.VISIBLE);
            this.controlBar.fullScreenButton.setImageBitmap(BitmapLoader.getIcon(this.context, "exitFullScreen"));

            // The top bar and lock button appear on entering fullscreen only if the controls are
            // currently shown; otherwise showControls reveals them later.
            if (this.controlsVisible) {
                this.bottomBar.setVisibility(View.VISIBLE);
                this.lockButton.setVisibility(View.VISIBLE);
            }

            // Only acts when a user brightness has been set above zero. The system value is saved
            // once, then the user value is applied unless it is dimmer than the current screen, in
            // which case the stored user value is raised to match instead. Example: user 0.3 with
            // current 0.6 leaves the screen at 0.6 and stores 0.6.
            if (userBrightness > 0.0F) {
                if (this.savedBrightness < 0.0F) {
                    this.savedBrightness = DisplayUtils.getBrightness(this.context);
                }
                float currentBrightness = DisplayUtils.getBrightness(this.context);
                if (userBrightness < currentBrightness) {
                    userBrightness = currentBrightness;
                } else {
                    DisplayUtils.setBrightness(this.context, userBrightness);
                }
            }
        } else {
            // Outside fullscreen the extra button is removed from layout (GONE) while the top bar
            // and lock button keep their space (INVISIBLE).
            this.controlBar.extraButton.setVisibility(View.GONE);
            this.controlBar.fullScreenButton.setImageBitmap(BitmapLoader.getIcon(this.context, "enterFullScreen"));

            this.bottomBar.setVisibility(View.INVISIBLE);
            this.lockButton.setVisibility(View.INVISIBLE);
            // Leaving fullscreen also drops the overlay, which brings the play button back if the
            // controls are showing.
            this.forceHidden = false;
            this.updateOverlay();

            // Puts back the brightness saved on entering fullscreen, if any was saved.
            if (this.savedBrightness > 0.0F) {
                DisplayUtils.setBrightness(this.context, this.savedBrightness);
            }
        }
    }

    /**
     * Shared by onPause, onError and onStop; only a playing controller moves to paused, and
     * repeated calls just log.
     */
    private void handlePause() {
        if (this.controlState != CONTROL_PLAYING) {
            UcMediaLog.printLog(4, "ucmedia.MCDefault", "!!! onPause repeat !!!");
            return;
        }
        this.controlState = CONTROL_PAUSED;
        this.playButton.setImageBitmap(BitmapLoader.getIcon(this.context, "overlayPlay"));
        this.loadingView.setVisibility(View.INVISIBLE);
        // Cancels a pending auto-hide so the controls reappear 500 later and stay up while paused.
        this.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        this.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
        this.uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS, 500);
    }

    /**
     * Entry point for player events, keyed by event name; arg1 carries the event's number (mute
     * flag, duration, position, buffer percent) and data an optional payload. Unknown names are
     * logged and ignored.
     */
    @Override
    public final void onMessage(String event, long arg1, long arg2, Object data) {
        // These events arrive often during playback, so they are not logged.
        if (event.equals("onBufferingUpdate")
                || event.equals("onConsumedFlow")
                || event.equals("onCurrentPositionChanged")) {
            // skip logging
        } else {
            UcMediaLog.verbose("ucmedia.MCDefault", "onMessage - " + event + "/" + arg1 + "/" + arg2 + "/" + data);
        }

        switch (event) {
            // Both events return everything to the idle defaults also set by initViews; duration
            // -1 marks it as unknown.
            case "onBeforeCreateMediaPlayer":
            case "onReset":
                this.controlState = CONTROL_STOPPED;
                this.playerState = PLAYER_IDLE;
                this.title = "";
                this.position = 0;
                this.duration = -1;
                this.bufferProgress = 0;
                this.buffering = false;
                this.refreshAll();
                return;

            // Title falls back in order: trimmed "title" if not empty, then "mediaUri", then
            // "pageUrl", else an empty string. Example: title "  " with mediaUri set gives the uri
            // text. A non-Map payload leaves the title empty.
            case "onDataSourceSet":
                String mediaTitle = "";
                if (data != null && data instanceof Map) {
                    Map<?, ?> dataMap = (Map<?, ?>) data;
                    Object titleObj = dataMap.get("title");
                    String titleStr = titleObj != null ? titleObj.toString().trim() : "";
                    if (titleStr.length() != 0) {
                        mediaTitle = titleStr;
                    } else {
                        Object uriObj = dataMap.get("mediaUri");
                        if (uriObj != null) {
                            mediaTitle = uriObj.toString();
                        } else {
                            Object urlObj = dataMap.get("pageUrl");
                            if (urlObj != null) {
                                mediaTitle = urlObj.toString();
                            }
                        }
                    }
                }
                this.title = mediaTitle;
                this.playerState = PLAYER_SOURCE_SET;
                this.buffering = false;
                this.refreshAll();
                return;

            case "onMutedChanged":
                // Only 1 means muted; any other value unmutes.
                this.muted = arg1 == 1;
                if (this.muted) {
                    this.controlBar.volumeButton.setImageBitmap(BitmapLoader.getIcon(this.context, "volumeOff"));
                } else {
                    this.controlBar.volumeButton.setImageBitmap(BitmapLoader.getIcon(this.context, "volumeOn"));
                }
                return;

            case "onError":
                // The -1 state is below PLAYER_SOURCE_SET, so refreshAll hides the play button;
                // handlePause then pauses only if playback was running.
                this.playerState = -1;
                this.refreshAll();
                this.handlePause();
                return;

            // Ignored until getSuperToolbar has created the toolbar; 1 shows it, any other value
            // hides it.
            case "onSuperToolbarVisibilityChanged":
                if (arg1 == 1) {
                    if (this.superToolbar != null) {
                        this.superToolbar.setVisibility(View.VISIBLE);
                    }
                } else if (this.superToolbar != null) {
                    this.superToolbar.setVisibility(View.INVISIBLE);
                }
                return;

            case "onPlay":
                // A repeated onPlay is logged and changes nothing, so the auto-hide timer is not
                // restarted.
                if (this.controlState == CONTROL_PLAYING) {
                    UcMediaLog.printLog(4, "ucmedia.MCDefault", "!!! onPlay repeat !!!");
                    return;
                }
                this.controlState = CONTROL_PLAYING;
                // Buffering may have started while paused, when onBufferStart did not show the
                // spinner.
                if (this.buffering) {
                    this.loadingView.setVisibility(View.VISIBLE);
                }
                this.playButton.setImageBitmap(BitmapLoader.getIcon(this.context, "overlayPause"));
                this.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                this.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                // Any pending show is cancelled and the controls hide four seconds after playback
                // starts.
                this.uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000L);
                return;

            case "onPause":
                this.handlePause();
                return;

            case "onStop":
                // After handlePause queues a show at 500, that message is replaced by one at 1500,
                // so a stop shows the controls later than a pause.
                if (this.controlState == CONTROL_PLAYING) {
                    this.handlePause();
                    this.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    this.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                    this.uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS, 1500);
                }
                // Set after the pause handling, and without refreshAll, so the play button's
                // visibility is not recomputed here.
                this.playerState = PLAYER_IDLE;
                return;

            case "onBufferingUpdate":
                this.bufferProgress = (int) arg1;
                // The buffer percentage is scaled to the bar's 0 to 1000 range: 37 becomes 370.
                this.controlBar.progressBar.setSecondaryProgress(this.bufferProgress * 1000 / 100);
                return;

            case "onBufferStart":
                this.buffering = true;
                // Outside playback the spinner stays hidden; onPlay shows it if buffering is still
                // set then.
                if (this.controlState == CONTROL_PLAYING) {
                    this.loadingView.setVisibility(View.VISIBLE);
                }
                return;

            case "onBufferStop":
                this.buffering = false;
                this.loadingView.setVisibility(View.INVISIBLE);
                return;

            // A duration change resets the position to 0 and marks the player prepared, the same
            // as onPrepared.
            case "onPrepared":
            case "onDurationChanged":
                this.playerState = PLAYER_PREPARED;
                this.duration = (int) arg1;
                this.position = 0;
                this.refreshAll();
                return;

            case "onPreparing":
                this.playerState = PLAYER_PREPARING;
                this.refreshAll();
                return;

            // The position is always stored, but the bar and time text only update while the
            // controls are visible and playing; showControls catches them up later.
            case "onCurrentPositionChanged":
                this.position = (int) arg1;
                if (!this.controlsVisible || this.controlState != CONTROL_PLAYING) {
                    return;
                }

                this.controlBar.updateTimeText(this.position);
                // A zero or unknown duration would divide by zero, so only the time text is
                // updated.
                if (this.duration <= 0) {
                    return;
                }
                // Progress is scaled to 0 to 1000 in long arithmetic: position 30000 with duration
                // 120000 gives 250, and a position of 3000000 would overflow int once multiplied
                // by 1000.
                this.controlBar.progressBar.setProgress((int) (1L * this.position * 1000L / this.duration));
                return;

            // Setting the flag before the refresh is required, because refreshFullScreenState
            // reads it.
            case "onEnterFullScreen":
                this.fullScreen = true;
                this.refreshFullScreenState();
                return;

            case "onExitFullScreen":
                this.fullScreen = false;
                this.refreshFullScreenState();
                return;

            // Only 1 disables fullscreen; the control bar then refreshes its fullscreen icon.
            case "onDisableFullScreen":
                this.fullScreenDisabled = (arg1 == 1);
                this.controlBar.updateFullScreenIcon();
                return;

            case "onCompletion":
                // The position snaps to the duration so the bar ends at 1000; with no known
                // duration only the time text is refreshed.
                if (this.duration > 0) {
                    this.position = this.duration;
                }
                this.controlBar.updateTimeText(this.position);
                if (this.duration <= 0) {
                    return;
                }
                this.controlBar.progressBar.setProgress((int) (1L * this.position * 1000L / this.duration));
                return;
        }
    }

    /**
     * Static helpers below take the instance explicitly and let other classes in the package act
     * on it.
     */
    static void resetForceHidden(DefaultSettings self) {
        self.forceHidden = false;
    }

    /**
     * Same brightness rule as the fullscreen branch of refreshFullScreenState, but without
     * checking the fullscreen flag.
     */
    static void applyUserBrightness(DefaultSettings self) {
        if (userBrightness > 0.0F) {
            if (self.savedBrightness < 0.0F) {
                self.savedBrightness = DisplayUtils.getBrightness(self.context);
            }
            float currentBrightness = DisplayUtils.getBrightness(self.context);
            if (userBrightness < currentBrightness) {
                userBrightness = currentBrightness;
            } else {
                DisplayUtils.setBrightness(self.context, userBrightness);
            }
        }
    }

    /**
     * The context must be stored before initViews, which uses it for every view and dp conversion.
     */
    public DefaultSettings(Context context) {
        this.context = context;
        this.initViews();
    }

    @Override
    public final View asView() {
        return this.rootLayout;
    }

    /**
     * Creates the toolbar on first call and returns the same one afterwards; it is not added to
     * the root layout here.
     */
    @Override
    public final View getSuperToolbar() {
        if (this.superToolbar != null) {
            return this.superToolbar;
        }
        this.superToolbar = new ControlIconBar(this.context);
        return this.superToolbar;
    }

    /**
     * Always returns null, whatever view type is asked for.
     */
    @Override
    public final View createView(int viewType, Bundle data) {
        return null;
    }

    @Override
    public final void setControlListener(com.uc.media.MediaControlListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws title, progress and overlay from the cached state; called after every state change
     * that affects more than one view.
     */
    private void refreshAll() {
        this.bottomBar.updateTitle();
        this.controlBar.refreshProgress();
        this.updateOverlay();
    }

    /**
     * Does nothing if already visible. Otherwise marks visible, redraws, catches up the time and
     * progress skipped while hidden, sets view visibility, and restarts the four second auto-hide
     * when playing.
     */
    static void showControls(DefaultSettings self) {
        if (self.controlsVisible) {
            return;
        }
        self.controlsVisible = true;
        self.refreshAll();
        // Progress is only drawn when the duration is known, avoiding division by zero.
        if (self.controlsVisible && self.controlState == CONTROL_PLAYING) {
            self.controlBar.updateTimeText(self.position);
            if (self.duration > 0) {
                self.controlBar.progressBar.setProgress((int) (1L * self.position * 1000L / self.duration));
            }
        }
        self.updateOverlay();
        updateControlVisibility(self);

        self.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        self.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
        if (self.controlState == CONTROL_PLAYING) {
            self.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
            self.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            self.uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000L);
        }
    }

    /**
     * Runs the delayed actions posted through uiHandler; other message codes are ignored.
     */
    protected final void handleMessage(Message message) {
        int what = message.what;
        if (what == MSG_SHOW_CONTROLS) {
            showControls(this);
        } else if (what == MSG_HIDE_CONTROLS) {
            hideControls(this);
        } else if (what == MSG_HIDE_OVERLAY) {
            // The overlay flag is cleared only when an overlay view exists.
            if (this.overlayView != null) {
                this.forceHidden = false;
                this.updateOverlay();
            }
        } else if (what == MSG_TOUCH_MODE_CHANGED) {
            // keep the lock button clear of the display cutout
            int lockOffset = MediaUtils.dpToPx(this.context, 8.0F);
            if (Build.VERSION.SDK_INT >= 27) {
                this.lockButton.setX(DisplayUtils.getSafeInsetLeft(this.rootLayout) + lockOffset);
            } else {
                this.lockButton.setX(lockOffset);
            }
        }
    }

    /**
     * In fullscreen the lock button and top bar always show. When locked, the other controls are
     * hidden again except the play button while paused; when unlocked, the bottom bar shows and
     * the play button shows once a source is set.
     */
    static void updateControlVisibility(DefaultSettings self) {
        if (self.fullScreen) {
            self.lockButton.setVisibility(View.VISIBLE);
            self.bottomBar.setVisibility(View.VISIBLE);
        }
        if (self.controlsLocked) {
            hideControlViews(self);
            // Called from showControls, when controlsVisible is already true, so hideControlViews
            // leaves the lock button as it is.
            if (self.controlState == CONTROL_PAUSED) {
                self.playButton.setVisibility(View.VISIBLE);
            }
        } else {
            self.controlBar.setVisibility(View.VISIBLE);
            if (self.playerState >= PLAYER_SOURCE_SET) {
                self.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The lock button is hidden only when the controls are marked hidden.
     */
    static void hideControlViews(DefaultSettings self) {
        if (!self.controlsVisible) {
            self.lockButton.setVisibility(View.INVISIBLE);
        }
        self.bottomBar.setVisibility(View.INVISIBLE);
        self.controlBar.setVisibility(View.INVISIBLE);
        self.playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Only acts on visible controls, so repeated hide messages are harmless.
     */
    static void hideControls(DefaultSettings self) {
        if (self.controlsVisible) {
            self.controlsVisible = false;
            self.updateOverlay();
            hideControlViews(self);
        }
    }

    /**
     * Restarts the four second auto-hide and drops any pending show.
     */
    static void scheduleHideControls(DefaultSettings self) {
        self.uiHandler.removeMessages(MSG_SHOW_CONTROLS);
        self.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        self.uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000L);
    }

    /**
     * Integer.MIN_VALUE as the id leaves the view without one, and a null text leaves the text
     * unset.
     */
    static com.uc.media.widget.MarqueeTextView createTextView(Context context, int viewId, String text) {
        int horizontalPadding = MediaUtils.dpToPx(context, 5.0F);
        com.uc.media.widget.MarqueeTextView textView = new com.uc.media.widget.MarqueeTextView(context);
        // Integer.MIN_VALUE leaves the view without an id
        if (viewId != Integer.MIN_VALUE) {
            textView.setId(viewId);
        }
        // -1 is opaque white as a packed ARGB colour.
        textView.setTextColor(-1);
        if (text != null) {
            textView.setText(text);
        }
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // In pixels, because the size is already converted to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MediaUtils.dpToPx(context, 14.0F));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        textView.setMarqueeRepeatLimit(-1);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setGravity(Gravity.START);
        return textView;
    }

    /**
     * Each rule is added with no anchor view; an empty list gives plain width and height params.
     */
    static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int... rules) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (rules.length > 0) {
            for (int rule : rules) {
                params.addRule(rule);
            }
        }
        return params;
    }

    /**
     * The array is passed on as the varargs list, then vertical centring is added on top.
     */
    static RelativeLayout.LayoutParams createCenteredLayoutParams(int width, int height, int[] rules) {
        RelativeLayout.LayoutParams params = createLayoutParams(width, height, rules);
        // Added after the caller's rules.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    /**
     * Writes back the saved brightness only if one was saved; savedBrightness keeps its value
     * afterwards.
     */
    static void restoreBrightness(DefaultSettings self) {
        if (self.savedBrightness > 0.0F) {
            DisplayUtils.setBrightness(self.context, self.savedBrightness);
        }
    }

    /**
     * Cancels any pending MSG_HIDE_OVERLAY so it cannot clear the flag set here.
     */
    static void showOverlay(DefaultSettings self) {
        self.uiHandler.removeMessages(MSG_HIDE_OVERLAY);
        self.forceHidden = true;
        self.updateOverlay();
    }

    /**
     * Keeps the hint overlay and the play button mutually exclusive.
     */
    private void updateOverlay() {
        View view = this.overlayView;
        if (view != null) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE: the overlay shows exactly while
            // forceHidden is set.
            view.setVisibility(this.forceHidden ? 0 : 4);
        }
        if (this.forceHidden && this.overlayView != null) {
            this.playButton.setVisibility(View.INVISIBLE);
        } else if (this.controlsVisible && this.playerState >= PLAYER_SOURCE_SET) {
            this.playButton.setVisibility(View.VISIBLE);
        } else {
            this.playButton.setVisibility(View.INVISIBLE);
        }
    }

}
