/*
 * Holds one shared Sdk2CoreHostImpl, created once with argument 0 when the class loads.
 */
package com.uc.sdk_glue.extension;

abstract class ClientHolder {
    static final Sdk2CoreHostImpl defaultClient = new Sdk2CoreHostImpl(0);
}
