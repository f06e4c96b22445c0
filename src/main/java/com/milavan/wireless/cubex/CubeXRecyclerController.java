/*
 * Connects a RecyclerView to a VirtualLayoutManager and a DXRecyclerViewAdapter, and holds the
 * render data array that the adapter shows. setup must run first, because it builds the registry,
 * the view type generator, the layout manager and the adapter; many later methods do nothing, or
 * return null or "", while the adapter is still null. Paged data goes from updateData into
 * loadMoreData, which binds the new modules and appends them in place to the shared mRenderData
 * array before passing the whole array back to the adapter. Protocol and render data are forwarded
 * to callbacks that the caller sets.
 */
package com.milavan.wireless.cubex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.taobao.android.dinamicx.DXRootView;

import unnamed.LayoutRegistry;

public class CubeXRecyclerController {
    private OnRenderDataCallBack renderDataCallBack;
    private OnProtocolCallBack protocolCallBack;
    private DXRecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    private VirtualLayoutManager mLayoutManager;
    private CubeXViewTypeGenerator viewTypeGenerator;
    private LayoutRegistry registry;
    private EndlessRecyclerOnScrollListener loadMoreListener;
    private CubeXActivity activity;
    /**
     * This is the same array instance that setRenderData gives the adapter, and loadMoreData
     * appends to it in place, so it must be non-null before a non-empty page arrives.
     */
    private JSONArray mRenderData;
    private Context mContext;
    private CubeXViewModel mCubeXViewModel;
    /**
     * Written only when an adapter exists; canChildScrollUp subtracts it from the first child's
     * top.
     */
    private int topViewPadding;

    private StickyLayoutHelper.StickyListener stickyListener;

    /**
     * The context is kept as an activity only when it is a CubeXActivity, and applyTextSize
     * depends on that. The generator receives this controller together with the fresh registry.
     */
    public void setup(Context context, CubeXViewModel viewModel, RecyclerView recyclerView) {
        mContext = context;
        if (mContext instanceof CubeXActivity) {
            activity = (CubeXActivity) mContext;
        }
        mCubeXViewModel = viewModel;
        registry = new LayoutRegistry();
        viewTypeGenerator = new CubeXViewTypeGenerator(this, registry);
        mLayoutManager = new VirtualLayoutManager(context);
        adapter = new DXRecyclerViewAdapter(context, mLayoutManager, viewTypeGenerator);
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With nested scrolling off, this list does not pass its scroll distances on to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public LayoutRegistry getRegistry() {
        return registry;
    }

    public CubeXViewTypeGenerator getViewTypeGenerator() {
        return viewTypeGenerator;
    }

    /**
     * The reference is stored even before setup, but the adapter only learns of the data once it
     * exists.
     */
    public void setRenderData(JSONArray renderData) {
        mRenderData = renderData;
        if (adapter != null) {
            adapter.setData(renderData);
        }
    }

    public JSONArray getRenderData() {
        return mRenderData;
    }

    /**
     * Returns the same array as getRenderData.
     */
    public JSONArray getCurrentData() {
        return mRenderData;
    }

    public LocalDataManager getLocalDataManager() {
        return localDataManager;
    }

    /**
     * Built once per controller, so the manager returned by getLocalDataManager stays the same
     * object across saves.
     */
    private final LocalDataManager localDataManager = new LocalDataManager();

    /** Keeps the page's modules marked "local": the page fills them itself instead of showing them as sent. */
    public static class LocalDataManager {
        private final JSONArray localData = new JSONArray();

        public void saveLocalData(JSONArray modules) {
            // Clearing first makes each save replace the earlier modules instead of adding to
            // them.
            localData.clear();
            localData.addAll(modules);
        }
    }

    /**
     * Only the adapter is updated here; mRenderData keeps its earlier reference.
     */
    public void updateRenderData(JSONArray renderData) {
        if (adapter != null) {
            adapter.updateRenderData(renderData);
        }
    }

    public void setRecyclerBackground(int color) {
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(color);
        }
    }

    public void addFooterView(View footView) {
        if (adapter != null) {
            adapter.addFooterView(footView);
        }
    }

    public View getFooterView() {
        if (adapter != null) {
            return adapter.getFootView();
        }
        return null;
    }

    /**
     * Before setup the value is dropped, so canChildScrollUp keeps using the old padding, which
     * starts at 0.
     */
    public void setTopViewPadding(final int topViewPadding) {
        if (adapter != null) {
            this.topViewPadding = topViewPadding;
            adapter.setTopViewPadding(topViewPadding);
        }
    }

    public DXRootView getGuideMask(String moduleId) {
        if (adapter == null) {
            return null;
        }

        return adapter.getGuideMask(moduleId);
    }

    public Context getContext() {
        return mContext;
    }

