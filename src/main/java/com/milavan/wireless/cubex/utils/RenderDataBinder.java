/*
 * Turns a page's response JSON into the list that gets rendered. getRenderArray finds the item
 * array through the page's data mapping key from PageDataManager, and bindDxWithData keeps only
 * items whose business value maps to a cell type, attaching the matching template's name, URL and
 * version. Layout grouping is delegated to CubeXDataBuilder while the loop runs. Failures are
 * reported through CubeXAppMonitor with codes 2007 and 2008.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;

import java.util.ArrayList;
import java.util.List;

public class RenderDataBinder {

    private static final String TAG = "k";

    /**
     * Returns null for null input, for a missing or empty array, or when the lookup throws
     * (reported as 2007); otherwise the bound array from bindDxWithData.
     */
    public static JSONArray getRenderArray(String pageName, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            if (!PageDataManager.getDataMappingKey(pageName).contains(".")) {
                jsonArray = jsonObject.getJSONArray(PageDataManager.getDataMappingKey(pageName));
            } else {
                String[] dataKeys = PageDataManager.getDataMappingKey(pageName).split("\\.");
                // Dotted keys are walked one level at a time. For "result.list", the code descends
                // into the "result" object and takes its "list" array. The walk stops at the first
                // array it meets, even if keys remain, and gives up when a value is neither an
                // object nor an array.
                for (String key : dataKeys) {
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray) {
                        jsonArray = (JSONArray) value;
                        break;
                    } else if (value instanceof JSONObject) {
                        jsonObject = (JSONObject) value;
                    } else break;
                }
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "processRenderData error:" + e.getMessage());
            CubeXAppMonitor.commitFail(pageName, null, "CubeX_DataManager_Model",
                    2007, e.getMessage());
        }
        if (jsonArray == null || jsonArray.isEmpty()) return null;
        return bindDxWithData(pageName, jsonArray);
    }

    /**
     * Items whose business value is absent from the cell mapping, or maps to an empty cell type,
     * are dropped; surviving items keep their input order. If an exception occurs (reported as
     * 2008), the items bound so far are still returned.
     */
    public static JSONArray bindDxWithData(String pageName, JSONArray jsonArray) {
        JSONArray jsonArrayTmp = new JSONArray();
        try {
            CubeXLayoutBean cubeXLayoutBean = new CubeXLayoutBean();
            int size = jsonArray.size();
            List<String> groupLists = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String bizValue = jsonObject.getString(PageDataManager.getBizKey(pageName));
                // When the item itself lacks the business key, the same key is read from its
                // nested "materialContentMapper" object.
                if (TextUtils.isEmpty(bizValue) && jsonObject.getJSONObject("materialContentMapper") != null) {
                    bizValue = jsonObject.getJSONObject("materialContentMapper").getString(PageDataManager.getBizKey(pageName));
                }
                if (PageDataManager.getCellMapping(pageName) != null && PageDataManager.getCellMapping(pageName).containsKey(bizValue)) {
                    String cellType = PageDataManager.getCellMapping(pageName).getString(bizValue);
                    JSONObject template = new JSONObject();
                    if (!TextUtils.isEmpty(cellType) && PageDataManager.getChildrenList(pageName) != null) {
                        // The first child whose component type equals the cell type supplies the
                        // template. If none matches, an empty template object is still attached
                        // and the item is kept.
                        for (Children children : PageDataManager.getChildrenList(pageName)) {
                            if (cellType.equals(children.getComponentType())) {
                                template.put(CubeXTemplateUtils.NAME_KEY, children.getComponentType());
                                template.put(CubeXTemplateUtils.URL_KEY, children.getTemplateUrl());
                                template.put(CubeXTemplateUtils.VERSION_KEY, children.getVersion());
                                break;
                            }
                        }
                        //赋值template
                        jsonObject.put(CubeXTemplateUtils.TEMPLATE_KEY, template);
                        // 如果layoutMappingJSON不为空，且规则命中bizValue，则分组
                        if (PageDataManager.getLayoutMapping(pageName) != null && PageDataManager.getLayoutMapping(pageName).containsKey(bizValue)) {
                            // The original array and the item's index within it are passed, so
                            // grouping sees positions in the full input, including items that get
                            // dropped.
                            String groupName = PageDataManager.getLayoutMapping(pageName).getString(bizValue);
                            JSONObject option = !TextUtils.isEmpty(groupName) ? PageDataManager.getLayoutMapping(pageName).getJSONObject(groupName) : null;
                            CubeXDataBuilder.updateLayoutGroup(i, cubeXLayoutBean, jsonArray, groupName, option);
                        }
                        jsonArrayTmp.add(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "bindDxWithData error" + e.getMessage());
            CubeXAppMonitor.commitFail(pageName, null, "CubeX_DataManager_Model",
                    2008, e.getMessage());
        }
        return jsonArrayTmp;
    }

}
