/*
 * Links one embedded view to the engine. The engine drives it as a PopupSession, and the view
 * talks to the engine through the IEmbedViewContainer methods. The UCClient builds the IEmbedView
 * and receives the container itself, so the view can register its state, visibility, parameter and
 * surface listeners. Engine notifications then go to those listeners, and the view's full-screen,
 * size, poster and data requests go to the EmbedViewListener set by setWebViewListener. Each kind
 * of listener is held in a single field, so setting one replaces the last. Every forward is
 * skipped while its listener is unset.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webkit.PopupSession;
import com.uc.webkit.impl.EmbedViewListener;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

public final class EmbedViewContainerImpl extends IEmbedViewContainer.EmbedViewContainerWrapper implements PopupSession {
    private EmbedViewListener fullScreenListener;
    private IEmbedView mEmbedView;
    private IEmbedViewContainer.OnParamChangedListener paramListener;
    private IEmbedViewContainer.OnStateChangedListener stateListener;
    private IEmbedViewContainer.SurfaceListener surfaceListener;
    private IEmbedViewContainer.OnVisibilityChangedListener visibilityListener;

    /**
     * Passing this to getEmbedView lets the new view register its listeners before it is returned;
     * with a null client, mEmbedView stays null.
     */
    public EmbedViewContainerImpl(EmbedViewConfig config, UCClient client) {
        if (client != null) {
            this.mEmbedView = client.getEmbedView(config, this);
        }
    }

    /**
     * Target of the full-screen, size, poster and view-data requests below.
     */
    public final void setWebViewListener(EmbedViewListener listener) {
        this.fullScreenListener = listener;
    }

    public final void onAttached() {
        if (this.stateListener != null) {
            this.stateListener.onAttachedToWebView();
        }
    }

    public final void onDetached() {
        if (this.stateListener != null) {
            this.stateListener.onDetachedFromWebView();
        }
    }

    public final void onDestroy() {
        if (this.stateListener != null) {
            this.stateListener.onDestroy();
        }
    }

    @Override
    public final Object invoke(int methodId, Object[] args) {
        return null;
    }

    public final void notifyVisibility(int visibility) {
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public final void notifyParamChanged(String[] keys, String[] values) {
        if (this.paramListener != null) {
            this.paramListener.onParamChanged(keys, values);
        }
    }

    public final void notifySurfaceAvailable(Surface surface, int width, int height, ValueCallback callback) {
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceAvailable(surface, width, height, callback);
        }
    }

    public final void notifySurfaceSizeChanged(Surface surface, int width, int height) {
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    public final void notifySurfaceDestroyed(Surface surface) {
        if (this.surfaceListener != null) {
            this.surfaceListener.onSurfaceDestroyed(surface);
        }
    }

    /**
     * Returns null when no embed view was created.
     */
    public final View getView() {
        if (this.mEmbedView != null) {
            return this.mEmbedView.getView();
        }
        return null;
    }

    public final Bitmap getSnapshot() {
        if (this.mEmbedView != null) {
            return this.mEmbedView.getSnapShot();
        }
        return null;
    }

    @Override
    public final void notifyEnterFullScreen() {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onEnterFullScreen();
        }
    }

    @Override
    public final void notifyExitFullScreen() {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onExitFullScreen();
        }
    }

    /**
     * The width and height are not passed on; the listener only learns that the size changed.
     */
    @Override
    public final void changeViewSize(int width, int height) {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onViewSizeChanged();
        }
    }

    /**
     * The URL is not passed on; only the change is signalled.
     */
    @Override
    public final void setPosterUrl(String url) {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onPosterUrlChanged();
        }
    }

    /**
     * The JSON payload is not passed on; only the event is signalled.
     */
    @Override
    public final void sendViewData(String jsonData) {
        if (this.fullScreenListener != null) {
            this.fullScreenListener.onViewDataSent();
        }
    }

    @Override
    public final void setOnStateChangedListener(IEmbedViewContainer.OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    @Override
    public final void setOnVisibilityChangedListener(IEmbedViewContainer.OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public final void setOnParamChangedListener(IEmbedViewContainer.OnParamChangedListener listener) {
        this.paramListener = listener;
    }

    @Override
    public final void setSurfaceListener(IEmbedViewContainer.SurfaceListener listener) {
        this.surfaceListener = listener;
    }
}
