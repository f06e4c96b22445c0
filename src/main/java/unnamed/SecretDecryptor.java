/*
 * Chooses a decryption strategy once, at construction, from whether a key resource loads, and
 * forwards every decrypt call to it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AesDecrypt;

import java.io.UnsupportedEncodingException;

public class SecretDecryptor {
    private final AesDecrypt decryptor;

    public SecretDecryptor(Context context, String filename) {
        String pass = loadKey(context, filename);
        // AesGcmDecryptor is used only when the key string is non-empty and the device runs API 26
        // (Android O) or later; otherwise PlainDecryptor is chosen. The loaded key is only tested
        // here, not passed on.
        boolean canUseAes = !TextUtils.isEmpty(pass) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        decryptor = canUseAes ?
                new AesGcmDecryptor(context, filename) : new PlainDecryptor(context, filename);
    }

    private String loadKey(Context context, String filename) {
        String base64Key = ResourceUtils.getHashedResource(context, filename, "agc_plugin_", "crypto");
        if (base64Key != null) {
            try {
                // Decode failures are logged and give null, which makes the constructor fall back
                // to PlainDecryptor.
                return  new String(HexCodec.fromHex(base64Key),"utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("ReaderStrategy", "UnsupportedEncodingException" + e.getMessage());
            }
        }
        return null;
    }

    public String decrypt(String string, String defaultValue) {
        return decryptor.decrypt(string, defaultValue);
    }
}
