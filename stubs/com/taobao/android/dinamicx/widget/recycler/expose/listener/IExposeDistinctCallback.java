// Stand-in for DinamicX's list exposure hook (com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeDistinctCallback).
package com.taobao.android.dinamicx.widget.recycler.expose.listener;

public interface IExposeDistinctCallback {
    String distinct(int position);
}
