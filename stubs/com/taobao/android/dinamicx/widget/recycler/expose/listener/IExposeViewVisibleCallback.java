// Stand-in for DinamicX's list exposure hook (com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback).
package com.taobao.android.dinamicx.widget.recycler.expose.listener;

public interface IExposeViewVisibleCallback {
    float visiblePercent();
}
