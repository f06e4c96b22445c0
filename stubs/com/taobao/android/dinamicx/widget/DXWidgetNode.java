// Stand-in for DinamicX's widget node (com.taobao.android.dinamicx.widget.DXWidgetNode; obfuscated
// member names as the app calls them). Template rendering is not rebuilt: a node keeps its
// attributes, children and measured size, creates a plain View, and subclasses override the steps.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.ArrayList;

import unnamed.TouchEventData;
import java.util.List;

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
    public boolean a(TouchEventData event) {
        return false;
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

    /** Creates, renders and returns the view of this node. */
    public View render(Context context) {
        View view = d(context);
        a(context, view);
        view.setVisibility(visibility);
        return view;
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

    public int getCornerRadius() { return cornerRadius; }
}
