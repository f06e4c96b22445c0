/*
 * Process-wide holder for the SDK's Context, app credentials and pluggable components. The
 * constructor fills every component field with a default or no-op implementation, so these fields
 * start non-null. Context, appId and appSecret start null until a caller assigns them.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

public class SdkContext {
    private static SdkContext instance;
    public Context context;
    public String appId;
    public String appSecret;
    public Signer signer;
    public DeviceInfoProvider deviceInfoProvider;
    public DataReporter dataReporter;
    private TokenCache tokenCache;
    private CallbackHandler callbackHandler;
    public StatusListener statusListener;
    public ExtensionHook extensionHook;

    public SdkContext() {
        this.signer = new DefaultSigner();
        this.deviceInfoProvider = new DefaultDeviceInfoProvider();
        this.dataReporter = new NoopDataReporter();
        this.tokenCache = new DefaultTokenCache();
        this.callbackHandler = new NoopCallbackHandler();
        this.statusListener = new NoopStatusListener();
        this.extensionHook = new DefaultExtensionHook();
    }

    public static SdkContext getInstance() {
        // Creates the single instance lazily on the first call; the second null check inside the
        // lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    /**
     * Readiness means only that a Context has been assigned, since the field starts null.
     */
    public final boolean isContextReady() {
        return this.context != null;
    }
}
