// Stand-in for DinamicX's list node (com.taobao.android.dinamicx.widget.DXRecyclerLayout): a scroller
// whose scroll events go out as the node's own events.
package com.taobao.android.dinamicx.widget;

import android.support.v7.widget.RecyclerView;

import unnamed.TouchEventData;

public class DXRecyclerLayout extends DXScrollerLayout {

    public String getUserId() {
        return userId;
    }

    /** Posts an event of the list, as any node posts its own events. */
    public void dispatchEvent(TouchEventData event) {
        c(event);
    }

    /** The list came to rest; the stand-in engine has no further pages to load. */
    public void handleScrollIdle(RecyclerView recyclerView) {
    }

    @Override
    public DXWidgetNode build(Object context) {
        return new DXRecyclerLayout();
    }
}
