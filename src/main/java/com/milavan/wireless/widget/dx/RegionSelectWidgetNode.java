/*
 * Supplies a layout-engine node whose view is a RegionSelectView. On bind it sets the view's
 * layout params to wrap content in both directions, and only then runs the super class bind. The
 * other overrides only call super, and build and RegionSelectBuilder each return a fresh node.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.widget.view.RegionSelectView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 地区 选择控件
 */
public class RegionSelectWidgetNode extends DXWidgetNode {

    public static final long NODE_TYPE_ID = -2088370971626134013L;

    @Override
    public DXWidgetNode build(Object o) {
        return new RegionSelectWidgetNode();
    }

    @Override
    protected View d(Context context) {
        return new RegionSelectView(context);
    }

    @Override
    protected void a(Context context, View view) {
        if (view instanceof RegionSelectView) {
            // The existing params are edited in place, so the view must already carry layout
            // params; setLayoutParams is called again so the change requests a new layout.
            ViewGroup.LayoutParams layoutParams  = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class RegionSelectBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new RegionSelectWidgetNode();
        }
    }

}
