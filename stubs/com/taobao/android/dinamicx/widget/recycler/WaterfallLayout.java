// Stand-in for DinamicX's waterfall list node (com.taobao.android.dinamicx.widget.recycler.WaterfallLayout):
// a list node that is told when its list can't scroll further down or up.
package com.taobao.android.dinamicx.widget.recycler;

import com.taobao.android.dinamicx.widget.DXRecyclerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class WaterfallLayout extends DXRecyclerLayout {
    private boolean scrollingDown;
    private boolean scrollingUp;

    /** True: a downward scroll met the bottom edge. */
    public void setScrollingDown(boolean scrollingDown) {
        this.scrollingDown = scrollingDown;
    }

    /** True: an upward scroll met the top edge. */
    public void setScrollingUp(boolean scrollingUp) {
        this.scrollingUp = scrollingUp;
    }

    @Override
    public DXWidgetNode build(Object context) {
        return new WaterfallLayout();
    }
}
