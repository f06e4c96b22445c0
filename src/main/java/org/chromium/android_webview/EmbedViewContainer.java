/*
 * Connects a native embedded-element slot in a web page to an Android view supplied through
 * AwContents, and keeps that view placed, sized and fed with input. Native code builds the object
 * through create, init registers the listeners, and requestEmbedView records geometry and
 * parameters before requestEmbedViewInternal fetches the client view, wraps it in a base layout
 * and tells native whether that worked. The base layout goes either inside the container view or,
 * in hybrid render mode, beside it in the container's parent. Later position reports move and
 * resize the layout and track when the element enters or leaves the screen. When embedSurfaceId is
 * non-zero, drawing and resizing also pass through EmbedSurfaceManager, and destroy undoes the
 * listeners, the view, the surface and the client.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.core.stat.EmbedViewStat;
import com.uc.webkit.impl.ResourceResult;

import org.chromium.base.DebugFlags;
import org.chromium.base.HardwareAccelerationUtils;
import org.chromium.base.KLog;
import org.chromium.base.KLogImpl;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.global_settings.SettingsAccessor;
import org.chromium.content.browser.EmbedSurface;
import org.chromium.content.browser.EmbedSurfaceClient;
import org.chromium.content.browser.EmbedSurfaceManager;
import org.chromium.content.browser.GestureListenerManagerImpl;
import org.chromium.url.GURL;

/**
 * Native code creates one instance per embedded element. Most calls must come after init, because
 * they use awContents and containerView without checking for null.
 */
public class EmbedViewContainer implements EmbedSurfaceClient {
    /**
     * Set once in the static initializer from DebugFlags.ENABLED; it gates all the verbose KLog
     * output.
     */
    static final boolean debugLogging;
    /**
     * Comes from awContents.getContainerView() in init. In non-hybrid mode the base layout is its
     * child; in hybrid mode the base layout is a sibling in the same parent.
     */
    private ViewGroup containerView;
    /**
     * Wraps the client view and carries its position and size. It is kept after removeEmbedView,
     * so a later request reuses it.
     */
    private FrameLayout baseLayout;
    private AwContents awContents;
    private String type;
    private String paramType;
    private String paramViewType;
    /**
     * Parallel arrays: paramNames[i] pairs with paramValues[i]. onParamChanged updates the values
     * in place.
     */
    private String[] paramNames;
    private String[] paramValues;
    /**
     * In hybrid mode, left and top already have the page scroll subtracted (see
     * onEmbedViewPositionChanged). Otherwise they are in the container's content coordinates.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Chosen by native in requestEmbedView. It decides where the base layout sits in the view tree
     * and how coordinates are converted.
     */
    private boolean hybridRenderMode;
    /**
     * True only when the "selfdraw" parameter equals "1". The surface callbacks reach the client
     * only in this mode.
     */
    private boolean selfDraw;
    /**
     * Native pointer passed back to nativeOnNativeViewOpened and nativeOnNativeViewClosed.
     */
    private long nativeEmbedViewContainer;
    private long nativeViewId;

    int embedViewId;
    boolean fullScreen;
    /**
     * True from a successful attach in requestEmbedViewInternal until removeEmbedView, and both
     * methods check it to avoid attaching or detaching twice.
     */
    boolean shown;
    /**
     * The provider of the embedded view. It is null before a successful getEmbedView and after
     * releaseEmbedView.
     */
    ResourceResult client;
    /**
     * Top-controls offset rounded to pixels when the view is requested. It is added to every Y
     * placement and subtracted from touch Y.
     */
    int topControlOffset;
    boolean needVisibilityReattach;
    /**
     * Zero means no embed surface is in use, which is what isUsingEmbedSurface tests.
     */
    int embedSurfaceId;

    private EmbedGestureListener gestureListener;
    private EmbedWebViewListener webViewListener;
    /**
     * True while the element's rectangle lies wholly outside the container's visible area. It
     * changes only in onEmbedViewPositionChanged.
     */
    private boolean offScreen;
    // 0: events go to the embed view, 1: next event is sent as a cancel, 2: events are no longer sent
    int touchEventState;
    private int index;
    private int elementState;
    final Handler handler;
    /**
     * Scratch buffer reused by drawEmbedSurface for getLocationInWindow results.
     */
    private final int[] locationInWindow;

