/*
 * Provides key-value storage to JavaScript and to Java callers, built on CNWXFeaturesModuleUtil
 * with the container context. The three synchronous bridge methods parse a KeyValueStorageModel
 * from JSON and save, load or remove one entry. readFile returns the text of a named file under
 * the app's external "replay" directory. getItem, saveItem and removeItem add expiry on top by
 * calling those same bridge methods with JSON they build themselves: the value is kept under
 * moduleName+key, and an expiry time in milliseconds under a second key that carries the
 * "__expired_at__" marker. setContext supplies the context when no container gave one, and destroy
 * drops it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.KeyValueStorageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.StorageResponse;

public class JsHybridKeyValueStorageModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridKeyValueStorage";
    }

    /**
     * Response-map keys read back by getItem and removeItem; VALUE_KEY also names the stored value
     * in loadStorage's payload and in the JSON built by getOriginParam.
     */
    public static final String SUCCESS_KEY = "success";
    public static final String VALUE_KEY = "value";
    public static final String DATA_KEY = "data";
    /**
     * Marker placed between the module name and the key to form the expiry key, e.g. module "home"
     * and key "token" give "home__expired_at__token".
     */
    public static final String WRAP_KEY = "__expired_at__";

    /**
     * Any parse or storage failure, including a payload that yields no model, returns a
     * parameter-exception failure; when the save call returns normally, didSave is always true.
     */
    @JSSyncHybrid
    public Map saveStorage(String data) {
        Map map = new HashMap();
        try {
            KeyValueStorageModel model = JsonUtil.parseObject(data, KeyValueStorageModel.class);
            CNWXFeaturesModuleUtil.saveStorage(mContainerContext, model.moduleName, model.key, model.value);
            map.put("didSave", true);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * An empty or missing value leaves the payload map without a value key rather than holding
     * null; getItem relies on data.get(VALUE_KEY) then returning null.
     */
    @JSSyncHybrid
    public Map loadStorage(String data) {
        Map map = new HashMap();
        try {
            KeyValueStorageModel model = JsonUtil.parseObject(data, KeyValueStorageModel.class);
            String value = CNWXFeaturesModuleUtil.loadStorage(mContainerContext, model.moduleName, model.key);
            if (!TextUtils.isEmpty(value)) {
                map.put(VALUE_KEY, value);
            }
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * didRemove carries the storage layer's own result; the response is a success whenever no
     * exception is thrown, whatever that result is.
     */
    @JSSyncHybrid
    public Map removeStorage(String data) {
        Map map = new HashMap();
        try {
            KeyValueStorageModel model = JsonUtil.parseObject(data, KeyValueStorageModel.class);
            boolean isDelete = CNWXFeaturesModuleUtil.removeStorage(mContainerContext, model.moduleName, model.key);
            map.put("didRemove", isDelete);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid
    public void readFile(String data, JsCallback callback) {
        try {
            // Files are looked up by name inside the app's external "replay" directory, and the
            // containment check runs before the file is opened.
            File replayInfoFileDir = mContainerContext.getExternalFilesDir("replay");
            JSONObject jsObj = JSON.parseObject(data);
            String filename = jsObj.getString("filename");
            File logFile = new File(replayInfoFileDir, filename);
            if (!isInsideDir(replayInfoFileDir, logFile)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // The whole file is read in one call with available() as the buffer size, and the
            // bytes actually read are decoded as UTF-8.
            if (logFile.length() > 0) {
                FileInputStream in = new FileInputStream(logFile);
                int length = in.available();
                byte[] buffer = new byte[length];
                int offset = in.read(buffer);
                in.close();
                String replayInfo = new String(buffer, 0, offset, "UTF-8");
                Map map = new HashMap();
                map.put("replayInfo", replayInfo);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }


    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so a filename such
     * as "../other/x" is rejected. The separator appended to the base stops a sibling with a
     * longer name from matching: with base /a/replay, the path /a/replay2/x does not start with
     * /a/replay/. A null dir falls back to the canonical path of the current directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = (dir != null ? dir : new File("")).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Supplies the context that the storage calls pass to CNWXFeaturesModuleUtil and that readFile
     * uses.
     */
    public void setContext(Context context) {
        this.mContainerContext = context;
    }

    /**
     * Loads the value entry and the expiry entry, turning each response map into a StorageResponse
     * by serialising and reparsing it. An item is treated as expiring only when its expiry value
     * parses to a positive number; once the current time reaches it, both entries are removed and
     * null is returned. E.g. saved for 60 seconds at 1,000,000 ms, the expiry is 1,060,000, so a
     * read at or after that returns null. A non-numeric expiry makes parseLong throw, which is
     * caught and also yields null.
     */
    public Object getItem(String moduleName, String key) {
        try {
            HashMap<String, Object> originParams = getOriginParam(moduleName, wrapKey(moduleName, key));
            HashMap<String, Object> originExpiredParams = getOriginParam(moduleName, wrapExpiredKey(moduleName, key));
            Map<String, String> map = loadStorage(JSON.toJSONString(originParams));
            Map<String, String> expiredMap = loadStorage(JSON.toJSONString(originExpiredParams));
            StorageResponse storageResponse = JSON.parseObject(JSON.toJSONString(map), StorageResponse.class);
            StorageResponse storageExpiredResponse = JSON.parseObject(JSON.toJSONString(expiredMap), StorageResponse.class);
            boolean isExpired = false;
            long expiredTime = -1;
            if (storageExpiredResponse != null && storageExpiredResponse.success) {
                Map<String, String> expiredData = storageExpiredResponse.data;
                if (null != expiredData && expiredData.get(VALUE_KEY) != null) {
                    expiredTime = Long.parseLong("" + storageExpiredResponse.data.get(VALUE_KEY));
                    if (expiredTime > 0) {
                        isExpired = true;
                    }
                }
            }
            if (isExpired && System.currentTimeMillis() >= expiredTime) {
                removeItem(moduleName, key);
                return null;
            } else if (storageResponse != null && storageResponse.success) {
                return storageResponse.data.get(VALUE_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the value entry unconditionally, then loads the expiry entry and removes it only
     * when a value is found under it.
     */
    public void removeItem(String moduleName, String key) {
        try {
            HashMap<String, Object> originParams = getOriginParam(moduleName, wrapKey(moduleName, key));
            removeStorage(JSON.toJSONString(originParams));
            HashMap<String, Object> originExpiredParams = getOriginParam(moduleName, wrapExpiredKey(moduleName, key));
            Map expiredMap = loadStorage(JSON.toJSONString(originExpiredParams));
            // Each part of this check guards the cast that follows it, so a failed load or a
            // payload without a value skips the second removal instead of throwing.
            boolean hasExpiredSuccess = expiredMap != null && expiredMap.get(SUCCESS_KEY) != null && (Boolean) expiredMap.get(SUCCESS_KEY) && expiredMap.get(DATA_KEY) instanceof Map && ((Map) expiredMap.get(DATA_KEY)).get(VALUE_KEY) != null;
            if (hasExpiredSuccess) {
                removeStorage(JSON.toJSONString(originExpiredParams));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the value under the wrapped key. An expiry entry is written only for positive
     * expiredSeconds, as the absolute time in milliseconds turned into a string, e.g. 60 seconds
     * at 1,000,000 ms stores "1060000". Failures are not thrown out of here, since saveStorage
     * catches them itself.
     */
    public void saveItem(String moduleName, String key, Object val, long expiredSeconds) {
        HashMap<String, Object> originParams = getOriginParam(moduleName, wrapKey(moduleName, key), val);
        saveStorage(JSON.toJSONString(originParams));
        if (expiredSeconds > 0) {
            long expiredTime = expiredSeconds * 1000L + System.currentTimeMillis();
            String value = "" + expiredTime;
            HashMap<String, Object> originExpiredParams = getOriginParam(moduleName, wrapExpiredKey(moduleName, key), value);
            saveStorage(JSON.toJSONString(originExpiredParams));
        }
    }

    /**
     * Builds the JSON input for the bridge methods with only "key"; moduleName is not put in the
     * map, so the module is carried only by the prefix from wrapKey.
     */
    private HashMap<String, Object> getOriginParam(String moduleName, String key) {
        HashMap<String, Object> originParams = new HashMap();
        originParams.put("key", key);
        return originParams;
    }

    private HashMap<String, Object> getOriginParam(String moduleName, String key, Object val) {
        HashMap<String, Object> originParams = new HashMap();
        originParams.put("key", key);
        originParams.put(VALUE_KEY, val);
        return originParams;
    }

    /**
     * Plain concatenation, e.g. "home" and "token" give "hometoken".
     */
    public String wrapKey(String moduleName, String key) {
        return moduleName + key;
    }

    public String wrapExpiredKey(String moduleName, String key) {
        return wrapKey(moduleName, WRAP_KEY + key);
    }

    /**
     * Drops the context reference after the base cleanup, so later storage calls receive a null
     * context.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mContainerContext != null) {
            mContainerContext = null;
        }
    }
}
