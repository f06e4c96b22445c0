package com.uc.sdk_glue.auth;

import com.uc.webview.base.EnvInfo;

final class CoreSupportChecker
{
    private final String interfaceName;
    private final String coreVersion;

    public CoreSupportChecker(String coreApi, String coreSeries)
    {
        this(coreApi, coreSeries, 0);
    }

    /**
     * versionCode is ignored.
     */
    public CoreSupportChecker(String coreApi, String coreSeries, int versionCode)
    {
        this.interfaceName = coreApi;
        this.coreVersion = coreSeries;
    }

    public final boolean isSupported()
    {
        // Both core values are compared by EnvInfo against fixed version strings.
        return EnvInfo.isSupportedCoreVersion("CoreAuthC", this.interfaceName, this.coreVersion, "5.18.6.0", "5.6.0.6");
    }
}
