// Stand-in for the APM SDK's data logger interface (com.taobao.monitor.logger): where APM writes its log lines.
package com.taobao.monitor.logger;

public interface IDataLogger {
    void log(String tag, Object... args);
}
