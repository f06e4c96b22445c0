// Stand-in for DinamicX's text node (com.taobao.android.dinamicx.widget, obfuscated name x): renders into a TextView.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class x extends DXWidgetNode {
    protected CharSequence text;

    @Override
    public DXWidgetNode build(Object context) {
        return new x();
    }

    @Override
    protected View d(Context context) {
        return new TextView(context);
    }

    @Override
    protected void a(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
