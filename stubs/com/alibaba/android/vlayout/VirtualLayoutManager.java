// Stand-in for vlayout's layout manager (com.alibaba.android.vlayout.VirtualLayoutManager). It keeps
// the sections' layout helpers; the items themselves are laid out as one vertical linear list.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    private final List<LayoutHelper> layoutHelpers = new ArrayList<>();
    private boolean canScrollVertically = true;

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Unlike vlayout, which gives each helper its item range here, helpers are only stored.
     */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        layoutHelpers.clear();
        if (helpers != null) {
            layoutHelpers.addAll(helpers);
        }
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return new ArrayList<>(layoutHelpers);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
