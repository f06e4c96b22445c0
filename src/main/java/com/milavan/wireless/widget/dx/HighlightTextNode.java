/*
 * Extends a text node so that, once the superclass has bound the view, the first occurrence of a
 * configured substring in the TextView's text is drawn in a configured color. The substring and
 * color arrive through the string and int attribute setters. They are copied along with the
 * superclass state from another node of this type.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.x;

public class HighlightTextNode extends x {
    public static final long highlightTextKeyId = 3517225275233153077L;
    public static final long NODE_TYPE_ID = -6413949943271736462L;
    private String highlightText;
    private int highlightColor;
    public static final long highlightColorKeyId = -7128308187621900487L;


    static public class HighlightTextBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new HighlightTextNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new HighlightTextNode();
    }
    
    /**
     * A null or non-HighlightTextNode source is ignored entirely.
     */
    @Override
    public void a(DXWidgetNode node, boolean flag) {
        if (node == null || (!(node instanceof HighlightTextNode))) {
            return;
        }
        super.a(node, flag);
        HighlightTextNode n = (HighlightTextNode) node;
        highlightText = n.highlightText;
        highlightColor = n.highlightColor;


    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        // The span is applied to whatever text the superclass left on the view, so this call must
        // come first.
        super.a(context, view);

        if (view != null) {
            try {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // Only the first match is colored: "Hello world" with highlight "world" gives
                // position 6 and a span over 6 to 11. With no match, indexOf returns -1 and
                // setSpan throws; a null highlight also throws, and in both cases the catch leaves
                // the text unstyled.
                int position = text.toString().indexOf(highlightText);
                int length = highlightText.length();
                // 设置字体颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
                spannableStringBuilder.setSpan(foregroundColorSpan, position, position + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) view).setText(spannableStringBuilder);
            }} catch (Exception e) {
                e.printStackTrace();
            }
        }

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
     * The highlight key is stored here only and not passed on, unlike every other key.
     */
    @Override
    protected void b(long key, String value) {
        if (key == highlightTextKeyId) {
            this.highlightText = value;
        } else {
            super.b(key, value);
        }
    }

    @Override
    public void d(long key, int value) {
        if (key ==highlightColorKeyId) {
            this.highlightColor = value;
        } else {
            super.d(key, value);
        }
    }
}
