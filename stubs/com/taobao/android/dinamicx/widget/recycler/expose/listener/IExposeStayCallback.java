// Stand-in for DinamicX's list exposure hook (com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeStayCallback).
package com.taobao.android.dinamicx.widget.recycler.expose.listener;

public interface IExposeStayCallback {
    void exposeStay(int position, long stayTime);
}
