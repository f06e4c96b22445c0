/*
 * Connects a native media player to an Android view tree. It places a wrapper layout holding this
 * view over a page, and moves it between inline, floating-window and fullscreen states. It also
 * manages an optional "extend" view that can pin to the viewport edge or slide away behind a side
 * tab. Native code drives it: create builds the bridge, onNotify delivers numbered commands, and
 * moveTo reports the element's page rectangle. That rectangle flows through refreshLayout,
 * updateFloatingLayout and shouldFloat into layoutInternal, which positions the wrapper. A static
 * set of live bridges lets players on the same page exit fullscreen, avoid overlapping and turn
 * off each other's extend views, and destroy must run last to unhook views, listeners and native
 * handles.
 */
package com.uc.media;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.process_launcher.SurfaceManager;
import com.uc.base.process_launcher.SurfaceWrapper;
import com.uc.core.rename.androidx.appcompat.widget.o;
import com.uc.media.impl.BaseMediaView;
import com.uc.media.impl.BitmapLoader;
import com.uc.media.impl.DefaultSettings;
import com.uc.media.impl.MediaPlayerManager;
import com.uc.media.util.DisplayUtils;
import com.uc.media.util.UcMediaLog;
import com.uc.media.widget.TintedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.chromium.base.annotations.CalledByNative;

/**
 * Registers itself as listener on every AnimatorSet it starts, so onAnimationEnd is the single
 * place where side-tab and extend-view transitions finish; which work it does there is chosen by
 * the hidingSide, extendToSideAnim and sideAnimating flags set just before each animation.
 */
public class MediaControllerBridge extends BaseMediaView implements Animator.AnimatorListener {
    /**
     * Every live bridge, added at the end of the constructor and removed first thing in destroy;
     * raw set whose elements are cast back to MediaControllerBridge wherever it is iterated.
     */
    private static HashSet instances = new HashSet();
    /**
     * Static pixel margin shared by all bridges: a page top more than this far below (viewport
     * height minus containerState) counts as "below the viewport" in the float and extend tests.
     */
    private static int bottomOffset = 100;
    /**
     * Combined with the element height as maxOffset - height, e.g. 100 - 300 = -200, so a 300px
     * element must sit more than 200px above the container top before it counts as "above".
     */
    private static int maxOffset = 100;
    public static Settings defaultSettings = new GlobalSettings2();
    /**
     * Nonzero while setLocalSurface has a surface registered; onSurfaceCreated then skips
     * registering the main surface so the local one keeps priority.
     */
    private int localSurfaceHandle;
    /**
     * Set by the "disableDefaultFloatingWindow" command; while true the floating branch keeps the
     * element at its page position and shows no default close button.
     */
    private boolean floatingDisabled;
    /**
     * Runnable posted by exitFullScreen when the controller is not showing; destroy cancels it and
     * runs refreshLayout itself instead.
     */
    Runnable pendingRunnable;
    private MediaPlayer mediaPlayer;
    MediaWrapperLayout wrapperView;
    /**
     * pendingShow and ignoreMoveCount work as a pair: notify 9 with arg1 > 0 defers showing until
     * moveTo has discarded that many position updates.
     */
    private boolean pendingShow;
    private int ignoreMoveCount;
    boolean extendLocked;
    ViewGroup parentView;
    int containerX;
    int containerY;
    /**
     * layoutX/Y/Width/Height hold the geometry last applied to wrapperView; layoutInternal
     * compares against them to skip unchanged layouts, and the touch-drag code moves relative to
     * them.
     */
    protected int layoutX;
    protected int layoutY;
    protected int layoutWidth;
    protected int layoutHeight;
    /**
     * Size of the floating window: the container bounds width and 0.5625 of it (16:9), e.g. 1080
     * wide gives 607 high.
     */
    protected int videoWidth;
    protected int videoHeight;
    /**
     * Y used for the wrapper in fullscreen when the container itself is fullscreen; reset to 0 on
     * every exit.
     */
    int fullscreenTop;
    boolean exitFullscreenPending;
    boolean littleWinActive;
    protected boolean defaultCloseDisabled;
    private boolean hidingSide;
    private AnimatorSet sideAnimator;
    private boolean extendToSideAnim;
    protected int extendHeight;
    protected int extendWidth;
    private int dragThreshold;
    private boolean hideToSide;
    private int touchDistance;
    /**
     * Player type seen on the previous attach; 0 means none yet, so the first attach never counts
     * as a type change.
     */
    private int lastPlayerType = 0;
    /**
     * Page rectangle from the last moveTo. Until the first call the position is -2/-2 and the size
     * 2x2, and across this class a 2x2 size is the marker for "no valid position".
     */
    int positionX = -2;
    int positionY = -2;
    /**
     * Extend view y from the previous out-of-viewport layout; -2 means unset, and only positive
     * values take part in the large-jump test.
     */
    private int lastExtendY = -2;
    int positionWidth = 2;
    int positionHeight = 2;
    /**
     * MotionEvents waiting for native confirmation; notify 96 drops or dispatches them by
     * timestamp under eventLock.
     */
    Vector pendingEvents = new Vector();
    final Object eventLock = new Object();
    /**
     * When true, an extend view scrolled out of the viewport pins full width to the top or bottom
     * instead of sliding to the side tab.
     */
    protected boolean autoFixed = true;
    /**
     * Duration threshold in seconds for autoExtendLayout; the constructor replaces this default
     * with a global setting.
     */
    protected int sideThreshold = 180;
    /**
     * Latest visibility requested by notify -82; applied to the side view when the hide-to-side
     * animation ends.
     */
    private boolean sideVisible = false;
    /**
     * Chooses the direction of side-tab and extend slide animations: true slides via the left
     * edge, false via the right.
     */
    private boolean sideFromLeft = true;
    /**
     * Extra values handed to the player through setHeaders on attach and in notifyStats, only when
     * non-empty.
     */
    private HashMap statsMap = new HashMap();
    /**
     * Snapshot of the container bounds; updateFloatingLayout replaces it when the container
     * reports a different rectangle.
     */
    private Rect containerBounds = new Rect();
    /**
     * Shrink factor applied by layoutInternal to an inline width wider than the floating width;
     * scaleUnset forces the first computation.
     */
    private float videoScale = 1.0f;
    private boolean scaleUnset = true;
    /**
     * Previous shouldFloat result, kept so its state log is written only when the decision
     * changes.
     */
    private boolean lastFloating = false;
    /**
     * Last non-placeholder inline width; a jump of more than 100px from it sends native message
     * -92.
     */
    private int lastWidth = 2;
    /**
     * DOWN and early MOVE events held until flushTouches replays them to the container;
     * touchesFlushed stays true until the gesture's UP or CANCEL.
     */
    private ArrayList pendingTouches = new ArrayList();
    private boolean touchesFlushed = false;
    /**
     * Makes the next layoutInternal apply even when the geometry is unchanged; set when notify 117
     * changes the z-order.
     */
    private boolean forceLayout = false;
    /**
     * Guards native message -91 so it is sent once, on the first applied extend layout.
     */
    private boolean firstExtendMove = true;
    /**
     * Counts in-viewport extend layouts with a real size; a large position jump re-enables
     * autoFixed only while this is below 3.
     */
    private int autoFloatCount = 0;
    private MediaControllerListener containerListener = new BridgeContainerListener(this);
    /**
     * Layer type of parentView saved before forcing a hardware layer; -1 means nothing to restore
     * in removeViews.
     */
    private int savedLayerType = -1;
    private View.OnClickListener closeClickListener = new CloseButtonClickListener(this);
    private PlayerEventListener surfaceListener = new PlayerEventListener(this);
    long nativeHandle;
    MediaControllerContainer container;
    int orientation;
    boolean embedded;
    /**
     * Read from the container at construction and added as a vertical offset to every y derived
     * from page positions; it is also the top edge used for windows pinned above.
     */
    int containerState;
    private GestureDetector gestureDetector;
    protected boolean fullscreenSafeArea;
    protected boolean disableTouchFloat;
    /**
     * Upper bound on floating-window area: two thirds of the container area, e.g. 1080x1920 gives
     * 1,381,017, which a 1080x607 window (655,560) stays under.
     */
    private int maxFloatArea;
    protected TintedImageView closeButton;
    /**
     * Platform touch slop; five times this value is the vertical swipe needed to push a floating
     * extend view to the side.
     */
    private int touchSlop;
    protected TintedImageView extendCloseButton;

    /**
     * Builds a close icon with a fixed view id and no padding; the listener is optional and is
     * left unset when null.
     */
    private static TintedImageView createCloseButton(
            Context context,
            View.OnClickListener onClickListener) {
        TintedImageView tintedImageView = new TintedImageView(context);
        tintedImageView.setImageBitmap(BitmapLoader.getIcon(context, "close"));
        tintedImageView.setId(2130837524);
        tintedImageView.setPadding(0, 0, 0, 0);
        if (onClickListener != null) {
            tintedImageView.setOnClickListener(onClickListener);
        }
        return tintedImageView;
    }

    /**
     * Static forwarders that give code holding a bridge reference access to private fields and
     * methods such as showExtendFromSide and layoutExtendView.
     */
    static void clearPendingRunnable(MediaControllerBridge bridge) {
        bridge.pendingRunnable = null;
    }

    static void clearExtendFloating(MediaControllerBridge bridge) {
        bridge.extendFloating = false;
    }

    static void showExtendFromSideAnimated(MediaControllerBridge bridge) {
        bridge.showExtendFromSide(true);
    }

    static void markSideClicked(MediaControllerBridge bridge) {
        bridge.sideClicked = true;
    }

    /**
     * Reason 2 travels with the next onEnterFloatingWindow message and is then reset to 0; the
     * automatic float paths in shouldFloat and layoutExtendView use 1.
     */
    static void setExtendFloatingReason(MediaControllerBridge bridge) {
        bridge.floatingReason = 2;
    }

    static void relayoutExtendView(MediaControllerBridge bridge, int left, int top, int width, int height,
            int offsetX, int offsetY) {
        bridge.layoutExtendView(left, top, width, height, offsetX, offsetY, true);
    }

    static void sendBufferingUpdate(MediaControllerBridge bridge, long percent) {
        bridge.sendEvent("onBufferingUpdate", percent);
    }

    static void sendNativeMessage(MediaControllerBridge bridge, long handle, int message, int arg) {
        bridge.nativeOnMessage(handle, message, arg, 0);
    }

    static void sendError(MediaControllerBridge bridge, long what, long extra) {
        bridge.sendEvent("onError", what, extra);
    }

    static void sendPosterImage(MediaControllerBridge bridge, Object image) {
        bridge.onPlayerEvent("onReceivedPosterImage", 0L, 0L, image);
    }

    static void dispatchPendingTouch(MediaControllerBridge bridge, MotionEvent motionEvent) {
        bridge.dispatchTouch(motionEvent);
    }

    static void sendDataSourceSet(MediaControllerBridge bridge, Object dataSource) {
        bridge.onPlayerEvent("onDataSourceSet", 0L, 0L, dataSource);
    }