    /**
     * Call this before requestEmbedView. It stores the native view id for later surface creation
     * and subscribes the web-view and gesture listeners that destroy removes again.
     */
    public final void init(AwContents awContents, long nativeViewId) {
        assert awContents != null;
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "init, awContents=" + awContents, new Object[0]);
        }

        this.awContents = awContents;
        this.containerView = awContents.getContainerView();
        this.nativeViewId = nativeViewId;
        this.awContents.addEmbedWebViewListener(this.webViewListener);
        // The gesture listener can only be attached when web contents exist. destroy makes the
        // same check before removing it.
        if (this.awContents.getWebContents() != null) {
            GestureListenerManagerImpl.fromWebContents(this.awContents.getWebContents()).addListener(this.gestureListener);
        }
    }

    /**
     * Full teardown requested by native: listeners first, then the view, surface and client
     * through releaseEmbedView.
     */
    @CalledByNative
    protected void destroy() {
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "destroy mID=" + this.embedViewId + ", mElementState=" + this.elementState, new Object[0]);
        }

        this.awContents.removeEmbedWebViewListener(this.webViewListener);
        if (this.awContents.getWebContents() != null) {
            GestureListenerManagerImpl.fromWebContents(this.awContents.getWebContents()).removeListener(this.gestureListener);
        }

        this.releaseEmbedView();
    }

    /**
     * Can be called on its own by native, or from destroy. The surface is released before the view
     * is removed, and the client is destroyed last, after its view has left the tree.
     */
    @CalledByNative
    private void releaseEmbedView() {
        if (debugLogging) {
            KLog.d("EmbedViewContainer", "releaseEmbedView mID=" + this.embedViewId + ", mElementState=" + this.elementState + ", mClient=" + this.client);
        }

        assert this.containerView != null;
        if (this.isUsingEmbedSurface()) {
            EmbedSurfaceManager.releaseSurface(this.embedSurfaceId);
            // Resetting the id makes isUsingEmbedSurface false, so later calls no longer touch the
            // released surface.
            this.embedSurfaceId = 0;
        }

        this.removeEmbedView();
        if (this.client != null) {
            KLogImpl.log(1, "embedView", "onEmbedViewDestroy state:" + this.elementState + " id:" + this.embedViewId);
            this.client.destroy();
            // Clearing the callback after destroy keeps the old client from calling back into this
            // container.
            this.client.setCallback((EmbedViewCallback) null);
            this.client = null;
        }
    }

    /**
     * Note the argument order is height before width. For X=10, Y=20, height=100, width=200 the
     * rect is (10,20,210,120), which gives width 200 and height 100.
     */
    @CalledByNative
    private void requestEmbedView(int X, int Y, int height, int width, int id, int embedSurfaceId, String type, String[] paramNames, String[] paramValues, boolean hybridRenderMode) {
        Rect rect = new Rect(X, Y, X + width, Y + height);
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width();
        this.height = rect.height();
        this.embedViewId = id;
        this.embedSurfaceId = embedSurfaceId;
        this.type = type;
        this.paramNames = paramNames;
        this.paramValues = paramValues;
        this.hybridRenderMode = hybridRenderMode;
        // Captured once here. Later layouts and touch offsets reuse this value until the next
        // request.
        this.topControlOffset = Math.round(this.awContents.getTopControlsOffset());
        this.paramType = "";
        this.paramViewType = "";

        int i;
        // A "type" parameter is kept only when it differs from the element type. Otherwise
        // paramType stays empty and the stat below falls back to type. If a name repeats, the last
        // matching entry wins.
        for(i = 0; i < this.paramNames.length; ++i) {
            if (this.paramNames[i].equals("type") && !this.paramValues[i].equals(this.type)) {
                this.paramType = this.paramValues[i];
            } else if (this.paramNames[i].equals("viewType")) {
                this.paramViewType = this.paramValues[i];
            } else if (this.paramNames[i].equals("selfdraw")) {
                this.selfDraw = this.paramValues[i].equals("1");
            }
        }

        // Checks whether paramType appears in a global-settings list. If it does, a size change in
        // embed-surface mode detaches the view and requests it again (see layoutEmbedView).
        this.needVisibilityReattach = GlobalSettingsImpl.isValueInList(242, this.paramType);
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "requestEmbedView mID=" + this.embedViewId + " mParamType=" + this.paramType + ", mParamViewType=" + this.paramViewType + ", mContainerView.isShown=" + this.containerView.isShown() + ", mAwContents.isPageVisible=" + this.awContents.isPageVisible() + ", mIsHybridRenderMode=" + this.hybridRenderMode + ", mEmbedSurfaceId=" + this.embedSurfaceId + ", useEmbedSurface=" + this.isUsingEmbedSurface() + ", mNeedVisibilityChangeReattach=" + this.needVisibilityReattach + ", mIsSelfDraw=" + this.selfDraw, new Object[0]);

            for(i = 0; i < this.paramNames.length; ++i) {
                KLog.i("EmbedViewContainer", "requestEmbedView paramName=" + this.paramNames[i] + ", paramValue=" + this.paramValues[i], new Object[0]);
            }
        }

        KLogImpl.log(1, "embedview", "requestEmbedView type:" + this.paramType + " width:" + this.width + " height:" + this.height + " pageScale:" + this.awContents.getPageScaleFactor() + " hybridRender:" + this.hybridRenderMode + " embedSurface:" + this.isUsingEmbedSurface() + " id:" + this.embedViewId);
        // Measures the wall-clock time of requestEmbedViewInternal in milliseconds. The result is
        // cast to int for the stat event.
        long s = System.currentTimeMillis();
        this.requestEmbedViewInternal();
        int duration = (int)(System.currentTimeMillis() - s);
        // Statistics are skipped when they are disabled or when the param type is "newembedbase",
        // compared ignoring case.
        if (SettingsAccessor.isEmbedViewStatEnabled() && !this.paramType.equalsIgnoreCase("newembedbase")) {
            GURL url = this.awContents.getUrl();
            String urlStr = "";
            if (url != null && url.isValid()) {
                // The reported URL keeps only the scheme, host and path, so any query or fragment
                // is left out. An invalid or null URL reports an empty string.
                urlStr = url.getScheme() + "://" + url.getHost() + url.getPath();
            }

            EmbedViewStat event = new EmbedViewStat();
            event.url = urlStr;
            event.type = this.paramType.isEmpty() ? this.type : this.paramType;
            event.viewType = this.paramViewType;
            // Render mode is 3 for an embed surface, 2 for hybrid without a surface, and 1 for the
            // plain in-container mode.
            event.renderMode = this.isUsingEmbedSurface() ? 3L : (this.hybridRenderMode ? 2L : 1L);
            event.duration = duration;
            event.shown = this.shown ? 1L : 0L;
            event.width = this.width;
            event.height = this.height;
            event.report();
        }

    }

    /**
     * Only create calls this. With embedSurfaceId and nativeViewId zero, the container is not in
     * surface mode until requestEmbedView supplies an id.
     */
    protected EmbedViewContainer(long nativeEmbedViewContainer) {
        this.embedSurfaceId = 0;
        this.nativeViewId = 0L;
        this.gestureListener = new EmbedGestureListener(this, 0);
        this.webViewListener = new EmbedWebViewListener(this, 0);
        this.touchEventState = 0;
        this.handler = new EmbedViewHandler(this);
        this.locationInWindow = new int[2];
        this.nativeEmbedViewContainer = nativeEmbedViewContainer;
    }

    /**
     * Does nothing once shown is true, so repeated requests never attach a second copy. Every
     * branch that actually tries getEmbedView pairs onGetViewStart with onGetViewFinished and
     * reports the outcome to native.
     */
    final void requestEmbedViewInternal() {
        assert this.awContents != null;
        assert this.containerView != null;
        boolean isCurrentPage = true;
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "requestEmbedViewInternal mID = " + this.embedViewId + ", mType=" + this.type + ", mX=" + this.left + ", mY=" + this.top + ", mHeight=" + this.height + ", mWidth=" + this.width + ", mTopControlOffset=" + this.topControlOffset + ", mIsShown=" + this.shown + ", mEmbedSurfaceId=" + this.embedSurfaceId + ", isCurrentPage= " + isCurrentPage, new Object[0]);
        }

        if (!this.shown) {
            // If the web view is already destroyed, the method returns without asking for a view
            // and without notifying native.
            if (this.awContents.isDestroyed(0)) {
                if (debugLogging) {
                    KLog.i("EmbedViewContainer", "requestEmbedViewInternal webview is destroyed, mID=" + this.embedViewId, new Object[0]);
                }

            } else {
                EmbedViewMonitor monitor = EmbedViewMonitorHolder.INSTANCE;
                monitor.onGetViewStart(this);
                this.client = this.awContents.getEmbedView(this.height, this.width, this.embedViewId, this.type, this.paramNames, this.paramValues);
                if (this.client != null && this.client.getView() != null) {
                    // A view that already has a parent cannot be added again. Native is told the
                    // request failed, and the duplicate is reported to the monitor.
                    if (this.client.getView().getParent() != null) {
                        if (debugLogging) {
                            KLog.i("EmbedViewContainer", "requestEmbedViewInternal fail! already in view tree", new Object[0]);
                        }

                        this.nativeOnNativeViewOpened(this.nativeEmbedViewContainer, false);
                        monitor.onGetViewFinished(this);
                        monitor.reportGetViewDuplicate(this);
                        return;
                    }

                    this.client.setCallback(new ContainerEmbedViewCallback(this, 0));
                    if (this.hybridRenderMode) {
                        // The surface path creates an EmbedSurface around the client view and
                        // takes its base layout from the manager. Without a surface, the container
                        // gets a hardware layer (type 2) when acceleration is supported and direct
                        // compositing is off, or a software layer (type 1) when acceleration is
                        // unsupported.
                        if (this.isUsingEmbedSurface()) {
                            EmbedSurfaceManager.createSurface(this.nativeViewId, this.embedSurfaceId, this.width, this.height, this.client.getView(), this.containerView, this.selfDraw, this);
                            this.baseLayout = EmbedSurfaceManager.getBaseLayout(this.embedSurfaceId);
                        } else if (HardwareAccelerationUtils.isSupported()) {
                            if (!this.awContents.usingDirectCompositing()) {
                                this.containerView.setLayerType(2, null);
                            }
                        } else {
                            this.containerView.setLayerType(1, null);
                        }
                    }

                    // A base layout taken from the surface manager or kept from an earlier request
                    // is reused. Only when none exists is a new EmbedBaseLayout created.
                    if (this.baseLayout == null) {
                        this.baseLayout = new EmbedBaseLayout(this.containerView.getContext(), this);
                    }

                    // The client view is added only to an empty layout, filling it with
                    // MATCH_PARENT in both directions, so a reused layout that still holds a child
                    // does not get another one.
                    if (this.baseLayout.getChildCount() == 0) {
                        this.baseLayout.addView(this.client.getView(), new FrameLayout.LayoutParams(-1, -1));
                    }

                    this.baseLayout.setX((float)this.left);
                    // Y is shifted down by the top-controls offset. For top=300 and offset 56 the
                    // layout sits at Y=356.
                    this.baseLayout.setY((float)(this.top + this.topControlOffset));
                    this.baseLayout.setLayoutParams(new FrameLayout.LayoutParams(this.width, this.height));
                    this.baseLayout.requestLayout();
                    this.baseLayout.invalidate();
                    if (this.hybridRenderMode) {
                        ViewParent containerParent;
                        // In hybrid mode the layout is inserted at the index of the compositing
                        // view or of the container. That shifts the existing view up one slot, so
                        // the embed layout draws beneath it. If the parent is not a ViewGroup,
                        // nothing is inserted.
                        if ((containerParent = this.containerView.getParent()) instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup)containerParent;
                            int index;
                            if (this.awContents.usingDirectCompositing()) {
                                index = parent.indexOfChild(this.awContents.getCompositingView());
                                parent.addView(this.baseLayout, index);
                            } else {
                                index = parent.indexOfChild(this.containerView);
                                parent.addView(this.baseLayout, index);
                            }
                        }
                    } else {
                        this.containerView.addView(this.baseLayout);
                    }

                    if (debugLogging) {
                        KLog.i("EmbedViewContainer", "onStateChanged mID=" + this.embedViewId + ", isShown:" + true, new Object[0]);
                    }

                    // Registering with the manager and setting shown come before onViewAttached
                    // and the native success report, so both see a shown container.
                    this.awContents.getEmbedViewManager().addShownEmbedView(this);
                    this.shown = true;
                    this.containerView.invalidate();
                    this.client.onViewAttached();
                    this.postInvalidateToEnsureUpdate();
                    this.nativeOnNativeViewOpened(this.nativeEmbedViewContainer, true);
                    monitor.onGetViewFinished(this);
                } else {
                    if (debugLogging) {
                        KLog.i("EmbedViewContainer", "requestEmbedViewInternal fail! get view empty", new Object[0]);
                    }

                    this.nativeOnNativeViewOpened(this.nativeEmbedViewContainer, false);
                    monitor.onGetViewFinished(this);
                }
            }
        }
    }

    /**
     * Draws only in surface mode, and only when the client view is VISIBLE and its window
     * rectangle is non-empty and overlaps the container's window rectangle. In bitmap mode the
     * view itself is drawn. Otherwise the client must supply a bitmap, and a null bitmap skips
     * drawing. The result is false whenever nothing was drawn.
     */
    public final boolean drawEmbedSurface(boolean isEmbedBitmap, boolean syncRender) {
        boolean success = false;
        if (this.isUsingEmbedSurface()) {
            View embedView = this.client.getView();
            if (embedView != null && embedView.getVisibility() == 0) {
                View parent = this.containerView;
                // The same int[2] buffer is filled twice, first for the container and then for the
                // embed view, so each rectangle must be built before the next fill.
                parent.getLocationInWindow(this.locationInWindow);
                Rect rect1 = new Rect(this.locationInWindow[0], this.locationInWindow[1], this.locationInWindow[0] + parent.getWidth(), this.locationInWindow[1] + parent.getHeight());
                embedView.getLocationInWindow(this.locationInWindow);
                Rect rect2 = new Rect(this.locationInWindow[0], this.locationInWindow[1], this.locationInWindow[0] + embedView.getWidth(), this.locationInWindow[1] + embedView.getHeight());
                boolean isIntersect = !rect2.isEmpty() && Rect.intersects(rect1, rect2);
                if (isIntersect) {
                    Bitmap srcBitmap = isEmbedBitmap ? null : this.client.getBitmap();
                    if (isEmbedBitmap || srcBitmap != null) {
                        success = EmbedSurfaceManager.drawSurface(this.embedSurfaceId, embedView, isEmbedBitmap, srcBitmap, syncRender);
                        if (isEmbedBitmap) {
                            EmbedViewMonitorHolder.INSTANCE.onEmbedViewDrawn(this);
                        }
                    }
                }
            }
        }

        return success;
    }

    /**
     * Native reports the element's box in content coordinates along with the scroll, the layer
     * size w/h and a stacking index. All stored geometry is replaced before layoutEmbedView runs.
     */
    @CalledByNative
    protected void onEmbedViewPositionChanged(int left, int top, int right, int bottom, int scrollX, int scrollY, int w, int h, int index) {
        int leftNew = left;
        int topNew = top;
        // In hybrid mode, scroll is subtracted because the layout lives outside the scrolling
        // container. For example, top=400 with scrollY=30 stores top=370.
        if (this.hybridRenderMode) {
            leftNew = left - scrollX;
            topNew = top - scrollY;
        }

        int widthNew;
        int heightNew;
        // In surface mode the size comes from the layer dimensions. Otherwise it is the box
        // extent, for example right 300 minus left 100 gives width 200.
        if (this.isUsingEmbedSurface()) {
            widthNew = w;
            heightNew = h;
        } else {
            widthNew = right - left;
            heightNew = bottom - top;
        }

        // The change flags compare against the old stored values, so they must be computed before
        // the assignments below overwrite them.
        boolean isSizeChanged = widthNew != this.width || heightNew != this.height;
        boolean isPositionChanged = leftNew != this.left || topNew != this.top;
        if (debugLogging && (isSizeChanged || isPositionChanged)) {
            KLog.w("EmbedViewContainer", "onEmbedViewPositionChanged mID=" + this.embedViewId + ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ", index=" + index + ", scrollX=" + this.containerView.getScrollX() + ", scrollY=" + this.containerView.getScrollY() + ", layerW=" + w + ", layerH=" + h + ", positionChanged=" + isPositionChanged + ", sizeChanged=" + isSizeChanged);
        }

        this.index = index;
        this.left = leftNew;
        this.top = topNew;
        this.width = widthNew;
        this.height = heightNew;
        this.layoutEmbedView(isSizeChanged);
        // Keeps the previous off-screen state so that only transitions notify the client and the
        // surface.
        boolean isOutOfRange = this.offScreen;
        int containerH = this.containerView.getHeight();
        int containerW = this.containerView.getWidth();
        // Off screen when the element lies entirely outside the container's scrolled area.
        this.offScreen = bottom - scrollY < 0 || top - scrollY > containerH || right - scrollX < 0 || left - scrollX > containerW;
        if (this.offScreen != isOutOfRange && this.client != null) {
            this.client.onVisibilityChanged(!this.offScreen);
        }

        if (this.isUsingEmbedSurface()) {
            if (this.offScreen != isOutOfRange) {
                if (this.offScreen) {
                    EmbedSurface surface = EmbedSurfaceManager.getSurface(this.getEmbedSurfaceId());
                    // Changes the surface state from 1 to 2 on leaving the screen. A surface in
                    // any other state is left alone.
                    if (surface != null && surface.state == 1) {
                        surface.state = 2;
                    }
                } else {
                    EmbedViewMonitorHolder.INSTANCE.onEnterScreen(this);
                }
            }

            if (isSizeChanged) {
                EmbedSurface surface = EmbedSurfaceManager.getSurface(this.getEmbedSurfaceId());
                if (surface != null) {
                    // Sets flag 4 on the surface's dirty flags when the size changes, leaving the
                    // other bits untouched.
                    surface.dirtyFlags |= 4;
                }
            }
        }

    }

    /**
     * Acts only while shown and with a base layout, so calling it twice is harmless. The client is
     * told it is detached before its view is removed. The base layout is detached from the tree
     * but kept for reuse.
     */
    final void removeEmbedView() {
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "removeEmbedView mID=" + this.embedViewId + ", mIsShown=" + this.shown + ", mBaseLayout=" + this.baseLayout, new Object[0]);
        }

        if (this.baseLayout != null && this.shown) {
            if (this.client != null && this.client.getView() != null) {
                this.client.onViewDetached();
                this.baseLayout.removeView(this.client.getView());
            }

            if (this.hybridRenderMode) {
                ViewParent baseParent;
                if ((baseParent = this.baseLayout.getParent()) instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup)baseParent;
                    parent.removeView(this.baseLayout);
                }
            } else {
                this.containerView.removeView(this.baseLayout);
            }

            if (debugLogging) {
                KLog.i("EmbedViewContainer", "onStateChanged mID=" + this.embedViewId + ", isShown:" + false, new Object[0]);
            }

            this.awContents.getEmbedViewManager().removeShownEmbedView(this);
            this.shown = false;
            // This is the only place that reports closing to native, and it always passes success
            // true.
            this.nativeOnNativeViewClosed(this.nativeEmbedViewContainer, true);
        }

    }

    /**
     * Paints the client's bitmap into a screenshot canvas, scaled to the stored width and height.
     * Nothing is drawn when there is no client or no bitmap.
     */
    public final void drawToScreenShot(Canvas canvas) {
        if (this.client != null) {
            Bitmap srcBitmap = this.client.getBitmap();
            if (debugLogging) {
                KLog.d("EmbedViewContainer", "drawToScreenShot mID=" + this.embedViewId + ", srcBmp:" + srcBitmap);
            }

            if (srcBitmap != null) {
                Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
                // Non-hybrid coordinates are in content space, so the container scroll is removed.
                // Hybrid coordinates already have scroll removed and are used as stored.
                int left = this.left - this.containerView.getScrollX();
                int top = this.top - this.containerView.getScrollY();
                if (this.hybridRenderMode) {
                    left = this.left;
                    top = this.top;
                }

                RectF dstRect = new RectF((float)left, (float)top, (float)(left + this.width), (float)(top + this.height));
                canvas.drawBitmap(srcBitmap, srcRect, dstRect, null);
            }

        }
    }

    /**
     * Asks the scroll manager to bring a rectangle inside the embed view on screen. The rectangle
     * is given relative to the base layout, whose offset is passed along with it.
     */
    public final boolean requestChildOnScreen(Rect rect, boolean immediate) {
        AwScrollOffsetManager scroller = this.awContents.getScrollOffsetManager();
        assert scroller != null;
        new Rect(rect);
        // The offset is the layout's position minus its own scroll. Hybrid mode adds back the
        // container scroll so the offset is in content space, like the non-hybrid case.
        int scrollX = Math.round(this.baseLayout.getX()) - this.baseLayout.getScrollX();
        int scrollY = Math.round(this.baseLayout.getY()) - this.baseLayout.getScrollY();
        if (this.hybridRenderMode) {
            scrollX += this.containerView.getScrollX();
            scrollY += this.containerView.getScrollY();
        }

        if (debugLogging) {
            KLog.i("EmbedViewContainer", "requestOnScreen, rect=" + rect + ", immediate=" + immediate + ", childOffsetX=" + scrollX + ", childOffsetY=" + scrollY, new Object[0]);
        }

        // The last argument is always true, whatever immediate says.
        return scroller.requestChildRectangleOnScreen(scrollX, scrollY, rect, true);
    }

    public final boolean isHybridRenderMode() {
        return this.hybridRenderMode;
    }

    public final boolean isShown() {
        return this.shown;
    }

    /**
     * True only when a client view exists and currently holds focus.
     */
    public final boolean hasEmbedViewFocus() {
        return this.client != null && this.client.getView() != null && this.client.getView().hasFocus();
    }

    public final ViewGroup getContainerView() {
        return this.containerView;
    }

    public final int getIndex() {
        return this.index;
    }

    public final AwContents getAwContents() {
        return this.awContents;
    }

    public final String getParamType() {
        return this.paramType;
    }

    public final int getEmbedViewId() {
        return this.embedViewId;
    }

    /**
     * The three surface callbacks reach the client only in self-draw mode. Otherwise the surface
     * is driven through drawEmbedSurface.
     */
    public final void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback valueCallback) {
        if (debugLogging) {
            KLog.d("EmbedViewContainer", "onSurfaceAvailable mID=" + this.embedViewId + ", mIsSelfDraw=" + this.selfDraw + ", width=" + width + ", height=" + height);
        }

        if (this.client != null && this.selfDraw) {
            this.client.onSurfaceAvailable(surface, width, height, valueCallback);
        }

    }

    public final void onSurfaceSizeChanged(Surface surface, int width, int height) {
        if (debugLogging) {
            KLog.d("EmbedViewContainer", "onSurfaceSizeChanged mID=" + this.embedViewId + ", mIsSelfDraw=" + this.selfDraw + ", width=" + width + ", height=" + height);
        }

        if (this.client != null && this.selfDraw) {
            this.client.onSurfaceSizeChanged(surface, width, height);
        }

    }

    public final void onSurfaceDestroyed(Surface surface) {
        if (debugLogging) {
            KLog.d("EmbedViewContainer", "onSurfaceDestroyed mID=" + this.embedViewId + ", mIsSelfDraw=" + this.selfDraw);
        }

        if (this.client != null && this.selfDraw) {
            this.client.onSurfaceDestroyed(surface);
        }

    }

    /**
     * Does nothing without a base layout, a client or its view, and does nothing in full screen,
     * where layout is left to the full-screen owner. Layout params and position change only when
     * the current layout differs from the target, and the client view's own params get the new
     * size too.
     */
    private void layoutEmbedView(boolean isSizeChanged) {
        assert this.awContents != null;
        assert this.containerView != null;
        if (this.baseLayout != null) {
            if (this.client != null) {
                if (this.client.getView() != null) {
                    if (this.fullScreen) {
                        if (debugLogging) {
                            KLog.i("EmbedViewContainer", "layoutEmbedView mID=" + this.embedViewId + ", is full screen.", new Object[0]);
                        }

                    } else {
                        int currentX = Math.round(this.baseLayout.getX());
                        int currentY = Math.round(this.baseLayout.getY());
                        int currentWidth = this.baseLayout.getWidth();
                        int currentHeight = this.baseLayout.getHeight();
                        int targetX = this.left;
                        int targetY = this.top + this.topControlOffset;
                        int targetWidth = this.width;
                        int targetHeight = this.height;
                        // Width and height are compared with the laid-out size. A change made just
                        // before the next layout pass can therefore be applied again, but the
                        // result is the same.
                        if (currentX != targetX || currentY != targetY || currentWidth != targetWidth || currentHeight != targetHeight) {
                            if (this.client != null && this.client.getView() != null) {
                                ViewGroup.LayoutParams clientLayoutParams = this.client.getView().getLayoutParams();
                                if (clientLayoutParams != null) {
                                    clientLayoutParams.width = targetWidth;
                                    clientLayoutParams.height = targetHeight;
                                }

                                this.baseLayout.setX((float)targetX);
                                this.baseLayout.setY((float)targetY);
                                ViewGroup.LayoutParams baseLayoutParams = this.baseLayout.getLayoutParams();
                                if (baseLayoutParams != null) {
                                    baseLayoutParams.width = targetWidth;
                                    baseLayoutParams.height = targetHeight;
                                    this.baseLayout.requestLayout();
                                }
                            }

                            // A surface size change resizes the surface. For listed param types
                            // the view is first detached and then requested again, which fetches a
                            // fresh view from awContents. The delayed invalidations that follow
                            // make the resized content repaint.
                            if (this.isUsingEmbedSurface() && isSizeChanged) {
                                boolean needReattach = this.needVisibilityReattach;
                                if (needReattach) {
                                    this.removeEmbedView();
                                }

                                EmbedSurfaceManager.resizeSurface(this.embedSurfaceId, this.width, this.height);
                                if (needReattach) {
                                    this.requestEmbedViewInternal();
                                }

                                this.postInvalidateToEnsureUpdate();
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Zero means no surface. releaseEmbedView resets the id to zero.
     */
    public final boolean isUsingEmbedSurface() {
        int embedSurfaceIdTmp = this.embedSurfaceId;
        return embedSurfaceIdTmp != 0;
    }

    public final int getEmbedSurfaceId() {
        return this.embedSurfaceId;
    }

    public final FrameLayout getBaseLayout() {
        return this.baseLayout;
    }

    /**
     * Invalidates only the client view, and only while the container is shown, so a detached view
     * is never asked to redraw.
     */
    static void invalidateContainer(EmbedViewContainer container) {
        if (container.baseLayout != null && container.shown) {
            if (debugLogging) {
                KLog.d("EmbedViewContainer", "invalidate mID=" + container.embedViewId);
            }

            if (container.client != null && container.client.getView() != null) {
                container.client.getView().invalidate();
            }

        }
    }

    /**
     * Posts five delayed invalidations at 17, 34, 51, 68 and 85 ms. This asks the client view to
     * redraw repeatedly for about the next 85 ms after it is attached or resized.
     */
    final void postInvalidateToEnsureUpdate() {
        if (this.client != null && this.client.getView() != null) {
            if (debugLogging) {
                KLog.i("EmbedViewContainer", "postInvalidateToEnsureUpdate mID=" + this.embedViewId + ", mIsShown=" + this.shown, new Object[0]);
            }

            for(int i = 1; i <= 5; ++i) {
                this.client.getView().postInvalidateDelayed((long)(17 * i));
            }

        }
    }

    /**
     * Native entry point. The pointer is stored for later callbacks, and init must follow before
     * most methods are used.
     */
    @CalledByNative
    private static EmbedViewContainer create(long nativeEmbedViewContainer) {
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "create", new Object[0]);
        }

        return new EmbedViewContainer(nativeEmbedViewContainer);
    }

    /**
     * Ignored until a client exists. Every stored entry with this name is updated when its value
     * differs, and a name not in the list is not added. The client always receives just this one
     * pair, even when the value did not change.
     */
    @CalledByNative
    public void onParamChanged(String paramName, String paramValue) {
        if (debugLogging) {
            KLog.i("EmbedViewContainer", "onParamChanged mID=" + this.embedViewId + ", name=" + paramName + ", value=" + paramValue, new Object[0]);
        }

        if (this.client != null) {
            int i;
            for(i = 0; i < this.paramNames.length; ++i) {
                if (this.paramNames[i].equals(paramName) && !this.paramValues[i].equals(paramValue)) {
                    this.paramValues[i] = paramValue;
                }
            }

            String[] names = new String[]{paramName};
            String[] values = new String[]{paramValue};
            this.client.onParamsChanged(names, values);
        }

    }

    /**
     * Looks up the pending MotionEvent by timestamp in the embed view manager, then dispatches a
     * copy shifted into the embed view's coordinates. It returns false when there is no client or
     * view, when the web view is destroyed, or when no event matches.
     */
    @CalledByNative
    public boolean dispatchTouchEventWithTimeStamp(long timeStamp) {
        boolean ret = false;
        if (this.client != null && this.client.getView() != null) {
            if (this.awContents.isDestroyed(0)) {
                if (debugLogging) {
                    KLog.i("EmbedViewContainer", "dispatchTouchEventWithTimeStamp webview is destroyed, mID=" + this.embedViewId + ", timeStamp=" + timeStamp, new Object[0]);
                }

                return ret;
            } else {
                MotionEvent motionEvent = this.awContents.getEmbedViewManager().getMotionEvent(timeStamp);
                if (motionEvent == null) {
                    if (debugLogging) {
                        KLog.i("EmbedViewContainer", "dispatchTouchEventWithTimeStamp null, mID=" + this.embedViewId + ", timeStamp=" + timeStamp, new Object[0]);
                    }

                    return ret;
                } else {
                    // A copy is obtained so that the offset and any cancel rewrite do not change
                    // the manager's event. The copy is recycled before returning.
                    MotionEvent embedViewEvent = MotionEvent.obtain(motionEvent);
                    // Example: with left=100, top=200 and topControlOffset=50, a touch at
                    // (120,300) arrives at the view as (20,50).
                    embedViewEvent.offsetLocation((float)(-this.left), (float)(-(this.top + this.topControlOffset)));
                    // An ACTION_DOWN starts a new gesture and resets the state so events flow to
                    // the view again.
                    if (embedViewEvent.getActionMasked() == 0) {
                        this.touchEventState = 0;
                    }

                    boolean sendEmbedViewEvent = true;
                    // A state of 1 turns this event into ACTION_CANCEL and then moves to 2. In
                    // state 2 nothing more reaches the view until the next ACTION_DOWN.
                    if (this.touchEventState == 1) {
                        embedViewEvent.setAction(3);
                        this.touchEventState = 2;
                    } else if (this.touchEventState == 2) {
                        sendEmbedViewEvent = false;
                    }

                    if (sendEmbedViewEvent) {
                        ret = this.client.getView().dispatchTouchEvent(embedViewEvent);
                        if (debugLogging) {
                            KLog.i("EmbedViewContainer", "dispatchTouchEventWithTimeStamp mID=" + this.embedViewId + ", ret=" + ret + ", embedViewEvent=" + embedViewEvent + ", mEventState=" + this.touchEventState + ", timeStamp=" + timeStamp, new Object[0]);
                        }

                        // Once the state is not 0, the page gets false even if the view consumed
                        // the event, so the cancel does not count as handled.
                        if (this.touchEventState != 0) {
                            ret = false;
                        }
                    } else if (debugLogging) {
                        KLog.d("EmbedViewContainer", "dispatchTouchEventWithTimeStamp not send, mID=" + this.embedViewId + ", embedViewEvent=" + embedViewEvent);
                    }

                    // A handled ACTION_MOVE, checked on the original event, is reported to the
                    // manager.
                    if (motionEvent.getActionMasked() == 2 && ret) {
                        this.awContents.getEmbedViewManager().onEmbedViewHandledMove(this);
                    }

                    embedViewEvent.recycle();
                    return ret;
                }
            }
        } else {
            return ret;
        }
    }

    /**
     * Only records the state, which is used in the log output.
     */
    @CalledByNative
    public void notifyElementStateChanged(int state) {
        if (debugLogging) {
            KLog.d("EmbedViewContainer", "notifyElementStateChanged mID=" + this.embedViewId + ", state=" + state);
        }

        this.elementState = state;
    }

    /**
     * Same coordinate shift as the timestamp path, but without the cancel state machine or move
     * reporting. It returns false when no client view exists.
     */
    public final boolean dispatchTouchEventDirectly(MotionEvent event) {
        boolean res = false;
        if (this.client != null && this.client.getView() != null) {
            MotionEvent embedViewEvent = MotionEvent.obtain(event);
            embedViewEvent.offsetLocation((float)(-this.left), (float)(-(this.top + this.topControlOffset)));
            res = this.client.getView().dispatchTouchEvent(embedViewEvent);
            if (debugLogging) {
                KLog.i("EmbedViewContainer", "dispatchTouchEventDirectly mID=" + this.embedViewId + ", ret=" + res + ", embedViewEvent=" + embedViewEvent, new Object[0]);
            }

            embedViewEvent.recycle();
            return res;
        } else {
            return res;
        }
    }

    /**
     * Key events go to the client view unchanged, since they carry no coordinates to shift.
     */
    public final boolean dispatchKeyEventToView(KeyEvent keyEvent) {
        boolean res = false;
        if (this.client != null && this.client.getView() != null) {
            res = this.client.getView().dispatchKeyEvent(keyEvent);
            if (debugLogging) {
                KLog.i("EmbedViewContainer", "dispatchKeyEvent mID=" + this.embedViewId + ", ret=" + res + ", event=" + keyEvent, new Object[0]);
            }

            return res;
        } else {
            return res;
        }
    }

    /**
     * Reports the result of a request to native: true after a successful attach, false when no
     * view came back or the view already had a parent.
     */
    private native void nativeOnNativeViewOpened(long nativeEmbedViewContainer, boolean success);

    private native void nativeOnNativeViewClosed(long nativeEmbedViewContainer, boolean success);

    static {
        // Fixed at class load, so changing DebugFlags afterwards does not affect logging here.
        debugLogging = DebugFlags.ENABLED;
    }
}
