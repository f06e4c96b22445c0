/*
 * Declares an empty interface that extends InterfaceBase and adds no members.
 */
package org.chromium.network.mojom;

public interface URLLoaderClientBase extends org.chromium.mojo.bindings.InterfaceBase {
    
}
