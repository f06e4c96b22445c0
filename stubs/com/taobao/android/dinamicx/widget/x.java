// Stand-in for DinamicX's text node (com.taobao.android.dinamicx.widget, obfuscated name x): renders
// its text, and its line limit when one is set, into a TextView.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class x extends DXWidgetNode {
    protected CharSequence text;
    private int maxLines;

    @Override
    public DXWidgetNode build(Object context) {
        return new x();
    }

    @Override
    public void a(DXWidgetNode source, boolean deepClone) {
        super.a(source, deepClone);
        if (source instanceof x) {
            text = ((x) source).text;
            maxLines = ((x) source).maxLines;
        }
    }

    @Override
    protected View d(Context context) {
        return new TextView(context);
    }

    @Override
    protected void a(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            if (maxLines > 0) {
                ((TextView) view).setMaxLines(maxLines);
            }
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /** The most lines the text may take; 0 for no limit. */
    public int dM() {
        return maxLines > 0 ? maxLines : Integer.MAX_VALUE;
    }
}
