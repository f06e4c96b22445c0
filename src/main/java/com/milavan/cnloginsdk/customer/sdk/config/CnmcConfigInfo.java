package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * What the host app starts the member SDK with.
 */
public class CnmcConfigInfo {
    /**
     * Required: init ignores the whole config when it is null.
     */
    private Context context;
    /**
     * Defaults to ONLINE; a null set here also ends up ONLINE in init.
     */
    private CnmcEnvEnum envEnum = CnmcEnvEnum.ONLINE;
    private String ttid;
    private String productVersion;
    /**
     * Null keeps the provider already registered, or a fresh default one if none of this type is
     * in place.
     */
    private CnmcDefaultAppProvider appProvider;
    private CnmTenantEnum tenant;
    private String cnMtopInstantId;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public CnmcEnvEnum getEnvEnum() { return envEnum; }
    public void setEnvEnum(CnmcEnvEnum envEnum) { this.envEnum = envEnum; }
    public String getTtid() { return ttid; }
    public void setTtid(String ttid) { this.ttid = ttid; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public CnmcDefaultAppProvider getAppProvider() { return appProvider; }
    public void setAppProvider(CnmcDefaultAppProvider appProvider) { this.appProvider = appProvider; }
    public CnmTenantEnum getTenant() { return tenant; }
    public void setTenant(CnmTenantEnum tenant) { this.tenant = tenant; }
    public String getCnMtopInstantId() { return cnMtopInstantId; }
    public void setCnMtopInstantId(String cnMtopInstantId) { this.cnMtopInstantId = cnMtopInstantId; }
}
