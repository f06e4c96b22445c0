// Stand-in for DinamicX's render-time context (com.taobao.android.dinamicx.DXRuntimeContext; obfuscated
// accessors as the app calls them): the context, data, root view, node and engine of one render.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRuntimeContext {
    private final Context context;
    private final JSONObject data;
    private final DXRootView rootView;
    private final DXWidgetNode widgetNode;
    private final DXEngineContext engineContext;

    public DXRuntimeContext(Context context, JSONObject data, DXRootView rootView, DXWidgetNode widgetNode,
                            DXEngineContext engineContext) {
        this.context = context;
        this.data = data;
        this.rootView = rootView;
        this.widgetNode = widgetNode;
        this.engineContext = engineContext;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getData() {
        return data;
    }

    /** The root view rendered. */
    public DXRootView a_9() {
        return rootView;
    }

    /** The engine's context. */
    public DXEngineContext a_10() {
        return engineContext;
    }

    /** The receiver of bridge messages for this render; the host bridge is not rebuilt, so none. */
    public DXMessageReceiver a_11() {
        return null;
    }

    public DXEngineContext getEngineContext() {
        return engineContext;
    }

    /** The node the render started from. */
    public DXWidgetNode m() {
        return widgetNode;
    }

    /** The view that node rendered into, or null before its render. */
    public android.view.View o() {
        return widgetNode == null ? null : widgetNode.getRenderedView();
    }

    /** The same render's context for another node of it. */
    public DXRuntimeContext a(DXWidgetNode node) {
        return new DXRuntimeContext(context, data, rootView, node, engineContext);
    }
}
