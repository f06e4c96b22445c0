package com.milavan.wireless.abtest.routing;

/**
 * The hash strategies that experiment routing knows, by the code an experiment names.
 */
public enum RoutingStrategyTypeEnum {

    MURMUR3_HASH_32("murmur3_hash_32");

    /**
     * Experiments name the strategy by this code, not by the constant's name.
     */
    private final String code;

    RoutingStrategyTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
