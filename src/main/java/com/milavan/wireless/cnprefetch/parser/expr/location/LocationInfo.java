package com.milavan.wireless.cnprefetch.parser.expr.location;

/** The device's position; the app gives none. */
public class LocationInfo {
}
