// Stand-in for WindVane's global settings (android.taobao.windvane.config.GlobalConfig): the
// offline-package type that the app sets before the package manager starts.
package android.taobao.windvane.config;

public class GlobalConfig {
    public static String zType;
}
