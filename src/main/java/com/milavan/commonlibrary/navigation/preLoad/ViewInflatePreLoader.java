/*
 * Keeps views inflated ahead of time, keyed by layout resource id, so a later request can take a
 * ready view instead of inflating on the spot. preload starts background inflations that fill a
 * list stored under that id. getView takes views from the front of the list, inflates on the spot
 * when none is ready, and reports the hit or miss as an analytics event tagged with the caller's
 * viewId.
 */
package com.milavan.commonlibrary.navigation.preLoad;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.AsyncLayoutInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

/**
 * 描述：提前加载布局文件，以提升布局加载的时间，以达到更快的展示效果
 */
public class ViewInflatePreLoader {
    /**
     * 预先加载好的view
     */
    private Map<Integer, List<View>> mPreloadViews = new ConcurrentHashMap<Integer, List<View>>();

    private ViewInflatePreLoader() {
    }

    private static ViewInflatePreLoader instance;

    public static ViewInflatePreLoader getInstance() {
        if (instance == null) {
            instance = new ViewInflatePreLoader();
        }
        return instance;
    }

    /**
     * 加载预先要加载的view
     */
    public void preload(@LayoutRes final int layoutId, int size) {
        // A size of zero stores nothing, so any list already held for this layout stays in place.
        if (size == 0) {
            return;
        }
        final List<View> viewList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(MilavanApplication.getInstance());
            // Each inflation uses the application instance as context and no parent, and its
            // callback appends the finished view to the shared list.
            asyncLayoutInflater.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    viewList.add(view);
                }
            });
        }
        // The list is stored at once, before the inflations finish, and replaces any earlier list
        // for the same layout id; getView finds only the views whose callbacks have already run.
        mPreloadViews.put(layoutId, viewList);
    }

    /**
     * 获取已经加载好的预先加载的View，如果没有预先加载的view则返回新的view
     */
    public View getView(Context ctx, @LayoutRes int layoutId, String viewId) {
        try {
            List<View> viewList = mPreloadViews.get(layoutId);
            View result = null;
            // Views are handed out one at a time from the front, and each is removed so no two
            // callers get the same view.
            if (viewList != null && viewList.size() > 0) {
                result = viewList.remove(0);
            }
            if (result == null) {
                UtAnalyticsHelper.sendFieldEventWithSpm(PageNameConstants.PAGE_HOME,
                        "preload_view_fail_" + viewId);
                result = LayoutInflater.from(ctx).inflate(layoutId, null);
            } else {
                UtAnalyticsHelper.sendFieldEventWithSpm(PageNameConstants.PAGE_HOME,
                        "preload_view_success_" + viewId);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLogger.w("ViewInflatePreLoader", e.getMessage());
        }
        // Reached only when inflation or the analytics call throws; the caller then gets null.
        return null;
    }
}
