/*
 * Implements ICNTLogTacker by turning every message into a JSONObject tagged with the current
 * session id. The String overloads wrap the text as {"info": text} and hand it to the matching
 * JSONObject overload. Debug, warning and error entries are written to TLog as JSON text under the
 * module name and business tag. Info entries instead become a CNMonitorDataItem of type TypeLog,
 * stamped with the time and submitted to CNMonitorManager.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.milavan.wireless.tracker.CNModule;
import com.milavan.wireless.tracker.TrackerSession;
import com.milavan.wireless.tracker.api.ICNTLogTacker;
import com.taobao.tao.log.TLog;

/**
 * 数据分析日志打点类
 */

public class TrackerLogger implements ICNTLogTacker {
    @Override
    public void logd(CNModule tlogModule, String tlogBusinessTag, String logStr) {
        // wrapInfo returns a JSONObject, so this call resolves to the JSONObject overload rather
        // than calling itself.
        logd(tlogModule, tlogBusinessTag, wrapInfo(logStr));
    }

    @Override
    public void logi(CNModule tlogModule, String tlogBusinessTag, String logStr) {
        logi(tlogModule, tlogBusinessTag, wrapInfo(logStr));
    }

    @Override
    public void logw(CNModule tlogModule, String tlogBusinessTag, String logStr) {
        logw(tlogModule, tlogBusinessTag, wrapInfo(logStr));
    }

    @Override
    public void loge(CNModule tlogModule, String tlogBusinessTag, String logStr) {
        loge(tlogModule, tlogBusinessTag, wrapInfo(logStr));

    }

    @Override
    public void logd(CNModule tlogModule, String tlogBusinessTag, JSONObject logData) {
        TLog.logd(tlogModule.name(), tlogBusinessTag, JSONObject.toJSONString(addSession(logData))
        );

    }

    @Override
    public void logi(CNModule tlogModule, String tlogBusinessTag, JSONObject logData) {
        // Unlike the other levels, info goes to the monitor pipeline instead of TLog.
        CNMonitorDataItem monitorDataItem = new CNMonitorDataItem(
            tlogModule.name(), tlogBusinessTag, addSession(logData));
        monitorDataItem.type = CNMonitorEnum.TypeLog;
        monitorDataItem.setTimeIntoArgs();
        CNMonitorManager.getInstance().submit(monitorDataItem);
    }

    @Override
    public void logw(CNModule tlogModule, String tlogBusinessTag, JSONObject logData) {
        TLog.logw(tlogModule.name(), tlogBusinessTag, JSONObject.toJSONString(addSession(logData))
        );
    }

    @Override
    public void loge(CNModule tlogModule, String tlogBusinessTag, JSONObject logData) {
        TLog.loge(tlogModule.name(), tlogBusinessTag, JSONObject.toJSONString(addSession(logData)));
    }

    private static JSONObject wrapInfo(String info) {
        JSONObject object = new JSONObject();
        object.put("info", info);
        return object;
    }

    private JSONObject addSession(JSONObject jsonObject) {
        // Changes and returns the caller's own object, replacing any existing session entry.
        jsonObject.put(
            "session", TrackerSession.sessionId);
        return jsonObject;
    }
}
