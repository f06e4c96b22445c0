/*
 * Holds the single CoreFactoryImpl, created when this holder class is first initialized.
 */
package com.uc.sdk_glue.extension;

abstract class CoreFactoryHolder {
    static final CoreFactoryImpl instance = new CoreFactoryImpl(0);
}
