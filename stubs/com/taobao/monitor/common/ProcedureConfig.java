// Stand-in for the APM SDK's procedure switches (com.taobao.monitor.common).
package com.taobao.monitor.common;

public class ProcedureConfig {
    public static boolean needProcedureParamMapCopy = false;
}
