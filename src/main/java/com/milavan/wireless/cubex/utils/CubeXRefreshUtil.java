/*
 * Static helpers that act on the fragment shown by the foreground CubeXActivity. They can rebind
 * and push new render data, read the current render data, or rerun custom behavior on a
 * RelationLocalFragment. Each goes through getCurrentFragment, whose callers treat a null result
 * as nothing to do, and errors are logged rather than thrown.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.RelationLocalFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class CubeXRefreshUtil {

    /**
     * Parses the string as a JSON array, binds it against the fragment's scene name, then hands
     * the result to the fragment's engine; bad JSON or a binding error is logged before
     * setRenderData runs.
     */
    public static void refreshData(String renderData) {
        try {
            DefaultCubeXFragment fragment = getCurrentFragment();
            if (fragment != null) {
                //执行dx resolve
                JSONArray resolvedData = RenderDataBinder.bindDxWithData(fragment.getSceneName(), JSON.parseArray(renderData));
                //刷新
                fragment.getCubeXEngine().setRenderData(resolvedData);
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXActivityRefreshHelper", "refreshData error" + e.getMessage());
        }
    }

    /**
     * Returns the fragment's mRenderData field as it stands, or a new empty JSONArray when no
     * CubeX fragment is found.
     */
    public static JSONArray getRenderData(){
        DefaultCubeXFragment fragment = getCurrentFragment();
        if (fragment != null) {
            return fragment.mRenderData;
        }
        return new JSONArray();
    }

    private static DefaultCubeXFragment getCurrentFragment() {
        try {
            // Only a CubeXActivity is asked for its fragment; any other activity, or none, yields
            // null and a toast in debug mode.
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity instanceof CubeXActivity) {
                return ((CubeXActivity) currentActivity).getCurrentFragment();
            } else {
                if (AppUtils.isDebugMode) {
                    ToastUtil.show(MilavanApplication.getInstance(), "刷新失败 当前不是CubeXActivity");
                }
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXActivityRefreshHelper", "getCurrentFragment error" + e.getMessage());
        }
        return null;
    }

    /**
     * 用当前渲染数据按自定义行为刷新
     */
    public static void refreshCustomBehavior() {
        try {
            DefaultCubeXFragment fragment = getCurrentFragment();
            // instanceof is false for null, so with no RelationLocalFragment on screen the call
            // does nothing; the fragment's own render data is passed back to it.
            if (fragment instanceof RelationLocalFragment) {
                ((RelationLocalFragment) fragment).refreshDataFromCustomBehavior(((RelationLocalFragment) fragment).mRenderData);
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXActivityRefreshHelper", "refreshData error" + e.getMessage());
        }
    }
}
