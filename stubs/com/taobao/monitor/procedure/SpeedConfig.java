// Stand-in for the APM SDK's speed-edition flag (com.taobao.monitor.procedure).
package com.taobao.monitor.procedure;

public class SpeedConfig {
    public static String speedFlag = "normal";
}
