/*
 * Serializable holder for a single URL string and nothing else.
 */
package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

public class TryOpenUrlModel implements Serializable {
    public String url;
}
