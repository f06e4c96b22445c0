/*
 * Holds the single WebViewRegistry that WebViewRegistry.getInstance returns.
 */
package com.uc.sdk_glue.extension;

abstract class ExtensionHolder {
    public static final WebViewRegistry registry = new WebViewRegistry();
}
