package com.milavan.wireless.components.event;

import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.wireless.components.bifrost.debug.LogObject;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;

/** EventBus event (debug builds): one log line of the home page's JS context, for the debug socket. */
public class HomeJsLogEvent {
    public final ContextLog log;

    public HomeJsLogEvent(ContextLog log) {
        this.log = log;
    }

    /** The line as a "printLog" message of the debug socket. */
    public LogObject transformToLog() {
        LogObject logObject = new LogObject();
        logObject.type = "printLog";
        WebSocketLogInfo info = new WebSocketLogInfo();
        // With a null log, the line is still sent: null content at level 0.
        info.transformLogContent(log == null ? null : log.message);
        info.level = log == null ? 0 : log.level;
        logObject.data = info;
        return logObject;
    }
}
