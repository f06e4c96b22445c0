/*
 * Hosts a video renderer inside a scale layer, with a media control view drawn above it, and turns
 * player events into view state. Each event passes through onPlayerEvent in two steps. The first
 * step updates playback flags, screen-on and size, and can rebuild the event's extras. The second
 * step tracks a lifecycle value in playerState and drops onPreparing, onPrepared or
 * onDurationChanged when they arrive out of order. Every event that is not dropped is forwarded to
 * the controller. Toolbar hiding and the full-screen switch are queued on handler, and subclasses
 * supply the render-loop and surface hooks.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.media.MediaContextHolder;
import com.uc.media.MediaControlListener;
import com.uc.media.MediaControlView;
import com.uc.media.MediaControllerBridge;
import com.uc.media.MediaPlayerFactoryHub;
import com.uc.media.MediaSource;
import com.uc.media.Settings;
import com.uc.media.util.UcMediaLog;

import java.util.HashMap;

public abstract class BaseMediaView extends FrameLayout implements MediaMarker, MediaControlListener {
    public static final int ZERO = 0;
    protected int duration;
    protected boolean isPrepared;
    protected boolean videoAreaSet;
    protected boolean surfaceCreated;
    protected int currentPosition;
    protected long lastSpeedSyncTime;
    protected int bufferingPercent;
    protected boolean dragging;
    protected boolean startedBuffering;
    protected boolean autoHideEnabled;
    protected boolean seeking;
    protected boolean controlsEnabled;
    protected boolean surfaceReady;
    protected boolean progressing;
    protected boolean mediaDurationKnown;
    protected int pendingSeek;
    protected int lastPosition;
    protected boolean paused;
    protected boolean live;
    protected boolean looping;
    protected float playbackRate;
    protected Surface videoSurface;
    protected MediaSource dataSource;
    protected int frameCount;
    public boolean fullscreen;
    protected boolean timerActive;
    protected boolean playing;
    protected int videoWidth;
    protected int videoHeight;
    public boolean isShowing;
    protected int displayHeight = 150;
    protected int displayWidth = 300;
    /**
     * Sentinel start values, distinct from any real position or volume a caller would set.
     */
    protected int savedPosition = -99999;
    protected float savedVolume = -99999.0F;
    protected boolean toolbarVisible = true;
    protected float progressPercent = -1.0F;
    /**
     * Lifecycle value used by the second switch in onPlayerEvent: 1 after reset or stop, 2 after a
     * data source, 3 while preparing, 4 once prepared or a duration is known, -1 after an error.
     */
    private int playerState = 1;
    protected boolean isCustomController = false;
    protected boolean seekable = false;
    protected boolean wasDetached = false;
    protected boolean initHandled = false;
    public boolean overlayPaused = false;
    protected boolean playedByUser = false;
    public boolean userTriggered = false;
    protected int retryCount = 0;
    protected boolean isTouchEnabled = true;
    public int mediaIndex = 0;
    protected boolean uiSetupDone = true;
    public final String logTag;
    protected int playerId;
    public Handler handler;
    public boolean initiallyHidden;
    protected boolean showExtendView;
    protected boolean skipAuxView;
    protected VideoSurfaceView renderer;
    protected PlayerScaleController surfaceLayer;
    protected String pageUrl;
    public MediaControlView controller;
    protected View toolbar;
    protected View extendView;
    public FrameLayout overlayContainer;
    protected boolean hardwareAccelerated;
    protected View extraView;
    protected View auxView;

    public BaseMediaView(Context context, int id, boolean fillScreen, boolean disableFullScreen, boolean muted, Settings settings, String url, String controlsType, boolean initiallyHidden, boolean kuying, boolean showExtendView, boolean showExtraView, boolean skipAuxView, String title) {
        super(context);

        // Log tag is the fixed prefix followed by the player id, so each instance logs separately.
        this.logTag = com.uc.base.process_launcher.StringUtils.concat("ucmedia.MC@", id);

        this.playerId = id;
        MediaContextHolder.setContext(context);
        MediaContextHolder.loadLogThreshold();
        setClickable(false);
        setBackgroundColor(Color.BLACK);
        this.handler = new SurfaceToolbarHandler(this);
        this.initiallyHidden = initiallyHidden;
        this.showExtendView = showExtendView;
        this.skipAuxView = skipAuxView;

        // The renderer reports to this view as a MediaMarker listener and stays active until
        // setRendererFlag changes it.
        this.renderer = PlayerFactory.createPlayer(getContext(), fillScreen);
        this.renderer.addListener(this);
        this.renderer.setActive(true);

        // The renderer view fills the scale layer, and the layer is added first so that the
        // controller view added later is drawn above it, because FrameLayout draws children in
        // order.
        surfaceLayer = new PlayerScaleController(context);
        surfaceLayer.addView(renderer.getView(), new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        addView(surfaceLayer, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));

        this.pageUrl = url;
        // The same bundle is passed to the factory and to every createView call below; is_kuying
        // and is_toucher_mode both carry the kuying flag.
        Bundle bundle = new Bundle();
        bundle.putString("page_url", url);
        bundle.putString("controls_type", controlsType);
        bundle.putBoolean("is_kuying", kuying);
        bundle.putBoolean("is_toucher_mode", kuying);
        bundle.putString("title", title);

        this.controller = MediaPlayerFactoryHub.createMediaView(playerId, getContext(), settings, bundle);

        // When the factory gives no controller, a DefaultSettings view is used and
        // isCustomController records the fallback.
        if (controller == null) {
            this.isCustomController = true;
            controller = new DefaultSettings(getContext());
        }

        controller.setControlListener(this);

        // A view that already has a parent makes addView throw, so the controller view is first
        // detached from any earlier parent.
        if (controller.asView().getParent() != null) {
            ((ViewGroup) controller.asView().getParent()).removeView(controller.asView());
        }
        addView(controller.asView(), new FrameLayout.LayoutParams(-1, -1));

        // Flags are sent as 1 or 0 in the first value; onUseSurfaceView is sent only when
        // fillScreen is set.
        controller.onMessage("onDisableFullScreen", disableFullScreen ? 1L : 0L, 0L, null);
        controller.onMessage("onMutedChanged", !muted ? 0L : 1L, 0L, null);
        if (fillScreen) {
            controller.onMessage("onUseSurfaceView", 0L, 0L, null);
        }

        // The controller and renderer are hidden, and the background is made fully transparent by
        // setting the alpha of the black color drawable to 0.
        if (this.initiallyHidden) {
            controller.asView().setVisibility(View.INVISIBLE);
            renderer.getView().setVisibility(View.INVISIBLE);
            getBackground().setAlpha(0);
        }

        // The toolbar is fetched only when initiallyHidden is set; otherwise toolbar stays null
        // and both toolbar-hide schedulers return at once.
        if (this.initiallyHidden) {
            this.toolbar = controller.getSuperToolbar();
            if (toolbar != null) {
                toolbar.setVisibility(View.INVISIBLE);
            }
        }

        UcMediaLog.verbose("ucmedia", "show extend view: " + this.showExtendView);
        // The overlay container is created only when createView(1) returns a view, and that view
        // is forced visible.
        if (this.showExtendView) {
            extendView = controller.createView(1, bundle);
            if (extendView != null) {
                if (extendView.getVisibility() == View.INVISIBLE) {
                    UcMediaLog.verbose("ucmedia", "Extend view is invisible when get");
                    extendView.setVisibility(View.VISIBLE);
                }
                overlayContainer = new FrameLayout(getContext());
            }
        }

        // hardwareAccelerated follows showExtraView but is cleared when createView(2) hands back
        // the same object as the extend view.
        this.hardwareAccelerated = showExtraView;
        if (showExtraView) {
            extraView = controller.createView(2, bundle);
            if (extraView == extendView) {
                extraView = null;
                hardwareAccelerated = false;
            }
        }

        // The aux view falls back to a MessageOverlayView when createView(3) returns null or the
        // extend view, and it starts hidden either way.
        if (!this.skipAuxView) {
            View view = controller.createView(3, bundle);
            if (view != null && view != extendView) {
                auxView = view;
            } else {
                auxView = new MessageOverlayView(context);
            }
            if (auxView != null) {
                auxView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returning early, whether for a repeated data source or an out-of-order event, also skips the
     * forward to the controller. The extras can be replaced by a parameter map or set to null
     * before they are sent.
     */
    public final void onPlayerEvent(String eventName, long value1, long value2, Object data) {
        Object extras = data;
        switch (eventName) {
            case "onPlay":
                // Only the change from not playing to playing is acted on, so repeated onPlay
                // events change nothing.
                if (!playing) {
                    UcMediaLog.verbose("ucmedia", "onPlay……, player id: " + playerId);
                    setVisibility(View.VISIBLE);
                    isShowing = true;
                    if (controller != null) {
                        controller.onMessage("onShow", 0L, 0L, null);
                    }
                    playing = true;
                    // playedByUser latches true when playback starts while userTriggered is set;
                    // nothing here clears it.
                    if (userTriggered) {
                        playedByUser = true;
                    }
                    prepareForPlay();
                    showSurface();
                    timerActive = true;
                    // Checking for a pending message 1 keeps a second one from being queued.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 600L);
                    }
                    setKeepScreenOn(true);
                    startRenderLoop();
                    startedBuffering = false;
                }
                break;
            case "onError":
            case "onPause":
            case "onStop":
                // Error, pause and stop share one cleanup, which runs only while playing: the
                // timer flag is cleared, message 1 is cancelled and the screen may turn off.
                if (playing) {
                    playing = false;
                    timerActive = false;
                    handler.removeMessages(1);
                    setKeepScreenOn(false);
                }
                break;
            case "onVideoSizeChanged": {
                int width = (int) value1;
                int height = (int) value2;
                // Sizes of zero or less, and a size equal to the current one, are ignored. For
                // example, a 1280x720 event after 1280x720 does nothing, while 1920x1080 updates
                // the display size and relayouts the renderer if its own size differs.
                if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
                    videoWidth = width;
                    videoHeight = height;
                    displayHeight = height;
                    displayWidth = width;
                    VideoSurfaceView renderer = this.renderer;
                    if (renderer != null && width > 0 && height > 0
                            && (width != renderer.videoWidth || height != renderer.videoHeight)) {
                        renderer.videoWidth = width;
                        renderer.videoHeight = height;
                        renderer.requestLayout();
                    }
                }
                break;
            }
            case "onDataSourceSet":
                if (data instanceof MediaSource) {
                    // An equal source ends the method here, so it is not forwarded and playerState
                    // does not change.
                    if (data.equals(dataSource)) {
                        return;
                    }

                    dataSource = (MediaSource) data;
                    boolean hasSource;
                    // A source counts only if it has a file descriptor or a non-null, non-empty
                    // URI.
                    if (dataSource.fileDescriptor != null) {
                        hasSource = true;
                    } else {
                        hasSource = dataSource.uri != null && !Uri.EMPTY.equals(dataSource.uri);
                    }

                    // Without a usable source the controller still gets onDataSourceSet, but with
                    // null extras, and playerState still becomes 2.
                    if (!hasSource) {
                        extras = null;
                        break;
                    }

                    HashMap paramsMap;
                    // Copying the headers into a new map keeps the title and other keys added
                    // below out of the source's own map.
                    if (dataSource.headers != null && dataSource.headers instanceof HashMap) {
                        paramsMap = new HashMap((HashMap) dataSource.headers);
                    } else {
                        paramsMap = new HashMap();
                    }

                    paramsMap.put("title", dataSource.title);
                    paramsMap.put("pageUrl", dataSource.pageUrl);
                    // The URI is preferred; mediaFD is stored only when no usable URI exists.
                    if (dataSource.uri == null || Uri.EMPTY.equals(dataSource.uri)) {
                        paramsMap.put("mediaFD", dataSource.fileDescriptor);
                    } else {
                        paramsMap.put("mediaUri", dataSource.uri);
                    }

                    extras = paramsMap;
                }
                break;
            default:
                break;
        }

        // Track the player's lifecycle state; some events are dropped when out of order
        switch (eventName) {
            case "onError":
                playerState = -1;
                break;
            case "onReset":
            case "onBeforeCreateMediaPlayer":
                playerState = 1;
                break;
            case "onPreparing":
                // onPreparing is accepted only directly after onDataSourceSet; in any other state
                // it is dropped.
                if (playerState != 2) {
                    return;
                }
                playerState = 3;
                break;
            case "onStop":
                playerState = 1;
                break;
            case "onDurationChanged":
            case "onPrepared":
                // When playerState is below 3, these events are dropped unless the duration is
                // already known. For example, after onError (-1) an onPrepared is dropped, while
                // after onPreparing (3) it moves the state to 4.
                if (playerState < 3 && !mediaDurationKnown) {
                    return;
                }
                playerState = 4;
                break;
            case "onDataSourceSet":
                playerState = 2;
                break;
            default:
                break;
        }

        controller.onMessage(eventName, value1, value2, extras);
    }

    /**
     * GONE still passes the visibility check; only INVISIBLE blocks the refresh. Auto-hide queues
     * message 3 after 10 ms, and otherwise scheduleHideToolbar queues message 2.
     */
    public final void refreshToolbar() {
        if (getVisibility() != View.INVISIBLE && this.controlsEnabled) {
            if (this.autoHideEnabled) {
                scheduleToolbarHide(10);
            } else {
                scheduleHideToolbar();
            }
        }
    }

    /**
     * Cancelling both messages 2 and 3 first leaves only one toolbar message pending;
     * toolbarVisible is cleared at once, before the message runs.
     */
    protected final void scheduleHideToolbar() {
        if (toolbar == null) return;

        toolbarVisible = false;
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(2, 10L);
    }

    protected final void scheduleToolbarHide(int delay) {
        if (toolbar == null) return;

        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, delay);
    }

    /**
     * The renderer is unhooked and released before the controller gets onDestroy. After this,
     * renderer is null, so captureFrame must not be called.
     */
    public void destroy() {
        if (renderer != null) {
            removeView(renderer);
            renderer.removeListener(this);
            renderer.release();
            renderer = null;
        }

        if (controller != null) {
            controller.onMessage("onDestroy", 0L, 0L, null);
        }
        removeAllViews();
    }

    protected final void setRendererFlag(boolean on) {
        if (renderer != null) {
            renderer.setActive(on);
        }
    }

    /**
     * Only acts in full screen, on a Bundle whose "op" is "move" (int x, y) or "scale" (float
     * ratio); any other op is ignored.
     */
    protected final void applySurfaceOp(Object op) {
        if (!fullscreen) return;

        if (op instanceof Bundle) {
            Bundle bundle = (Bundle) op;
            String cmd = bundle.getString("op");

            if (cmd.equals("move")) {
                int dx = bundle.getInt("x");
                int dy = bundle.getInt("y");
                surfaceLayer.moveSurface(dx, dy);
                UcMediaLog.verbose("ucmedia", "move surface: (" + dx + ", " + dy + ")");
            } else if (cmd.equals("scale")) {
                float scale = bundle.getFloat("ratio");
                surfaceLayer.scaleSurface(scale);
                UcMediaLog.verbose("ucmedia", "scale surface: " + scale);
            }
        }
    }

    /**
     * The flag is applied to the renderer view as well, and skipped once destroy has cleared the
     * renderer.
     */
    @Override
    public final void setKeepScreenOn(boolean on) {
        super.setKeepScreenOn(on);
        if (renderer != null) {
            ((View) renderer).setKeepScreenOn(on);
        }
    }

    /**
     * Returns false if already in full screen. Taking focus lets this view receive the back key
     * that dispatchKeyEvent uses to leave full screen, and the layout change runs 30 ms later on
     * the handler.
     */
    protected boolean enterFullScreen() {
        if (fullscreen) return false;

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        fullscreen = true;
        controller.onMessage("onEnterFullScreen", 0L, 0L, null);
        setOnClickListener(ClickListeners.INSTANCE);
        handler.postDelayed(new EnterFullScreenRunnable(this), 30L);
        return true;
    }

    /**
     * Mirrors enterFullScreen: it returns false if not in full screen, drops the click listener
     * and posts the exit change 30 ms later.
     */
    protected boolean exitFullScreen() {
        if (!fullscreen) return false;

        fullscreen = false;
        controller.onMessage("onExitFullScreen", 0L, 0L, null);
        setOnClickListener(null);
        setClickable(false);
        handler.postDelayed(new ExitFullScreenRunnable(this), 30L);
        return true;
    }

    protected abstract void startRenderLoop();

    protected abstract void showSurface();

    protected abstract void releaseResources();

    protected abstract void stopRenderLoop();

    protected abstract void prepareForPlay();

    /**
     * Events raised locally go through onPlayerEvent with zero values, so they pass the same state
     * checks and forwarding.
     */
    protected final void sendEvent(String type) {
        onPlayerEvent(type, 0L, 0L, null);
    }

    public final void sendEvent(String type, long value1) {
        onPlayerEvent(type, value1, 0L, null);
    }

    public final void sendEvent(String type, long value1, long value2) {
        onPlayerEvent(type, value1, value2, null);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back in full screen is consumed here and sent as exitFullScreen through
        // MediaControllerBridge, so a subclass must implement that interface or the cast fails.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && fullscreen) {
            ((MediaControllerBridge) this).invokeCommand("exitFullScreen", 0, 0, null);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    protected abstract int getLayoutType();

    public void setVideoSurface(Surface surface) {
        this.videoSurface = surface;
    }

    protected final Bitmap captureFrame(int w, int h) {
        return renderer.captureFrame(w, h);
    }
}
