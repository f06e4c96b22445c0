/*
 * Detects which RecyclerView items are more than half visible along the layout orientation and
 * reports each checked position to an OnItemExposeListener. It also sends component exposure
 * events to UtAnalyticsHelper and ad exposures to AdEngine. bind stores the view and listener and
 * adds a scroll listener, and each scroll callback runs checkExposure. checkExposure finds the
 * visible position range for the layout manager type and hands each position's view to
 * checkItemVisible. The static report methods post their analytics work to TaskExecutor, and
 * reportAdExpose picks which utLdArgs values to send, skipping excluded component names.
 */
package com.milavan.wireless.cubex.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.callback.OnItemExposeListener;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigManager2;
import unnamed.UtAnalyticsHelper;

/**
 * 曝光监听工具类
 */
public class ExposeTracker {

    private static final String TAG = "f";

    private RecyclerView mRecyclerView;
    private OnItemExposeListener listener;
    /**
     * When false, every checked item is reported as not visible rather than skipped.
     */
    private boolean enabled = true;
    /**
     * Component names compared exactly in isExcluded; no ad exposure is reported for them.
     */
    private static final String[] EXCLUDED_VIEW_NAMES = new String[]{"guoguo_new_home_mutifunction_view", "guoguo_new_home_todo_view"};
    
    public ExposeTracker(boolean enabled) {
        this.enabled = enabled;
    }

    public ExposeTracker() {
        this.enabled = true;
    }

