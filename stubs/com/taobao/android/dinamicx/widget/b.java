// Stand-in for DinamicX's view-group node (com.taobao.android.dinamicx.widget, obfuscated name b).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class b extends DXWidgetNode {
    @Override
    public DXWidgetNode build(Object context) {
        return new b();
    }

    @Override
    protected View d(Context context) {
        return new FrameLayout(context);
    }
}
