/*
 * Turns JSON template entries, each wrapping a "template" object with version, url and name, into
 * DXTemplateItem objects and picks the ones that need downloading. filterUpdatedTemplates parses
 * each entry, skips entries missing any of the three keys, and keeps an item when the lookup on
 * the given manager returns nothing or an older version. parseStringMap separately converts any
 * object's string form into a string-to-string map.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NumberParseUtil;

public class CubeXTemplateUtils {

    public static final String TEMPLATE_KEY = "template";
    public static final String VERSION_KEY = "version";
    public static final String URL_KEY = "url";
    public static final String NAME_KEY = "name";

    /**
     * 组装模版对象
     */
    public static void fillTemplateItem(JSONObject tempJO, DXTemplateItem item) {
        // The version is read as a string and converted by NumberParseUtil.parseLong. All three
        // fields are copied even when their values are null.
        String versionStr = tempJO.getString(VERSION_KEY);
        item.version = NumberParseUtil.parseLong(versionStr);
        item.templateUrl = tempJO.getString(URL_KEY);
        item.name = tempJO.getString(NAME_KEY);
    }

    /**
     * 判断模版对象是否有名称
     */
    public static boolean hasName(DXTemplateItem item) {
        if (item == null) {
            return false;
        }
        return !TextUtils.isEmpty(item.name);
    }

    /**
     * 判断模版数据结构是否完整
     */
    public static boolean hasRequiredKeys(JSONObject temp) {
        if (temp == null) {
            return false;
        }
        JSONObject tempJO = (JSONObject) temp.get(TEMPLATE_KEY);
        /*
         * The outdo has no template value, its structure should be:
         * {"template":{"version":...,"name":...,"url":...}}
         */
        if (tempJO == null) {
            return false;
        }
        /* The outdo does not has version value, giving up */
        if (!tempJO.containsKey(VERSION_KEY)) {
            return false;
        }
        /* The outdo does not has url value, giving up */
        if (!tempJO.containsKey(URL_KEY)) {
            return false;
        }
        /* The outdo does not has name value, giving up */
        if (!tempJO.containsKey(NAME_KEY)) {
            return false;
        }
        return true;
    }

    /**
     * 转换成为模版对象
     */
    public static DXTemplateItem parseTemplateItem(JSONObject temp) {
        // Always returns a new item. If temp or its "template" object is null, the item keeps its
        // default field values.
        DXTemplateItem item = new DXTemplateItem();
        if (temp != null) {
            JSONObject tempJO = (JSONObject) temp.get(TEMPLATE_KEY);
            if (tempJO != null) {
                fillTemplateItem(tempJO, item);
            }
        }
        return item;
    }


    /**
     * 这里需要检测是否的模版需要更新
     *
     * @param templateArray 模版数据列表
     */
    public static List<DXTemplateItem> filterUpdatedTemplates(ae dxManager,
                                                              JSONArray templateArray) {
        List<DXTemplateItem> result = new ArrayList<DXTemplateItem>();
        if (templateArray == null) {
            return result;
        }

        for (int i = 0; i < templateArray.size(); i++) {
            JSONObject temp = templateArray.getJSONObject(i);
            // The item is parsed before the completeness check, but the continue below drops
            // incomplete entries, so only complete items reach the manager lookup.
            DXTemplateItem item = parseTemplateItem(temp);
            /* json 里面是否完整 */
            if (!hasRequiredKeys(temp)) {
                //模版数据不完整
                continue;
            }
            //本地模版索引
            DXTemplateItem te = dxManager.a(item);

            // Example: a remote version 5 against a local version 3 is added, while a local
            // version 5 or 6 is skipped. An entry with no local match at all is added.
            if (te == null) {
                //都不存在，则更新
                result.add(item);
            } else if (te.version < item.version) {
                //存在，则比较版本，是否需要更新
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns null for null input and the parsed map when object.toString() is a valid JSON
     * object. If parsing throws, it returns an empty HashMap.
     */
    public static Map<String, String> parseStringMap(Object object) {

        Map<String, String> stringMap = null;
        if (object == null) {
            return stringMap;
        }
        try {
            stringMap = JSONObject.parseObject(object.toString(), new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            stringMap = new HashMap<>();
        }
        return stringMap;
    }
}
