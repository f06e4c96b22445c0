/*
 * Turns the auth server's reply into flags and an expiry time. The constructor calls
 * parseAuthData, which splits the reply into backtick-separated key=value pairs, RSA-decrypts the
 * data value, and parses that into auth_valid and session_expired; each failure returns null and
 * leaves a distinct errorCode. A null map makes the result invalid and expired; otherwise expired
 * is true when auth_valid is false or the current time has passed session_expired in milliseconds.
 * message and resultCode are set during parsing and stay null when that step is not reached.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 鉴权结果
 *
 * 回包为 ` 分隔的键值对(code/data), data 经 RSA 解密后同样为键值对,
 * 其中包含 auth_valid 与 session_expired(秒)
 *
 * expired: 鉴权无效或已超过过期时间
 */
public final class AuthResult {

    /**
     * 包装鉴权结果数据, 保留原始数据
     */
    public AuthResult(String data) {
        super();
        boolean ecident = false;

        this.rawData = data;

        final HashMap result = this.parseAuthData(data);
        if (result == null || result.isEmpty()) {
            this.valid = false;
            this.authValid = false;
            this.sessionExpired = 0L;
            ecident = true;
            // Keeps the more specific code set by parseAuthData; 7 is used only when parsing left
            // errorCode at 0.
            if (this.errorCode == 0) {
                this.errorCode = 7;
            }
        } else {
            this.valid = true;
            this.authValid = (Boolean) result.get(__key_validation);
            this.sessionExpired = (Long) result.get(__key_sessionexpired);
            // Both sides are milliseconds since the epoch, because parseAuthData multiplied the
            // seconds value by 1000.
            ecident = !this.authValid || System.currentTimeMillis() > this.sessionExpired;
        }
        this.expired = ecident;
    }

    /**
     * code 非 1 时解密出的服务端提示
     */
    public String message;
    /**
     * 服务端返回的 code
     */
    public String resultCode;
    public int errorCode;
    public final String rawData;
    public final boolean valid;
    public final boolean authValid;
    public final long sessionExpired;
    public final boolean expired;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(this.rawData).append("`").append(this.valid).append("`")
                .append(this.authValid).append("`").append(this.sessionExpired).append("`")
                .append(this.expired).append("`").append(this.message).append("`")
                .append(this.errorCode).append("`").append(System.currentTimeMillis());
        return builder.toString();
    }

    private static final String __key_validation = "auth_valid";
    private static final String __key_sessionexpired = "session_expired";

    /**
     * 解析回包: 取 code/data, data 解密后解析出 auth_valid 与 session_expired(转换为毫秒)
     */
    private HashMap parseAuthData(String data) {
        final boolean invalid;
        if (TextUtils.isEmpty(data)) {
            this.errorCode = 8;
            return null;
        }
        final Map pack = parseKeyValues(data);
        final String dataStr;
        if (pack != null) {
            this.resultCode = (String) pack.get("code");
            dataStr = (String) pack.get("data");
        } else {
            dataStr = null;
        }
        invalid = TextUtils.isEmpty(this.resultCode) || TextUtils.isEmpty(dataStr);
        if (invalid) {
            Logger.warn("CoreAuthS", "data invalid: " + data + "" + this.resultCode + "" + dataStr);
            // 9 when code is missing, 10 when code is present but data is missing.
            this.errorCode = TextUtils.isEmpty(this.resultCode) ? 9 : 10;
            return null;
        }

        // Decryption runs before the code check, so for a code other than 1 the decrypted text,
        // possibly null, ends up in message.
        final byte[] dbytes = RsaDecrypter.decrypt(dataStr);
        final String pdata;
        if (dbytes == null || dbytes.length == 0) {
            pdata = null;
        } else {
            pdata = new String(dbytes);
        }
        if (!"1".equals(this.resultCode)) {
            Logger.warn("CoreAuthS", "" + pdata + "" + this.resultCode);
            this.message = pdata;
            this.errorCode = 11;
            return null;
        }
        final Map p = parseKeyValues(pdata);
        if (p == null) {
            Logger.warn("CoreAuthS", "dcp invalid:" + pdata);
            this.errorCode = 12;
            return null;
        }
        final HashMap result = new HashMap();
        result.put("", p.get(""));
        try {
            // Boolean.valueOf reads a missing value or any text other than true (ignoring case) as
            // false, so this key is always present.
            result.put(__key_validation, Boolean.valueOf((String) p.get(__key_validation)));
        } catch (Throwable ignored) {
        }
        try {
            // Seconds become milliseconds, so 5 becomes 5000; a missing or non-numeric value
            // throws NumberFormatException, which is swallowed and leaves the key out.
            result.put(__key_sessionexpired, Long.valueOf((String) p.get(__key_sessionexpired)) * 1000L);
        } catch (Throwable ignored) {
        }
        final Boolean validation = (Boolean) result.get(__key_validation);
        // Passes when auth_valid is false, or when it is true and session_expired was parsed; true
        // without an expiry fails with 15.
        if ((validation != null) && (validation && result.containsKey(__key_sessionexpired) || !validation)) {
            // ok...
        } else {
            Logger.warn("CoreAuthS", "dc invalid:" + pdata);
            this.errorCode = validation == null ? 13 : !validation ? 14 : 15;
            return null;
        }

        return result;
    }

    /**
     * Splits on backticks and cuts each item at its first =, so "data=ab==" gives key data and
     * value ab==. Items without =, starting with =, or with an empty value are skipped, a repeated
     * key keeps the last value, and null means no pair survived.
     */
    private static HashMap parseKeyValues(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        HashMap result = null;
        final String[] contents;
        try {
            contents = data.split("`");
            for (String kv : contents) {
                final int eidx = kv.indexOf("=");
                final String key;
                final String v;
                if (eidx > 0) {
                    key = kv.substring(0, eidx);
                } else {
                    key = null;
                }
                if (eidx < kv.length()) {
                    v = kv.substring(eidx + 1);
                } else {
                    v = null;
                }

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(v)) {
                    // skip..
                } else {
                    if (result == null) {
                        result = new HashMap();
                    }
                    result.put(key, v);
                }
            }
        } catch (Throwable e) {
            Logger.warnWithError("CoreAuthS", "pf, data: " + data, e);
        }
        return result;
    }
}
