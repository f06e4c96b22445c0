// Stand-in for the Alipay security SDK's preference cipher (com.alipay.alipaysecuritysdk.modules.detect): AES over
// Base64 text; the SDK's native key is not rebuilt, the key is derived from a fixed seed.
package com.alipay.alipaysecuritysdk.modules.detect;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class CipherUtils {
    static byte[] getKey() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("APSecuritySDKOVERSEA".getBytes("UTF-8"));
        return Arrays.copyOf(digest, 16);
    }

    static String encrypt(byte[] key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    static String decrypt(byte[] key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }
}
