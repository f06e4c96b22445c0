/*
 * Extends the scroller layout node so that each bind of its RecyclerView sends exposure events for
 * the items on screen. A scroll listener, one per view, calls refreshExposure whenever scrolling
 * comes to rest under a LinearLayoutManager, and the bind calls it once as well. refreshExposure
 * posts the exposeReporter runnable. That runnable walks the visible adapter positions and reads
 * each item's JSON data. It then sends one analytics event per item, collects utLdArgs strings for
 * a single AdEngine report and stores centerLinkUrl in MultiFunctionUtil. recyclerView and adapter
 * are set during bind and read later by the runnable.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.MultiFunctionUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.UtAnalyticsHelper;

public class MultiFunctionScrollerWidgetNode extends DXScrollerLayout {

    public static final long NODE_TYPE_ID = 1798510317583396547L;
    /**
     * Keyed by view, with weak keys and weak values, so a reused RecyclerView can find and drop
     * the listener of its earlier bind while the map itself keeps neither alive.
     */
    private static final Map<RecyclerView, WeakReference<RecyclerView.OnScrollListener>> EXPOSURE_LISTENERS = new WeakHashMap<>();

    private DXNativeRecyclerView recyclerView;
    private ScrollerAdapter adapter;

    @Override
    public DXWidgetNode build(Object o) {
        return new MultiFunctionScrollerWidgetNode();
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof RecyclerView &&
            ((DXScrollerLayout)d().m()) != null) {
            recyclerView = (DXNativeRecyclerView)view;
            // The adapter is cast to ScrollerAdapter, so any other adapter type throws
            // ClassCastException here.
            adapter = (ScrollerAdapter)recyclerView.getAdapter();
            // The listener of an earlier bind of this view is removed, so a stop reports once.
            WeakReference<RecyclerView.OnScrollListener> previousListener = EXPOSURE_LISTENERS.get(recyclerView);
            // The stored reference is weak and may already be cleared, in which case nothing is
            // removed.
            if (previousListener != null && previousListener.get() != null) {
                recyclerView.removeOnScrollListener(previousListener.get());
            }
            RecyclerView.OnScrollListener exposureListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the change to idle triggers a report, so one fling gives one report
                    // rather than one per frame.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (!(lm instanceof LinearLayoutManager)) {
                        return;
                    }
                    refreshExposure();
                }
            };
            recyclerView.addOnScrollListener(exposureListener);
            // Stored after adding, so the next bind of this same view removes exactly this
            // listener.
            EXPOSURE_LISTENERS.put(recyclerView, new WeakReference<>(exposureListener));
            // Reports the items visible right after the bind, before any scrolling.
            refreshExposure();
        }
    }

    private void refreshExposure() {
        if (recyclerView != null) {
            // Removing before posting keeps at most one pending report: a bind and a scroll stop
            // in the same frame send one set of events.
            recyclerView.removeCallbacks(exposeReporter);
            recyclerView.post(exposeReporter);
        }
    }

    /**
     * Runs on the view's thread via post. It needs the view attached (a non-null window token) and
     * a layout manager, and any exception is logged by its message and ends the current pass.
     */
    private final Runnable exposeReporter = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null &&
                recyclerView.getWindowToken() != null &&
                recyclerView.getLayoutManager() != null) {
                try {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager)lm;
                        int first = llm.findFirstVisibleItemPosition();
                        int last = llm.findLastVisibleItemPosition();
                        // Positions are -1 when nothing is visible, and both bounds must also be
                        // below the adapter count. For example, with 6 items, first 2 and last 4
                        // send three events whose positon values are "2", "3" and "4".
                        if (first > -1 && last > -1 && first <= last) {
                            if (adapter != null && first < adapter.getItemCount() && last < adapter.getItemCount()) {
                                List<String> utLdArgsList = new ArrayList<>();
                                while (first <= last) {
                                    DXWidgetNode item = adapter.getItem(first);
                                    if (item != null &&
                                        item.d() != null &&
                                        item.d().getData() != null &&
                                        item.d().getData().getJSONObject("bizData") != null &&
                                        item.d().getData().getJSONObject("bizData").getJSONArray("items") != null) {
                                        // The items array is indexed by the adapter position, so
                                        // the item at position 2 reads the third entry of its own
                                        // bizData items list.
                                        JSONObject data = item.d().getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(first);

                                        HashMap maps = new HashMap<>();
                                        maps.put("iconname", data.getString("title"));
                                        maps.put("planId", data.getString("planId"));
                                        maps.put("pitId", data.getString("pitId"));
                                        maps.put("positon", first + "");
                                        maps.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                                        maps.put("user_id", RuntimeUtils.getInstance().getUserId());
                                        // One analytics event is sent per visible item that has
                                        // data, each carrying its position as a string.
                                        UtAnalyticsHelper.sendFieldEventMap("Page_CNHome_Top", "HomeIcon", maps);
                                        // 可能会出现 null 后面不做处理
                                        if (!TextUtils.isEmpty(data.getString("utLdArgs"))) {
                                            utLdArgsList.add(data.getString("utLdArgs"));
                                        }
                                        MilavanLogger.d("DXCNMultiFunctionScrollerLayoutWidgetNode", "exposeReport:" + maps.toString());
                                        // Overwritten for each item, so after the loop the static
                                        // field holds the value of the last visible item that had
                                        // data, which may be null.
                                        MultiFunctionUtil.centerLinkUrl = data.getString("centerLinkUrl");
                                    }

                                    first++;
                                }
                                // Called once per pass, even with an empty list, but only when the
                                // position bounds check passed.
                                AdEngine.getInstance().reportAdsExpose(utLdArgsList);
                            }
                        }
                    }
                } catch (Exception e) {
                    MilavanLogger.e("DXCNMultiFunctionScrollerLayoutWidgetNode", e.getMessage());
                }
            }
        }
    };

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public static class MultiFunctionScrollerBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new MultiFunctionScrollerWidgetNode();
        }
    }

}
