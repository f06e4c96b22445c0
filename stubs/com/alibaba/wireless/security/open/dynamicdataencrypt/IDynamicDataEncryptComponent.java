// Stands in for the security-guard SDK's dynamic data encryption: AES-GCM under a key made on
// first use and kept in the app's private storage, so data stays readable on this device only.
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
    private final SharedPreferences store;

    public IDynamicDataEncryptComponent(Context context) {
        store = context.getSharedPreferences("security_guard_ddp", Context.MODE_PRIVATE);
    }

    private synchronized SecretKeySpec key() {
        String saved = store.getString("key", null);
        if (saved == null) {
            byte[] fresh = new byte[16];
            new SecureRandom().nextBytes(fresh);
            saved = Base64.encodeToString(fresh, Base64.NO_WRAP);
            store.edit().putString("key", saved).commit();
        }
        return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
    }

    /** The text encrypted and Base64 encoded; null when the text is null or encryption fails. */
    public String dynamicEncryptDDp(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text that dynamicEncryptDDp sealed on this device; null for anything else. */
    public String dynamicDecryptDDp(String sealedText) {
        if (sealedText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(sealedText, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
