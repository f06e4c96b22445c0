/*
 * Presents the engine's ServiceWorkerSettingsImpl as the public ServiceWorkerWebSettings type.
 * Every getter and setter forwards directly to the wrapped object, so this adapter keeps no copy
 * of any setting and reads always reflect that object's current values.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.ServiceWorkerSettingsImpl;
import com.uc.webview.export.ServiceWorkerWebSettings;

public final class ServiceWorkerWebSettingsAdapter extends ServiceWorkerWebSettings {
    /**
     * Set once in the constructor. Adapters built over the same object see each other's writes,
     * because all of them go straight to it.
     */
    private ServiceWorkerSettingsImpl settings;

    public ServiceWorkerWebSettingsAdapter(ServiceWorkerSettingsImpl serviceWorkerSettingImpl) {
        this.settings = serviceWorkerSettingImpl;
    }

    @Override
    public final boolean getAllowContentAccess() {
        return this.settings.getAllowContentAccess();
    }

    @Override
    public final boolean getAllowFileAccess() {
        return this.settings.getAllowFileAccess();
    }

    @Override
    public final boolean getBlockNetworkLoads() {
        return this.settings.getBlockNetworkLoads();
    }

    @Override
    public final int getCacheMode() {
        return this.settings.getCacheMode();
    }

    @Override
    public final void setAllowContentAccess(boolean allow) {
        this.settings.setAllowContentAccess(allow);
    }

    @Override
    public final void setAllowFileAccess(boolean allow) {
        this.settings.setAllowFileAccess(allow);
    }

    @Override
    public final void setBlockNetworkLoads(boolean flag) {
        this.settings.setBlockNetworkLoads(flag);
    }

    @Override
    public final void setCacheMode(int mode) {
        this.settings.setCacheMode(mode);
    }
}
