/*
 * Extends com.taobao.android.dinamicx.widget.b with three extra template properties: a double
 * ratio, a string label and an int value. Each is captured as it is set and copied from a previous
 * node of the same class. Every setter stores its value and then still passes it to the
 * superclass, so the parent class receives each property as well.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class LabelValueWidgetNode extends com.taobao.android.dinamicx.widget.b {

    public static final long PROP_RATIO = 7594222789952419722L;
    public static final long NODE_TYPE_ID = -332281452954749203L;
    public static final long PROP_LABEL = 9274838684923695L;
    public static final long PROP_INT_VALUE = 1015096712691932083L;

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_PRIMARY = 1;
    public static final int STYLE_SECONDARY = 2;

    /**
     * ratio stays 1.0 until PROP_RATIO is set or copied from an old node.
     */
    private double ratio = 1d;
    private String label;
    private int intValue;

    @Override
    public DXWidgetNode build(Object tag) {
        return new LabelValueWidgetNode();
    }


    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isNested) {

        // A null or foreign old node returns before super.a, so not even the superclass state is
        // copied.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof LabelValueWidgetNode)) {
            return;
        }

        // The own fields are copied before super.a runs, whereas the other nodes in this package
        // call super.a first.
        LabelValueWidgetNode oldLabelValueWidgetNode = (LabelValueWidgetNode) oldWidgetNode;
        this.ratio = oldLabelValueWidgetNode.ratio;
        this.label = oldLabelValueWidgetNode.label;
        this.intValue = oldLabelValueWidgetNode.intValue;

        super.a(oldWidgetNode, isNested);
    }


    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long propertyId) {
        super.a(context, view, propertyId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void b(long index, String value) {
        if (index == PROP_LABEL) {
            this.label = value;
            // The label is also forwarded, so the superclass handles the same property id as it
            // would without this override.
            super.b(index, this.label);
        } else {
            super.b(index, value);
        }
    }

    @Override
    protected void a(long index, double value) {

        // As with the label, the ratio and the int value are stored and then forwarded unchanged;
        // any other id goes straight to the superclass.
        if (index == PROP_RATIO) {
            this.ratio = value;
            super.a(index, this.ratio);
        } else {
            super.a(index, value);
        }

    }

    @Override
    protected void d(long index, int value) {
        if (index == PROP_INT_VALUE) {
            this.intValue = value;
            super.d(index, this.intValue);
        } else {
            super.d(index, value);
        }

    }

    public static class LabelValueWidgetNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new LabelValueWidgetNode();
        }
    }

}
