// Stand-in for the UC SDK's page-side container of an embedded native view, and its listeners.
package com.uc.webview.export.extension;

import android.view.Surface;
import android.webkit.ValueCallback;

public interface IEmbedViewContainer {
    interface OnStateChangedListener {
        void onAttachedToWebView();

        void onDetachedFromWebView();

        void onDestroy();
    }

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    interface OnParamChangedListener {
        void onParamChanged(String[] keys, String[] values);
    }

    interface SurfaceListener {
        void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Object> callback);

        void onSurfaceSizeChanged(Surface surface, int width, int height);

        void onSurfaceDestroyed(Surface surface);
    }

    abstract class EmbedViewContainerWrapper implements IEmbedViewContainer {
        public abstract Object invoke(int methodId, Object[] args);
    }

    void notifyEnterFullScreen();

    void notifyExitFullScreen();

    void changeViewSize(int width, int height);

    void setPosterUrl(String url);

    void sendViewData(String jsonData);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    void setOnParamChangedListener(OnParamChangedListener listener);

    void setSurfaceListener(SurfaceListener listener);
}
