/*
 * Holds one parsed native SCP reply: a status code (0 for success), the text payload and the
 * trailing raw bytes.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

/**
 * scp事件处理的输出结果，由jni返回的字节解析而来
 */
public final class ScpResult {
    public int code;
    public String payload;
    public byte[] rawBytes;

    public ScpResult() {
        this.code = 0;
    }
}
