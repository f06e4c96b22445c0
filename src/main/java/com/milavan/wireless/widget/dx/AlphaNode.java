/*
 * Records three attribute values on a widget node as the framework sets them: a double alpha that
 * defaults to 1.0, a string label and an int scale type. Each value is also passed on to the
 * superclass's matching setter. The values are carried across when state is copied from another
 * AlphaNode, and the view and measure overrides only delegate.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class AlphaNode extends com.taobao.android.dinamicx.widget.b {
    public static final long alphaKeyId = 7594222789952419722L;
    public static final long textKeyId = 9274838684923695L;
    /**
     * This key has the same value as ImageNode.scaleTypeKeyId, so both nodes react to the same
     * scale-type attribute.
     */
    public static final long scaleTypeKeyIdA = 1015096712691932083L;
    public static final long NODE_TYPE_ID = -963684033969504629L;
    private double alpha=1.0;
    private  String label;
    private int scaleType;
    public static final int scaleNone = 0;
    public static final int scaleFitXyA = 1;
    public static final int scaleCenterCropA = 2;

    static public class AlphaBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new AlphaNode();
        }
    }

    /**
     * Both this method and AlphaBuilder ignore the argument and return a new node with default
     * field values.
     */
    @Override
    public DXWidgetNode build(Object o) {
        return new AlphaNode();
    }

    /**
     * Copies alpha, label and scale type before delegating; a null or foreign source causes no
     * copy at all, not even the superclass one.
     */
    @Override
    public void a(DXWidgetNode node, boolean flag) {
        if (node == null || (!(node instanceof AlphaNode))) {
            return;
        }
        AlphaNode n = (AlphaNode) node;

        alpha = n.alpha;
        label = n.label;
        scaleType = n.scaleType;
        super.a(node, flag);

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
    protected void a(Context context, View view, long id) {
        super.a(context, view, id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each setter below records only its own key, but matched values are still forwarded with that
     * key, so the superclass sees every attribute.
     */
    @Override
    protected void b(long key, String value) {
        if (key == textKeyId) {
            this.label = value;
            super.b(key, label);
        } else {
            super.b(key, value);
        }
    }

    
    @Override
    protected void a(long key, double value) {
        if (key == alphaKeyId) {
            this.alpha = value;
            super.a(key, alpha);
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected void d(long key, int value) {
        if (key == scaleTypeKeyIdA) {
            this.scaleType = value;
            super.d(key, scaleType);
        } else {
            super.d(key, value);
        }
    }

    
    

}