    /**
     * Everything needed by later calls is set up here, in order: flags from the arguments and
     * global settings, the close buttons, the wrapper, the container listener, then the player
     * attach.
     */
    private MediaControllerBridge(
            long nativeHandle,
            MediaControllerContainer mediaControllerContainer,
            int playerId,
            boolean forceOverlay,
            boolean inlinePlayback,
            boolean embedded,
            boolean autoPlay,
            boolean muted,
            boolean overlayWhenSupported,
            boolean useSurfaceHandle,
            String pageUrl,
            String title,
            boolean preload,
            boolean disableAutoFloat,
            boolean loop,
            boolean extendAutoHide,
            boolean extendEnabled,
            boolean autoExtendLayout,
            boolean compactMode,
            boolean sideViewEnabled,
            String extraInfo) {
        // Overlay mode is on when forced, or when the container supports it and the caller asked
        // for it when supported.
        super(
                mediaControllerContainer.getContext(),
                playerId,
                forceOverlay || (mediaControllerContainer.isOverlaySupported() && overlayWhenSupported),
                inlinePlayback,
                autoPlay,
                defaultSettings,
                pageUrl,
                title,
                preload,
                disableAutoFloat,
                loop,
                compactMode,
                muted,
                extraInfo);
        this.nativeHandle = nativeHandle;
        this.container = mediaControllerContainer;
        this.useSurfaceHandle = useSurfaceHandle;
        this.orientation = mediaControllerContainer.getOrientation();
        this.embedded = embedded;
        this.containerState = mediaControllerContainer.getState();
        this.sideViewEnabled = sideViewEnabled;
        this.gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
        if (compactMode) {
            this.fullscreenSafeArea = false;
        } else {
            // Compact mode switches off the safe-area behaviour; otherwise a global setting
            // decides it, and without it "below viewport" positions are treated as "above".
            this.fullscreenSafeArea = org.chromium.base.global_settings.e.n();
        }
        this.sideThreshold = org.chromium.base.global_settings.e.v();
        this.containerBounds = this.container.getBounds();
        this.disableTouchFloat = org.chromium.base.global_settings.e.y();
        int width = this.containerBounds.width();
        this.maxFloatArea = (int) (this.containerBounds.height() * width * 0.666d);
        this.extendAutoHide = extendAutoHide;
        this.extendEnabled = extendEnabled;
        // Auto float for content below the viewport needs the side view feature and no disabled
        // auto float.
        if (disableAutoFloat || this.autoFloatDisabled || !this.sideViewEnabled) {
            this.autoFloatBelow = false;
        }
        this.autoExtendLayout = autoExtendLayout;
        this.aspectRatio = this.container.getAspectRatio();
        // A container that reports no aspect ratio gets 1.5, which also scales the toolbar margin
        // (1.5 * 12 = 18px).
        if (this.aspectRatio == 0.0d) {
            this.aspectRatio = 1.5f;
        }
        // May read 0 if the parent has not been laid out yet; layoutInternal re-reads it whenever
        // it is still 0.
        this.viewportHeight = this.container.getParentView().getHeight();
        UcMediaLog.verbose(
                "ucmedia",
                "Create MediaControllerBridge, id: "
                        + playerId
                        + ", mViewPortHeight: "
                        + this.viewportHeight);
        this.closeButton = createCloseButton(mediaControllerContainer.getContext(), this.closeClickListener);
        // WRAP_CONTENT params with ALIGN_PARENT_LEFT (9) and ALIGN_PARENT_TOP (10) put the close
        // button in the top-left corner; it stays INVISIBLE until floating starts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(9);
        layoutParams.addRule(10);
        addView(this.closeButton, layoutParams);
        this.closeButton.setVisibility(4);
        this.touchSlop = ViewConfiguration.get(mediaControllerContainer.getContext()).getScaledTouchSlop();
        // A second close button is made only when an extend view can exist; its click exits the
        // extend float window.
        if (this.extendEnabled && this.extendContent != null) {
            this.extendCloseButton =
                    createCloseButton(mediaControllerContainer.getContext(), new ExitFloatWindowListener(this));
            this.extendCloseButton.setVisibility(4);
        }
        // Without a surface handle the view starts INVISIBLE, which moveTo and notify -82 and 90
        // treat as the state where only the extend view is laid out.
        if (!this.useSurfaceHandle) {
            setVisibility(4);
        }
        // wrapperView must exist before anything below, because refreshLayout, removeViews and the
        // z-order helpers dereference it without a null check.
        createContainerView();
        mediaControllerContainer.addListener(this.containerListener);
        attachMediaPlayer();
        instances.add(this);
        // Sends message 113 at once when the settings object is the default one and a native peer
        // exists.
        if (this.controller instanceof DefaultSettings && this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 113, 0, 0);
        }
    }

    /**
     * Native entry point; the extra boolean in position 14 is accepted but not forwarded to the
     * constructor.
     */
    @CalledByNative
    public static MediaControllerBridge create(
            long nativeHandle, MediaControllerContainer mediaControllerContainer, int playerId, boolean forceOverlay,
            boolean inlinePlayback, boolean embedded, boolean autoPlay, boolean muted, boolean overlayWhenSupported,
            boolean useSurfaceHandle, String pageUrl, String title, boolean preload, boolean reserved,
            boolean disableAutoFloat, boolean loop, boolean extendAutoHide, boolean extendEnabled,
            boolean autoExtendLayout, boolean compactMode, boolean sideViewEnabled, String extraInfo) {
        return new MediaControllerBridge(nativeHandle, mediaControllerContainer, playerId, forceOverlay,
                inlinePlayback, embedded, autoPlay, muted, overlayWhenSupported, useSurfaceHandle, pageUrl, title,
                preload, disableAutoFloat, loop, extendAutoHide, extendEnabled, autoExtendLayout, compactMode,
                sideViewEnabled, extraInfo);
    }

    /**
     * Dispatches numbered commands from native; arg1 and arg2 mean different things per command,
     * and unknown codes fall through to the nested switch and are logged as invalid.
     */
    @CalledByNative
    public void onNotify(int command, long arg1, long arg2, Object data) {
        // Command 104 only records a seek position, so it is kept out of the verbose log.
        if (command != 104) {
            UcMediaLog.verbose(this.logTag, "notify - " + command + "/" + arg1 + "/" + arg2);
        }
        switch (command) {
            // arg1 nonzero shows the extend or side view; in arg2, bit 0 removes the extend view
            // afterwards and bit 1 turns off autoFixed, e.g. arg2 = 3 does both.
            case -82: {
                boolean visible = arg1 != 0;
                boolean removeExtend = (arg2 & 1) > 0;
                boolean disableFixed = (arg2 & 2) > 0;
                MediaLogUtil.appendAndLog(
                        new StringBuilder("set extend view ")
                                .append(visible ? "visible" : "invisible")
                                .append(", arg1: ")
                                .append(arg1)
                                .append(", hide to side: ")
                                .append(this.hideToSide)
                                .append(", arg2: ")
                                .append(arg2)
                                .append(", disableFixed: ")
                                .append(disableFixed)
                                .append(", id: "),
                        this.playerId,
                        "ucmedia");
                if (disableFixed) {
                    this.autoFixed = false;
                }
                this.sideVisible = visible;
                // While the extend view is parked behind the side tab, the tab is toggled instead
                // of the extend view itself.
                if (this.hideToSide) {
                    if (this.sideView != null) {
                        this.sideView.setVisibility(visible ? 0 : 4);
                    }
                } else {
                    if (this.extendView != null) {
                        this.extendView.setVisibility(visible ? 0 : 4);
                    }
                    // With this view INVISIBLE only the extend view tracks the page, so it is
                    // re-laid out at the last reported position.
                    if (getVisibility() == 4) {
                        layoutExtendView(
                                this.positionX,
                                this.positionY,
                                this.positionWidth,
                                this.positionHeight,
                                this.containerX,
                                this.containerY,
                                false);
                    }
                }
                if (this.extendFloating && this.extendCloseButton != null) {
                    this.extendCloseButton.setVisibility(visible ? 0 : 4);
                }
                if (removeExtend) {
                    removeExtendView();
                }
                break;
            }
            case -67:
                sendEvent("onBeforeCreateMediaPlayer");
                break;
            case -62:
                UcMediaLog.verbose("mediaperf", "video size changed: " + arg1 + "x" + arg2);
                sendEvent("onVideoSizeChanged", arg1, arg2);
                break;
            case -61:
                sendEvent("onPrepared", arg1);
                break;
            // Records the seek target for getPosition and re-arms the first-render notification
            // for the new position.
            case 3:
                UcMediaLog.verbose("mediaperf", "MediaControllerBridge kSeekTo(from native) " + arg1);
                this.seekPosition = (int) arg1;
                this.renderNotified = false;
                break;
            case 4:
                enterFullScreen();
                break;
            case 5:
                exitFullScreen();
                break;
            case 9:
                // arg1 is how many moveTo positions to ignore before showing; zero or less shows
                // at once.
                UcMediaLog.verbose("mediaperf", "Received CommandID.kShow, visible when got metadata");
                this.ignoreMoveCount = (int) arg1;
                if (this.ignoreMoveCount <= 0) {
                    this.pendingShow = false;
                    this.isShowing = true;
                    this.controller.onMessage("onShow", arg1, arg2, null);
                    // Showing this player makes every other fullscreen bridge leave fullscreen,
                    // except those whose player is looping.
                    for (MediaControllerBridge bridge : (HashSet<MediaControllerBridge>) instances) {
                        if (bridge == this) {
                            continue;
                        }
                        MediaPlayer player = bridge.mediaPlayer;
                        if (player != null && player.isLooping() || !bridge.fullscreen) {
                            continue;
                        }
                        bridge.exitFullScreen();
                    }
                    refreshLayout();
                } else {
                    this.pendingShow = true;
                }
                if (this.sideViewShown && this.sideView != null) {
                    this.sideView.setVisibility(0);
                }
                break;
            case 10:
                // Hiding clears any deferred show, and updateFloatingLayout then moves the wrapper
                // to its hidden 2x2 placeholder.
                this.pendingShow = false;
                this.isShowing = false;
                if (this.sideViewShown && this.sideView != null) {
                    this.sideView.setVisibility(4);
                }
                if (!this.fullscreen) {
                    updateFloatingLayout();
                }
                break;
            case 60:
                sendEvent("onPlay");
                break;
            case 61:
                sendEvent("onPause");
                break;
            case 62:
                sendEvent("onCompletion");
                break;
            case 90:
                sendEvent("onDurationChanged", arg1);
                // Duration arrives in milliseconds and is kept in whole seconds, e.g. 45000
                // becomes 45, so it passes the "longer than 30 seconds" auto-float tests.
                this.duration = (int) (arg1 / 1000);
                if (getVisibility() == 4 && arg1 > 0 && this.autoExtendLayout) {
                    layoutExtendView(
                            this.positionX,
                            this.positionY,
                            this.positionWidth,
                            this.positionHeight,
                            this.containerX,
                            this.containerY,
                            false);
                }
                // A newly long-enough video may now qualify for auto float below the viewport, so
                // layout is redone.
                if (this.autoFloatBelow && this.duration > 30) {
                    refreshLayout();
                }
                break;
            case 91:
                sendEvent("onSeekComplete");
                break;
            case 93:
                sendEvent("onStop");
                break;
            case 96:
                // Drops queued events older than arg1 and dispatches the first within 2ms of it,
                // keeping newer ones queued. E.g. times 100, 105, 120 with arg1 = 106: 100 is
                // dropped, 105 is removed and dispatched, and 120 stays.
                synchronized (this.eventLock) {
                    if (!this.pendingEvents.isEmpty() && !this.embedded) {
                        MotionEvent pendingEvent = (MotionEvent) this.pendingEvents.firstElement();
                        while (true) {
                            if (pendingEvent == null) {
                                break;
                            }
                            if (Math.abs(pendingEvent.getEventTime() - arg1) < 2) {
                                this.pendingEvents.remove(0);
                                break;
                            }
                            if (pendingEvent.getEventTime() < arg1) {
                                this.pendingEvents.remove(0);
                                pendingEvent =
                                        this.pendingEvents.isEmpty()
                                                ? null
                                                : (MotionEvent) this.pendingEvents.firstElement();
                            } else {
                                pendingEvent = null;
                            }
                        }
                        if (pendingEvent != null) {
                            dispatchTouch(pendingEvent);
                        }
                    }
                }
                break;
            case 97:
                // arg1 == 1 switches to embedded mode with the page on top; otherwise the wrapper
                // goes on top and queued touch state is cleared.
                this.embedded = arg1 == 1;
                if (this.embedded) {
                    this.container.getParentView().bringToFront();
                } else {
                    this.wrapperView.bringToFront();
                    this.extendLocked = false;
                    this.pendingEvents.clear();
                }
                break;
            case 98:
                this.controller.onMessage("onMutedChanged", arg1, arg2, null);
                break;
            case 99:
                enterFullScreen();
                break;
            case 100:
                exitFullScreen();
                break;
            case 104:
                this.seekPosition = (int) arg1;
                break;
            // If not already fullscreen, pendingExit makes the next exit request from the
            // controller hide the container instead of leaving fullscreen.
            case 107:
                if (!this.fullscreen) {
                    this.pendingExit = true;
                }
                enterFullScreen();
                break;
            case 108:
                sendEvent("onShouldCloseLittleWin");
                break;
            case 117:
                // Covered (arg1 == 1) puts the video above the page and leaves embedded mode,
                // uncovered does the reverse; forceLayout makes the next layout apply even with
                // the same geometry.
                UcMediaLog.verbose(
                        "ucmedia",
                        "covered changed, covered: " + ((arg1 == 1) ? "true" : "false"));
                this.forceLayout = true;
                if (arg1 == 1) {
                    this.embedded = false;
                    bringVideoToFront();
                    refreshLayout();
                } else {
                    this.embedded = true;
                    bringPlayerViewsToFront();
                    refreshLayout();
                }
                break;
            case 118:
                if (this.extendFloating) {
                    closeExtendView();
                }
                break;
            case 119: {
                // arg1 == 1 keeps the video above the page; arg2 == 1 re-enables auto float, but
                // only while the user has closed the floating window fewer than 3 times.
                boolean keepZIndex = arg1 == 1;
                MediaLogUtil.appendAndLog(
                        new StringBuilder("keep z-index: ").append(keepZIndex).append(", id: "),
                        this.playerId,
                        "ucmedia");
                boolean enableAutoFloat = arg2 == 1;
                if (keepZIndex) {
                    if (this.embedded) {
                        this.embedded = false;
                        bringVideoToFront();
                        refreshLayout();
                    }
                } else if (!this.embedded) {
                    this.embedded = true;
                    bringPlayerViewsToFront();
                    refreshLayout();
                }
                if (enableAutoFloat && this.closeCount < 3) {
                    this.autoFloatDisabled = false;
                }
                break;
            }
            default:
                switch (command) {
                    case -73:
                        UcMediaLog.verbose(
                                "mediaperf", "Got metadata, show media controller");
                        break;
                    case -72:
                        this.renderNotified = false;
                        break;
                    // Resume: shows the view again if detached and brings back the controls; -70
                    // suspends and hides controls via state 10.
                    case -71:
                        this.suspended = false;
                        this.resumed = true;
                        if (this.detached) {
                            setVisibility(0);
                        }
                        showControls();
                        break;
                    case -70:
                        this.suspended = true;
                        this.resumed = false;
                        if (this.detached) {
                            setVisibility(4);
                        }
                        setState(10);
                        break;
                    default:
                        UcMediaLog.printLog(
                                4,
                                this.logTag,
                                "invalid notify - " + command + "/" + arg1 + "/" + arg2);
                        break;
                }
                break;
        }
    }

    /**
     * Wraps the source as a map with a parsed Uri; unless a little window is active, the surface
     * view goes GONE and back to VISIBLE so a fresh surface is made for the new source.
     */
    @CalledByNative
    public void onSetDataSource(String mediaUri, String pageUrl, String title) {
        HashMap map = new HashMap();
        map.put("mediaUri", Uri.parse(mediaUri));
        map.put("pageUrl", pageUrl);
        map.put("title", title);
        if (!this.littleWinActive) {
            this.surfaceView.setVisibility(8);
            this.surfaceView.setVisibility(0);
        }
        onPlayerEvent("onDataSourceSet", 0L, 0L, map);
    }

    /**
     * Looks up the shared player by playerId and subscribes to its events; a missing player leaves
     * mediaPlayer null and changes nothing else.
     */
    @CalledByNative
    public void attachMediaPlayer() {
        this.mediaPlayer = MediaPlayerManager.get(this.playerId);
        if (this.mediaPlayer == null) {
            return;
        }
        StringBuilder message = o.a("attach to ");
        message.append(this.mediaPlayer);
        UcMediaLog.printLog(4, this.logTag, message.toString());
        this.mediaPlayer.setListener(this.surfaceListener);
        boolean prepared = this.mediaPlayer.isPrepared();
        // A detached bridge reports itself unprepared even if the player is prepared, so no
        // surface is handed over.
        if (this.detached) {
            prepared = false;
        }
        setPrepared(prepared);
        int type = this.mediaPlayer.getType();
        if (prepared) {
            int lastType = this.lastPlayerType;
            // On a type change from a known earlier type other than 2 the surface is recreated by
            // a visibility toggle; in all other prepared cases the existing surface is passed
            // straight to the player.
            if (lastType != 0 && type != lastType) {
                if (lastType != 2) {
                    UcMediaLog.verbose(
                            this.logTag,
                            "MediaPlayer type changed("
                                    + type
                                    + " <- "
                                    + this.lastPlayerType
                                    + "), we have to recreate surface");
                    this.surfaceView.setVisibility(8);
                    this.surfaceView.setVisibility(0);
                } else if (this.videoSurface != null) {
                    this.mediaPlayer.setSurface(this.videoSurface);
                }
            } else if (this.videoSurface != null) {
                this.mediaPlayer.setSurface(this.videoSurface);
            }
        }
        // Reads the type again after any surface work so the next attach compares against this
        // player.
        this.lastPlayerType = this.mediaPlayer.getType();
        if (!this.statsMap.isEmpty() && this.mediaPlayer != null) {
            this.mediaPlayer.setHeaders(this.statsMap);
        }
    }

    /**
     * Reverses attachMediaPlayer: unsubscribes and detaches the surface from the player, so a
     * later attach starts clean.
     */
    @CalledByNative
    public void detachMediaPlayer() {
        if (this.mediaPlayer == null) {
            return;
        }
        StringBuilder message = o.a("detach from ");
        message.append(this.mediaPlayer);
        UcMediaLog.printLog(4, this.logTag, message.toString());
        this.mediaPlayer.removeListener(this.surfaceListener);
        if (this.videoSurface != null) {
            this.mediaPlayer.setSurface(null);
        }
        this.mediaPlayer = null;
    }

    /**
     * Runs on the handler's thread only, re-posting itself from others, and does nothing once
     * destroy has cleared nativeHandle or container.
     */
    final void executeCommand(int command, int arg) {
        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new ControllerRunnable(this, command, arg));
            return;
        }
        if (this.nativeHandle == 0 || this.container == null) {
            UcMediaLog.printLog(5, this.logTag, "want to execute " + command + ", but I have already destroyed.");
            return;
        }
        // An exit request (5) with no block and no pending exit notifies native and leaves
        // fullscreen locally without forwarding command 5. With pendingExit set it hides the
        // container instead and still forwards 5.
        if (command == 5) {
            if (!this.blockExit && !this.pendingExit) {
                if (this.useSurfaceHandle) {
                    nativeExecute(this.nativeHandle, -69, arg);
                } else {
                    nativeOnMessage(this.nativeHandle, -89, 0, 0);
                }
                exitFullScreen();
                return;
            }
            this.pendingExit = false;
            this.container.hide();
        } else if (command == 4 && !this.blockExit) {
            if (this.useSurfaceHandle) {
                nativeExecute(this.nativeHandle, -68, arg);
            } else {
                nativeOnMessage(this.nativeHandle, -88, 0, 0);
            }
            enterFullScreen();
            return;
        }
        nativeExecute(this.nativeHandle, command, arg);
    }

    /**
     * Tears down in dependency order: leaves the shared set first so other bridges stop seeing it,
     * then cancels pending work and detaches the player while container is still set, removes
     * views, and only then clears the native handle.
     */
    @Override
    @CalledByNative
    public void destroy() {
        UcMediaLog.printLog(5, this.logTag, "destroy");
        instances.remove(this);
        // The pending post-fullscreen runnable is cancelled and its layout refresh is done here
        // instead.
        if (this.pendingRunnable != null) {
            removeCallbacks(this.pendingRunnable);
            refreshLayout();
        }
        detachMediaPlayer();
        if (this.container != null) {
            this.container.removeListener(this.containerListener);
        }
        removeViews();
        this.container = null;
        this.nativeHandle = 0L;
        this.videoSurface = null;
        // Drops every queued handler task, including ControllerRunnable and DeferredMessageTask
        // posts that would otherwise run against a destroyed bridge.
        this.handler.removeCallbacksAndMessages(null);
        if (this.toolbar != null) {
            if (this.toolbar.getParent() != null) {
                ((ViewGroup) this.toolbar.getParent()).removeView(this.toolbar);
            }
            UcMediaLog.verbose("ucmedia", "removeSuperToolBar");
            this.toolbar = null;
        }
        removeExtendView();
        if (this.sideView != null) {
            this.sideView.setVisibility(4);
        }
        if (this.sideView != null && this.sideView.getParent() != null) {
            ((ViewGroup) this.sideView.getParent()).removeView(this.sideView);
        }
        this.sideView = null;
        if (this.floatMaskView != null) {
            this.floatMaskView.setVisibility(4);
            this.floatMaskView = null;
        }
        super.destroy();
    }

    /**
     * Gives the surface to the player when it is prepared and attached. In surface-handle mode it
     * also registers the surface with native, through the surface manager when one exists and
     * directly otherwise.
     */
    @Override
    public final void onSurfaceCreated(Surface surface) {
        super.onSurfaceCreated(surface);
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPrepared() && !this.detached) {
            this.mediaPlayer.setSurface(surface);
        }
        if (this.useSurfaceHandle) {
            // A registered local surface takes priority, so the main one is not registered over
            // it.
            if (this.localSurfaceHandle != 0) {
                return;
            }
            if (SurfaceManager.getInstance() != null) {
                try {
                    int handle = this.surfaceHandle =
                            SurfaceManager.getInstance().registerSurface(new SurfaceWrapper(surface, false));
                    if (this.nativeHandle != 0) {
                        nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, handle);
                    }
                } catch (Exception ex) {
                    UcMediaLog.printLog(6, "ucmedia", "onSurfaceCreated exception " + ex);
                }
            } else if (this.nativeHandle != 0) {
                this.surfaceHandle = nativeOnSurfaceCreatedWithSurface(this.nativeHandle, surface);
            }
        }
    }

    /**
     * A non-null surface is registered as the local output; null unregisters the local one and
     * then hands the main surface back to native.
     */
    public final void setLocalSurface(Surface surface) {
        if (surface != null) {
            if (SurfaceManager.getInstance() != null) {
                try {
                    int handle = this.localSurfaceHandle =
                            SurfaceManager.getInstance().registerSurface(new SurfaceWrapper(surface, false));
                    nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, handle);
                } catch (Exception ex) {
                    UcMediaLog.printLog(6, "ucmedia", "onSurfaceCreated exception " + ex);
                }
            } else {
                this.localSurfaceHandle = nativeOnSurfaceCreatedWithSurface(this.nativeHandle, surface);
            }
            return;
        }
        if (this.localSurfaceHandle == 0) {
            return;
        }
        if (SurfaceManager.getInstance() != null) {
            try {
                if (this.nativeHandle != 0) {
                    nativeOnSurfaceDestroyed(this.nativeHandle, this.localSurfaceHandle);
                }
                SurfaceManager.getInstance().unregisterSurface(this.localSurfaceHandle);
            } catch (Exception ex) {
                UcMediaLog.printLog(6, "ucmedia", "onSurfaceDestroyed exception: " + ex);
            }
        } else {
            nativeOnSurfaceDestroyed(this.nativeHandle, this.localSurfaceHandle);
        }
        this.localSurfaceHandle = 0;
        // Hand the main surface back to native once the local one is gone.
        int handle = this.surfaceHandle;
        if (handle != 0) {
            if (this.nativeHandle != 0) {
                nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, handle);
            }
        } else if (this.videoSurface != null) {
            onSurfaceCreated(this.videoSurface);
        }
    }

    /**
     * Detaches the surface from the player and, in surface-handle mode, unregisters it from native
     * and the manager, leaving surfaceHandle at 0.
     */
    public final void releaseSurface() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPrepared()) {
            this.mediaPlayer.setSurface(null);
        }
        if (this.useSurfaceHandle) {
            if (SurfaceManager.getInstance() != null) {
                try {
                    if (this.nativeHandle != 0) {
                        nativeOnSurfaceDestroyed(this.nativeHandle, this.surfaceHandle);
                    }
                    SurfaceManager.getInstance().unregisterSurface(this.surfaceHandle);
                } catch (Exception ex) {
                    UcMediaLog.printLog(6, "ucmedia", "onSurfaceDestroyed exception: " + ex);
                }
            } else if (this.nativeHandle != 0) {
                nativeOnSurfaceDestroyed(this.nativeHandle, this.surfaceHandle);
            }
            this.surfaceHandle = 0;
        }
    }

    /**
     * Returns true without change when detached and false when already fullscreen; otherwise
     * switches the surface view, hides the close button and controls, then lets the base class
     * finish.
     */
    @Override
    protected final boolean enterFullScreen() {
        if (this.detached) {
            return true;
        }
        if (this.fullscreen) {
            return false;
        }
        this.surfaceView.setFullscreen(true);
        this.closeButton.setVisibility(4);
        // In non-embedded mode the player views must be raised above the page while fullscreen.
        if (!this.embedded) {
            bringPlayerViewsToFront();
        }
        if (this.detached) {
            setVisibility(4);
        }
        setState(10);
        UcMediaLog.verbose("ucmedia", "enter fullscreen");
        return super.enterFullScreen();
    }

    /**
     * Mirror of enterFullScreen; it also clears the fullscreen offset and both exit flags so a
     * later enter starts fresh.
     */
    @Override
    protected final boolean exitFullScreen() {
        if (this.detached) {
            return true;
        }
        if (!this.fullscreen) {
            return false;
        }
        this.surfaceView.setFullscreen(false);
        this.fullscreenTop = 0;
        this.exitFullscreenPending = false;
        this.pendingExit = false;
        if (this.detached) {
            setVisibility(0);
        }
        showControls();
        if (!this.embedded) {
            bringVideoToFront();
        }
        boolean exited = super.exitFullScreen();
        // When controls are not showing, a runnable is posted for the next animation frame and
        // kept so destroy can cancel it.
        if (!this.isShowing) {
            RunnableHelper runnableHelper = new RunnableHelper(this);
            this.pendingRunnable = runnableHelper;
            postOnAnimation(runnableHelper);
        }
        UcMediaLog.verbose("ucmedia", "Exit fullscreen");
        return exited;
    }

    /**
     * bringChildToFront puts each child last in turn, so the final stack is mask, then wrapper,
     * then extend view on top.
     */
    private void bringPlayerViewsToFront() {
        View view = this.parentView;
        if (view != null && view.getParent() != null) {
            if (this.floatMaskView != null) {
                this.parentView.getParent().bringChildToFront(this.floatMaskView);
            }
            this.parentView.getParent().bringChildToFront(this.wrapperView);
            if (this.extendView != null) {
                this.parentView.getParent().bringChildToFront(this.extendView);
            }
            ((ViewGroup) this.parentView.getParent()).requestLayout();
            ((ViewGroup) this.parentView.getParent()).invalidate();
        }
    }

    /**
     * Raises the page content and its parent above the wrapper; used when the video should sit
     * under the page.
     */
    private void bringVideoToFront() {
        View view = this.parentView;
        if (view != null && view.getParent() != null) {
            if (this.container.getContentView() != null) {
                this.parentView.getParent().bringChildToFront(this.container.getContentView());
            }
            this.parentView.getParent().bringChildToFront(this.container.getParentView());
            ((ViewGroup) this.parentView.getParent()).requestLayout();
            ((ViewGroup) this.parentView.getParent()).invalidate();
        }
    }

    /**
     * A view can have only one parent, so any old wrapper is removed from its parent and this view
     * from it before a new wrapper takes this view at MATCH_PARENT size.
     */
    private void createContainerView() {
        if (this.container == null) {
            return;
        }
        if (this.wrapperView != null) {
            if (this.wrapperView.getParent() != null) {
                ((ViewGroup) this.wrapperView.getParent()).removeView(this.wrapperView);
            }
            this.wrapperView.removeView(this);
        }
        this.wrapperView = new MediaWrapperLayout(this, this.container.getContext());
        this.wrapperView.addView(this, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Works out where the wrapper goes for the non-fullscreen case and passes it to
     * layoutInternal. A visible, simple-orientation player gets its page position or a floating
     * band; otherwise it is parked as a 2x2 placeholder.
     */
    private boolean updateFloatingLayout() {
        // While the user drags the floating window, onTouchEvent owns the position.
        if (this.dragging) {
            return false;
        }
        int x = 0;
        int y;
        int width;
        int height;
        this.scaleController.setOffset(0, 0);
        this.scaleController.setScale(1.0f);
        if (!this.container.isFullscreen() && this.isShowing && isSimpleOrientation(this.orientation)) {
            width = this.positionWidth;
            // A size below 2 is raised to the 2x2 placeholder size.
            if (width < 2) {
                width = 2;
            }
            height = this.positionHeight;
            if (height < 2) {
                height = 2;
            }
            Rect rect = this.container.getBounds();
            // The floating size is recomputed when the page size or container bounds change or it
            // was never set, e.g. bounds 1080 wide give 1080x607.
            if (this.layoutHeight != height
                    || this.layoutWidth != width
                    || this.videoWidth == 0
                    || this.videoHeight == 0
                    || !rect.equals(this.containerBounds)) {
                this.containerBounds = rect;
                this.videoWidth = rect.width();
                this.videoHeight = (int) (this.videoWidth * 0.5625f);
            }
            if (this.embedded) {
                if (shouldFloat()) {
                    if (!this.floating) {
                        // Entry events are sent only on the transition into floating;
                        // floatingReason is reported once and then reset to 0.
                        MediaLogUtil.appendAndLog(o.a("enter floating window, type: "), this.floatingReason,
                                "ucmedia");
                        this.controller.onMessage("onEnterFloatingWindow", this.floatingDisabled ? 1L : 0L,
                                this.floatingReason, null);
                        this.floatingReason = 0;
                        if (!this.floatingDisabled) {
                            nativeOnMessage(this.nativeHandle, -79, 0, 0);
                            if (!this.defaultCloseDisabled) {
                                this.closeButton.setVisibility(0);
                            }
                        }
                    }
                    // A floating player hides its side tab and turns off extend views of other
                    // players on the same page.
                    hideSideView();
                    disableOtherExtendViews();
                    this.floating = true;
                    if (this.floatMaskView != null) {
                        if (this.floatMaskView.getVisibility() == 4) {
                            this.floatMaskView.setVisibility(0);
                        }
                        if (this.floatMaskView.getVisibility() != 4) {
                            ViewGroup.LayoutParams maskParams = this.floatMaskView.getLayoutParams();
                            if (maskParams != null) {
                                // The mask covers the element's page rectangle, shifted into
                                // container space the same way as the wrapper.
                                int maskX = this.positionX - this.containerX;
                                int maskY = this.positionY + this.containerState - this.containerY;
                                if (maskParams.height != this.positionHeight
                                        || maskParams.width != this.positionWidth
                                        || this.floatMaskView.getX() != maskX
                                        || this.floatMaskView.getY() != maskY) {
                                    maskParams.height = this.positionHeight;
                                    maskParams.width = this.positionWidth;
                                    this.floatMaskView.setX(maskX);
                                    this.floatMaskView.setY(maskY);
                                    MediaLogUtil.appendAndLog(
                                            new StringBuilder("playerID: ")
                                                    .append(this.playerId)
                                                    .append(", layoutFloatMaskView x/y/w/h = ")
                                                    .append(maskX)
                                                    .append("/")
                                                    .append(maskY)
                                                    .append("/")
                                                    .append(this.positionWidth)
                                                    .append("/"),
                                            this.positionHeight,
                                            "ucmedia");
                                    this.floatMaskView.requestLayout();
                                    this.floatMaskView.invalidate();
                                }
                            }
                        }
                    }
                    if (this.floatingDisabled) {
                        x = this.positionX - this.containerX;
                        y = this.positionY + this.containerState - this.containerY;
                    } else {
                        // When floating, the window snaps to the top band (y = containerState) or
                        // bottom band (viewportHeight - videoHeight, e.g. 1800 - 607 = 1193), or
                        // else keeps its page y, at full floating width.
                        int top = this.positionY - this.containerY;
                        boolean above = top < 0;
                        boolean below = top > this.viewportHeight - this.containerState - bottomOffset;
                        // A 2x2 placeholder with no native layer yet is treated as below the
                        // viewport.
                        if (width == 2 && height == 2 && !this.layerCreated) {
                            below = true;
                        }
                        // Without the safe-area setting a below position floats at the top
                        // instead.
                        if (below && !this.fullscreenSafeArea) {
                            below = false;
                            above = true;
                        }
                        y = above
                                ? this.containerState
                                : below
                                        ? this.viewportHeight - this.videoHeight
                                        : this.positionY + this.containerState - this.containerY;
                        width = this.videoWidth;
                        height = this.videoHeight;
                    }
                } else {
                    if (this.floating) {
                        MediaLogUtil.appendAndLog(o.a("exit floating window, id: "), this.playerId, "ucmedia");
                        this.controller.onMessage("onExitFloatingWindow", this.floatingDisabled ? 1L : 0L, 0L, null);
                        nativeOnMessage(this.nativeHandle, -80, 0, 0);
                        if (!this.floatingDisabled) {
                            this.closeButton.setVisibility(4);
                        }
                        if (this.floatMaskView != null) {
                            this.floatMaskView.setVisibility(4);
                        }
                    }
                    this.floating = false;
                    x = this.positionX - this.containerX;
                    y = this.positionY + this.containerState - this.containerY;
                    // Scrolled above only when the top is under maxOffset - height and the
                    // container y is negative, e.g. height 300 needs top < -200.
                    int topLimit = maxOffset - this.positionHeight;
                    int top = this.positionY - this.containerY;
                    boolean above = top < topLimit && y < 0;
                    boolean below = top > this.viewportHeight - this.containerState - bottomOffset;
                    // Back in the viewport: side-click and auto-float-below states reset and the
                    // side tab hides.
                    if (!above && !below) {
                        this.sideClicked = false;
                        this.autoFloatBelow = false;
                        hideSideView();
                        disableOtherExtendViews();
                    } else if (this.duration > 30
                            && this.sideView != null
                            && !this.autoFloatDisabled
                            && !this.sideViewShown
                            && this.sideViewEnabled
                            && this.extendView == null
                            && !this.littleWinActive
                            && !this.fullscreen) {
                        UcMediaLog.verbose("ucmedia", "show side view");
                        this.sideViewShown = true;
                        showSideView();
                        if (this.nativeHandle != 0) {
                            nativeOnMessage(this.nativeHandle, -90, 1, 1);
                        }
                        this.controller.onMessage("onSideViewVisibilityChanged", 1L, 1L, null);
                        ObjectAnimator animator;
                        if (this.sideFromLeft) {
                            animator = ObjectAnimator.ofFloat(
                                    this.sideView, "translationX", this.sideViewWidth * -1, 0.0f);
                        } else {
                            animator = ObjectAnimator.ofFloat(
                                    this.sideView, "translationX", 0.0f, this.sideViewWidth * -1);
                        }
                        // A 50ms slide brings the tab in from off-screen; it ends in
                        // onAnimationEnd through this listener.
                        animator.setDuration(50L);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.addListener(this);
                        animatorSet.playSequentially(animator);
                        animatorSet.start();
                    }
                }
            } else {
                // Non-embedded mode follows the page position only, with no floating.
                x = this.positionX - this.containerX;
                y = this.positionY - this.containerY + this.containerState;
            }
        } else {
            MediaLogUtil.appendAndLog(o.a("move to hide, id: "), this.playerId, "ucmedia");
            // Hidden or not applicable: x -2 and a 2x2 size park the wrapper at the layoutY it
            // already has.
            x = -2;
            y = this.layoutY;
            if (this.floatMaskView != null) {
                this.floatMaskView.setVisibility(4);
            }
            width = 2;
            height = 2;
        }
        return layoutInternal(x, y, width, height);
    }

    /**
     * Decides whether the embedded player should float. The first check that applies wins: overlap
     * with another player, non-embedded mode, too large, just closed by the user, little window or
     * fullscreen, then explicit triggers and auto-float rules. lastFloating is updated on every
     * path.
     */
    private boolean shouldFloat() {
        int top = this.positionY - this.containerY;
        boolean above = top < 0;
        // The bottom margin is bottomOffset only while the extend view is swipeable, otherwise 0.
        int bottomMargin = this.extendSwipeable ? bottomOffset : 0;
        boolean below = top > this.viewportHeight - this.containerState - bottomMargin;
        for (MediaControllerBridge bridge : (HashSet<MediaControllerBridge>) instances) {
            // Only other visible, showing, embedded players on the same page that have a real
            // position are compared.
            if ((bridge != this)
                    && bridge.isShowing
                    && bridge.pageUrl.equals(this.pageUrl)
                    && bridge.getVisibility() != 4
                    && bridge.embedded
                    && (bridge.positionHeight != 2
                            || bridge.positionWidth != 2)) {
                // If this player is in view and playing while the other is idle, the other's
                // floating flag is cleared.
                if (!above && !below && this.playing && getVisibility() == 0 && !bridge.playing) {
                    bridge.floating = false;
                }
                int floatTop;
                if (above) {
                    floatTop = this.containerState;
                } else {
                    // In view and sharing the page with such a player, this one does not float,
                    // before any later check runs.
                    if (!below) {
                        this.lastFloating = false;
                        return false;
                    }
                    floatTop = this.viewportHeight - this.positionHeight;
                }
                int otherTop = bridge.layoutY;
                // Rejects a float band overlapping the other player. E.g. top band at 0 with
                // height 300 against another at y 100 with height 300: 0 <= 400 and 300 >= 100, so
                // it overlaps.
                if (floatTop <= bridge.positionHeight + otherTop
                        && floatTop + this.positionHeight >= otherTop) {
                    Log.e(
                            "ucmedia",
                            "Overlap with other <video>, not floating, current id: "
                                    + this.playerId
                                    + ", overlap id: "
                                    + bridge.playerId);
                    this.lastFloating = false;
                    return false;
                }
            }
        }
        if (!this.embedded) {
            UcMediaLog.verbose("ucmedia", "Under webview mode, not floating");
            this.lastFloating = false;
            return false;
        }
        if (this.videoWidth * this.videoHeight > this.maxFloatArea) {
            UcMediaLog.verbose("ucmedia", "May take up too much screen space\uff0c not floating");
            this.lastFloating = false;
            return false;
        }
        // userClosed blocks floating once and is cleared here.
        if (this.userClosed) {
            this.userClosed = false;
            UcMediaLog.verbose("ucmedia", "User close, not floating");
            this.lastFloating = false;
            return false;
        }
        if (this.littleWinActive || this.fullscreen) {
            StringBuilder message = o.a("little win: ");
            message.append(this.littleWinActive);
            message.append(", fullscreen: ");
            message.append(this.fullscreen);
            message.append(", not floating");
            UcMediaLog.verbose("ucmedia", message.toString());
            this.lastFloating = false;
            return false;
        }
        if (above || below) {
            // A side-tab click and a play while the extend view floated each force one float; the
            // flags are consumed.
            if (this.sideClicked) {
                UcMediaLog.verbose("ucmedia", "Click side view, trigger floating");
                this.sideClicked = false;
                this.lastFloating = true;
                return true;
            }
            if (this.playedInFloating) {
                UcMediaLog.verbose(
                        "ucmedia", "User play when extend view floating, hold floating");
                this.playedInFloating = false;
                this.lastFloating = true;
                return true;
            }
            if (this.floating) {
                UcMediaLog.verbose("ucmedia", "Floating and not within viewport, keep floating");
                this.lastFloating = true;
                return true;
            }
            if (this.positionWidth == 2 && this.positionHeight == 2 && !this.autoFloatBelow) {
                UcMediaLog.verbose("ucmedia", "Have no valid view position, not floating");
                this.lastFloating = false;
                return false;
            }
            // Automatic float needs above (or below with autoFloatBelow), auto float not disabled,
            // more than 30 seconds of duration, and playback running.
            boolean floatNow = (above || (below && this.autoFloatBelow))
                    && !this.autoFloatDisabled
                    && this.duration > 30
                    && this.playing;
            if (this.lastFloating != floatNow) {
                StringBuilder message = o.a("Disable floating: ");
                message.append(this.autoFloatDisabled);
                message.append(", duration: ");
                message.append(this.duration);
                message.append(", playing: ");
                message.append(this.playing);
                message.append(", should floating: ");
                message.append(floatNow);
                message.append(", auto float when below viewport: ");
                message.append(this.autoFloatBelow);
                message.append(", view position layer created: ");
                message.append(this.layerCreated);
                message.append(", id: ");
                MediaLogUtil.appendAndLog(message, this.playerId, "ucmedia");
                this.lastFloating = floatNow;
            }
            // Auto float below the viewport is one-shot: it is cleared once used and reason 1 is
            // recorded.
            if (floatNow && this.autoFloatBelow) {
                this.autoFloatBelow = false;
                this.floatingReason = 1;
            }
            return floatNow;
        }
        if (this.lastFloating) {
            UcMediaLog.verbose("ucmedia", "Within the viewport, not floating");
        }
        this.lastFloating = false;
        return false;
    }

    /**
     * Replays buffered DOWN and MOVE events to the container once per gesture; later MOVEs go
     * straight through until UP or CANCEL resets touchesFlushed.
     */
    static void flushTouches(MediaControllerBridge bridge) {
        if (!bridge.touchesFlushed) {
            bridge.touchesFlushed = true;
            for (MotionEvent motionEvent : (ArrayList<MotionEvent>) bridge.pendingTouches) {
                MediaControllerContainer container = bridge.container;
                if (container != null) {
                    container.onTouchEvent(motionEvent);
                }
            }
            bridge.pendingTouches.clear();
        }
    }

    /**
     * Applies a geometry to wrapperView and the toolbar. Width and height may be -1 for
     * MATCH_PARENT in fullscreen or 2 for the hidden placeholder, and identical calls return early
     * unless forceLayout is set.
     */
    private boolean layoutInternal(int x, int y, int width, int height) {
        int toolbarX = 0;
        // The scale is recomputed only for real, non-floating layouts, either the first time or
        // when the container scale returns to 1 while a shrink is still applied.
        if (width != 2
                && ((this.container.getScale() == 1.0d
                                && this.videoScale != 1.0f)
                        || this.scaleUnset)
                && !this.floating) {
            this.scaleUnset = false;
            // E.g. width 1440 with floating width 1080 at container scale 1 gives 0.75. At
            // container scale 2 the scaled width is 720, not above 1080, so the old scale stays.
            if (width > this.videoWidth) {
                if (this.container.getScale() <= 1.0d) {
                    this.videoScale = (float) this.videoWidth / width;
                } else {
                    int scaledWidth = (int) (width / this.container.getScale());
                    if (scaledWidth > this.videoWidth) {
                        this.videoScale = (float) this.videoWidth / scaledWidth;
                    }
                }
            } else {
                this.videoScale = 1.0f;
            }
        }
        // The shrink applies only to widths above the floating width and pulls a negative x back
        // to 0.
        if (this.videoScale != 1.0f && width > this.videoWidth) {
            width = (int) (width * this.videoScale);
            if (x < 0) {
                x = 0;
            }
        }
        if (this.layoutX == x
                && this.layoutY == y
                && this.layoutHeight == height
                && this.layoutWidth == width
                && !this.forceLayout) {
            return true;
        }
        this.forceLayout = false;
        ViewGroup.LayoutParams layoutParams = this.wrapperView.getLayoutParams();
        if (layoutParams == null) {
            return true;
        }
        if (!this.fullscreen && width != 2) {
            // A width jump of more than 100px from the last real width is reported to native;
            // fullscreen and placeholder widths are not tracked.
            if (this.lastWidth != 2 && Math.abs(width - this.lastWidth) > 100 && this.nativeHandle != 0) {
                nativeOnMessage(this.nativeHandle, -92, 0, 0);
            }
            if (this.lastWidth != width) {
                this.lastWidth = width;
            }
        }
        if (this.viewportHeight == 0) {
            this.viewportHeight = this.container.getParentView().getHeight();
        }
        this.layoutX = x;
        this.layoutY = y;
        this.layoutWidth = width;
        this.layoutHeight = height;
        layoutParams.width = width;
        layoutParams.height = height;
        this.wrapperView.setX(x);
        this.wrapperView.setY(y);
        this.wrapperView.requestLayout();
        this.wrapperView.invalidate();
        if (this.toolbar != null && !this.fullscreen && !this.suspended) {
            // A parked placeholder hides the controls; any other layout places the toolbar.
            if (x < 0 && width == 2 && height == 2) {
                setState(10);
            } else {
                if (this.sideNeedsRefresh) {
                    showControls();
                    this.sideNeedsRefresh = false;
                }
                ViewGroup.LayoutParams toolbarParams = this.toolbar.getLayoutParams();
                // The toolbar goes above or below the video, whichever is nearer 60% of the bounds
                // height. E.g. with bounds height 2000 the anchor is 1200; with y 500, height 600,
                // toolbar 100 and margin 18, the choice is above 382 or below 1118, so below wins.
                int margin = (int) (this.aspectRatio * 12.0f);
                int anchorY = (int) (this.containerBounds.height() * 0.6d);
                int aboveY = y - this.toolbar.getHeight() - margin;
                int toolbarY = margin + (this.layoutHeight + y);
                if (Math.abs(aboveY - anchorY) < Math.abs(toolbarY - anchorY)) {
                    toolbarY = aboveY;
                }
                if (x >= 0) {
                    toolbarX = x;
                }
                int toolbarWidth;
                if (toolbarParams != null) {
                    // The toolbar spans from the video's x (or 0 if negative) to the right edge of
                    // the bounds.
                    toolbarWidth = this.containerBounds.width() - toolbarX;
                    toolbarParams.width = toolbarWidth;
                } else {
                    toolbarWidth = width;
                }
                MediaLogUtil.appendAndLog(
                        new StringBuilder("layoutSuperToolbar x/y/w: ")
                                .append(toolbarX)
                                .append("/")
                                .append(y)
                                .append("/")
                                .append(toolbarWidth)
                                .append(", id: "),
                        this.playerId,
                        "ucmedia");
                this.toolbar.setX(toolbarX);
                this.toolbar.setY(toolbarY);
                this.toolbar.requestLayout();
            }
        }
        MediaLogUtil.appendAndLog(
                o.a("playerID: ")
                        .append(this.playerId)
                        .append(", layoutInternal x/y/w/h = ")
                        .append(x)
                        .append("/")
                        .append(y)
                        .append("/")
                        .append(width)
                        .append("/"),
                height,
                "ucmedia");
        // Extend view follow-up work is posted for real layouts while this view is VISIBLE.
        if (this.extendView != null && getVisibility() == 0 && width != 2 && height != 2) {
            this.handler.post(new ExtendViewRunnable(this));
        }
        return true;
    }

    @CalledByNative
    public void shouldProvideSurfaceNow() {
        refreshLayout();
    }

    /**
     * Reads the live player position, or the last seek target when no player is attached.
     */
    @Override
    protected final int getPosition() {
        MediaPlayer player = this.mediaPlayer;
        return player != null ? player.getCurrentPosition() : this.seekPosition;
    }

    @Override
    protected final void onPlayStart() {
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 52, 0, 0);
        }
    }

    @Override
    protected final void onPauseNative() {
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 53, 0, 0);
        }
    }

    @Override
    protected final void onSurfaceReady() {
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -78, 0, 0);
        }
        // The post-surface task runs only once the wrapper has a real size.
        if (this.layoutWidth != 2 && this.layoutHeight != 2) {
            this.handler.post(new SurfaceReadyRunnable(this));
        }
    }

    @CalledByNative
    public void setPoster(String poster) {
        this.container.setPoster(poster);
    }

    @CalledByNative
    public void setSrcWhenDeferLoad(String src) {
        onPlayerEvent("onSetSrc", 0L, 0L, src);
    }

    /**
     * The map is stored even when empty, so a later attach sees the latest value, but it is sent
     * to the player only when non-empty.
     */
    @CalledByNative
    public void notifyStats(HashMap map) {
        this.statsMap = map;
        if (!map.isEmpty() && this.mediaPlayer != null) {
            this.mediaPlayer.setHeaders(this.statsMap);
        }
    }

    /**
     * Used only in non-embedded mode. Page coordinates become view-local as x - positionX +
     * containerX and y - positionY + containerY - containerState; the extend view takes the event
     * when present, else the attached, visible wrapper does.
     */
    private void dispatchTouch(MotionEvent motionEvent) {
        if (!this.embedded && (this.wrapperView != null || this.extendView != null)) {
            motionEvent.setLocation(
                    (motionEvent.getX() - this.positionX) + this.containerX,
                    ((motionEvent.getY() - this.positionY) + this.containerY) - this.containerState);
            if (this.extendView != null) {
                if (this.extendView.getVisibility() == 0) {
                    this.extendView.dispatchTouchEvent(motionEvent);
                }
            } else if (this.wrapperView.getVisibility() == 0 && !this.detached) {
                this.wrapperView.dispatchTouchEvent(motionEvent);
            }
        }
    }

    /**
     * Detaches wrapper, toolbar, extend content and mask from their parents and restores
     * parentView's layer type; nothing is removed when the wrapper already has no parent.
     */
    final void removeViews() {
        if (this.wrapperView.getParent() == null) {
            return;
        }
        if (this.wrapperView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.wrapperView.getParent()).removeView(this.wrapperView);
        }
        if (this.toolbar != null && (this.toolbar.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.toolbar.getParent()).removeView(this.toolbar);
        }
        if (this.extendContent != null && (this.extendContent.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.extendContent.getParent()).removeView(this.extendContent);
        }
        if (this.floatMaskView != null && (this.floatMaskView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.floatMaskView.getParent()).removeView(this.floatMaskView);
        }
        if (this.parentView != null) {
            if (this.savedLayerType != -1) {
                this.parentView.setLayerType(this.savedLayerType, null);
            }
            this.parentView = null;
        }
    }

    /**
     * Attaches the wrapper on first use, then lays it out for fullscreen or hands off to
     * updateFloatingLayout.
     */
    @Override
    protected final void refreshLayout() {
        if (this.container == null) {
            return;
        }
        ViewParent wrapperParent = this.wrapperView.getParent();
        int x = 0;
        if (wrapperParent == null && this.container != null) {
            createContainerView();
            this.parentView = this.container.getParentView();
            // Embedded mode adds the wrapper (and mask) last, above the page, at WRAP_CONTENT with
            // TOP gravity (48).
            if (this.embedded) {
                if (this.wrapperView.getParent() != null) {
                    ((ViewGroup) this.wrapperView.getParent()).removeView(this.wrapperView);
                }
                ((ViewGroup) this.parentView.getParent())
                        .addView(
                                this.wrapperView,
                                -1,
                                new FrameLayout.LayoutParams(-2, -2, 48));
                if (this.floatMaskView != null) {
                    if (this.floatMaskView.getParent() != null) {
                        ((ViewGroup) this.floatMaskView.getParent()).removeView(this.floatMaskView);
                    }
                    ((ViewGroup) this.parentView.getParent())
                            .addView(
                                    this.floatMaskView,
                                    -1,
                                    new FrameLayout.LayoutParams(-2, -2, 48));
                }
            } else {
                if (this.wrapperView.getParent() != null) {
                    ((ViewGroup) this.wrapperView.getParent()).removeView(this.wrapperView);
                }
                // Non-embedded mode puts the wrapper at index 0, behind the page, and gives
                // parentView a hardware layer (2), keeping the old type for removeViews.
                this.savedLayerType = this.parentView.getLayerType();
                this.parentView.setLayerType(2, null);
                ((ViewGroup) this.parentView.getParent())
                        .addView(
                                this.wrapperView, 0, new FrameLayout.LayoutParams(-2, -2, 48));
            }
        }
        if (this.toolbar != null && this.toolbar.getParent() == null) {
            ((ViewGroup) this.parentView.getParent())
                    .addView(
                            this.toolbar,
                            -1,
                            new FrameLayout.LayoutParams(-1, -2, 48));
        }
        if (this.fullscreen) {
            int y;
            int height;
            // A fullscreen container gives MATCH_PARENT height at fullscreenTop; otherwise the
            // parent's visible rectangle sets x, y and height.
            if (this.container.isFullscreen()) {
                y = this.fullscreenTop;
                height = -1;
            } else {
                Rect rect = new Rect();
                View view = (View) this.wrapperView.getParent();
                if (view == null) {
                    return;
                }
                view.getLocalVisibleRect(rect);
                x = rect.left;
                y = rect.top;
                height = view.getHeight();
            }
            layoutInternal(x, y, -1, height);
            return;
        }
        updateFloatingLayout();
    }

    /**
     * Places the extend view for a page rectangle and offset. Depending on viewport position it
     * leaves it inline, pins it full width to the top or bottom, or slides it behind the side tab;
     * keepState true leaves in-viewport float state alone.
     */
    final void layoutExtendView(
            int left,
            int top,
            int width,
            int height,
            int offsetX,
            int offsetY,
            boolean keepState) {
        if (this.extendView == null) {
            return;
        }
        // While playing, the extend view is not moved.
        if (this.playing) {
            return;
        }
        // On first use the extend view is added above the page and receives the content at
        // MATCH_PARENT plus a 78x78 close button in the top-left corner.
        if (this.extendView.getParent() == null) {
            if (this.parentView == null && this.container.getParentView() != null) {
                this.parentView = this.container.getParentView();
            }
            if (this.parentView != null && this.parentView.getParent() != null) {
                ((ViewGroup) this.parentView.getParent())
                        .addView(
                                this.extendView,
                                -1,
                                new FrameLayout.LayoutParams(-2, -2, 48));
                if (this.extendContent != null && this.extendContent.getParent() != null) {
                    ((ViewGroup) this.extendContent.getParent()).removeView(this.extendContent);
                }
                this.extendView.addView(
                        this.extendContent, -1, new FrameLayout.LayoutParams(-1, -1, 48));
                if (this.extendCloseButton != null) {
                    if (this.extendCloseButton.getParent() != null) {
                        ((ViewGroup) this.extendCloseButton.getParent())
                                .removeView(this.extendCloseButton);
                    }
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(78, 78);
                    layoutParams.addRule(9);
                    layoutParams.addRule(10);
                    this.extendView.addView(this.extendCloseButton, -1, layoutParams);
                }
            }
        }
        ViewGroup.LayoutParams extendParams = this.extendView.getLayoutParams();
        if (extendParams == null) {
            return;
        }
        boolean safeArea = this.fullscreenSafeArea;
        // Bottom margin is the element height with safe area or 0 without, and bottomOffset while
        // swipeable; top margin is maxOffset - height only while swipeable.
        int bottomMargin = safeArea ? height : 0;
        if (this.extendSwipeable) {
            bottomMargin = bottomOffset;
        }
        int topMargin = this.extendSwipeable ? maxOffset - height : 0;
        int relativeTop = top - offsetY;
        boolean above = relativeTop < topMargin && top + this.containerState - offsetY < 0;
        boolean below = relativeTop > this.viewportHeight - this.containerState - bottomMargin;
        if (below && !safeArea) {
            below = false;
            above = true;
        }
        boolean outOfRange;
        // For short videos under autoExtendLayout, out-of-viewport is only recorded in outOfRange
        // and pinning is suppressed.
        if (this.autoExtendLayout && this.duration < this.sideThreshold) {
            outOfRange = above || below;
            below = false;
            above = false;
        } else {
            outOfRange = false;
        }
        int extendX = left - offsetX;
        int extendY = top + this.containerState - offsetY;
        // A placeholder with no native layer yet pins at side size when autoFixed, at the bottom
        // with safe area or the top without; otherwise it stays unpinned.
        if (width == 2 && height == 2) {
            if (this.extendEnabled && this.autoFixed && !this.layerCreated && !outOfRange) {
                width = this.sideWidth;
                height = this.sideHeight;
                if (!safeArea) {
                    below = false;
                    above = true;
                } else {
                    below = true;
                    above = false;
                }
            } else {
                below = false;
                above = false;
            }
        }
        // With auto hide but extend disabled, the view is simply hidden while out of the viewport
        // and shown again on return.
        if (this.extendAutoHide && !this.extendEnabled) {
            if (!above && !below) {
                if (this.extendHidden) {
                    this.extendHidden = false;
                    this.extendView.setVisibility(0);
                }
            } else {
                this.extendView.setVisibility(4);
                this.extendHidden = true;
            }
        }
        if (this.extendEnabled) {
            if (!above && !below) {
                // Returning into view ends the float, cancels a running slide to the side, brings
                // the view back from the tab, and counts a real-size in-view layout while turning
                // autoFixed off.
                if (!outOfRange && !keepState) {
                    if (this.extendCloseButton != null) {
                        this.extendCloseButton.setVisibility(4);
                    }
                    if (this.hidingSide && this.sideAnimator != null && !keepState) {
                        UcMediaLog.verbose("ucmedia", "Cancel hide to side animation");
                        this.sideAnimator.cancel();
                        onAnimationEnd(this.sideAnimator);
                        this.sideAnimator = null;
                    }
                    if (this.nativeHandle != 0 && this.extendFloating) {
                        UcMediaLog.verbose(
                                "ucmedia", "extend view exit float");
                        nativeOnMessage(this.nativeHandle, -87, 0, 0);
                        this.controller.onMessage("onExitExtendViewFloatWindow", 0L, 0L, null);
                    }
                    showExtendFromSide(false);
                    this.extendFloating = false;
                    if (width != 2 || height != 2) {
                        UcMediaLog.verbose("ucmedia", "in viewport, not auto float");
                        this.autoFloatCount++;
                        this.autoFixed = false;
                    }
                }
            } else {
                // A downward jump of more than 300px re-enables pinning, e.g. last y 100 and now
                // 450, but only for fewer than 3 in-view layouts and when not parked at the side.
                if (this.lastExtendY != -2
                        && this.lastExtendY > 0
                        && this.autoFloatCount < 3
                        && extendY - this.lastExtendY > 300
                        && !this.hideToSide) {
                    MediaLogUtil.appendAndLog(
                            o.a("Position changed large, enable auto fixed, last y: ")
                                    .append(this.lastExtendY)
                                    .append(", current y: ")
                                    .append(extendY)
                                    .append(", visible count: "),
                            this.autoFloatCount,
                            "ucmedia");
                    this.autoFixed = true;
                }
                this.lastExtendY = extendY;
                if (this.autoFixed) {
                    // Pinned size is the parent width at 16:9, e.g. 1080 gives 607, at y
                    // containerState above or viewportHeight - 607 below, with x 0.
                    width = this.container.getParentView().getWidth();
                    height = (int) (width * 0.5625f);
                    this.extendHeight = height;
                    this.extendWidth = width;
                    if (below) {
                        extendY = this.viewportHeight - height;
                    } else if (above) {
                        extendY = this.containerState;
                    }
                    if (!this.extendFloating) {
                        UcMediaLog.debug(
                                "ucmedia", "extend view enter float");
                        this.controller.onMessage("onEnterExtendViewFloatWindow", 0L, 0L, null);
                        if (this.nativeHandle != 0) {
                            nativeOnMessage(this.nativeHandle, -83, 0, 0);
                        }
                        this.extendFloating = true;
                        this.floatingReason = 1;
                    }
                    // The first pinned y is kept in extendFloatTop (-99999 means unset) and sets
                    // the swipe threshold and side tab centre.
                    if (this.extendSwipeable
                            && this.extendFloatTop == -99999
                            && !this.hideToSide) {
                        this.extendFloatTop = extendY;
                        this.dragThreshold = this.touchSlop * 5;
                        this.sideMidY = (int) ((height * 0.5d) + extendY);
                    }
                    if (this.extendCloseButton != null) {
                        this.extendCloseButton.setVisibility(0);
                    }
                    extendX = 0;
                } else {
                    // Without pinning the view is hidden to the side tab without animation.
                    initSideMidY();
                    if (this.extendCloseButton != null) {
                        this.extendCloseButton.setVisibility(4);
                    }
                    if (!this.hideToSide) {
                        hideExtendToSide(false);
                    }
                }
            }
        }
        // When parked at the side, the off-screen geometry set by hideExtendToSide is kept.
        if (this.hideToSide) {
            return;
        }
        extendParams.height = height;
        extendParams.width = width;
        this.extendView.setX(extendX);
        this.extendView.setY(extendY);
        MediaLogUtil.appendAndLog(
                new StringBuilder("layoutExtendView ")
                        .append(this.extendContent)
                        .append(", x/y/w/h = ")
                        .append(extendX)
                        .append("/")
                        .append(extendY)
                        .append("/")
                        .append(width)
                        .append("/"),
                height,
                "ucmedia");
        this.extendView.requestLayout();
        if (this.nativeHandle != 0 && this.firstExtendMove) {
            nativeOnMessage(this.nativeHandle, -91, 0, 0);
            this.firstExtendMove = false;
        }
    }

    /**
     * Turns the extend feature off for this bridge, ends any float, and lays the view out once
     * more at the element's page position.
     */
    final void closeExtendView() {
        if (!this.extendEnabled) {
            return;
        }
        this.extendEnabled = false;
        if (this.extendCloseButton != null) {
            this.extendCloseButton.setVisibility(4);
        }
        if (this.nativeHandle != 0 && this.extendFloating) {
            UcMediaLog.verbose("ucmedia", "extend view exit float");
            nativeOnMessage(this.nativeHandle, -87, 0, 0);
            this.controller.onMessage("onExitExtendViewFloatWindow", 0L, 0L, null);
        }
        this.extendFloating = false;
        layoutExtendView(
                this.positionX,
                this.positionY,
                this.positionWidth,
                this.positionHeight,
                this.containerX,
                this.containerY,
                false);
    }

    /**
     * A vertical swipe on the floating, swipeable extend view of at least dragThreshold (five
     * times the touch slop, e.g. 24 gives 120px) sends it to the side; -99999 means no swipe in
     * progress.
     */
    static void handleExtendTouch(MediaControllerBridge bridge, MotionEvent motionEvent) {
        if (!bridge.extendFloating
                || !bridge.extendSwipeable
                || bridge.hideToSide
                || bridge.sideView == null
                || bridge.extendView == null) {
            return;
        }
        if (motionEvent.getAction() == 0) {
            bridge.sideDragY = motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            bridge.sideDragY = -99999.0f;
        } else if (motionEvent.getAction() == 2) {
            float startY = bridge.sideDragY;
            if (startY != -99999.0f
                    && !bridge.hideToSide
                    && Math.abs(startY - motionEvent.getY()) >= bridge.dragThreshold) {
                bridge.sideDragY = -99999.0f;
                bridge.hideExtendToSide(true);
            }
        }
    }

    /**
     * Parks the extend view off-screen and shows the side tab; views still under 10x10,
     * non-swipeable extend views and non-embedded mode are left alone.
     */
    private void hideExtendToSide(boolean animated) {
        if (this.extendView != null && this.extendView.getWidth() < 10 && this.extendView.getHeight() < 10) {
            return;
        }
        if (!this.extendSwipeable || !this.embedded) {
            return;
        }
        this.autoFixed = false;
        this.hideToSide = true;
        this.hidingSide = true;
        this.extendFloatTop = -99999;
        if (this.nativeHandle != 0 && this.extendFloating) {
            UcMediaLog.verbose("ucmedia", "extend view exit float");
            nativeOnMessage(this.nativeHandle, -87, 0, 0);
            this.controller.onMessage("onExitExtendViewFloatWindow", 0L, 0L, null);
        }
        this.controller.onMessage("onSideViewVisibilityChanged", 1L, 0L, null);
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -90, 1, 0);
        }
        this.extendFloating = false;
        int boundsWidth = this.containerBounds.width();
        ObjectAnimator slideRight =
                ObjectAnimator.ofFloat(this.extendView, "translationX", 0.0f, boundsWidth);
        ObjectAnimator slideOut =
                this.sideFromLeft
                        ? ObjectAnimator.ofFloat(
                                this.extendView,
                                "translationX",
                                0.0f,
                                (float) (boundsWidth * -1))
                        : slideRight;
        ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(this.extendView, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The extend view slides off by the bounds width and fades out over 500ms, then the tab
        // slides in for 50ms, after a 100ms delay when animated.
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(slideOut, fadeOut);
        showSideView();
        ObjectAnimator sideSlide =
                this.sideFromLeft
                        ? ObjectAnimator.ofFloat(
                                this.sideView,
                                "translationX",
                                this.sideViewWidth * -1,
                                0.0f)
                        : ObjectAnimator.ofFloat(
                                this.sideView,
                                "translationX",
                                0.0f,
                                this.sideViewWidth * -1);
        sideSlide.setDuration(50L);
        if (this.sideAnimator != null) {
            this.sideAnimator.cancel();
        }
        if (animated) {
            this.sideAnimator = new AnimatorSet();
            this.sideAnimator.addListener(this);
            this.sideAnimator.playSequentially(animatorSet, sideSlide);
            this.sideAnimator.setStartDelay(100L);
            this.sideAnimator.start();
            return;
        }
        // Without animation the view jumps straight off-screen left at the pinned size and only
        // the tab animates; both paths reach onAnimationEnd with hidingSide set.
        if (this.extendView != null) {
            ViewGroup.LayoutParams layoutParams = this.extendView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = this.extendWidth;
                layoutParams.height = this.extendHeight;
            }
            this.extendView.setX(boundsWidth * -1);
            this.extendView.setY(this.containerState);
            this.extendView.requestLayout();
        }
        AnimatorSet sideSet = new AnimatorSet();
        sideSet.addListener(this);
        sideSet.playSequentially(sideSlide);
        sideSet.start();
    }

    /**
     * Detaches and forgets the extend view, content and close button; a view parked at the side
     * first has sideViewShown set so hideSideView runs its slide-out.
     */
    final void removeExtendView() {
        if (this.extendView == null) {
            return;
        }
        UcMediaLog.verbose("ucmedia", "remove extend view");
        if (this.nativeHandle != 0 && this.extendFloating) {
            UcMediaLog.verbose("ucmedia", "extend view exit float");
            nativeOnMessage(this.nativeHandle, -87, 0, 0);
            this.controller.onMessage("onExitExtendViewFloatWindow", 0L, 0L, null);
        }
        if (this.extendCloseButton != null) {
            this.extendCloseButton.setVisibility(4);
        }
        if (this.extendCloseButton != null && this.extendCloseButton.getParent() != null) {
            ((ViewGroup) this.extendCloseButton.getParent()).removeView(this.extendCloseButton);
        }
        if (this.extendContent != null) {
            this.extendContent.setVisibility(4);
        }
        if (this.extendContent != null && this.extendContent.getParent() != null) {
            ((ViewGroup) this.extendContent.getParent()).removeView(this.extendContent);
        }
        this.extendView.setVisibility(4);
        if (this.extendView.getParent() != null) {
            ((ViewGroup) this.extendView.getParent()).removeView(this.extendView);
        }
        if (this.hideToSide) {
            this.sideViewShown = true;
            hideSideView();
        }
        this.extendContent = null;
        this.extendCloseButton = null;
        this.extendView = null;
        this.hideToSide = false;
        this.extendFloating = false;
        UcMediaLog.debug("ucmedia", "removeExtendView");
    }

    /**
     * Reverses hideExtendToSide: slides the tab out and, when animated, moves the extend view back
     * and fades it in over 250ms; extendToSideAnim makes onAnimationEnd lay it out again.
     */
    private void showExtendFromSide(boolean animated) {
        if (!this.hideToSide) {
            return;
        }
        this.hideToSide = false;
        UcMediaLog.verbose("ucmedia", "Try to hide Side View and show Extend View, mHideToSide: " + this.hideToSide);
        this.controller.onMessage("onSideViewVisibilityChanged", 0L, 0L, null);
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -90, 0, 0);
        }
        this.extendView.setVisibility(0);
        this.extendToSideAnim = true;
        ObjectAnimator sideSlide =
                this.sideFromLeft
                        ? ObjectAnimator.ofFloat(
                                this.sideView,
                                "translationX",
                                0.0f,
                                (float) (this.sideViewWidth * -1))
                        : ObjectAnimator.ofFloat(
                                this.sideView, "translationX", 0.0f, this.sideViewWidth);
        sideSlide.setDuration(50L);
        this.extendView.getLayoutParams();
        ObjectAnimator moveX =
                ObjectAnimator.ofFloat(this.extendView, "translationX", 0.0f);
        ObjectAnimator moveY =
                ObjectAnimator.ofFloat(this.extendView, "translationY", this.containerState);
        ObjectAnimator fadeIn =
                ObjectAnimator.ofFloat(this.extendView, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(moveX, moveY, fadeIn);
        AnimatorSet sequence = new AnimatorSet();
        if (!animated) {
            sequence.playSequentially(sideSlide);
            this.extendView.setVisibility(0);
            this.extendView.setAlpha(1.0f);
        } else {
            sequence.playSequentially(sideSlide, animatorSet);
        }
        sequence.addListener(this);
        sequence.start();
    }

    /**
     * Slides the tab out over 50ms when it is shown; sideAnimating makes onAnimationEnd refresh
     * the layout afterwards.
     */
    final void hideSideView() {
        if (this.sideView == null) {
            return;
        }
        if (!this.sideViewShown) {
            return;
        }
        UcMediaLog.verbose("ucmedia", "hide side view");
        this.sideViewShown = false;
        this.sideAnimating = true;
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -90, 0, 1);
        }
        this.controller.onMessage("onSideViewVisibilityChanged", 0L, 1L, null);
        ObjectAnimator sideSlide =
                this.sideFromLeft
                        ? ObjectAnimator.ofFloat(
                                this.sideView,
                                "translationX",
                                0.0f,
                                (float) (this.sideViewWidth * -1))
                        : ObjectAnimator.ofFloat(
                                this.sideView, "translationX", 0.0f, this.sideViewWidth);
        sideSlide.setDuration(50L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(this);
        animatorSet.playSequentially(sideSlide);
        animatorSet.start();
    }

    /**
     * Runs only while sideMidY is unset. It centres the tab on the top 16:9 band, e.g. width 1080
     * gives 607, so the centre is 303 plus containerState.
     */
    final void initSideMidY() {
        if (this.sideMidY > 0) {
            return;
        }
        int floatHeight = (int) (this.container.getParentView().getWidth() * 0.5625f);
        int top = this.containerState;
        this.dragThreshold = this.touchSlop * 5;
        this.sideMidY = (int) ((floatHeight * 0.5d) + top);
        MediaLogUtil.appendAndLog(o.a("side view mid y: "), this.sideMidY, "ucmedia");
    }

    /**
     * Adds the tab once, using its own layout size or 50x150 by default, just off the left or
     * right edge, and centres it vertically on sideMidY, e.g. 303 - 75 = 228.
     */
    private void showSideView() {
        initSideMidY();
        if (this.sideView != null
                && this.sideView.getParent() == null
                && this.parentView != null) {
            int sideHeight = 150;
            int sideWidth = 50;
            ViewGroup.LayoutParams layoutParams = this.sideView.getLayoutParams();
            if (layoutParams != null) {
                sideHeight = layoutParams.height;
                sideWidth = layoutParams.width;
            }
            this.sideViewWidth = sideWidth;
            ((ViewGroup) this.parentView.getParent())
                    .addView(
                            this.sideView,
                            -1,
                            new FrameLayout.LayoutParams(sideWidth, sideHeight, 48));
            if (this.sideFromLeft) {
                this.sideView.setX(sideWidth * -1);
            } else {
                this.sideView.setX(this.containerBounds.width());
            }
            this.sideView.setY(this.sideMidY - (sideHeight / 2));
            this.sideView.requestLayout();
            this.sideView.invalidate();
            this.sideView.setOnClickListener(new SideViewClickListener(this));
        }
    }

    /**
     * Finishes whichever transition is active, checked in order: hide to side, then show from
     * side, then tab hide. Nothing runs after destroy has cleared the container.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.container == null) {
            return;
        }
        if (this.hidingSide) {
            UcMediaLog.verbose(
                    "ucmedia",
                    "Animation end (hide extend view, show side view), side view can show: "
                            + this.sideVisible);
            if (this.extendView != null) {
                this.extendView.setVisibility(4);
            }
            showSideView();
            if (this.sideView != null) {
                if (this.sideVisible) {
                    this.sideView.setVisibility(0);
                } else {
                    this.sideView.setVisibility(4);
                }
                StringBuilder message = o.a("side view position, x: ");
                message.append(this.sideView.getX());
                message.append(", y: ");
                message.append(this.sideView.getY());
                UcMediaLog.verbose("ucmedia", message.toString());
            }
            this.hidingSide = false;
            return;
        }
        if (this.extendToSideAnim) {
            this.hideToSide = false;
            this.extendToSideAnim = false;
            UcMediaLog.verbose("ucmedia", "Animation end (show extend view, hide side view");
            layoutExtendView(
                    this.positionX,
                    this.positionY,
                    this.positionWidth,
                    this.positionHeight,
                    this.containerX,
                    this.containerY,
                    false);
            return;
        }
        if (this.sideAnimating) {
            this.sideAnimating = false;
            refreshLayout();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Native position update for the element: marks the native layer as created, consumes deferred
     * show counts, relays the extend view, stores the rectangle, and lays out only while showing.
     */
    @CalledByNative
    public void moveTo(int x, int y, int width, int height, int offsetX, int offsetY) {
        this.layerCreated = true;
        if (this.pendingShow) {
            if (this.ignoreMoveCount > 0) {
                StringBuilder message = new StringBuilder("ignore position - x/y/w/h ");
                message.append(x);
                message.append("/");
                message.append(y);
                message.append("/");
                message.append(width);
                message.append("/");
                message.append(height);
                UcMediaLog.verbose("mediaperf", message.toString());
                this.ignoreMoveCount--;
                return;
            }
            this.isShowing = true;
            this.controller.onMessage("onShow", 0L, 0L, null);
            this.pendingShow = false;
        }
        // While INVISIBLE only the extend view follows the page, and only when the rectangle or
        // offset changed.
        if (getVisibility() == 4
                && (x != this.positionX
                        || y != this.positionY
                        || width != this.positionWidth
                        || height != this.positionHeight
                        || this.containerX != offsetX
                        || this.containerY != offsetY)) {
            layoutExtendView(x, y, width, height, offsetX, offsetY, false);
        }
        this.positionX = x;
        this.positionY = y;
        this.positionWidth = width;
        this.positionHeight = height;
        this.containerX = offsetX;
        this.containerY = offsetY;
        if (!this.isShowing) {
            StringBuilder message = new StringBuilder("Invisible, ignore position - x/y/w/h ");
            message.append(x);
            message.append("/");
            message.append(y);
            message.append("/");
            message.append(width);
            message.append("/");
            message.append(height);
            UcMediaLog.verbose("mediaperf", message.toString());
            return;
        }
        refreshLayout();
    }

    /**
     * Another player started: every other bridge hides its controls and is marked preempted.
     */
    @Override
    protected final void onOtherPlayersEntered() {
        for (MediaControllerBridge bridge : (HashSet<MediaControllerBridge>) instances) {
            if (bridge == this) {
                continue;
            }
            if (bridge.controlsShown) {
                bridge.setState(10);
            }
            bridge.preempted = true;
        }
    }

    /**
     * Runs only when this player has a real layout and is visible; other bridges on the same page
     * lose their floating extend view, their side tab, and their swipe, pin and side features.
     */
    private void disableOtherExtendViews() {
        if (this.layoutHeight == 2 && this.layoutWidth == 2) {
            return;
        }
        if (getVisibility() == 4) {
            return;
        }
        for (MediaControllerBridge bridge : (HashSet<MediaControllerBridge>) instances) {
            if (bridge != this && this.pageUrl.equals(bridge.pageUrl)) {
                if (bridge.extendFloating) {
                    bridge.closeExtendView();
                }
                if (bridge.hideToSide) {
                    View sideView = bridge.sideView;
                    if (sideView != null) {
                        sideView.setVisibility(4);
                        View extendView = bridge.extendView;
                        if (extendView != null) {
                            extendView.setVisibility(0);
                        }
                        bridge.hideToSide = false;
                    }
                }
                bridge.autoFixed = false;
                bridge.extendSwipeable = false;
                bridge.sideViewEnabled = false;
                bridge.hideSideView();
            }
        }
    }

    /**
     * Reports the first frame once per playback; a seek clears renderNotified to re-arm it, and
     * the timestamp sent is the current time cast to int.
     */
    public final void notifyFirstRender() {
        if (this.playing && !this.renderNotified) {
            this.renderNotified = true;
            UcMediaLog.verbose("mediaperf", "notify first render");
            if (this.nativeHandle != 0) {
                nativeOnMessage(this.nativeHandle, 105, (int) System.currentTimeMillis(), 0);
            }
        }
    }

    /**
     * True only when no bit above the low five is set, i.e. values 0 to 31; e.g. 17 passes and 32
     * fails.
     */
    static boolean isSimpleOrientation(int orientation) {
        return (orientation & ~0x1f) == 0;
    }

    private native void nativeExecute(long handle, int command, int arg);

    final native void nativeOnMessage(long handle, int message, int arg1, int arg2);

    private native int nativeOnSurfaceCreatedWithSurface(long handle, Surface surface);

    private native void nativeOnSurfaceCreatedWithSurfaceHandle(long handle, int surfaceHandle);

    private native void nativeOnSurfaceDestroyed(long handle, int surfaceHandle);

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // When floating, a vertical drag moves the window. On UP, a total travel above half the
        // container width (120 if that is 0), e.g. 600 > 540 for width 1080, asks the controller
        // to enter the little window.
        if (this.floating && !this.disableTouchFloat) {
            if (motionEvent.getAction() == 0) {
                this.dragStartY = motionEvent.getY();
                this.touchDistance = 0;
            } else if (motionEvent.getAction() == 2) {
                if (this.dragStartY != -1.0f) {
                    this.dragging = true;
                    int deltaY = (int) (motionEvent.getY() - this.dragStartY);
                    this.touchDistance = Math.abs(deltaY) + this.touchDistance;
                    layoutInternal(this.layoutX, this.layoutY + deltaY, this.layoutWidth, this.layoutHeight);
                }
            } else if (motionEvent.getAction() == 1) {
                int threshold = this.containerWidth / 2;
                if (threshold <= 0) {
                    threshold = 120;
                }
                if (this.touchDistance > threshold) {
                    this.controller.onMessage("onEnterLittleWin", 0L, 0L, null);
                }
                this.dragStartY = -1.0f;
                this.dragging = false;
            }
            return true;
        }
        if (motionEvent.getAction() == 0 && this.detached) {
            onTouchWhileDetached();
        }
        // Embedded touches are copied, shifted from wrapper to parent screen coordinates, and
        // forwarded to the container: DOWN and MOVEs before a flush are buffered, UP and CANCEL
        // end the gesture.
        if (this.embedded) {
            if (this.parentView != null && this.wrapperView != null) {
                MotionEvent copy = MotionEvent.obtain(motionEvent);
                int[] parentLocation = new int[2];
                this.parentView.getLocationOnScreen(parentLocation);
                int[] wrapperLocation = new int[2];
                this.wrapperView.getLocationOnScreen(wrapperLocation);
                copy.offsetLocation(wrapperLocation[0] - parentLocation[0], wrapperLocation[1] - parentLocation[1]);
                switch (copy.getAction()) {
                    case 0:
                        this.pendingTouches.add(MotionEvent.obtain(copy));
                        break;
                    case 2:
                        if (!this.touchesFlushed) {
                            this.pendingTouches.add(MotionEvent.obtain(copy));
                        } else if (this.container != null) {
                            this.container.onTouchEvent(copy);
                        }
                        break;
                    case 1:
                    case 3:
                        if (this.container != null) {
                            this.container.onTouchEvent(copy);
                        }
                        this.touchesFlushed = false;
                        this.pendingTouches.clear();
                        break;
                    default:
                        break;
                }
                this.gestureDetector.onTouchEvent(motionEvent);
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Handles string commands from the controller; returns TRUE when handled, FALSE for unknown
     * names, and the snapshot result for "snapshot".
     */
    public final Object invokeCommand(String command, int arg1, int arg2, Object data) {
        switch (command) {
            case "disableDefaultCloseButton":
                if (this.closeButton != null) {
                    this.closeButton.setVisibility(4);
                }
                this.defaultCloseDisabled = true;
                break;
            case "notifySurface":
                notifySurface(data);
                break;
            case "preStart":
            case "start":
                executeCommand(1, 0);
                break;
            case "seekTo":
                UcMediaLog.verbose("mediaperf", "MediaControllerBridge seekTo(from controller) " + arg1);
                this.seekPosition = arg1;
                executeCommand(3, arg1);
                this.renderNotified = false;
                break;
            case "exitFullScreen":
                this.fullscreenTop = 0;
                this.exitFullscreenPending = true;
                executeCommand(5, 0);
                break;
            case "exitLittleWin":
                this.littleWinActive = false;
                executeCommand(8, arg1);
                break;
            case "setPlaybackRate":
                // The rate is sent as tenths in an int, e.g. 1.5 becomes 15 and 0.75 becomes 7.
                if (data instanceof Float) {
                    executeCommand(13, (int) (((Float) data).floatValue() * 10.0f));
                } else if (data instanceof Double) {
                    executeCommand(13, (int) (((Double) data).floatValue() * 10.0f));
                }
                break;
            case "setVideoScalingMode":
                this.surfaceView.setScaleMode(arg1);
                break;
            case "enterLittleWin":
                this.littleWinActive = true;
                executeCommand(7, arg1);
                break;
            case "pause":
                executeCommand(2, 0);
                break;
            case "snapshot":
                return snapshot(arg1, arg2);
            case "refreshAndRetry":
                this.bitmap = null;
                executeCommand(12, arg1);
                break;
            case "enterFullScreen":
                executeCommand(4, 0);
                break;
            case "setMuted":
                executeCommand(11, arg1);
                break;
            case "rotateScreen":
                DisplayUtils.rotateOrientation(getContext());
                break;
            case "closeFloatingWindow":
                UcMediaLog.verbose("ucmedia", "closeFloatingWindow");
                // Only a default floating window is closed, pausing playback first.
                if (this.floating && !this.floatingDisabled) {
                    this.extendFloating = false;
                    if (this.playing) {
                        invokeCommand("pause", 0, 0, null);
                    }
                    closeFloatingWindow(this);
                }
                break;
            case "disableDefaultFloatingWindow":
                UcMediaLog.verbose("ucmedia", "disableDefaultFloatingWindow " + arg1 + ", is fixed: " + this.floating);
                this.floatingDisabled = arg1 == 1;
                if (this.floatingDisabled) {
                    executeCommand(7, 0);
                    this.littleWinActive = true;
                } else {
                    executeCommand(8, 0);
                    this.littleWinActive = false;
                }
                break;
            default:
                return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * The third user close disables auto float. userClosed is set only around this refreshLayout
     * so shouldFloat refuses that one float.
     */
    static void closeFloatingWindow(MediaControllerBridge bridge) {
        if (++bridge.closeCount >= 3) {
            bridge.autoFloatDisabled = true;
        }
        if (bridge.nativeHandle != 0) {
            bridge.nativeOnMessage(bridge.nativeHandle, -85, 0, 0);
        }
        bridge.userClosed = true;
        bridge.sideClicked = false;
        bridge.refreshLayout();
        bridge.userClosed = false;
    }

    /**
     * Runs on the handler thread, re-posting from others. The name is matched by hashCode and then
     * equals: onSetBGPlaying forwards arg1 to native as message 106, and the little-window
     * messages send commands 7 or 8 and update littleWinActive.
     */
    public final void handleMessage(String message, long arg1, long arg2, Object data) {
        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new DeferredMessageTask(this, message, arg1, arg2, data));
            return;
        }
        int index = -1;
        int hashCode = message.hashCode();
        if (hashCode != -1468590714) {
            if (hashCode != 254611945) {
                if (hashCode == 790321357 && message.equals("onEnterLittleWin")) {
                    index = 2;
                }
            } else if (message.equals("onExitLittleWin")) {
                index = 1;
            }
        } else if (message.equals("onSetBGPlaying")) {
            index = 0;
        }
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return;
                }
                if (this.floating) {
                    this.closeButton.setVisibility(4);
                }
                executeCommand(7, 0);
                this.littleWinActive = true;
                refreshLayout();
                return;
            }
            executeCommand(8, 0);
            this.littleWinActive = false;
            return;
        }
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 106, (int) arg1, 0);
        }
    }
}
