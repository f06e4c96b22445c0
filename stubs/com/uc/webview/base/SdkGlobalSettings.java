// Stand-in for the UC WebView SDK's global settings com.uc.webview.base.SdkGlobalSettings (SDK not
// in the tree): the SDK keeps the values set before the kernel starts, hands them to the kernel
// when it switches to the core's store, and forwards every later call to that store.
package com.uc.webview.base;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class SdkGlobalSettings {

    /** A settings store addressed by setting index. */
    public interface Interface {
        String get(int id);

        boolean set(int id, String value);

        boolean isAccessible(int id, String path);

        Map getModified();
    }

    private static final Map<Integer, String> sdkValues = new HashMap<>();
    private static Interface core;

    private static final Interface SDK_STORE = new Interface() {
        @Override
        public String get(int id) {
            synchronized (sdkValues) {
                return sdkValues.get(id);
            }
        }

        @Override
        public boolean set(int id, String value) {
            synchronized (sdkValues) {
                sdkValues.put(id, value);
            }
            return true;
        }

        @Override
        public boolean isAccessible(int id, String path) {
            return SdkGlobalSettings.isAccessible(path, get(id));
        }

        @Override
        public Map getModified() {
            synchronized (sdkValues) {
                return sdkValues.isEmpty() ? null : new HashMap<>(sdkValues);
            }
        }
    };

    private SdkGlobalSettings() {
    }

    public static String[] getSdkSettingKeys() {
        return KeyIdMap.a;
    }

    /** Id of the SDK's key list: the last hex digits of a SHA-1 over the key names in order. */
    public static String getUniqueId() {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (String key : KeyIdMap.a) {
                sha1.update(key.getBytes("UTF-8"));
                sha1.update((byte) 0);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha1.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(hex.length() - 16);
        } catch (Exception e) {
            return "";
        }
    }

    /** The kernel hands in its store; the SDK's own store (values set so far) is handed back. */
    public static synchronized Interface switchToCore(Interface coreStore) {
        core = coreStore;
        return SDK_STORE;
    }

    /** Sets a value: into the kernel's store once it runs, else kept by the SDK until it does. */
    public static synchronized boolean set(int id, String value) {
        return core != null ? core.set(id, value) : SDK_STORE.set(id, value);
    }

    public static synchronized String get(int id) {
        return core != null ? core.get(id) : SDK_STORE.get(id);
    }

    /**
     * Whether path matches the setting's value, a list of patterns split by commas, semicolons,
     * '|' or white space; '*' in a pattern matches any run of characters.
     */
    public static boolean isAccessible(String path, String value) {
        if (path == null || value == null || value.isEmpty()) {
            return false;
        }
        for (String pattern : value.split("[,;|\\s]+")) {
            if (pattern.isEmpty()) continue;
            String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q");
            if (Pattern.compile(regex).matcher(path).matches() || path.startsWith(pattern)) {
                return true;
            }
        }
        return false;
    }
}
