// Stand-in for the open security-guard SDK's dynamic-data encryption: AES-GCM under a key made on
// first use and kept in the app's private preferences; the text travels as Base64. A text that does
// not decrypt gives null.
package com.alibaba.wireless.security.open.dynamicdataencrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IDynamicDataEncryptComponent {
    private static final int IV_LENGTH = 12;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    public IDynamicDataEncryptComponent(Context context) {
        prefs = context.getSharedPreferences("security_guard_dde", Context.MODE_PRIVATE);
    }

    public String dynamicEncryptDDp(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String dynamicDecryptDDp(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized SecretKeySpec key() {
        String stored = prefs.getString("key", null);
        if (stored == null) {
            byte[] raw = new byte[16];
            random.nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString("key", stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
