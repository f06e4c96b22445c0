// Stand-in for the UC kernel's (obfuscated) global-settings shortcuts org.chromium.base.global_settings.e.
// The keyed getters read the named setting through GlobalSettingsImpl (a name the core does not
// know, or an unset value, reads false / 0 / ""). Which setting each named shortcut reads is in
// the native kernel, which is not rebuilt: they answer the defaults of a release build (switches
// off, counts 0, paths unset).
package org.chromium.base.global_settings;

public final class e {
    private e() {
    }

    private static String read(String key) {
        int index = SettingKeys.indexOf(key);
        return index < 0 ? null : GlobalSettingsImpl.getString(index);
    }

    public static boolean a(String key) {
        return Boolean.parseBoolean(read(key));
    }

    public static float b(String key) {
        String value = read(key);
        try {
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException ignored) {
            return 0f;
        }
    }

    public static int c(String key) {
        String value = read(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String d(String key) {
        // Like the core's own string reads, an unknown or unset setting reads "".
        String value = read(key);
        return value == null ? "" : value;
    }

    /** Activity status hint for the native kernel; nothing reads it here. */
    public static void a(int activityStatus) {
    }

    public static String g() {
        return null;
    }

    public static String h() {
        return null;
    }

    public static String i() {
        return null;
    }

    public static String m() {
        return null;
    }

    public static int a() {
        return 0;
    }

    public static int b() {
        return 0;
    }

    public static int D() {
        return 0;
    }

    public static int I() {
        return 0;
    }

    public static int v() {
        return 0;
    }

    public static int x() {
        return 0;
    }

    public static boolean j() {
        return false;
    }

    public static boolean n() {
        return false;
    }

    public static boolean o() {
        return false;
    }

    public static boolean p() {
        return false;
    }

    public static boolean r() {
        return false;
    }

    public static boolean t() {
        return false;
    }

    public static boolean u() {
        return false;
    }

    public static boolean y() {
        return false;
    }

    public static boolean J() {
        return false;
    }

    public static boolean K() {
        return false;
    }

    public static boolean L() {
        return false;
    }

    public static boolean M() {
        return false;
    }

    public static boolean O() {
        return false;
    }
}
