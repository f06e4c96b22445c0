/*
 * Holds one shared CoreVersionImpl, created once with argument 0 when the class loads.
 */
package com.uc.sdk_glue.extension;

abstract class CoreVersionHolder {
    public static final CoreVersionImpl version = new CoreVersionImpl(0);
}
