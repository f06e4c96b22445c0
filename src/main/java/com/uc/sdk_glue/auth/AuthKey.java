/*
 * Decrypts a raw auth key with RsaDecrypter and splits the text on backticks into appId, keyType,
 * secret and extra, in that order. Validity is decided once in the constructor; checked and
 * lastError start as false and null and are left for callers to update.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

/**
 * CoreAuth 鉴权 key:
 * 原始 key 经 RSA 解密后以 ` 分隔为四段, 第二段需匹配固定的 hashCode
 */
public final class AuthKey {

    public AuthKey(String key) {
        super();

        final String raw = decodeKey(key);
        final String[] members;
        if (raw != null) {
            // String.split drops trailing empty segments, so "a`T`s`" yields three parts and the
            // key is invalid.
            members = raw.split("`");
        } else {
            members = null;
        }

        final int length = members != null ? members.length : 0;

        this.rawKey = key;
        this.appId = (length > 0 ? members[0] : null);
        this.keyType = (length > 1 ? members[1] : null);
        this.secret = (length > 2 ? members[2] : null);
        this.extra = (length > 3 ? members[3] : null);

        this.valid = this.valid(length);
        if (!this.valid) {
            Logger.error("CoreAuth", "invalid authKey:" + this.toString());
        }
        this.lastError = null;
        this.checked = false;
    }

    public final String rawKey; // RSA
    public final String appId;
    public final String keyType;
    public final String secret;
    public final String extra;
    public final boolean valid;

    public boolean checked;
    public String lastError;

    @Override
    public final String toString() {
        final String sb = this.appId + "@" +
                this.keyType + "@" +
                this.secret + "@" +
                this.extra;
        return sb;
    }

    private boolean valid(int len) {
        // Needs four segments, a non-empty appId, secret and keyType, and a keyType whose hashCode
        // equals the fixed constant; extra may be empty.
        return len >= 4
                && !TextUtils.isEmpty(this.appId)
                && !TextUtils.isEmpty(this.secret)
                && !TextUtils.isEmpty(this.keyType)
                && 2583686 == this.keyType.hashCode();
    }

    private static String decodeKey(String key) {
        String result = null;
        final byte[] keyBytes = RsaDecrypter.decrypt(key);
        if (keyBytes == null || keyBytes.length == 0) {
        } else {
            // The text is kept only when its first backtick comes after the first character; an
            // indexOf of -1 (none) or 0 (leading) switches to Base64, while "a`b" gives 1 and is
            // kept. Base64 text has no backtick, so a key that takes that branch always ends up
            // invalid.
            result = new String(keyBytes);
            // 解密结果不以分隔段开头时, 以 Base64 形式返回
            if (result.indexOf("`") <= 0) {
                result = Base64Utils.encodeBase64(keyBytes);
            }
        }
        return result;
    }
}
