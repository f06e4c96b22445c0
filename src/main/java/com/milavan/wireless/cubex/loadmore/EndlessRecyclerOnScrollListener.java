package com.milavan.wireless.cubex.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll shows the list's last item; the host adds it to
 * and removes it from the list (CubeXAdapterHost, CubeXRecyclerController).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and dy 0 never ask for more.
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean atEnd;
        if (layoutManager instanceof LinearLayoutManager) {
            int itemCount = layoutManager.getItemCount();
            // With 10 items, a last visible position of 9 is the end; an empty list never is.
            atEnd = itemCount > 0
                    && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= itemCount - 1;
        } else {
            // For other layout managers, the end is when the list cannot scroll down any further.
            atEnd = !recyclerView.canScrollVertically(1);
        }
        if (atEnd) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
