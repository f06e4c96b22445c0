package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.entity.NavigationTabRenderEntity;
import com.milavan.commonlibrary.navigation.entity.NavigationTabTipsEntity;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager2;

/**
 * Where the bottom navigation's tabs come from: the built-in home, message and "my" tabs, the
 * cached copy of the last remote list, and the remote list in the "home" config group. The remote
 * value has the cached form: a JSON array whose first object holds "tabList".
 */
public class BizNavigationSupport {
    private static final String TAG = "BizNavigationSupport";
    static final String CONFIG_GROUP = "home";
    static final String CONFIG_KEY_TABS = "navigation_tab_config";

    public interface RenderNavigationTabsListener {
        void renderNavigationTabs(List<NavigationTabRenderEntity> list);
    }

    public interface RenderNavigationTabsTipsListener {
        void getTipInfo(NavigationTabTipsEntity entity);
    }

    /** Tabs differ by area and language, so each pair has its own cache. */
    public static String getTabCacheKey() {
        AreaLanguageUtil util = AreaLanguageUtil.getInstance();
        // Area code AB and language code cd give "navigation_tabs_AB_cd".
        return "navigation_tabs_" + util.getCurrentAreaCode() + "_" + util.getCurrentLangCode();
    }

    /**
     * Reads the remote tab list, caches it and hands it on; with no remote list the listener gets
     * an empty list, so the bar keeps its local tabs.
     */
    public static void requestRemoteConfig(RenderNavigationTabsListener listener) {
        // The default "" parses to an empty list.
        String config = ConfigManager2.getInstance().getConfig(CONFIG_GROUP, CONFIG_KEY_TABS, "");
        List<NavigationTabRenderEntity> tabs = parseTabs(config);
        // Only a value that yields at least one tab is cached, so an empty or broken remote value
        // keeps the last cache. The raw string is stored, not the parsed tabs.
        if (!tabs.isEmpty()) {
            SharedPreUtils.getInstance().saveStorage(getTabCacheKey(), config);
        }
        if (listener != null) {
            // The list is handed on unfiltered; keyless tabs are dropped only by
            // filterValidBusinessData.
            listener.renderNavigationTabs(tabs);
        }
    }

    /**
     * Tab tips are ad placements of the ad service, which is not rebuilt here: no tip is handed
     * on.
     */
    public static void requestTabTipsConfig(RenderNavigationTabsTipsListener listener) {
    }

    /**
     * Never null. Only the first object of the array is read. The tabs are added in one step after
     * conversion, so a conversion error leaves the list empty and is only logged.
     */
    static List<NavigationTabRenderEntity> parseTabs(String config) {
        List<NavigationTabRenderEntity> tabs = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return tabs;
        }
        try {
            JSONArray array = JSONArray.parseArray(config);
            if (array != null && !array.isEmpty()) {
                JSONObject first = array.getJSONObject(0);
                JSONArray tabList = first == null ? null : first.getJSONArray("tabList");
                if (tabList != null) {
                    tabs.addAll(tabList.toJavaList(NavigationTabRenderEntity.class));
                }
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "parse tabs error: " + e.getMessage());
        }
        return tabs;
    }

    /** The built-in tabs: home, messages and "my". */
    public static List<NavigationTabRenderEntity> getNavigationTabs() {
        Context context = MilavanApplication.getInstance();
        List<NavigationTabRenderEntity> tabs = new ArrayList<>();
        // The home tab's key comes from the app constants; the other two keys are fixed. All three
        // share the same icons.
        tabs.add(localTab(context, MilavanApplication.getInstance().getAppConstants().navigationTabConstants.originTabKey, R.string.navigation_tab_home));
        tabs.add(localTab(context, "cnintl_message_page", R.string.navigation_tab_message));
        tabs.add(localTab(context, "cnintl_my_tab", R.string.navigation_tab_my));
        return tabs;
    }

    private static NavigationTabRenderEntity localTab(Context context, String key, int titleRes) {
        return new NavigationTabRenderEntity(ContextCompat.getDrawable(context, R.drawable.navigation_tab_icon_normal),
                ContextCompat.getDrawable(context, R.drawable.navigation_tab_icon_selected), key, context.getString(titleRes), false);
    }

    /** Drops tabs without a key: the bar finds, selects and switches tabs by key. */
    public static List<NavigationTabRenderEntity> filterValidBusinessData(List<NavigationTabRenderEntity> tabs) {
        // Null gives null. Otherwise a new list in the same order; the input is left as it is.
        if (tabs == null) {
            return null;
        }
        List<NavigationTabRenderEntity> valid = new ArrayList<>();
        for (NavigationTabRenderEntity tab : tabs) {
            if (tab != null && !TextUtils.isEmpty(tab.key)) {
                valid.add(tab);
            }
        }
        return valid;
    }
}