    public void loadMoreData(String pageName, JSONArray newData, boolean isAppend) {
        // Without a view model nothing happens, even when an adapter exists.
        if (adapter == null || mCubeXViewModel == null) {
            return;
        }
        if (newData != null && !newData.isEmpty()) {
            mRenderData.addAll(RenderDataBinder.bindDxWithData(pageName, newData));
        }
        // The adapter receives the whole accumulated list, not just the new page.
        adapter.loadMoreData(mRenderData, isAppend);
    }

    /**
     * Appends a page that a paging view model fetched; the adapter's end row follows the page
     * after which no more come. A failed page (no data) leaves the list as it is.
     */
    public void updateData(String pageName, JSONArray pageData, boolean hasMore) {
        if (pageData != null) {
            // hasMore is inverted; for example, a last page with hasMore false is passed on with
            // isAppend true.
            loadMoreData(pageName, pageData, !hasMore);
        }
    }

    // Re-registers the load-more listener; the flag is not consulted
    public void resetScrollListener(boolean ifReset) {
        if (loadMoreListener != null) {
            // Removing before adding keeps the listener from being registered twice.
            mRecyclerView.removeOnScrollListener(loadMoreListener);
            mRecyclerView.addOnScrollListener(loadMoreListener);
        }
    }

    /**
     * An empty layout returns false. Example: layout padding top 0, topViewPadding 20 and a first
     * child top of 10 give 10 - 20 = -10, which is below 0, so the result is true.
     */
    public boolean canChildScrollUp() {
        boolean childScrollUp = false;
        if (mLayoutManager.getChildCount() > 0) {
            // 第一个可见item的position
            int firstChildPosition = mLayoutManager.findFirstVisibleItemPosition();
            // 第一个item的view
            View firstChildView = mLayoutManager.getChildAt(0);
            // Any first visible position past 0 counts as scrolled, whatever the child's offset.
            if (firstChildPosition > 0 || (firstChildView.getTop() - topViewPadding) < mLayoutManager
                    .getPaddingTop()) {
                childScrollUp = true;
            }
        }
        return childScrollUp;
    }

    /**
     * Works like canChildScrollUp but with a caller-given position threshold and no
     * topViewPadding. For example, with pos 2 a first visible position of 3 gives true, while
     * position 2 with its top at the padding gives false.
     */
    public boolean isChildScrolledBeyond(int pos) {
        boolean childScrolledBeyond = false;
        if (mLayoutManager.getChildCount() > 0) {
            // 第一个可见item的position
            int firstChildPosition = mLayoutManager.findFirstVisibleItemPosition();
            // 第一个item的view
            View firstChildView = mLayoutManager.getChildAt(0);
            if (firstChildPosition > pos || firstChildView.getTop() < mLayoutManager.getPaddingTop()) {
                childScrolledBeyond = true;
            }
        }
        return childScrolledBeyond;
    }

    public void setPageName(String pageName) {
        if (adapter != null) {
            adapter.setPageName(pageName);
        }
    }

    public String getPageName() {
        if (adapter != null) {
            return adapter.getPageName();
        }
        // Before setup an empty name is returned rather than null.
        return "";
    }

    public void setStickyListener(StickyLayoutHelper.StickyListener stickyListener) {
        this.stickyListener = stickyListener;
    }

    public StickyLayoutHelper.StickyListener getStickyListener() {
        return stickyListener;
    }

    /**
     * Dropped silently if no protocol callback has been set.
     */
    public void onProtocolData(CubeXProtocolBean protocolData) {
        if (protocolCallBack != null) {
            protocolCallBack.onProtocolData(protocolData);
        }
    }

    /**
     * Dropped silently if no render callback has been set.
     */
    public void dispatchRenderData(JSONArray data, boolean isLoadMore) {
        if (renderDataCallBack != null) {
            renderDataCallBack.onRenderData(data, isLoadMore);
        }
    }

    public void setRenderDataCallBack(OnRenderDataCallBack renderDataCallBack) {
        this.renderDataCallBack = renderDataCallBack;
    }

    public void setProtocolCallBack(OnProtocolCallBack protocolCallBack) {
        this.protocolCallBack = protocolCallBack;
    }

    public void setLoadMoreListener(EndlessRecyclerOnScrollListener scrollListener) {
        this.loadMoreListener = scrollListener;
    }

    /**
     * Has an effect only when setup received a CubeXActivity as its context.
     */
    public void applyTextSize(JSONObject data) {
        if (activity != null) {
            activity.setTextSize(data);
        }
    }

    public void setScrollVertically(boolean canScroll) {
        if (mLayoutManager != null) {
            mLayoutManager.setCanScrollVertically(canScroll);
        }
    }

    public void onDestroy() {
        // The engine is always taken from the provider keyed "homepage", whatever page name the
        // adapter holds; the adapter's own DX teardown follows.
        CubeXDxManagerProvider.getInstance("homepage").getDxEngine().onDestroy();
        if (adapter != null) {
            adapter.onDxDestroy();
        }
    }
}