    /**
     * The scroll listener is added whenever a view is given, even if it is hidden at bind time.
     * Calling bind again adds another listener.
     */
    public void bind(RecyclerView recyclerView, OnItemExposeListener listener) {
        // A later bind replaces the stored view and listener; a scroll listener added earlier to
        // another view keeps calling checkExposure, which then checks the newly stored view.
        this.listener = listener;
        this.mRecyclerView = recyclerView;
        if(mRecyclerView != null) {
            // No record of already reported positions is kept, so the listener hears about the
            // same position again on every scroll event and state change while it stays on screen.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 注意 recyclerView 的三种滑动状态
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 静止
                        checkExposure();
                    }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // TOUCH_SCROLL
                        checkExposure();
                    }else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // FLING
                        checkExposure();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    checkExposure();
                }
            });
        }
    }

    // 检查 recyclerView item 的 visible item
    public void checkExposure() {
        // The whole list must be visible, shown up the view tree and have some area on screen;
        // otherwise no callback is made at all.
        if(mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE
                && mRecyclerView.isShown() && mRecyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                int startPos, endPos;
                // Stays -1 when the layout manager matches no branch, with the range left at {0,
                // 0} from the new array; position 0 is then checked and, if its view is on screen,
                // reported as not visible because it matches neither orientation.
                int orientation = -1;
                int[] range = new int[2];

                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

                if(layoutManager instanceof LinearLayoutManager) {
                    // Linear
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                    range = getLinearRange(linearLayoutManager);
                    orientation = linearLayoutManager.getOrientation();

                } else if(layoutManager instanceof GridLayoutManager) {
                    // Grid
                    GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
                    range = getGridRange(gridLayoutManager);
                    orientation = gridLayoutManager.getOrientation();

                } else if(layoutManager instanceof StaggeredGridLayoutManager) {
                    // Staggered
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
                    range = getStaggeredRange(staggeredGridLayoutManager);
                    orientation = staggeredGridLayoutManager.getOrientation();
                } else if(layoutManager instanceof VirtualLayoutManager) {
                    // Virtual
                    VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) layoutManager;
                    range = getVirtualRange(virtualLayoutManager);
                    orientation = virtualLayoutManager.getOrientation();
                }

                if(range == null || range.length < 2) {
                    return;
                }

                startPos = range[0];
                endPos = range[1];

                MilavanLogger.d("","屏幕内可见条目的起始位置：" + startPos + "---" + endPos);

                // Both ends are inclusive; a position with no attached view gets null here and is
                // skipped by checkItemVisible.
                for(int position = startPos; position <= endPos; position++) {
                    View targetView = layoutManager.findViewByPosition(position);
                    checkItemVisible(targetView, position, orientation);
                }

            } catch (Exception e) {
                e.printStackTrace();
                MilavanLogger.d("", e.getMessage());
            }

        }
    }

    /**
     * 判断 position 对应 item 是否可见（可见区域超过一半）
     */
    private void checkItemVisible(View targetView, int position, int orientation) {
        // A null, hidden or off-screen view produces no callback, while a view that shows too
        // little of itself produces false.
        if(targetView != null && targetView.getVisibility() == View.VISIBLE && targetView.isShown() &&
                targetView.getGlobalVisibleRect(new Rect())) {
            Rect rect = new Rect();
            boolean isRectChecked = targetView.getGlobalVisibleRect(rect);
            // The test is strictly more than half. With a measured height of 200 in a vertical
            // list, 120 visible pixels pass and exactly 100 do not. Integer division rounds the
            // half down, so a height of 201 needs more than 100.
            boolean isVerticalChecked = orientation == LinearLayoutManager.VERTICAL
                    && rect.height() > targetView.getMeasuredHeight() / 2;
            boolean isHorizontalChecked = orientation == LinearLayoutManager.HORIZONTAL
                    && rect.width() > targetView.getMeasuredWidth() / 2;
            boolean isLateralChecked = isVerticalChecked || isHorizontalChecked;
            if (isRectChecked && enabled && isLateralChecked) {
                listener.onItemViewVisible(true, position);
            } else {
                listener.onItemViewVisible(false, position);
            }
        }
    }

    // 计算 recyclerview 可视范围，对应的 item position
    private int[] getLinearRange(LinearLayoutManager linearLayoutManager) {
        int[] range = new int[2];
        range[0] = linearLayoutManager.findFirstVisibleItemPosition();// 获取可见的第一个条目的 position
        range[1] = linearLayoutManager.findLastVisibleItemPosition(); // 获取可见的最后一个条目的 position
        return range;
    }

    private int[] getGridRange(GridLayoutManager gridLayoutManager) {
        int[] range = new int[2];
        range[0] = gridLayoutManager.findFirstVisibleItemPosition();
        range[1] = gridLayoutManager.findLastVisibleItemPosition();
        return range;
    }

    // TODO 注意此场景 StaggeredGridLayoutManager findFirstCompletelyVisibleItemPositions，和
    // findLastVisibleItemPositions 这样的容易逻辑混乱的问题
    private int[] getStaggeredRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // One array entry per span; the first and last positions of each span are reduced to a
        // single range by mergeRanges.
        int[] range = new int[2];
        int[] firstArr = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastArr = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstArr);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastArr);
        range = mergeRanges(firstArr, lastArr);
        return range;
    }

    private int[] getVirtualRange(VirtualLayoutManager virtualLayoutManager) {
        int[] range = new int[2];
        range[0] = virtualLayoutManager.findFirstVisibleItemPosition();// 获取可见的第一个条目的 position
        range[1] = virtualLayoutManager.findLastVisibleItemPosition(); // 获取可见的最后一个条目的 position
        return range;
    }

    // 多列时取各列最小的起始位置和最大的结束位置
    private int[] mergeRanges(int[] firstArr, int[] lastArr) {
        // For firstArr {4, 2} and lastArr {7, 9} this returns {2, 9}, so the visible items of
        // every span fall inside the range.
        int firstIdx = firstArr[0];
        int lastIdx = lastArr[0];

        for( int i =1; i < firstArr.length; i++) {
            if(firstIdx > firstArr[i]) {
                firstIdx = firstArr[i];
            }
        }

        for( int i =1; i < lastArr.length; i++) {
            if(lastIdx < lastArr[i]) {
                lastIdx = lastArr[i];
            }
        }

        return new int[]{firstIdx, lastIdx};
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Runs on TaskExecutor and sends the template name and the whole data as text in one field
     * event, then the ad exposure on the same task. A missing template object throws inside the
     * try, so nothing is sent and a failure with code 4001 is reported. Null data sends nothing.
     */
    public static void reportExpose(String pageName ,JSONObject data){
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data != null){
                        String componentName = data.getJSONObject(CubeXTemplateUtils.TEMPLATE_KEY)
                                .getString("name");
                        HashMap<String,String> propMap = new HashMap<>();
                        propMap.put("componentName" ,componentName);
                        propMap.put("data",data.toJSONString());
                        UtAnalyticsHelper.sendFieldEventMap(pageName, componentName,propMap);

                        reportAdExpose(data, componentName);
                    }

                }catch (Exception e){
                    MilavanLogger.e(TAG ,"dxViewExpo error=" + e.getMessage());
                    CubeXAppMonitor.commitFail(pageName,null, "CubeX_adapter_Model", 4001, e.getMessage());
                }
            }
        });
    }

    /**
     * Only the analytics event is posted to TaskExecutor. The ad exposure below runs at once on
     * the calling thread, inside its own try, so null data or a failure there is logged and
     * reported with code 4001.
     */
    public static void reportExposeWithUt(String pageName ,JSONObject data, String utSpmfix){
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data != null){
                        // Stays empty when data has no template object, and the event is still
                        // sent with the empty name.
                        String componentName = "";
                        HashMap<String,String> maps=new HashMap<>();
                        if (data.getJSONObject(CubeXTemplateUtils.TEMPLATE_KEY)!=null){
                            componentName = data.getJSONObject(CubeXTemplateUtils.TEMPLATE_KEY)
                                .getString("name");
                            maps.put("componentName" ,componentName);
                        }
                        // Every top-level entry of data is copied into the event properties next
                        // to componentName.
                        HashMap<String,String> propMap= (HashMap)JSONObject.parseObject(data.toJSONString(),Map.class);
                        maps.putAll(propMap);


                        // The common config ut_cubex_args_degree picks the mode and defaults to 1.
                        // At 1 only an SPM event is sent, and only when utSpmfix is the text true;
                        // any other value sends the full property map.
                        if (TextUtils.equals("1", ConfigManager2
                            .getInstance().getConfig("common",
                                "ut_cubex_args_degree", "1"))) {
                            if (TextUtils.equals("true", utSpmfix)){
                                UtAnalyticsHelper.sendFieldEventWithSpm(pageName, componentName);
                            }
                        } else {
                            UtAnalyticsHelper.sendFieldEventMap(pageName, componentName,
                                maps);
                        }

                    }

                }catch (Exception e){
                    MilavanLogger.e(TAG ,"dxViewExpo error=" + e.getMessage());
                    CubeXAppMonitor.commitFail(pageName,null, "CubeX_adapter_Model", 4001, e.getMessage());
                }
            }
        });
        try{
            if (data.getJSONObject(CubeXTemplateUtils.TEMPLATE_KEY)!=null){
                reportAdExpose(data, data.getJSONObject(CubeXTemplateUtils.TEMPLATE_KEY)
                    .getString("name"));
            }else{
                reportAdExpose(data, "");

            }
        }catch (Exception e){
            MilavanLogger.e(TAG ,"dxViewExpo error=" + e.getMessage());
            CubeXAppMonitor.commitFail(pageName,null, "CubeX_adapter_Model", 4001, e.getMessage());
        }
    }

    /**
     * Sources are tried in order. A top-level materialContentMapper sends the top-level utLdArgs.
     * Otherwise, inside the ProDataManager.BIZ_DATA_KEY object, a materialContentMapper sends its
     * utLdArgs, and a non-empty items array sends every item's non-empty utLdArgs as one list.
     * Anything else sends that object's utLdArgs. Empty values are never sent, and data with
     * neither object sends nothing.
     */
    public static void reportAdExpose(JSONObject data, String componentName) {
        boolean contain=isExcluded(componentName);
        if (contain){
            return;
        }
        if (data.getJSONObject("materialContentMapper")!=null){
            if (!TextUtils.isEmpty(data.getString("utLdArgs"))){
                AdEngine.getInstance().reportAdsExpose(data.getString("utLdArgs"));
            }
        }else if (data.getJSONObject(ProDataManager.BIZ_DATA_KEY)!=null){
            if (data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getJSONObject("materialContentMapper")!=null){
                if (!TextUtils.isEmpty(data.getJSONObject(ProDataManager.BIZ_DATA_KEY)
                    .getString("utLdArgs"))){
                    AdEngine.getInstance().reportAdsExpose(data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getString("utLdArgs"));
                }
            }else if (data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getJSONArray("items")!=null
                &&!data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getJSONArray("items").isEmpty()){
                // For items [{utLdArgs:a}, {}, {utLdArgs:b}], one call is made with [a, b]; if no
                // item has a value, no call is made.
                List<String> exposeMapper=new ArrayList<>();
                for (JSONObject materialJson:
                    (Iterable<JSONObject>) (Iterable) data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getJSONArray(
                        "items")) {
                    if (!TextUtils.isEmpty(materialJson.getString("utLdArgs"))){
                        exposeMapper.add(materialJson.getString("utLdArgs"));
                    }
                }
                if (!exposeMapper.isEmpty()){
                    AdEngine.getInstance().reportAdsExpose(exposeMapper);
                }
            }else{
                if (!TextUtils.isEmpty(data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getString("utLdArgs"))){
                    AdEngine.getInstance().reportAdsExpose(data.getJSONObject(ProDataManager.BIZ_DATA_KEY).getString("utLdArgs"));
                }
            }
        }
    }

    /**
     * A null name never matches, so it is not excluded.
     */
    private static boolean isExcluded(String componentName) {
        for(String excludeName : EXCLUDED_VIEW_NAMES){
            if(TextUtils.equals(componentName, excludeName)){
                return true;
            }
        }
        return false;
    }
}
