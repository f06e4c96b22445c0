package com.milavan.wireless.cnprefetch.parser.expr.arealang;

/** The current language and area code. */
public class AreaLangInfo {
    /**
     * Both fields are public and start as null until set.
     */
    public String lang;
    public String areaCode;
}
