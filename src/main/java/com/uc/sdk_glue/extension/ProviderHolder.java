/*
 * Holds a shared NetworkHostingProvider, created when this class is first initialized.
 */
package com.uc.sdk_glue.extension;

abstract class ProviderHolder {
    static final NetworkHostingProvider instance = new NetworkHostingProvider();
}
