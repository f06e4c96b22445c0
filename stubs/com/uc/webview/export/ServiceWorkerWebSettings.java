// Stand-in for the UC SDK's public service worker settings.
package com.uc.webview.export;

public abstract class ServiceWorkerWebSettings {
    public abstract boolean getAllowContentAccess();

    public abstract boolean getAllowFileAccess();

    public abstract boolean getBlockNetworkLoads();

    public abstract int getCacheMode();

    public abstract void setAllowContentAccess(boolean allow);

    public abstract void setAllowFileAccess(boolean allow);

    public abstract void setBlockNetworkLoads(boolean flag);

    public abstract void setCacheMode(int mode);
}
