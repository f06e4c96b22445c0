package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * What the trust-login (member) SDK is started with.
 */
public class CnmAliSDKInitInfo {
    /**
     * The only field initTaobaoAuthLogin needs; without it the trust-login SDK is not started.
     */
    private Context context;
    /**
     * Null when never set; there is no default here, unlike CnmcConfigInfo's ONLINE.
     */
    private CnmcEnvEnum envEnum;
    private CnmTenantEnum tenantEnum;
    /**
     * Plain ints, 0 when never set.
     */
    private int appKeyIndex;
    private int dailyAppKeyIndex;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public CnmcEnvEnum getEnvEnum() { return envEnum; }
    public void setEnvEnum(CnmcEnvEnum envEnum) { this.envEnum = envEnum; }
    public CnmTenantEnum getTenantEnum() { return tenantEnum; }
    public void setTenantEnum(CnmTenantEnum tenantEnum) { this.tenantEnum = tenantEnum; }
    public int getAppKeyIndex() { return appKeyIndex; }
    public void setAppKeyIndex(int appKeyIndex) { this.appKeyIndex = appKeyIndex; }
    public int getDailyAppKeyIndex() { return dailyAppKeyIndex; }
    public void setDailyAppKeyIndex(int dailyAppKeyIndex) { this.dailyAppKeyIndex = dailyAppKeyIndex; }
}
