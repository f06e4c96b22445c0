/*
 * Synchronous JS bridge calls for area and language. getCurrentInfo returns the current area and
 * language entities as plain maps. getMultiLang looks up a string resource by name and uses a
 * caller-supplied fallback. Both wrap results with ProtocolHelper, and any exception is answered
 * with CNJSResponseParameterException.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.res.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : todo ， 这里涉及到了 Model ， 不通用，要想其他办法
 */

public class JsHybridAreaLanguageModule extends JsHybridBaseModule {


    @JSSyncHybrid
    public Map getCurrentInfo(String data)
    {
        try {
            Map map = new HashMap();
            AreaChoseEntity currentArea = AreaLanguageUtil.getInstance().getCurrentAreaInfo();
            LanguageChoseEntity currentLang = AreaLanguageUtil.getInstance().getCurrentLangInfo();
            // Each entity is serialised to JSON and parsed back into a HashMap. The bridge thus
            // gets plain maps keyed by the entity's JSON field names instead of model objects.
            map.put("areaInfo", JSON.parseObject(JSON.toJSONString(currentArea), HashMap.class));
            map.put("langInfo", JSON.parseObject(JSON.toJSONString(currentLang), HashMap.class));
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        }catch (Exception e){
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false,null,JsResponseCodeType.CNJSResponseParameterException);
        }

    }

    @JSSyncHybrid
    public Map getMultiLang(String data)
    {
        try{
            // Example: {"key":"greeting","defaultValue":"Hi"} returns the greeting string resource
            // if one exists, otherwise "Hi". An empty resource string also falls back, and with no
            // defaultValue the text is null.
            JSONObject jsonObject = JSON.parseObject(data);
            String key = jsonObject.getString("key");
            String defaultValue = jsonObject.getString("defaultValue");
            Map map = new HashMap();
            String value = getResourceString(key);
            if(TextUtils.isEmpty(value)){
                value = defaultValue;
            }
            map.put("text", value);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        }catch (Exception e){
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false,null,JsResponseCodeType.CNJSResponseParameterException);
        }

    }

    // 获取字符串
    private String getResourceString(String id){
        // The key is used as a string resource name. A positive id from ResUtil means the resource
        // exists. Any other id gives an empty string, which getMultiLang then replaces with the
        // default.
        String value = id;
        int resourceId = ResUtil.getResourceId(ResUtil.ResType.String,value);
        if(resourceId > 0){
            value = MilavanApplication.getInstance().getResources().getString(resourceId);
        }else {
            value = "";
        }
        return value;
    }

    @Override
    public String moduleName() {
        return "CNHybridAreaLanguage";
    }
}
