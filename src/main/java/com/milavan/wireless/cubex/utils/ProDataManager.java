/*
 * Parses a page's protocol JSON into a ProData record and caches it in
 * CubeXCacheHelper.proDataCache under the page name. The static getters read that cache, so
 * processProData must succeed for a page before its getters return real values; until then they
 * return empty defaults. The JS URL and load-at-once lookups and the nav style lookup choose an
 * entry from a "versionStrategy" array by checking the installed app version against each entry's
 * inclusive min/max range. The file-name helpers find a bundled JS asset for a page and compare a
 * four-character tag in its name with the "ctmd" query value of a remote JS URL.
 */
package com.milavan.wireless.cubex.utils;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.CubexNavStyleVersionStrategy;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.js.CubeXJsFileConstants;
import com.milavan.wireless.cubex.js.bean.CubeXJSVersionStrategy;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProDataManager {

    private static final String TAG = PageDataManager.class.getSimpleName();

    /**
     * Array key read from both the nav style mapping and the JS mapping; each element carries a
     * minVersion/maxVersion pair.
     */
    public static final String VERSION_STRATEGY_KEY = "versionStrategy";

    public static final String MAX_VERSION_DEFAULT = "99.99.99.99";
    public static final String MIN_VERSION_DEFAULT = "0.0.0.0";

    /**
     * Query parameter of the remote JS URL whose value getRemoteJsMd5 returns for comparison with
     * the local file-name tag.
     */
    public static final String MD5_QUERY_KEY = "ctmd";
    public static final String NEED_NATIVE_REMOVE_BIZ_DATA_KEY = "needNativeRemoveBizData";
    public static final String NEED_NATIVE_BIND_DX_KEY = "needNativeBindDx";

    public static final String RENDER_KEY = "render";
    public static final String PROTOCOL_KEY = "protocol";
    public static final String BIZ_DATA_KEY = "bizData";

    /**
     * Replaced with a fresh object on every processProData call, before validation, so after a
     * failed call it holds a partly filled record that was never cached.
     */
    private ProData proData;

    /**
     * Returns true only when the first component has a children array that passes
     * validateChildren; only then is the record put into the cache, so a failed call leaves any
     * earlier cached entry for pageName in place.
     */
    @SuppressWarnings("unchecked")
    public boolean processProData(String pageName, JSONObject proData) {
        if (proData == null)
            return false;
        try {
            this.proData = new ProData();
            this.proData.title = proData.getString("title");
            this.proData.spm = proData.getString("spmb");
            // Only the first element of the components array is read; any later components are
            // ignored.
            JSONArray components = proData.getJSONArray(CubeXKeys.COMPONENTS);
            // A missing or empty components array returns false without a monitor report, unlike
            // the children and validation failures below.
            if (components == null || components.isEmpty()) {
                return false;
            }
            JSONObject jsonObject = components.getJSONObject(0);
            JSONArray jsonArray = jsonObject.getJSONArray(CubeXKeys.CHILDREN);
            if (jsonArray == null) {
                CubeXAppMonitor.commitFail(pageName,
                        null, "CubeX_DataManager_Model",
                        2004, "children is empty");
                return false;
            }
            // An empty children array passes validateChildren, because its loop has nothing to
            // reject.
            this.proData.mChildrenList = jsonArray.toJavaList(Children.class);
            if (!validateChildren(this.proData.mChildrenList)) {
                CubeXAppMonitor.commitFail(pageName,
                        null, "CubeX_DataManager_Model",
                        2004, "DXTemplate Info is invalid");
                return false;
            }
            // A missing dataBinding leaves both mDataBindingJSON and mDataBinding null, so
            // isLocalDataBinding and isJsDataBinding then return false.
            this.proData.mDataBindingJSON = jsonObject.getJSONObject(CubeXKeys.DATA_BINDING);
            if (this.proData.mDataBindingJSON != null) {
                this.proData.mDataBinding = this.proData.mDataBindingJSON.toJavaObject(DataBinding.class);
            }
            // Without extraInfo every mapping field stays null; the getters then return null for a
            // cached page, not their empty defaults.
            JSONObject extraInfo = jsonObject.getJSONObject(CubeXKeys.EXTRA_INFO);
            if (extraInfo != null) {
                JSONObject bizMapping = extraInfo.getJSONObject(CubeXKeys.BIZ_MAPPING);
                JSONObject dataMapping = extraInfo.getJSONObject(CubeXKeys.DATA_MAPPING);
                JSONObject refresh = extraInfo.getJSONObject(CubeXKeys.REFRESH_MAPPING);
                JSONObject utMapping = extraInfo.getJSONObject(CubeXKeys.UT_MAPPING);
                this.proData.mCellMapping = extraInfo.getJSONObject(CubeXKeys.CELL_MAPPING);
                this.proData.mTopBottomMapping = extraInfo.getJSONObject(CubeXKeys.TOP_BOTTOM_MAPPING);
                this.proData.mLayoutMapping = extraInfo.getJSONObject(CubeXKeys.LAYOUT_MAPPING);
                this.proData.mNavStyleMapping = extraInfo.getJSONObject(CubeXKeys.NAV_STYLE_MAPPING);
                this.proData.mGetMoreMapping = extraInfo.getJSONObject(CubeXKeys.GET_MORE_MAPPING);
                this.proData.mOrderMapping = extraInfo.getJSONObject(CubeXKeys.ORDER_MAPPING);
                this.proData.mJSMapping = extraInfo.getJSONObject(CubeXKeys.JS_MAPPING);
                this.proData.mPagingMapping = extraInfo.getJSONObject(CubeXKeys.PAGING_MAPPING);
                if (bizMapping != null) {
                    this.proData.mBizKey = bizMapping.getString(CubeXKeys.BIZ_KEY);
                }
                if (dataMapping != null) {
                    this.proData.mDataMappingKey = dataMapping.getString(CubeXKeys.LIST);
                    if (!TextUtils.isEmpty(this.proData.mDataMappingKey)) {
                        // replaceFirst treats DATA_PREFIX as a regular expression and removes only
                        // its first match; RenderDataBinder later splits the remaining key on
                        // dots.
                        this.proData.mDataMappingKey = this.proData.mDataMappingKey.replaceFirst(CubeXKeys.DATA_PREFIX, "");
                    }
                }
                if (refresh != null) {
                    this.proData.mRefreshMapping = refresh;
                    // Each flag is true only when the value's string form equals "true" exactly; a
                    // missing key gives false.
                    this.proData.isNeedRefresh = "true".equals(refresh.getString(CubeXKeys.VIEW_DID_APPEAR));
                    this.proData.disablePullRefresh = "true".equals(refresh.getString(CubeXKeys.DISABLE_PULL_REFRESH));
                }
                if (utMapping != null) {
                    this.proData.utPageName = utMapping.getString(CubeXKeys.PAGE_NAME);
                    this.proData.supportUTExpo = utMapping.getString(CubeXKeys.SUPPORT_UT_EXPO);
                }
            }
            // Written last, so no partly built record is ever cached; an exception in any earlier
            // step skips this line and reports code 2004 instead.
            CubeXCacheHelper.proDataCache.put(pageName, this.proData);
            return true;
        } catch (Exception e) {
            MilavanLogger.e(TAG, "processProData error:" + e.getMessage());
            CubeXAppMonitor.commitFail(pageName,
                    null, "CubeX_DataManager_Model",
                    2004, "processProData error");
        }
        return false;
    }

    // 校验DX模板的字段
    private boolean validateChildren(List<Children> childrenList) {
        boolean result = true;
        // A child is rejected if it lacks a component type, lacks extraInfo, lacks the Android CDN
        // URL, or has neither of the two template version fields; one empty version field is
        // enough to pass.
        for (Children children : childrenList) {
            if (TextUtils.isEmpty(children.getComponentType())
                    || children.getExtraInfo() == null
                    || TextUtils.isEmpty(children.getExtraInfo().getAndroidDinamicCdnUrl())
                    || (TextUtils.isEmpty(children.getExtraInfo().getDinamicTemplateVersion())
                    && TextUtils.isEmpty(children.getExtraInfo().getDinamicTemplateVerion()))
                    ) {
                return false;
            }
        }
        return result;
    }

    /**
     * True when the cached data binding names the local key as either its API name or its API
     * type.
     */
    public static boolean isLocalDataBinding(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                && CubeXCacheHelper.proDataCache.get(pageName).mDataBinding != null
                && (CubeXKeys.LOCAL.equals(CubeXCacheHelper.proDataCache.get(pageName).mDataBinding.getApiName())
                || CubeXKeys.LOCAL.equals(CubeXCacheHelper.proDataCache.get(pageName).mDataBinding.getApiType()));
    }

    /**
     * Unlike isLocalDataBinding, only the API name is checked against the JS key.
     */
    public static boolean isJsDataBinding(String pageName) {
        if (CubeXCacheHelper.proDataCache.get(pageName) != null && CubeXCacheHelper.proDataCache.get(pageName).mDataBinding != null) {
            return CubeXKeys.JS.equals(CubeXCacheHelper.proDataCache.get(pageName).mDataBinding.getApiName());
        }
        return false;
    }

    /**
     * Each getter below returns a default (empty list, "", new object, false) only when the page
     * has no cache entry; for a cached page it returns the stored field as is, which can be null.
     */
    public static List<Children> getChildrenList(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mChildrenList
                : new ArrayList<Children>();
    }

    public static String getDataMappingKey(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mDataMappingKey
                : "";
    }

    public static DataBinding getDataBinding(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mDataBinding
                : new DataBinding();
    }

    public static JSONObject getDataBindingJSON(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mDataBindingJSON
                : new JSONObject();
    }

    public static JSONObject getNavStyleMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mNavStyleMapping
                : new JSONObject();
    }

    public static JSONObject getLayoutMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mLayoutMapping
                : new JSONObject();
    }

    public static JSONObject getGetMoreMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null ?
                CubeXCacheHelper.proDataCache.get(pageName).mGetMoreMapping
                : new JSONObject();
    }

    public static JSONObject getOrderMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null ?
                CubeXCacheHelper.proDataCache.get(pageName).mOrderMapping
                : new JSONObject();
    }

    public static JSONObject getCellMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mCellMapping
                : new JSONObject();
    }

    public static JSONObject getTopBottomMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mTopBottomMapping
                : new JSONObject();
    }

    public static boolean isNeedRefresh(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).isNeedRefresh
                : false;
    }

    public static boolean isDisablePullRefresh(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).disablePullRefresh
                : false;
    }

    /**
     * Tests whether the refresh mapping has the key at all, independent of its value, while
     * isDisablePullRefresh reports the parsed value.
     */
    public static boolean hasDisablePullRefreshKey(String pageName) {
        return (CubeXCacheHelper.proDataCache.get(pageName) != null) && (CubeXCacheHelper.proDataCache.get(pageName).mRefreshMapping != null
                && CubeXCacheHelper.proDataCache.get(pageName).mRefreshMapping.containsKey(CubeXKeys.DISABLE_PULL_REFRESH));
    }

    public static String getTitle(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null ? CubeXCacheHelper.proDataCache.get(pageName).title : "";
    }

    public static String getSpm(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null ? CubeXCacheHelper.proDataCache.get(pageName).spm : "";
    }

    public static String getBizKey(String pageName){
        return CubeXCacheHelper.proDataCache.get(pageName) != null ? CubeXCacheHelper.proDataCache.get(pageName).mBizKey : "";
    }

    public static String getUtPageName(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) !=
                null ? CubeXCacheHelper.proDataCache.get(pageName).utPageName : "";
    }

    /**
     * An empty or missing value is reported as the string "false", not "".
     */
    public static String getSupportUTExpo(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null && !TextUtils.isEmpty(CubeXCacheHelper.proDataCache.get(pageName).supportUTExpo)
                ? CubeXCacheHelper.proDataCache.get(pageName).supportUTExpo : "false";
    }

    public static JSONObject getJSMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null ? CubeXCacheHelper.proDataCache.get(pageName).mJSMapping
         : new JSONObject();
    }

    public static JSONObject getRefreshMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mRefreshMapping
                : new JSONObject();
    }

    public static JSONObject getPagingMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mPagingMapping
                : new JSONObject();
    }

    public static JSONObject getLocalMapping(String pageName) {
        return CubeXCacheHelper.proDataCache.get(pageName) != null
                ? CubeXCacheHelper.proDataCache.get(pageName).mLocalMapping
                : new JSONObject();
    }

    /**
     * Builds a list of usable strategies, keeps those whose inclusive range contains the app
     * version, and returns the first match in array order, re-serialized into a new JSONObject
     * that replaces the mapping entirely. With no array, no usable entry or no match, the given
     * mapping is returned unchanged; a null mapping gives an empty object.
     */
    public static JSONObject matchVersionStrategy(JSONObject navStyleMapping) {
        if (null == navStyleMapping) {
            return new JSONObject();
        }
        JSONArray versionStrategy = navStyleMapping.getJSONArray(VERSION_STRATEGY_KEY);
        if (versionStrategy != null && versionStrategy.size() > 0) {
            ArrayList<CubexNavStyleVersionStrategy> lists = new ArrayList<>();
            for (int i = 0; i < versionStrategy.size(); i++) {
                CubexNavStyleVersionStrategy strategy = versionStrategy.getObject(i, CubexNavStyleVersionStrategy.class);
                if (strategy == null) continue;
                // An entry counts only if it sets at least one background field: color, URL,
                // dark-mode URL or native name.
                boolean available = !TextUtils.isEmpty(strategy.listBgColor) || !TextUtils.isEmpty(strategy.listBgUrl)
                        || !TextUtils.isEmpty(strategy.darkModeListBgUrl) || !TextUtils.isEmpty(strategy.listBgNativeName);
                if (available) {
                    if (TextUtils.isEmpty(strategy.maxVersion)) {
                        strategy.maxVersion = MAX_VERSION_DEFAULT;
                    }
                    if (TextUtils.isEmpty(strategy.minVersion)) {
                        strategy.minVersion = MIN_VERSION_DEFAULT;
                    }
                    strategy.maxIntVersion = parseVersion(strategy.maxVersion);
                    strategy.minIntVersion = parseVersion(strategy.minVersion);
                    lists.add(strategy);
                }
            }
            if (lists.size() > 0) {
                int[] appVerNameInt = parseVersion(AppUtils.getAppVerName(ServiceLocator.INSTANCE.getEnv().getApplication()));
                ArrayList<CubexNavStyleVersionStrategy> versionStrategyMatchs = new ArrayList<>();
                for (CubexNavStyleVersionStrategy strategy : lists) {
                    if (compareVersion(appVerNameInt, strategy.minIntVersion) <= 0 && compareVersion(appVerNameInt, strategy.maxIntVersion) >= 0) {
                        MilavanLogger.i(TAG, "get strategy is: " + JSON.toJSONString(strategy));
                        versionStrategyMatchs.add(strategy);
                    }
                }
                if (versionStrategyMatchs.size() > 0) {
                    CubexNavStyleVersionStrategy strategy = versionStrategyMatchs.get(0);
                    MilavanLogger.i(TAG, "version strategy match :" + JSON.toJSONString(versionStrategyMatchs.get(0)));
                    // Round-tripping through a JSON string turns the strategy object back into a
                    // JSONObject, so callers read the chosen entry with the same keys as the
                    // mapping.
                    navStyleMapping = JSON.parseObject(JSON.toJSONString(strategy));
                }
            }
        }
        return navStyleMapping;
    }


    /**
     * Returns the loadAtOnce flag of the first JS strategy whose range contains the app version;
     * false when there is no cache entry, no JS mapping, no matching strategy, or an exception
     * occurs.
     */
    public static boolean isCubexJsLoadAtOnce(String pageName) {
        try {
            if (CubeXCacheHelper.proDataCache.get(pageName) != null) {
                JSONObject jsMapping = CubeXCacheHelper.proDataCache.get(pageName).mJSMapping;
                if (jsMapping != null) {
                    String debugUrl = jsMapping.getString("debugUrl");
                    // In debug mode or on a non-ONLINE stage, a non-empty debugUrl forces true
                    // before any version strategy is examined, which matches getJsUrl returning
                    // that debugUrl.
                    if ((AppUtils.isDebugMode || MilavanApplication.getInstance().getStage() != Stage.ONLINE)
                            && !TextUtils.isEmpty(debugUrl)) {
                        return true;
                    }
                    String appVerName = AppUtils.getAppVerName(ServiceLocator.INSTANCE.getEnv().getApplication());
                    JSONArray versionStrategy = jsMapping.getJSONArray(VERSION_STRATEGY_KEY);
                    if (versionStrategy != null && versionStrategy.size() > 0) {
                        ArrayList<CubeXJSVersionStrategy> lists = new ArrayList<>();
                        for (int i = 0; i < versionStrategy.size(); i++) {
                            CubeXJSVersionStrategy cubeXJSVersionStrategy =
                                    versionStrategy.getObject(i, CubeXJSVersionStrategy.class);
                            if (cubeXJSVersionStrategy == null) continue;
                            // Only entries with a non-empty url are considered, the same filter
                            // getJsUrl applies, so both methods pick from the same list.
                            boolean available = !TextUtils.isEmpty(cubeXJSVersionStrategy.url);
                            if (available) {
                                if (TextUtils.isEmpty(cubeXJSVersionStrategy.maxVersion)) {
                                    cubeXJSVersionStrategy.maxVersion = MAX_VERSION_DEFAULT;
                                }
                                if (TextUtils.isEmpty(cubeXJSVersionStrategy.minVersion)) {
                                    cubeXJSVersionStrategy.minVersion = MIN_VERSION_DEFAULT;
                                }
                                cubeXJSVersionStrategy.maxIntVersion = parseVersion(cubeXJSVersionStrategy.maxVersion);
                                cubeXJSVersionStrategy.minIntVersion = parseVersion(cubeXJSVersionStrategy.minVersion);
                                lists.add(cubeXJSVersionStrategy);
                            }
                        }
                        if (lists.size() > 0) {
                            int[] appVerNameInt = parseVersion(appVerName);
                            ArrayList<CubeXJSVersionStrategy> versionStrategyMatchs = new ArrayList<>();
                            for (CubeXJSVersionStrategy strategy : lists) {
                                if (compareVersion(appVerNameInt, strategy.minIntVersion) <= 0 &&
                                        compareVersion(appVerNameInt, strategy.maxIntVersion) >= 0) {
                                    MilavanLogger.i(TAG, "get strategy load at once : " + JSON.toJSONString(strategy));
                                    versionStrategyMatchs.add(strategy);
                                }
                            }
                            if (versionStrategyMatchs.size() > 0) {
                                CubeXJSVersionStrategy strategy = versionStrategyMatchs.get(0);
                                return strategy.loadAtOnce;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "isCubexJsLoadAtOnce error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Resolves the JS URL in this order: debugUrl (debug mode or non-ONLINE stage only), an exact
     * versionMatch entry for the app version name, the first matching versionStrategy url, then
     * the plain "url" value. Returns null when the page has no cache entry or JS mapping, or when
     * an exception occurs.
     */
    public static String getJsUrl(String pageName) {
        try {
            if (CubeXCacheHelper.proDataCache.get(pageName) != null) {
                JSONObject jsMapping = CubeXCacheHelper.proDataCache.get(pageName).mJSMapping;
                if (jsMapping != null) {
                    String debugUrl = jsMapping.getString("debugUrl");
                    String jsUrl = jsMapping.getString("url");
                    JSONObject versionMatch = jsMapping.getJSONObject("versionMatch");
                    // On the ONLINE stage outside debug mode, or when debugUrl is empty, the
                    // version-based lookup runs; otherwise debugUrl is returned at the end.
                    if ((!AppUtils.isDebugMode && MilavanApplication.getInstance().getStage() == Stage.ONLINE)
                            || TextUtils.isEmpty(debugUrl)) {
                        // The exact version name is tried first. For example, when versionMatch
                        // maps "8.3.1" to a URL and the app is 8.3.1, that URL is returned and
                        // versionStrategy is never read.
                        String appVerName = AppUtils.getAppVerName(ServiceLocator.INSTANCE.getEnv().getApplication());
                        // 优先在versionMatch中匹配
                        if (!(versionMatch != null && versionMatch.keySet().size() > 0
                                && !TextUtils.isEmpty(appVerName) && !TextUtils.isEmpty(versionMatch.getString(appVerName)))) {
                            JSONArray versionStrategy = jsMapping.getJSONArray(VERSION_STRATEGY_KEY);
                            if (versionStrategy != null && versionStrategy.size() > 0) {
                                ArrayList<CubeXJSVersionStrategy> lists = new ArrayList<>();
                                for (int i = 0; i < versionStrategy.size(); i++) {
                                    CubeXJSVersionStrategy cubeXJSVersionStrategy =
                                            versionStrategy.getObject(i, CubeXJSVersionStrategy.class);
                                    if (cubeXJSVersionStrategy == null) continue;
                                    boolean available = !TextUtils.isEmpty(cubeXJSVersionStrategy.url);
                                    if (available) {
                                        if (TextUtils.isEmpty(cubeXJSVersionStrategy.maxVersion)) {
                                            cubeXJSVersionStrategy.maxVersion = MAX_VERSION_DEFAULT;
                                        }
                                        if (TextUtils.isEmpty(cubeXJSVersionStrategy.minVersion)) {
                                            cubeXJSVersionStrategy.minVersion = MIN_VERSION_DEFAULT;
                                        }
                                        cubeXJSVersionStrategy.maxIntVersion = parseVersion(cubeXJSVersionStrategy.maxVersion);
                                        cubeXJSVersionStrategy.minIntVersion = parseVersion(cubeXJSVersionStrategy.minVersion);
                                        lists.add(cubeXJSVersionStrategy);
                                    }
                                }
                                if (lists.size() > 0) {
                                    int[] appVerNameInt = parseVersion(appVerName);
                                    ArrayList<CubeXJSVersionStrategy> versionStrategyMatchs = new ArrayList<>();
                                    for (CubeXJSVersionStrategy strategy : lists) {
                                        if (compareVersion(appVerNameInt, strategy.minIntVersion) <= 0 &&
                                                compareVersion(appVerNameInt, strategy.maxIntVersion) >= 0) {
                                            MilavanLogger.i(TAG, "get strategy js url: " + JSON.toJSONString(strategy));
                                            versionStrategyMatchs.add(strategy);
                                        }
                                    }
                                    if (versionStrategyMatchs.size() > 0) {
                                        HashMap<String, String> args = new HashMap<>();
                                        // When more than one strategy matches, the choice of the
                                        // first one and the full match list are sent to the
                                        // CN_CubeXJS log module, so overlapping ranges can be
                                        // seen.
                                        if (versionStrategyMatchs.size() > 1) {
                                            args.put("use_strategy", JSON.toJSONString(versionStrategyMatchs.get(0)));
                                            args.put("match_strategy", JSON.toJSONString(versionStrategyMatchs));
                                            CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "js_version_strategy", args);
                                            MilavanLogger.i(TAG, "version strategy match :" + JSON.toJSONString(versionStrategyMatchs.get(0)));
                                        }
                                        CubeXJSVersionStrategy strategy = versionStrategyMatchs.get(0);
                                        return strategy.url;
                                    }
                                }
                            }
                            // Reached when there is no strategy array, no usable entry or no
                            // match; the result can be null if "url" is also absent.
                            return jsUrl;
                        }
                        return versionMatch.getString(appVerName);
                    }
                    return debugUrl;
                }
            }
        } catch (Exception e) {
            // A parse failure is reported with the exception message and the method returns null.
            HashMap<String, String> args = new HashMap<>();
            args.put("error", e.getMessage());
            CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "js_version_parse_error", args);
        }
        return null;
    }


    // 比较版本，前者大返回-1;前者小返回1;相等返回0
    public static int compareVersion(int[] version1, int[] version2) {
        int result = 0;
        // Only arrays of length 4 are compared, and any other lengths give 0. The result is
        // inverted against the usual convention: (9,0,0,0) against (8,9,9,9) returns -1 at the
        // first index because the first argument is larger.
        if (version1.length == version2.length && version1.length == 4) {
            for (int i = 0; i < 4; i++) {
                if (version1[i] > version2[i]) {
                    result = -1;
                    break;
                } else if (version1[i] < version2[i]) {
                    result = 1;
                    break;
                }
            }
        }
        return result;
    }


    // 转为int数组
    public static int[] parseVersion(String version) {
        // Always returns a four-element array. Null, empty or dot-free input gives all zeros;
        // "8.3.1" gives {8,3,1,0}.
        int[] intVer = {0, 0, 0, 0};
        try {
            if (version == null || TextUtils.isEmpty(version) || !version.contains(".")) {
                return intVer;
            }
            // A non-numeric part throws inside the loop, so earlier parts are kept and later ones
            // stay 0, for example "8.3.1-beta" gives {8,3,0,0}. A fifth part overflows the array,
            // and that exception is caught after the first four are filled.
            String[] split = version.split("\\.");
            for (int i = 0; i < split.length; i++) {
                intVer[i] = Integer.parseInt(split[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intVer;
    }


    /**
     * The identifier that bundled JS file names start with; findLocalPrecompiledJs and
     * getLocalJsMd5 both use it, so asset names and path parsing stay consistent.
     */
    private static String buildLocalJsFileName(String pageName) {
        StringBuilder builder = new StringBuilder();
        builder.append(CubeXJsFileConstants.CUBEX_LOCAL_JS_FILE_PREFIX);
        builder.append(pageName);
        return builder.toString();
    }

    /**
     * True only when both the local tag and the remote ctmd value are non-empty and equal; any
     * missing input yields false.
     */
    public static boolean isJsMd5Matched(String pageName, String jsUrl, String localJsPath) {
        // url存在且非空
        if (TextUtils.isEmpty(jsUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(localJsPath)) {
            return false;
        }
        String localJsMd5 = getLocalJsMd5(localJsPath, pageName);
        String remoteJsMd5 = getRemoteJsMd5(jsUrl);
        if (TextUtils.isEmpty(localJsMd5)
                || TextUtils.isEmpty(remoteJsMd5)) {
            return false;
        } else {
            return localJsMd5.equals(remoteJsMd5);
        }
    }

    /**
     * Returns null when the URL has no ctmd parameter; isJsMd5Matched treats that as empty and
     * reports no match.
     */
    private static String getRemoteJsMd5(String jsUrl) {
        try {
            Uri uri = Uri.parse(jsUrl);
            return uri.getQueryParameter(MD5_QUERY_KEY);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "getRemoteJsMd5 error:" + e.getMessage());
        }

        return "";
    }

    /**
     * Takes the text after the page identifier in localJsPath and, if it starts with "_", returns
     * the four characters after the underscore. For a path ending in the identifier plus
     * "_ab12.js", the result is "ab12", so the remote ctmd value must be exactly those four
     * characters to match.
     */
    private static String getLocalJsMd5(String localJsPath, String pageName) {
        String fileExpName = "";
        if (TextUtils.isEmpty(localJsPath)) {
            return fileExpName;
        }
        String pageNameIdentify = buildLocalJsFileName(pageName);
        try {
            int index = localJsPath.indexOf(pageNameIdentify);
            fileExpName = localJsPath.substring(index + pageNameIdentify.length());
            // Without a leading underscore, or with fewer than four characters after it (the
            // substring then throws and is caught), the result is "".
            if (fileExpName.startsWith("_")) {
                return fileExpName.substring(1, 5);
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "getLocalJsMd5 error:" + e.getMessage());
        }

        return "";
    }

    /**
     * Searches the asset root first, then "resource/<pageName>", and returns the first ".js" entry
     * in listing order whose name starts with the page identifier. Root hits are bare file names
     * and resource hits include the directory; "" means no file was found or listing failed.
     */
    public static String findLocalPrecompiledJs(String pageName) {
        String localFilePath = "";
        String pageNameIdentify = buildLocalJsFileName(pageName);
        AssetManager assetManager = ServiceLocator.INSTANCE.getEnv().getApplication().getAssets();
        try {
            // A null listing is treated as empty through the len guard rather than failing.
            String[] list = assetManager.list("");
            for (int i = 0, len = list != null ? list.length : 0; i < len; i++) {
                if (!TextUtils.isEmpty(list[i]) && list[i].endsWith(".js")) {
                    if (list[i].startsWith(pageNameIdentify)) {
                        localFilePath = list[i];
                        MilavanLogger.i(TAG, "本地预制js存在" + localFilePath);
                        return localFilePath;
                    }
                }
            }
            String resourceJsAssetDir = "resource/" + pageName;
            String[] resourceList = assetManager.list(resourceJsAssetDir);
            for (int i = 0, len = resourceList != null ? resourceList.length : 0; i < len; i++) {
                if (!TextUtils.isEmpty(resourceList[i]) && resourceList[i].endsWith(".js")) {
                    if (resourceList[i].startsWith(pageNameIdentify)) {
                        localFilePath = resourceJsAssetDir + File.separator + resourceList[i];
                        MilavanLogger.i(TAG, "本地预制js存在" + localFilePath);
                        return localFilePath;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from either listing ends the search with "", even if the second
            // directory was never checked.
            e.printStackTrace();
            MilavanLogger.e(TAG, pageNameIdentify + "不存在");
            return "";
        }
        return localFilePath;
    }

}
