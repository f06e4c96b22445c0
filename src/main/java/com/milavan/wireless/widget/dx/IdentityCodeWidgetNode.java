/*
 * Supplies a layout-engine node that creates an IdentityCodeView sized from two integer
 * attributes. The d(long, int) override stores contentHeight and contentWidth when their attribute
 * ids arrive. The a(DXWidgetNode, boolean) override copies both values from another node of the
 * same class. d(Context) passes them to the view's constructor, and onMeasure reports a fixed size
 * derived from them, while build and IdentityCodeBuilder each return a fresh node with no sizes
 * set.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.IdentityCodeView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 字符验证码
 */
public class IdentityCodeWidgetNode extends DXWidgetNode {

    public static final long contentHeightId = -8619926843359474202L;
    public static final long contentWidthId = -4958526462705592180L;
    public static final long NODE_TYPE_ID = 1592016279085664414L;

    /**
     * Raw values from the integer attributes, zero until set, so an unset width measures as 0.
     */
    private int contentHeight ;
    private int contentWidth ;


    @Override
    public DXWidgetNode build(Object o) {
        return new IdentityCodeWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean flag) {
        // A node of any other class is ignored entirely, including the super call, so both sizes
        // keep their current values.
        if (dxWidgetNode != null && dxWidgetNode instanceof IdentityCodeWidgetNode) {
            super.a(dxWidgetNode, flag);
            IdentityCodeWidgetNode attrs = (IdentityCodeWidgetNode) dxWidgetNode;
            contentHeight = attrs.contentHeight;
            contentWidth = attrs.contentWidth;
        }
    }

    @Override
    protected View d(Context context) {
        return new IdentityCodeView(context, contentWidth,contentHeight);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        // IdentityCodeView.getData is called on every bind, after the super class bind has run.
        if (view instanceof IdentityCodeView) {
             ((IdentityCodeView) view).getData();
        }
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height adds 37 dp below the content: on a density-2 screen a contentHeight
        // of 100 gives 100 + 74 = 174. Neither incoming spec limits the result, because
        // setMeasuredDimension replaces what super.onMeasure recorded.
        final int height = contentHeight + DensityUtil.dp2px(d().getContext(), 37.0F);
        setMeasuredDimension(contentWidth, height);
    }

    @Override
    protected void d(long attrName, int attrValue) {
        if (attrName == contentHeightId) {
            contentHeight = attrValue;
        } else  if (attrName == contentWidthId) {
            contentWidth = attrValue;
        }  else {
            // Integer attributes other than these two go to the super class handling.
            super.d(attrName, attrValue);
        }
    }

    public static class IdentityCodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new IdentityCodeWidgetNode();
        }
    }

}
