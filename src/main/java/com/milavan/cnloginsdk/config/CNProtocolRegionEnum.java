package com.milavan.cnloginsdk.config;

/**
 * The region whose user agreement and privacy policy the login pages show.
 */
public enum CNProtocolRegionEnum {
    /**
     * OTHER covers every region not listed by name.
     */
    CN, HK, MO, TW, OTHER
}
