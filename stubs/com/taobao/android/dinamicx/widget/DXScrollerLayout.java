// Stand-in for DinamicX's scroller node (com.taobao.android.dinamicx.widget.DXScrollerLayout): its
// children are the items of a horizontal list.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.view.DXNativeRecyclerView;

public class DXScrollerLayout extends l {

    /** The items of the list. */
    public static class ScrollerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final DXScrollerLayout layout;

        public ScrollerAdapter(DXScrollerLayout layout) {
            this.layout = layout;
        }

        @Override
        public int getItemCount() {
            return layout.getChildren().size();
        }

        public DXWidgetNode getItem(int position) {
            return layout.getChildren().get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            frame.addView(getItem(position).render(frame.getContext()));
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

    /** The list shows this node's children through its adapter, as the widget nodes built on it expect. */
    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) view).setAdapter(new ScrollerAdapter(this));
        }
    }
}
