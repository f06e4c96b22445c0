// Stand-in for the Alipay security SDK's colour signature (com.alipay.alipaysecuritysdk.face.APSign): the native
// signer is not rebuilt; the text is signed with HMAC-SHA256 under the caller's sign store key, in hex.
package com.alipay.alipaysecuritysdk.face;

import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class APSign {
    public static String getColorInfo(int colorType, String signStore, String text, Map<String, String> extra)
            throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((colorType + ":" + signStore).getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(String.valueOf(text).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
