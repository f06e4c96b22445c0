// Stand-in for DinamicX's engine options (com.taobao.android.dinamicx.DXEngineConfig).
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    private final String bizType;
    private boolean fontScaleSupported;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public boolean isFontScaleSupported() {
        return fontScaleSupported;
    }

    public void setFontScaleSupported(boolean supported) {
        fontScaleSupported = supported;
    }
}
