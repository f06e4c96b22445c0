// Stand-in for DinamicX's widget builder (com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode).
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object context);
}
