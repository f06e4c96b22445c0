/*
 * Answers a synchronous JavaScript request for the CubeX protocol of a scene. It tries several
 * sources in a fixed order and returns the first one found, tagged with a "source" label. An
 * Activity container first gets the in-memory development protocol (debug builds only), then the
 * Activity's current protocol, then a config loaded synchronously. Every container then falls back
 * to the disk cache, fetched by a ComponentAction, and last to a preset asset file. Blank params
 * or a blank sceneName give a parameter exception, and other failures give an error response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class JsHybridCubeXProtocolModule extends BaseHybridModule {

    /**
     * The three constants combine into the preset asset path, for example
     * "cubex/protocols_default_home.json" for scene "home".
     */
    public static final String CUBEX_PROTOCOL_PREFIX = "protocols_default_";
    public static final String CUBEX_PROTOCOL_DIR = "cubex/";
    public static final String CUBEX_PROTOCOL_SUFFIX = ".json";

    @Override
    public String moduleName() {
        return "CubeX";
    }


    @JSSyncHybrid
    public Map getProtocol(final String params) {
        // Success paths fill this map with "protocol" and "source"; failure paths return it empty
        // as the response data.
        Map map = new HashMap();
        if (TextUtils.isEmpty(params)) {
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject paramsJson = JSON.parseObject(params);
            // Input that parses to null is a general error, not a parameter exception.
            if (paramsJson != null) {
                String sceneName = paramsJson.getString("sceneName");
                if (TextUtils.isEmpty(sceneName)) {
                    return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
                } else {
                    // for debug
                    if(mContainerContext instanceof Activity){
                        // Reached only for an Activity container, because the next three sources
                        // need it cast to Activity; other contexts go straight to the disk cache.
                        if (ServiceLocator.INSTANCE.getEnv().isDebug()) {
                            // The flag defaults to "true" when unset, so in debug builds the
                            // memory protocol is used unless the flag was stored with another
                            // value.
                            String grayRelease = SharedPreUtils.getInstance().getStringStorage("cubex_js_support_memory_gray", "true");
                            if (TextUtils.equals(grayRelease, "true")) {
                                String memory_protocol = ServiceLocator.INSTANCE.getResource().getMemoryProtocol(sceneName);
                                if (!TextUtils.isEmpty(memory_protocol)) {
                                    map.put("protocol", memory_protocol);
                                    map.put("source", "memory");
                                    ToastUtil.show(mContainerContext, "本次使用开发缓存协议，若需要关闭开发缓存，请在开发者工具中的cubex面板中关闭");
                                    return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                                }
                            }
                        }


                        // Activity存储中的协议
                        String currentCacheProtocol = ServiceLocator.INSTANCE.getResource().getCurrentProtocol(sceneName, (Activity) mContainerContext);
                        // A null or empty current protocol falls through to the synchronous config
                        // load.
                        if (!TextUtils.isEmpty(currentCacheProtocol)) {
                            map.put("protocol", currentCacheProtocol);
                            map.put("source", "dynamicConfig");
                            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                        }


                        // Activity存储不存在，同步加载配置
                        CNResourceConfigItem cnResourceConfigItem = ServiceLocator.INSTANCE.getResource().getLoadConfigSync(sceneName, (Activity) mContainerContext);
                        // Both the item and its protocol content must be present; the content is
                        // serialized back to a JSON string, so this source always returns the
                        // protocol as a string.
                        if(cnResourceConfigItem != null && cnResourceConfigItem.getProtocolContent() != null){
                            map.put("protocol", cnResourceConfigItem.getProtocolContent().toJSONString());
                            map.put("source", "dynamicConfig");
                            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                        }
                    }

                    // 磁盘协议
                    ComponentAction action = ComponentAction.Companion.obtainBuilder("CubexGetDiskCache")
                            .setActionName("getDiskCache")
                            .addParam("sceneName", sceneName)
                            .build();
                    // A null action skips the disk cache and goes on to the preset asset.
                    if (action != null) {
                        Object disk_protocol = action.doAction().getDataItem("cache");
                        if (disk_protocol != null) {
                            // The cached value is put into the map exactly as the action returned
                            // it, without converting it to a string.
                            map.put("protocol", disk_protocol);
                            map.put("source", "diskCache");
                            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                        }
                    }

                    // asset协议文件
                    String filePath = CUBEX_PROTOCOL_DIR + CUBEX_PROTOCOL_PREFIX + sceneName + CUBEX_PROTOCOL_SUFFIX;
                    // For scene "home", the asset read here is
                    // "cubex/protocols_default_home.json".
                    String content = "";
                    try {
                        AssetManager assets = ServiceLocator.INSTANCE.getEnv().getApplication().getApplicationContext().getAssets();
                        // try-with-resources closes the reader, and the asset stream it wraps,
                        // whether reading succeeds or fails.
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(filePath)))) {
                            StringBuilder contentBuilder = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) {
                                // readLine drops line terminators, so the lines are joined with
                                // nothing between them; JSON outside string values does not depend
                                // on that whitespace.
                                contentBuilder.append(line);
                            }
                            content = contentBuilder.toString();
                        }
                    } catch (IOException e) {
                        // A missing asset throws an IOException, so a scene found in no source at
                        // all gets an error response here.
                        e.printStackTrace();
                        return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError);
                    }
                    map.put("protocol", content);
                    map.put("source", "preset");
                    return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                }
            } else {
                return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError);
            }
        } catch (Exception e) {
            // Any runtime failure in the lookups above, including from the resource service or the
            // disk action, ends as an error response.
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError);
        }
    }
}
