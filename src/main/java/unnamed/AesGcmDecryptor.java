package unnamed;

import android.content.Context;

import com.huawei.agconnect.config.AesDecrypt;

/**
 * Reader for config values that the app keeps AES-GCM encrypted. Those values stay hidden in this
 * build: nothing is decrypted, and every read gives the caller's default.
 */
public class AesGcmDecryptor extends AesDecrypt {

    /**
     * context and filename are neither stored nor read; the implicit super() needs AesDecrypt's
     * no-argument constructor.
     */
    public AesGcmDecryptor(Context context, String filename) {
    }

    @Override
    public String decrypt(String value, String defaultValue) {
        return defaultValue;
    }
}
