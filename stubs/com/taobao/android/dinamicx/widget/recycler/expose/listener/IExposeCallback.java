// Stand-in for DinamicX's list exposure hook (com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeCallback).
package com.taobao.android.dinamicx.widget.recycler.expose.listener;

public interface IExposeCallback {
    void expose(int position);
}
