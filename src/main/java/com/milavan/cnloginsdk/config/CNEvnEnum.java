package com.milavan.cnloginsdk.config;

/**
 * Server environment the login SDK talks to.
 */
public enum CNEvnEnum {
    ONLINE, PREPARE, DAILY
}
