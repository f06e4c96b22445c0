// Stand-in for WindVane's offline-package manager (android.taobao.windvane.packageapp.WVPackageAppManager):
// offline packages are not downloaded here.
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();
    private boolean initialized;

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enable) {
        initialized = enable;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
