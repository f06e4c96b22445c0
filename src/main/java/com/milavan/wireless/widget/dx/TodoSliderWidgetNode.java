package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TodoExposeReporter;
import unnamed.UtAnalyticsHelper;

public class TodoSliderWidgetNode extends DXSliderLayout {
    public static final long NODE_TYPE_ID = -1510013931816721990L;
    /**
     * Static and shared by every node instance. Keys are weak, so a discarded RecyclerView can be
     * collected, and values are weak, so the map alone does not keep a listener alive. While the
     * listener is attached, the RecyclerView's own scroll listener list holds it.
     */
    private static final Map<RecyclerView, WeakReference<RecyclerView.OnScrollListener>> PAGE_CHANGE_LISTENERS = new WeakHashMap<>();
    /**
     * Taken from the RecyclerView's adapter at each bind and read by exposeTodoBanner; it stays
     * null until the first bind on a DXNativeAutoLoopRecyclerView.
     */
    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    @Override
    public DXWidgetNode build(Object o) {
        return new TodoSliderWidgetNode();
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);

        // Only a DXNativeAutoLoopRecyclerView gets the paging and exposure setup.
        if (!(view instanceof DXNativeAutoLoopRecyclerView)) {
            return;
        }

        // A null result from d().m() stops setup before the adapter or any listener is touched.
        DXSliderLayout sliderLayout = (DXSliderLayout) d().m();
        if (sliderLayout == null) {
            return;
        }
        DXNativeAutoLoopRecyclerView recyclerView = (DXNativeAutoLoopRecyclerView) view;
        scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) recyclerView.getAdapter();
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
        // already set, as it is when the same view is bound again, so it is cleared first.
        recyclerView.setOnFlingListener(null);
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        DxRecyclerViewPageChangeListenerHelper dxRecyclerViewPageChangeListenerHelper = new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(RecyclerView recyclerView,int position) {
                // Each newly selected page reports its adapter position.
                exposeTodoBanner(position);
            }
        });
        // Removing the listener left by a previous bind keeps a rebound view from piling up
        // listeners and reporting each page several times.
        WeakReference<RecyclerView.OnScrollListener> previousListener = PAGE_CHANGE_LISTENERS.get(recyclerView);
        if (previousListener != null && previousListener.get() != null) {
            recyclerView.removeOnScrollListener(previousListener.get());
        }
        recyclerView.addOnScrollListener(dxRecyclerViewPageChangeListenerHelper);
        PAGE_CHANGE_LISTENERS.put(recyclerView, new WeakReference<RecyclerView.OnScrollListener>(dxRecyclerViewPageChangeListenerHelper));

        // The first page is reported directly at bind time when the adapter holds at least one
        // item.
        if(scrollerAdapter!=null&&scrollerAdapter.getItemCount()>0){
            exposeTodoBanner(0);
        }
    }



    private void exposeTodoBanner(int index) {
        try {
            // The adapter item at index supplies the data, and the entry at the same index in its
            // bizData.items array is reported. For index 2, that is items[2] in the data of the
            // third item.
            if(scrollerAdapter!=null&&scrollerAdapter.getItem(index)!=null){
                DXWidgetNode widgetOne=scrollerAdapter.getItem(index);
                if(widgetOne!=null&&widgetOne.d()!=null&&widgetOne.d().getData()!=null&&
                        widgetOne.d().getData().getJSONObject("bizData")!=null&&
                        widgetOne.d().getData().getJSONObject("bizData").getJSONArray("items")!=null){
                    JSONObject jsonObject = widgetOne.d().getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(index);
                    Map<String,String> args = new HashMap<>();
                    args.put("name", jsonObject.getString("title"));
                    args.put("todoid", jsonObject.getString("key"));
                    args.put("key", jsonObject.getString("key"));

                    args.put("positon", String.valueOf(index));
                    args.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    args.put("user_id", RuntimeUtils.getInstance().getUserId());

                    // The exposure is sent through the control-click call with fixed page and
                    // control names.
                    UtAnalyticsHelper.sendControlClickProps("Page_CNHome_Top", "HomeTodo", args);
                    MilavanLogger.d("DXCNTodoListSliderLayoutWidgetNode", "exposeTodoBanner:" + args.toString());

                    // The item's key, not its title, is what requestTodoDetail receives.
                    requestTodoDetail(jsonObject.getString("key"));
                }
            }
        } catch (Exception e) {
            // Any exception on this path, such as an index past the end of items, is only logged,
            // so a bad payload does not break binding or paging.
            MilavanLogger.e("DXCNTodoListSliderLayoutWidgetNode", e.getMessage());
        }
    }


    private void requestTodoDetail(String title) {
        // A null or empty key sends nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // All three callbacks are empty, so both success and failure of the report are ignored.
        TodoExposeReporter.reportTodoExpose(title, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            }
        });
    }

    @Override
    protected void a(Context context, View view, long dxEventId) {
        super.a(context, view, dxEventId);
        // add gesture event here
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // add measure code here
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        super.onLayout(isChange, l, t, r, b);
        // add layout code here
    }



    /**
     * Creates a new node on each call and ignores its argument.
     */
    public static class SliderLayoutNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object userContext) {
            return new TodoSliderWidgetNode();
        }
    }
}
