/*
 * Exposes the dynamic resource service to JavaScript through the hybrid bridge. Each synchronous
 * method reads or changes resource configuration on ServiceLocator.INSTANCE.getResource() and
 * returns the response map built by ProtocolHelper from a success flag, a payload and a response
 * code. downloadCdnString instead fetches a file asynchronously and answers through a JsCallback.
 * Methods that work on one entry read "uniqueKey" (and "version" or "bnnConfig") from the JSON
 * string argument, and the rest ignore it. Every bridge method catches exceptions itself, so a bad
 * payload or a failing service call becomes a failure response instead of propagating into the
 * bridge.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.downloader.CNDownloadManager;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态化资源下载工具
 */
public class JsHybridDynamicToolsModule extends JsHybridBaseModule {
    /**
     * Module name returned to the bridge base class; the annotated methods below are exposed under
     * it.
     */
    @Override
    public String moduleName() {
        return "dynamic_tool";
    }

    /**
     * The argument is never read; the whole dynamic config from the resource service becomes the
     * payload unchanged, and any exception during the lookup yields a failure with the
     * parameter-exception code and no payload.
     */
    @JSSyncHybrid
    public Map getAllConfig(String data) {
        try {
            return ProtocolHelper.getJsResponseData(true, ServiceLocator.INSTANCE.getResource().getAllDynamicConfig(), JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }

    /**
     * Expects data such as {"uniqueKey":"abc"}. A payload that is null or not a JSON object ends
     * in the catch, while a missing uniqueKey is passed on as null. The item is wrapped under
     * "config", so a lookup that finds nothing still reports success with config null.
     */
    @JSSyncHybrid
    public Map getPresetConfig(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");

            CNResourceConfigItem configItem = ServiceLocator.INSTANCE.getResource().getPresetConfig(uniqueKey);
            Map map = new HashMap();
            map.put("config", configItem);

            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }

    /**
     * Same shape as getAllConfig but for preset configuration; the argument is ignored.
     */
    @JSSyncHybrid
    public Map getAllPresetConfig(String data) {
        try {
            return ProtocolHelper.getJsResponseData(true, ServiceLocator.INSTANCE.getResource().getAllPresetConfig(), JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }

    /**
     * The preset resource config items are returned directly as the payload; the argument is
     * ignored.
     */
    @JSSyncHybrid
    public Map getAllPresetResourceConfigItem(String data) {
        try {
            return ProtocolHelper.getJsResponseData(true, ServiceLocator.INSTANCE.getResource().getAllPresetResourceConfigItem(), JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }


    /**
     * Reads uniqueKey the same way as getPresetConfig and passes null as the second argument to
     * getLoadConfigSync; the result is wrapped under "config", so a null item still reports
     * success.
     */
    @JSSyncHybrid
    public Map getLoadConfigSync(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");

            CNResourceConfigItem configItem = ServiceLocator.INSTANCE.getResource().getLoadConfigSync(uniqueKey, null);
            Map map = new HashMap();
            map.put("config", configItem);

            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }


    /**
     * The argument is ignored; the content string is wrapped under "content", and a null content
     * still reports success.
     */
    @JSSyncHybrid
    public Map getOrangeContent(String data) {
        try {
            String content = ServiceLocator.INSTANCE.getResource().getOrangeContent();
            Map map = new HashMap();
            map.put("content", content);

            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }
    }

    /**
     * The resource service's current-use config map becomes the payload as is; the argument is
     * ignored.
     */
    @JSSyncHybrid
    public Map getAllCurrentUseConfig(String data) {
        try {
            return ProtocolHelper.getJsResponseData(true, ServiceLocator.INSTANCE.getResource().getCurrentUseConfigMap(), JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * Expects {"uniqueKey":...,"version":...}; an absent field is passed to the service as null
     * rather than rejected. Success carries an empty map as payload.
     */
    @JSSyncHybrid
    public Map setSpecifiedVersion(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");
            String version = jsonObject.getString("version");

            ServiceLocator.INSTANCE.getResource().setSpecifiedVersion(uniqueKey, version);
            Map map = new HashMap();
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * Reads the specified version for uniqueKey from the same resource service that
     * setSpecifiedVersion writes to, and returns it under "version"; a null version still reports
     * success.
     */
    @JSSyncHybrid
    public Map getSpecifiedVersion(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");

            String version = ServiceLocator.INSTANCE.getResource().getSpecifiedVersion(uniqueKey);
            Map map = new HashMap();
            map.put("version", version);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * Takes only uniqueKey; success carries an empty map as payload.
     */
    @JSSyncHybrid
    public Map clearSpecifiedVersion(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");

            ServiceLocator.INSTANCE.getResource().clearSpecifiedVersion(uniqueKey);
            Map map = new HashMap();
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * bnnConfig is read with getString, so if the caller sends it as a nested JSON object, the
     * object's JSON text is what reaches setSpecifiedConfig.
     */
    @JSSyncHybrid
    public Map setSpecifiedConfig(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");
            String bnnConfig = jsonObject.getString("bnnConfig");

            ServiceLocator.INSTANCE.getResource().setSpecifiedConfig(uniqueKey, bnnConfig);
            Map map = new HashMap();
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * Takes only uniqueKey; success carries an empty map as payload.
     */
    @JSSyncHybrid
    public Map clearSpecifiedConfig(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String uniqueKey = jsonObject.getString("uniqueKey");

            ServiceLocator.INSTANCE.getResource().clearSpecifiedConfig(uniqueKey);
            Map map = new HashMap();
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }


    /**
     * Expects url, module, bizName and fileName in the JSON payload, and all four must be
     * non-empty. The download runs through CNDownloadManager, and the result is reported through
     * the callback from the validation branches, from the listener or from the catch.
     */
    @JSAsyncHybrid
    public void downloadCdnString(String data, final JsCallback callback) {
        // Final so that the anonymous listener can write into it; it outlives this method call and
        // is filled only when the download finishes.
        final Map returnData = new HashMap();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String url = jsonObject.getString("url");
            String module = jsonObject.getString("module");
            String bizName = jsonObject.getString("bizName");
            String fileName = jsonObject.getString("fileName");
            DownloadConfig config = new DownloadConfig();

            // A missing key reads as null and counts as empty, e.g.
            // {"url":"u","module":"m","bizName":"b"} without fileName is rejected before any
            // download starts.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(module) || TextUtils.isEmpty(bizName) || TextUtils.isEmpty(fileName)) {
                returnData.put("error", "参数错误: " + data.toString());
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // getInstance below needs the container context, so without one the call answers with
            // a parameter-exception failure instead of starting a download.
            if (mContainerContext == null) {
                returnData.put("error", "mContainerContext is null");
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            config.setUrl(url);
            config.bizName = bizName;
            config.moduleName = module;
            config.fileName = fileName;
            // The listener methods run when the download manager reports back, so results go out
            // only through the callback, never as a return value.
            CNDownloadManager.getInstance(this.mContainerContext).download(config, new CNDownloaderListener() {
                @Override
                public void onSuccess(String uniqueKey, String path, final boolean fromCache) {
                    if (callback != null) {
                        String content = ServiceLocator.INSTANCE.getUtils().getStringFromFile(path);
                        returnData.put("data", content);
                        callback.invoke(ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess));
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Download failures use the generic error code, which keeps them apart from
                    // the parameter-exception code used for bad input.
                    if (callback != null) {
                        returnData.put("error", msg);
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    }

                }
            });
        } catch (Exception e) {
            // Parse errors and failures while starting the download land here and answer with the
            // parameter-exception code.
            e.printStackTrace();
            if (callback != null) {
                returnData.put("error", e.getMessage());
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        }
    }
}
