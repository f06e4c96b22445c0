// Stand-in for DinamicX's scroller node (com.taobao.android.dinamicx.widget.DXScrollerLayout): its
// children are the items of a horizontal list.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeRecyclerView;

public class DXScrollerLayout extends l {

    /** The items of the list. */
    public static class ScrollerAdapter {
        private final DXScrollerLayout layout;

        public ScrollerAdapter(DXScrollerLayout layout) {
            this.layout = layout;
        }

        public int getItemCount() {
            return layout.getChildren().size();
        }

        public DXWidgetNode getItem(int position) {
            return layout.getChildren().get(position);
        }
    }

    @Override
    public DXWidgetNode build(Object context) {
        return new DXScrollerLayout();
    }

    @Override
    protected View d(Context context) {
        return new DXNativeRecyclerView(context);
    }
}
