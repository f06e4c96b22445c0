package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The account sites (tenants) of the app: the domestic site 78 and the overseas site 84.
 */
public enum CnmTenantEnum {
    /**
     * The id is the key CnmcConfig.init registers the login filter under.
     */
    MILAVAN_C(78), MILAVAN_C_OVERSEA(84);

    private final int tenantId;

    CnmTenantEnum(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getTenantId() {
        return tenantId;
    }
}
