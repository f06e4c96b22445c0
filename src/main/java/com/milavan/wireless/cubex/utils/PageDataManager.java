/*
 * Parses a page configuration JSON into a ProData object and stores it in CacheUtils.pageDataCache
 * under the container id. The static getters then read single settings back by that id.
 * parseProData must run for an id before its getters return parsed values; until then, each getter
 * returns a fixed default (false, an empty string, an empty list, a new DataBinding or an empty
 * JSONObject). Only the first entry of the components array is read, and parse failures are logged
 * and reported instead of thrown.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.Logger;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;

import java.util.ArrayList;
import java.util.List;

public class PageDataManager {


    /**
     * Log tag used when parsing fails.
     */
    private static final String TAG = "i";

    /**
     * Holds the object built by the latest parse. A fresh ProData is created on each non-null
     * call, so objects already cached for other ids are not changed by later parses.
     */
    private ProData proData;

    /**
     * Fills ProData from the top-level title and spmb values and from the first component's
     * children, dataBinding and extraInfo. The cache is written only if the components array is
     * present and non-empty and no exception is thrown.
     */
    public void parseProData(String containerId, JSONObject proJSON) {

        // A null input returns without logging, reporting, or touching the field or the cache.
        if (proJSON == null) {
            return;
        }

        try {

            proData = new ProData();
            proData.title = proJSON.getString("title");
            proData.spm = proJSON.getString("spmb");


            JSONArray components = proJSON.getJSONArray(CubeXKeys.COMPONENTS);
            // Returning here leaves proData holding only title and spm, and nothing is cached for
            // this id.
            if (components == null || components.isEmpty()) {
                return;
            }

            // Only the first component is read; any later elements are ignored.
            JSONObject component = components.getJSONObject(0);

            // children
            JSONArray childrenArray = component.getJSONArray(CubeXKeys.CHILDREN);
            if (childrenArray != null) {
                // Without a children array, mChildrenList keeps whatever ProData sets by default.
                proData.mChildrenList = childrenArray.toJavaList(Children.class);
            }

            // dataBinding
            proData.mDataBindingJSON = component.getJSONObject(CubeXKeys.DATA_BINDING);
            // Both the raw JSON and its typed DataBinding form are kept, so callers can read
            // fields that DataBinding does not map.
            if (proData.mDataBindingJSON != null) {
                proData.mDataBinding = proData.mDataBindingJSON.toJavaObject(DataBinding.class);
            }

            JSONObject extraInfo = component.getJSONObject(CubeXKeys.EXTRA_INFO);

            // If extraInfo is absent, every mapping keeps its ProData default, but the entry is
            // still cached below.
            if (extraInfo != null) {
                JSONObject bizMapping = extraInfo.getJSONObject(CubeXKeys.BIZ_MAPPING);
                JSONObject dataMapping = extraInfo.getJSONObject(CubeXKeys.DATA_MAPPING);
                JSONObject refreshMapping = extraInfo.getJSONObject(CubeXKeys.REFRESH_MAPPING);
                JSONObject utMapping = extraInfo.getJSONObject(CubeXKeys.UT_MAPPING);

                proData.mCellMapping = extraInfo.getJSONObject(CubeXKeys.CELL_MAPPING);
                proData.mLayoutMapping = extraInfo.getJSONObject(CubeXKeys.LAYOUT_MAPPING);
                proData.mNavStyleMapping = extraInfo.getJSONObject(CubeXKeys.NAV_STYLE_MAPPING);
                proData.mGetMoreMapping = extraInfo.getJSONObject(CubeXKeys.GET_MORE_MAPPING);
                proData.mOrderMapping = extraInfo.getJSONObject(CubeXKeys.ORDER_MAPPING);
                proData.mDataMapping = dataMapping;
                proData.mPagingMapping = extraInfo.getJSONObject(CubeXKeys.PAGING_MAPPING);
                proData.mLocalMapping = extraInfo.getJSONObject(CubeXKeys.LOCAL_MAPPING);

                // The biz key is read from the bizMapping object, not straight from extraInfo.
                if (bizMapping != null) {
                    proData.mBizKey = bizMapping.getString(CubeXKeys.BIZ_KEY);
                }

                if (dataMapping != null) {
                    proData.mDataMappingKey = dataMapping.getString(CubeXKeys.LIST);

                    // Removes every occurrence of DATA_PREFIX, not only a leading one. For
                    // example, DATA_PREFIX followed by "items" becomes "items".
                    if (!(TextUtils.isEmpty(proData.mDataMappingKey))) {
                        proData.mDataMappingKey = proData.mDataMappingKey.replace(CubeXKeys.DATA_PREFIX, "");
                    }

                    // getBooleanValue yields false when the key is missing, so both flags default
                    // to off.
                    proData.showMtopErrorToast = dataMapping.getBooleanValue(CubeXKeys.SHOW_MTOP_ERROR_TOAST);
                    proData.notSupportCacheRender = dataMapping.getBooleanValue(CubeXKeys.NOT_SUPPORT_CACHE_RENDER);
                }

                if (refreshMapping != null) {
                    // Only a value whose string form is exactly "true" turns refresh on; "TRUE",
                    // "1" or a missing key give false.
                    proData.isNeedRefresh = "true".equals(refreshMapping.getString(CubeXKeys.VIEW_DID_APPEAR));
                }

                if (utMapping != null) {
                        proData.utPageName = utMapping.getString(CubeXKeys.PAGE_NAME);
                }


            }

            // Storing under containerId replaces any earlier entry for the same id.
            CacheUtils.pageDataCache.put(containerId, proData);

        } catch (Exception e) {
            // Any exception thrown by the steps above ends up here, and the cache is not written
            // for this call. The error is reported with code 2004 under the given container id.
            Logger.e(TAG, "processProData error:" + e.getMessage());
            // 异常监控
            CubeXAppMonitor.reportError(containerId, null, "CubeX_DataManager_Model", 2004, e.getMessage());

        }
    }

    /**
     * True only when an entry exists and its flag was set from dataMapping.
     */
    public static boolean shouldShowMtopErrorToast(String containerId) {
        return CacheUtils.pageDataCache.get(containerId) != null && CacheUtils.pageDataCache.get(containerId).showMtopErrorToast;
    }

    public static boolean isNotSupportCacheRender(String containerId) {
        return CacheUtils.pageDataCache.get(containerId) != null && CacheUtils.pageDataCache.get(containerId).notSupportCacheRender;
    }

    /**
     * True only when an entry with a DataBinding exists and its api type equals CubeXKeys.LOCAL.
     */
    public static boolean isLocalApi(String containerId) {

        if (CacheUtils.pageDataCache.get(containerId) != null && CacheUtils.pageDataCache.get(containerId).mDataBinding != null) {
            return CubeXKeys.LOCAL.equals(CacheUtils.pageDataCache.get(containerId).mDataBinding.getApiType());
        }
        return false;
    }

    /**
     * The empty-list default applies only when no entry exists. A cached entry's field is returned
     * as stored, even if it was never set.
     */
    public static List<Children> getChildrenList(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mChildrenList;
        }
        return new ArrayList<>();
    }

    public static String getDataMappingKey(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mDataMappingKey;
        }
        return "";
    }

    /**
     * A new DataBinding is built for each miss, so changes to it never reach the cache.
     */
    public static DataBinding getDataBinding(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mDataBinding;
        }
        return new DataBinding();
    }

    /**
     * Returns the raw dataBinding JSON as stored. A cached entry without dataBinding gives its
     * unset value, not the empty object used for a missing entry.
     */
    public static JSONObject getDataBindingJSON(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mDataBindingJSON;
        }
        return new JSONObject();
    }

    public static JSONObject getNavStyleMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
                return CacheUtils.pageDataCache.get(containerId).mNavStyleMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getLayoutMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mLayoutMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getGetMoreMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mGetMoreMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getOrderMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mOrderMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getPagingMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mPagingMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getLocalMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mLocalMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getCellMapping(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mCellMapping;
        }
        return new JSONObject();
    }

    /**
     * False both when no entry exists and when refreshMapping did not say "true".
     */
    public static boolean isNeedRefresh(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).isNeedRefresh;
        }
        return false;
    }

    /**
     * Title as read from the top-level "title" key; an empty string only when no entry exists.
     */
    public static String getTitle(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).title;
        }
        return "";
    }

    public static String getSpm(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).spm;
        }
        return "";
    }

    public static String getBizKey(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).mBizKey;
        }
        return "";
    }

    /**
     * Page name comes from utMapping, which is read only when extraInfo is present.
     */
    public static String getUtPageName(String containerId) {
        if (CacheUtils.pageDataCache.get(containerId) != null) {
            return CacheUtils.pageDataCache.get(containerId).utPageName;
        }
        return "";
    }
}
