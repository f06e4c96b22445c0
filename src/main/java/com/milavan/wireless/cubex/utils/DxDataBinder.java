/*
 * Turns a screen's response JSON into a list of render items, each tagged with the template name,
 * URL and version used to render it. extractRenderArray finds the item array through the screen's
 * data mapping key, which is either a plain key or a dotted path, and hands the array to
 * bindDxData. bindDxData takes the template from an item's own render protocol when native binding
 * is switched off. Otherwise it resolves the template from the screen's biz key, cell mapping and
 * registered children held by ProDataManager, and feeds layout-mapped items into a layout bean
 * shared across the loop. Failures are logged and reported to CubeXAppMonitor under codes 2007 and
 * 2008.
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

public class DxDataBinder {
    private static final String TAG = RenderDataBinder.class.getSimpleName();

    /**
     * 从原始数据中获得Render的数据
     *
     * @return render数据
     */
    public static JSONArray extractRenderArray(String sceenCode, JSONObject responseData) {
        // A null response yields null, as do an exception, a missing array and an empty array, so
        // callers only need a null check.
        if (null == responseData) {
            return null;
        }
        JSONArray renderInfoArray = null;
        try {
            // A mapping key without a dot is read directly as a top-level array.
            if (!ProDataManager.getDataMappingKey(sceenCode).contains(".")) {
                renderInfoArray = responseData.getJSONArray(ProDataManager.getDataMappingKey(sceenCode));
            } else {
                // Dotted path walk, for example "data.list": responseData.get("data") is an
                // object, so the walk descends into it, then get("list") is an array and is taken.
                String[] dataMappingKeys = ProDataManager.getDataMappingKey(sceenCode).split("\\.");
                Object objectInfo = responseData;
                for (String tmp : dataMappingKeys) {
                    Object object = ((JSONObject) objectInfo).get(tmp);
                    // The first array met ends the walk, even before the last path segment; with
                    // "data.list", an array under "data" is returned at once.
                    if (object instanceof JSONArray) {
                        renderInfoArray = (JSONArray) object;
                        break;
                    }
                    if (object instanceof JSONObject) {
                        objectInfo = object;
                    } else {
                        // A missing key or a scalar value stops the walk with renderInfoArray
                        // still null, which becomes a null result below.
                        break;
                    }
                }
            }

        } catch (Exception exception) {
            MilavanLogger.e(TAG, "processRenderData error:" + exception.getMessage());
            CubeXAppMonitor.reportError(sceenCode, null, "CubeX_DataManager_Model", 2007, exception.getMessage());
            return null;
        }
        if (null == renderInfoArray || renderInfoArray.isEmpty()) {
            return null;
        }

        // Only a non-empty array reaches binding.
        return bindDxData(sceenCode, renderInfoArray);
    }

    /**
     * 根据注册的children为每条数据绑定dx模板
     */
    public static JSONArray bindDxData(String sceenCode, JSONArray renderInfoArray) {
        // Collects bound items in input order; items with no cell mapping are left out.
        JSONArray boundItems = new JSONArray();
        try {
            // One layout bean is shared by all items so that updateLayoutGroup can work across
            // consecutive indexes.
            CubeXLayoutBean cubeXLayoutBeans = new CubeXLayoutBean();
            int size = renderInfoArray.size();
            List<JSONObject> pendingItems = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject itemJson = renderInfoArray.getJSONObject(i);
                // Null or non-object entries are skipped, but i still counts them, so the indexes
                // passed to updateLayoutGroup refer to positions in the original array.
                if (itemJson == null) {
                    continue;
                }
                Boolean needNativeBindDx = itemJson.getBoolean(ProDataManager.NEED_NATIVE_BIND_DX_KEY);
                // Path 1 runs only when the flag is explicitly false and the item carries a render
                // object; a missing flag goes to the biz-key path.
                if (needNativeBindDx != null && !needNativeBindDx && itemJson.containsKey(ProDataManager.RENDER_KEY) && itemJson.getJSONObject(ProDataManager.RENDER_KEY) != null) {
                    JSONObject renderJson = itemJson.getJSONObject(ProDataManager.RENDER_KEY);

                    if (renderJson.containsKey(ProDataManager.PROTOCOL_KEY) && renderJson.getJSONObject(ProDataManager.PROTOCOL_KEY) != null) {
                        JSONObject protocolJson = renderJson.getJSONObject(ProDataManager.PROTOCOL_KEY);
                        JSONObject template = new JSONObject();
                        template.put(CubeXTemplateUtils.NAME_KEY, protocolJson.getString("componentType"));
                        template.put(CubeXTemplateUtils.URL_KEY, protocolJson.getString("templateUrl"));
                        template.put(CubeXTemplateUtils.VERSION_KEY, protocolJson.getString("version"));
                        // The template is built straight from the item's protocol fields, and the
                        // item skips the cell, children and layout lookups.
                        itemJson.put(CubeXTemplateUtils.TEMPLATE_KEY, template);
                        boundItems.add(itemJson);
                        continue;
                    }
                }
                String biz;

                // The biz key is read from the item first, and from its materialContentMapper only
                // when empty.
                biz = itemJson.getString(ProDataManager.getBizKey(sceenCode));

                if (TextUtils.isEmpty(biz)) {
                    if (itemJson.getJSONObject("materialContentMapper") != null) {
                        JSONObject materialContentMapper = itemJson.getJSONObject("materialContentMapper");
                        biz = materialContentMapper.getString(ProDataManager.getBizKey(sceenCode));
                    }
                }
                String nativeChildComponent = null;

                if (ProDataManager.getCellMapping(sceenCode) != null && ProDataManager.getCellMapping(sceenCode).containsKey(biz)) {

                    nativeChildComponent = ProDataManager.getCellMapping(sceenCode).getString(biz);
                } else {
                    // An item whose biz has no cell mapping, including a null biz, is dropped from
                    // the output.
                    continue;
                }

                //遍历注册的children
                JSONObject template = new JSONObject();
                // An empty component name or a null children list also drops the item, since the
                // add below sits inside this block.
                if (!TextUtils.isEmpty(nativeChildComponent) && ProDataManager.getChildrenList(sceenCode) != null) {
                    // The first child whose component type equals the mapped name supplies the
                    // template. If none matches, the item is still added with an empty template
                    // object.
                    for (Children tmp : ProDataManager.getChildrenList(sceenCode)) {
                        if (!nativeChildComponent.equals(tmp.getComponentType())) {
                            continue;
                        }

                        template.put(CubeXTemplateUtils.NAME_KEY, tmp.getComponentType());
                        String url = tmp.getTemplateUrl();
                        // An empty URL or version on the child falls back to the values in its
                        // extraInfo, when that exists.
                        if (TextUtils.isEmpty(url) && tmp.getExtraInfo() != null) {
                            url = tmp.getExtraInfo().getAndroidDinamicCdnUrl();
                        }
                        String version = tmp.getVersion();
                        if (TextUtils.isEmpty(version) && tmp.getExtraInfo() != null) {
                            version = tmp.getExtraInfo().getDinamicTemplateVersion();
                        }
                        template.put(CubeXTemplateUtils.URL_KEY, url);
                        template.put(CubeXTemplateUtils.VERSION_KEY, version);
                        break;
                    }
                    itemJson.put(CubeXTemplateUtils.TEMPLATE_KEY, template);

                    // Only items whose biz appears in the layout mapping join a layout group; the
                    // layout name then also selects its children config.
                    if (ProDataManager.getLayoutMapping(sceenCode) != null && ProDataManager.getLayoutMapping(sceenCode).containsKey(biz)) {
                        String layoutName = ProDataManager.getLayoutMapping(sceenCode).getString(biz);
                        JSONObject children = null;
                        if (!TextUtils.isEmpty(layoutName)) {
                            children = ProDataManager.getLayoutMapping(sceenCode).getJSONObject(layoutName);
                        }
                        CubeXDataBuilder.updateLayoutGroup(i, cubeXLayoutBeans, renderInfoArray, layoutName, children);
                    }

                    boundItems.add(itemJson);
                }
            }

        } catch (Exception e) {
            MilavanLogger.e(TAG, "bindDxWithData error" + e.getMessage());
            CubeXAppMonitor.reportError(sceenCode, null, "CubeX_DataManager_Model", 2008, e.getMessage());
        }
        // If an exception hits mid-loop, the items bound before it are still returned.
        return boundItems;
    }
}
