// Stand-in for DinamicX's list exposure hook (com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeFilterCallback).
package com.taobao.android.dinamicx.widget.recycler.expose.listener;

public interface IExposeFilterCallback {
    boolean filter(int position);
}
