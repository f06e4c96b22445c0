package com.milavan.wireless.utils.sls;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the app's monitor points (module, point, success or failure with code and message, and
 * extra fields) as log records. The log service that the store build uploads them to can't be had
 * here, so each record is written to the app's log as one JSON line.
 */
public class CnintlSLSManager {
    private static final String TAG = "CnintlSLS";
    /**
     * One shared instance, made when the class loads; it holds no state.
     */
    private static final CnintlSLSManager INSTANCE = new CnintlSLSManager();

    public static CnintlSLSManager getInstance() {
        return INSTANCE;
    }

    public void commitWithModule(String module, String point, Map<String, ?> args) {
        commitWithModule(module, point, null, args);
    }

    public void commitWithModule(String module, String point, String message, Map<String, ?> args) {
        Map<String, Object> record = record(module, point, args);
        // The key is put even for a null message; fastjson leaves null values out of the JSON by
        // default.
        record.put("message", message);
        // The args already sit in the record under "args", so none are passed again.
        sendLog(record, null);
    }

    public void commitSuccessWithModule(String module, String point, Map<String, ?> args) {
        Map<String, Object> record = record(module, point, args);
        record.put("success", true);
        sendLog(record, null);
    }

    public void commitFailWithModule(String module, String point, String errorCode, String errorMsg, Map<String, ?> args) {
        Map<String, Object> record = record(module, point, args);
        record.put("success", false);
        record.put("errorCode", errorCode);
        record.put("errorMsg", errorMsg);
        sendLog(record, null);
    }

    /** Sends one record: its fields, and the extra argument objects that go beside them. */
    public void sendLog(Map<String, ?> content, Map<String, ?> args) {
        // LinkedHashMap keeps the field order: module, point, args, then the outcome fields.
        Map<String, Object> log = new LinkedHashMap<>();
        if (content != null) {
            log.putAll(content);
        }
        if (args != null) {
            // These args replace any "args" field that content holds.
            log.put("args", args);
        }
        MilavanLogger.i(TAG, JSON.toJSONString(log));
    }

    private static Map<String, Object> record(String module, String point, Map<String, ?> args) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("module", module);
        record.put("point", point);
        if (args != null) {
            record.put("args", args);
        }
        return record;
    }
}
