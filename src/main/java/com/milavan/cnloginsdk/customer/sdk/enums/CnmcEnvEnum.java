package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The member SDK's server environments.
 */
public enum CnmcEnvEnum {
    /**
     * CnmcConfig.init maps these to ONLINE, PREPARE and DAILY in turn.
     */
    ONLINE, PRE, DEV
}
