/*
 * Serves configuration strings through a SecretDecryptor and stores each non-null result in a
 * concurrent map, so later lookups of the same key skip decryption.
 */
package unnamed;

import android.content.Context;

import com.huawei.agconnect.config.ConfigReader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CachingConfigReader implements ConfigReader {

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private final SecretDecryptor decryptor;

    CachingConfigReader(Context context, String packageName) {
        decryptor = new SecretDecryptor(context, packageName);

    }

    @Override
    public String getString(String key, String defaultValue) {
        // A hit is returned even when a different defaultValue is passed now, and
        // ConcurrentHashMap throws NullPointerException for a null key.
        String cachedValue = cache.get(key);
        if (cachedValue != null) {
            return cachedValue;
        }
        String value = decryptor.decrypt(key, defaultValue);
        // Null results are not cached, so a missing key is decrypted again on every call.
        if (value == null) {
            return defaultValue;
        } else {
            cache.put(key, value);
            return value;
        }
    }

    @Override
    public String toString() {
        return "SecurityResourcesReader{mKey=, encrypt=true}";
    }
}
