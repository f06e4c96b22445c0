/*
 * Declares the URLLoaderClient mojom interface and exposes URLLoaderClientInternal's factory as
 * MANAGER.
 */
package org.chromium.network.mojom;

public interface URLLoaderClient extends org.chromium.mojo.bindings.Interface {
    public static final org.chromium.mojo.bindings.InterfaceFactory MANAGER = URLLoaderClientInternal.MANAGER;
}
