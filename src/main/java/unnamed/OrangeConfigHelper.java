/*
 * Thin static wrappers over the OrangeConfig singleton. They cover typed reads of one namespace
 * property, a comma-list membership check, whole-namespace and custom-key reads with empty-input
 * fallbacks, and candidate registration.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.remoteso.util.StringUtils;
import com.taobao.orange.OrangeConfig;

import java.util.Collections;
import java.util.Map;

public class OrangeConfigHelper {
    public static boolean getBooleanConfig(String key, String property, boolean defaultValue) {
        String config = OrangeConfig.getInstance().getConfig(key, property, null);
        if (StringUtils.isEmpty(config)) {
            return defaultValue;
        }
        // Only a case-insensitive "true" yields true. Any other non-empty text, such as "1" or
        // "yes", yields false rather than the default.
        return Boolean.parseBoolean(config);
    }

    public static boolean isValueInConfigList(String key, String property, String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        String config = OrangeConfig.getInstance().getConfig(key, property, null);
        if (StringUtils.isEmpty(config)) {
            return false;
        }
        // Entries are compared exactly with no trimming. With config "a, b", the value "b" does
        // not match, because the second entry is " b".
        String[] values = config.split(",");
        for (String v : values) {
            if (value.equals(v)) {
                return true;
            }
        }
        return false;
    }

    public static void addCandidate(@NonNull String key, @NonNull String value) {
        com.taobao.orange.d candidate = new com.taobao.orange.d(key, value, new com.taobao.orange.candidate.e());
        OrangeConfig.getInstance().addCandidate(candidate);
    }

    @NonNull
    public static Map<String, String> getConfigMap(@NonNull String namespace) {
        if (StringUtils.isEmpty(namespace)) {
            return Collections.emptyMap();
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(namespace);
        // Both a null and an empty result become an empty immutable map, so callers can iterate
        // without a null check.
        return configs != null && !configs.isEmpty() ? configs : Collections.emptyMap();
    }

    @Nullable
    public static String getConfigOrDefault(@NonNull String key, @Nullable String defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        return OrangeConfig.getInstance().getCustomConfig(key, defaultValue);
    }
}
