/*
 * Builds, once per process, the app's package name, the SHA-1 fingerprint of its first signing
 * certificate, and a Base64 digest of the two joined. getInstance reads the package name from the
 * Context, asks PackageManager for the first signature, formats its SHA-1 as colon-separated
 * uppercase hex, and passes both to the constructor, which derives the hash at once. The fields
 * are final, so the cached instance's values never change after creation.
 */
package com.uc.sdk_glue.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App 签名信息索引
 */
public final class AppCredentials {

    /**
     * 构造一个 App 签名索引，PackageName & first signature
     */
    AppCredentials(String packageName, String sig) {
        super();
        this.packageName = packageName;
        this.signature = sig;
        // The hash is fixed here from the two fields; it stays null if either field is empty or
        // the digest fails, because encodeBase64 returns null for null input.
        this.hash = this.computeHash();
    }

    private final String packageName;
    private final String signature;
    private final String hash;

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getHash() {
        return this.hash;
    }

    private String computeHash() {
        String result = null;
        if (TextUtils.isEmpty(this.packageName) || TextUtils.isEmpty(this.signature)) {
            // invalid...
        } else {
            // Package name and signature are joined with no separator before digesting.
            byte[] key = DigestUtils.digest((this.packageName + this.signature).getBytes(), "");
            result = Base64Utils.encodeBase64(key);
        }
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(this.packageName).append("@").append(this.signature).append("@").append(this.hash);
        return builder.toString();
    }

    private static volatile AppCredentials instance;

    /**
     * 获取当前应用的包名、签名(SHA1)
     */
    public static synchronized AppCredentials getInstance(Context context) {
        // The first caller's Context decides the result for the whole process, including a null
        // signature when lookup failed; later contexts are ignored.
        if (instance == null) {
            String packageName = context.getPackageName();
            String signature = computeSignatureHash(context, packageName); // XX:XX:XX:...

            instance = new AppCredentials(packageName, signature);
        }
        return instance;
    }

    /**
     * 应用第一个签名的 SHA-1, 以 : 分隔的大写十六进制, 失败时为 null
     */
    private static String computeSignatureHash(Context context, String packageName) {
        String result = null;
        final boolean isEmpty;
        final byte[] sig;
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is used; an empty array or a missing
            // package throws, is caught below, and gives null.
            sig = packageInfo.signatures[0].toByteArray();
            final byte[] digs = DigestUtils.digest(sig, "SHA-1");
            isEmpty = digs == null || digs.length <= 0;
            if (isEmpty) {
                // invalid...
            } else {
                final StringBuilder tag = new StringBuilder();
                for (int i = 0; i < digs.length; i++) {
                    // Masking with 0xFF makes the byte unsigned, and single digits get a leading
                    // 0, so -1 becomes FF and 10 becomes 0A; 20 SHA-1 bytes give 59 characters.
                    String value = Integer.toHexString(digs[i] & 0xFF).toUpperCase();
                    if (i > 0) {
                        tag.append(":");
                    }
                    if (value.length() < 2) {
                        tag.append(0);
                    }
                    tag.append(value);
                }
                result = tag.toString();
            }
        } catch (Throwable e) {
            Logger.warnWithError("CoreAuth", "getFirstSig failed", e);
        }
        return result;
    }

}
