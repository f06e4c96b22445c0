// Stand-in for DinamicX's widget node (com.taobao.android.dinamicx.widget.DXWidgetNode; obfuscated
// member names as the app calls them). Template rendering is not rebuilt: a node keeps its
// attributes, children and measured size, creates a plain View, and subclasses override the steps.
// Attributes come in by id (setAttribute hands each to the hook of its type), events bound by the
// template are bound to the rendered view, and an event a node posts goes to the node, then to the
// handler its engine registered for the event id.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXRuntimeContext;

import com.taobao.android.dinamicx.DXEngineContext;
import com.taobao.android.dinamicx.ae;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.TouchEventData;

public class DXWidgetNode implements IDXBuilderWidgetNode {

    /** Measure specs, as Android's View.MeasureSpec. */
    public static class DXMeasureSpec {
        public static int makeMeasureSpec(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(size, mode);
        }

        public static int o(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(size, mode);
        }

        /** A spec of at most size. */
        public static int N(int size) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
        }
    }

    protected DXRuntimeContext dxRuntimeContext;
    protected final List<DXWidgetNode> children = new ArrayList<>();
    protected String userId;
    private int measuredWidth;
    private int measuredHeight;
    private int visibility = View.VISIBLE;
    private int borderColor;
    private int borderWidth;
    private int cornerRadius;
    private int backgroundColor;
    private final Map<Long, Object[]> boundEvents = new LinkedHashMap<>();
    private View renderedView;

    @Override
    public DXWidgetNode build(Object context) {
        return new DXWidgetNode();
    }

    /** The runtime context this node renders in. */
    public DXRuntimeContext d() {
        return dxRuntimeContext;
    }

    public void setDXRuntimeContext(DXRuntimeContext context) {
        this.dxRuntimeContext = context;
        for (DXWidgetNode child : children) {
            child.setDXRuntimeContext(context);
        }
    }

    public void addChild(DXWidgetNode child) {
        if (child != null) {
            children.add(child);
            child.setDXRuntimeContext(dxRuntimeContext);
        }
    }

    public List<DXWidgetNode> getChildren() {
        return children;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The node of this subtree whose user id is userId, or null. */
    public DXWidgetNode d(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(userId)) {
            return this;
        }
        for (DXWidgetNode child : children) {
            DXWidgetNode found = child.d(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public DXWidgetNode b(String id) {
        return d(id);
    }

    /** Copies what the template set from another node of the same kind. */
    public void a(DXWidgetNode source, boolean deepClone) {
        if (source != null) {
            userId = source.userId;
            dxRuntimeContext = source.dxRuntimeContext;
            visibility = source.visibility;
        }
    }

    /** Creates the view this node renders into. */
    protected View d(Context context) {
        return new View(context);
    }

    /** Renders the node's attributes into its view. */
    protected void a(Context context, View view) {
    }

    /** Binds the event eventId to the view. */
    protected void a(Context context, View view, long eventId) {
    }

    /** Takes an event sent to this node; true when it is consumed. */
    protected boolean a(TouchEventData event) {
        return false;
    }

    /**
     * Posts an event from this node: the node takes it first; else the handler that the engine
     * registered for its id gets it, with the arguments the template bound to it.
     */
    public void c(TouchEventData event) {
        if (event == null || a(event)) {
            return;
        }
        DXEngineContext engineContext = dxRuntimeContext == null ? null : dxRuntimeContext.getEngineContext();
        ae engine = engineContext == null ? null : engineContext.getEngine();
        if (engine != null) {
            engine.dispatchEvent(event, boundEvents.get(event.getEventId()), dxRuntimeContext);
        }
    }

    /** Binds an event of the template, with its arguments, to this node. */
    public void bindEvent(long eventId, Object... args) {
        boundEvents.put(eventId, args);
    }

    /** Sets an attribute of the template by id: numbers, strings, decimals and lists each go to their hook. */
    public void setAttribute(long key, Object value) {
        if (value instanceof Boolean) {
            d(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            d(key, ((Number) value).intValue());
        } else if (value instanceof Number) {
            a(key, ((Number) value).doubleValue());
        } else if (value instanceof JSONArray) {
            a(key, (JSONArray) value);
        } else if (value != null) {
            b(key, String.valueOf(value));
        }
    }

    /** The colour bound to a colour attribute; there is no dark-mode palette here, so the bound one. */
    protected int g(String attrName, int attrType, int defaultColor) {
        return defaultColor;
    }

    /** The view this node rendered into, or null before its render. */
    public View getRenderedView() {
        return renderedView;
    }

    protected void b(long key, String value) {
    }

    protected void d(long key, int value) {
    }

    protected void a(long key, double value) {
    }

    protected void a(long key, JSONArray value) {
    }

    protected int eu(long key) {
        return 0;
    }

    protected String d_4(long key) {
        return null;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected final void setMeasuredDimension(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Creates, renders and returns the view of this node, with the template's events bound to it. */
    public View render(Context context) {
        if (dxRuntimeContext != null && dxRuntimeContext.m() != this) {
            dxRuntimeContext = dxRuntimeContext.a(this);
        }
        View view = d(context);
        renderedView = view;
        a(context, view);
        for (Long eventId : boundEvents.keySet()) {
            a(context, view, eventId);
        }
        view.setVisibility(visibility);
        return view;
    }

    /** Drops this node's measured size, so that it is measured anew (after its content changed). */
    public void ni() {
        setMeasuredDimension(0, 0);
    }

    /** Renders this node's attributes again onto the view it rendered into, if it has one. */
    public void aB(Context context) {
        if (renderedView != null) {
            a(context, renderedView);
        }
    }

    public int getMeasuredWidth() { return measuredWidth; }

    public int getMeasuredHeight() { return measuredHeight; }

    public int getWidth() { return measuredWidth; }

    public int getHeight() { return measuredHeight; }

    public int getVisibility() { return visibility; }

    public void setVisibility(int visibility) { this.visibility = visibility; }

    public void setBorderColor(int color) { borderColor = color; }

    public int getBorderColor() { return borderColor; }

    public void setBorderWidth(int width) { borderWidth = width; }

    public int getBorderWidth() { return borderWidth; }

    public void setCornerRadius(int radius) { cornerRadius = radius; }

    /** Sets the background fill colour. */
    public void cA(int color) { backgroundColor = color; }

    public int getBackgroundColor() { return backgroundColor; }

    /** Draws the node's background on its view: the fill, the corner radius and the border. */
    protected void z(View view) {
        if (view == null) {
            return;
        }
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        if (borderWidth > 0) {
            background.setStroke(borderWidth, borderColor);
        }
        view.setBackground(background);
    }

    public int getCornerRadius() { return cornerRadius; }
}
