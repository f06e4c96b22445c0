package com.milavan.wireless.cnprefetch.parser.expr.edition;

/** The app's edition; the app gives none. */
public class EditionInfo {
}
