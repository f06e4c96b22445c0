/*
 * Synchronous JS bridge call that reports whether an app with a given package name is installed.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于检测app，是否安装
 */
public class JsHybridAppInstallModule extends JsHybridBaseModule{


    @JSSyncHybrid
    public Map isAppInstall(String data)
    {
        try{
            // 传递json 解析
            String packageName = JSON.parseObject(data).getString("packageName");
            Map map = new HashMap();
            // installStatus holds whatever AppUtils.isAppAvilible returns, checked with the
            // application context.
            map.put("installStatus", AppUtils.isAppAvilible(MilavanApplication.getInstance(),packageName));
            return ProtocolHelper.getJsResponseData(true,map,JsResponseCodeType.CNJSResponseSuccess);
        }catch (Exception e){
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false,null,JsResponseCodeType.CNJSResponseParameterException);
        }

    }

    @Override
    public String moduleName() {
        return "CNAppInstallHybrid";
    }
}
