// Stand-in for WindVane's offline-package service (android.taobao.windvane.packageapp.WVPackageAppService).
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static volatile WVPackageAppConfigInterface config;

    public static void registerWvPackageAppConfig(WVPackageAppConfigInterface configInterface) {
        config = configInterface;
    }

    public static WVPackageAppConfigInterface getWvPackageAppConfig() {
        return config;
    }
}
