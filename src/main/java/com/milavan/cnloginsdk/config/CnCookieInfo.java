package com.milavan.cnloginsdk.config;

/**
 * One cookie of the login session, as CnLoginCookieUtils parses it from a Set-Cookie string.
 */
public class CnCookieInfo {
    /**
     * Unset fields stay at Java defaults: null strings and expires 0.
     */
    public String domain;
    public String path;
    public long expires;
}
