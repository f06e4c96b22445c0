package com.milavan.wireless.service;

import java.util.Set;

/**
 * One entry of a module's service table: an interface name and the class names that implement it.
 */
public class CNServiceData {

    public final String interfaceName;
    /**
     * The set is kept as passed in, not copied, so later changes by the caller show here.
     */
    public final Set<String> implementations;

    public CNServiceData(String interfaceName, Set<String> implementations) {
        this.interfaceName = interfaceName;
        this.implementations = implementations;
    }
}
