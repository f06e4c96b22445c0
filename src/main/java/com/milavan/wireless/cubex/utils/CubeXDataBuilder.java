/*
 * Assembles request and template parameters for CubeX. It writes channel conditions and extend
 * parameters into a request JSON and collects netflow header values. It also wraps child template
 * descriptions as local template entries and tags runs of same-type items in a data array with
 * layout metadata. Each method works on the objects passed in, and updateLayoutGroup keeps its
 * running state in the supplied CubeXLayoutBean between calls.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * cubeX参数组装
 */

public class CubeXDataBuilder {
    // 调试灰度配置中按顺序查找的 pid
    private static final String[] PID_CODES = {"823", "822", "821", "820","614","615","616"};

    /**
     * When the bean's channel flag is the text true, paramObj gets condition as the serialized
     * text {"option":{"channel":<current edition version>}}. The returned map holds only the
     * non-empty netflow pit and scene values, so it is empty when neither is set.
     */
    public static HashMap<String,String> buildNetflowParams(DataBinding.ParamBeanX.ParamBean bean, JSONObject paramObj) {
        if ("true".equals(bean.getChannel())) {
            JSONObject condition = new JSONObject();
            JSONObject option = new JSONObject();
            option.put("channel", SharedPreUtils.getInstance().getCurrentEditionVersion());
            condition.put("option", option);
            paramObj.put("condition",condition.toString());
        }

        HashMap<String,String> netFlowExtraInfo=new HashMap<>();
        if (!TextUtils.isEmpty(bean.nbnetflow_pit)){
            netFlowExtraInfo=new HashMap<>();
            netFlowExtraInfo.put("nbnetflow-pit",bean.nbnetflow_pit);
        }
        if (!TextUtils.isEmpty(bean.nbnetflow_scene)){
            netFlowExtraInfo.put("nbnetflow-scene",bean.nbnetflow_scene);
        }
        return netFlowExtraInfo;
    }


    public static void noopApply(DataBinding.ParamBeanX.ParamBean bean, JSONObject paramObj){
    }




    /**
     * isV7Gray is set first and the bean's extendParam JSON is merged over it, so a bean value for
     * isV7Gray replaces true; text that fastjson cannot parse throws out of this method.
     */
    public static void putExtendParam(DataBinding.ParamBeanX.ParamBean bean, JSONObject paramObj) {
        JSONObject extendParamObj = new JSONObject();
        extendParamObj.put("isV7Gray", true);
        if(bean.getExtendParam() != null){
            extendParamObj.putAll(JSON.parseObject(bean.getExtendParam()));
        }

        paramObj.put("extendParam", extendParamObj.toString());
    }


    /**
     * 调试模式下通过反射读取 mock 工程中 AdsGreyEvnUtil 的灰度配置，写入 greyExtra
     */
    private static void attachGreyExtra(JSONObject params) {
        // Does nothing outside debug mode. The reflective call targets a static getPidOptionMap,
        // and the first PID_CODES entry present wins: with 614 and 821 both configured, the option
        // map for 821 is written as greyExtra. Any throwable, including a missing class, is
        // printed and swallowed.
        if (!AppUtils.isDebugMode) {
            return;
        }

        if (null == params) {
            return;
        }

        try {
            Class<?> evnUtilClass = Class.forName("com.milavan.wireless.mock.invoke.AdsGreyEvnUtil");
            Method method = evnUtilClass.getDeclaredMethod("getPidOptionMap");
            Map<String, ConcurrentHashMap> pidOptionMap = (Map<String, ConcurrentHashMap>) method.invoke(null);
            if (null != pidOptionMap && !pidOptionMap.isEmpty()) {
                ConcurrentHashMap innerPidOptionMap = null;
                String outPidCode = null;
                for (String pidCode : PID_CODES) {
                    if (pidOptionMap.containsKey(pidCode)) {
                        innerPidOptionMap = pidOptionMap.get(pidCode);
                        outPidCode = pidCode;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(outPidCode) && null != innerPidOptionMap && !innerPidOptionMap.isEmpty()) {
                    try {
                        params.put("greyExtra", innerPidOptionMap);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each child becomes an object whose template-key entry holds its component type, template URL
     * and version, plus local set to true; the order follows the list.
     */
    public static JSONArray buildChildrenArray(List<Children> children) {
        JSONArray childrenArray = new JSONArray();
        for (Children child : children) {
            JSONObject templateObj = new JSONObject();
            JSONObject templateParamObj = new JSONObject();
            templateObj.put(CubeXTemplateUtils.NAME_KEY, child.getComponentType());
            templateObj.put(CubeXTemplateUtils.URL_KEY, child.getTemplateUrl());
            templateObj.put(CubeXTemplateUtils.VERSION_KEY, child.getVersion());
            templateParamObj.put(CubeXTemplateUtils.TEMPLATE_KEY, templateObj);
            templateParamObj.put(CubeXKeys.LOCAL, true);
            childrenArray.add(templateParamObj);
        }

        return childrenArray;
    }

    /**
     * 组装layoutStyle
     */
    public static void updateLayoutGroup(int index, CubeXLayoutBean layoutBean, JSONArray data, String curItemType,
                                         JSONObject layoutStyle) {
        // Relies on calls in index order from 0 with one shared layoutBean. With types A, A, B and
        // a bean starting with no last type and a count of 0: index 0 makes the count 1 and index
        // 1 makes it 2. Index 2 sees the change, writes type A, count 2 and the given style onto
        // data[1], and resets the count to 1. Being last, it then writes type B with count 1 onto
        // data[2].
        if(!TextUtils.isEmpty(layoutBean.lastItemType)) {
            if(layoutBean.lastItemType.equals(curItemType)) {
                layoutBean.itemTypeCount ++;
            } else {
                JSONObject newestJo = data.getJSONObject(index - 1);
                newestJo.put(CubeXKeys.LAYOUT_TYPE,layoutBean.lastItemType);
                newestJo.put(CubeXKeys.LAYOUT_ITEM_COUNT, layoutBean.itemTypeCount);
                newestJo.put(CubeXKeys.LAYOUT_STYLE, layoutStyle);
                layoutBean.itemTypeCount = 1;
            }
        } else {
            layoutBean.itemTypeCount ++;
        }
        // At the last index the open run is closed by marking its first element, at index - count
        // + 1.
        if(index == data.size() - 1) {
            JSONObject lastJo = data.getJSONObject(index - layoutBean.itemTypeCount + 1);
            lastJo.put(CubeXKeys.LAYOUT_TYPE, curItemType);
            lastJo.put(CubeXKeys.LAYOUT_ITEM_COUNT,layoutBean.itemTypeCount);
            lastJo.put(CubeXKeys.LAYOUT_STYLE, layoutStyle);
        }
        layoutBean.lastItemType = curItemType;
    }
}
