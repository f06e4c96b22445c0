// Stand-in for DinamicX's layout node (com.taobao.android.dinamicx.widget, obfuscated name l).
package com.taobao.android.dinamicx.widget;

public class l extends b {
    @Override
    public DXWidgetNode build(Object context) {
        return new l();
    }
}
